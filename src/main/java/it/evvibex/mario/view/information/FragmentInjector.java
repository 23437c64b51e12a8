/*
 * Declares one inject method per information fragment. LocationFragment fetches this through
 * getComponent and calls injectLocation before it uses its presenter.
 */
package it.evvibex.mario.view.information;

interface FragmentInjector {

    void injectCategoriesList(CategoriesListFragment target);

    void injectLocation(LocationFragment target);

    void injectCompany(CompanyFragment target);

    void injectConditions(ConditionsFragment target);
}
