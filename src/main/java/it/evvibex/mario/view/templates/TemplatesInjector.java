package it.evvibex.mario.view.templates;

/**
 * Injects the fragments of the templates screen.
 */
interface TemplatesInjector {

    /**
     * Implemented by TemplatesComponent. Fragments call it from onActivityCreated to receive their
     * injected fields.
     */
    void inject(TemplateEditorFragment fragment);

    void inject(TemplatesListFragment fragment);
}
