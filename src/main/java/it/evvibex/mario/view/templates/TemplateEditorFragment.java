/*
 * Lets the user create, update or delete one template. newInstance stores the answer to edit,
 * setupView injects dependencies and picks the mode from those arguments, and the view model's two
 * click listeners start the matching API call. Each result is delivered on the main thread, and
 * the inFlight flag lets only one request run at a time. On success the Navigator either returns
 * the saved answer or goes back to the list.
 */
package it.evvibex.mario.view.templates;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.databinding.TemplateEditorBinding;
import it.evvibex.mario.model.net.PrefilledAnswer;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Fragment allowing creating or editing user templates.
 */
public final class TemplateEditorFragment extends BaseFragment {

    @Inject TemplatesActivity.TitleSetter titleSetter;
    @Inject TemplatesActivity.Navigator navigator;
    @Inject MarioApi api;

    private TemplateEditorViewModel viewModel;

    /**
     * Set before a request starts and cleared only on its error or completion, so taps while a
     * request runs are ignored, including between a success and its completion.
     */
    private volatile boolean inFlight;

    /**
     * A null answer leaves the fragment without arguments, which setupView reads as a new
     * template.
     */
    public static TemplateEditorFragment newInstance(final @Nullable PrefilledAnswer data) {
        final TemplateEditorFragment editor = new TemplateEditorFragment();
        if (data != null) {
            final Bundle args = new Bundle();
            args.putParcelable("answer", Parcels.wrap(data));
            editor.setArguments(args);
        }
        return editor;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
                             final @Nullable Bundle savedInstanceState) {

        final TemplateEditorBinding binding = TemplateEditorBinding.inflate(inflater, container, false);
        // The view model is created here, before onActivityCreated, so setupView can fill it.
        viewModel = new TemplateEditorViewModel();
        binding.setTemplate(viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    private void setupView() {
        // Injection must come first: titleSetter and navigator are null until it runs.
        getComponent(TemplatesInjector.class).inject(this);

        final Bundle args = getArguments();
        titleSetter.showTitle(R.string.settings_templates);

        // No arguments or no wrapped answer means create mode; otherwise the answer is unwrapped
        // and shown for editing.
        final boolean isNew = args == null || args.getParcelable("answer") == null;
        viewModel.setNew(isNew);

        if (isNew) {
            // A new template sets only the secondary action, so a primary click does nothing in
            // create mode.
            viewModel.setSecondaryClickListener((v -> createTemplate()));
        } else {
            final PrefilledAnswer data = Parcels.unwrap(args.getParcelable("answer"));
            viewModel.setTitle(data.getTitle());
            viewModel.setText(data.getText());
            // Primary deletes and secondary saves, both bound to the same unwrapped answer and its
            // id.
            viewModel.setPrimaryClickListener(v -> deleteTemplate(data));
            viewModel.setSecondaryClickListener(v -> updateTemplate(data));
        }
    }

    private void createTemplate() {
        if (!inFlight) {
            inFlight = true;

            // Sends the title and text as they are in the view model at click time.
            api.createTemplate(viewModel.getTitle(), viewModel.getText())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(answer -> {
                                Utils2.logDebug("TemplateEditor", "Success: create template");
                                // Depending on the activity's expectations flag, this either
                                // finishes with the saved answer or navigates back. An editor
                                // already left does neither: the save still completes.
                                if (isAdded()) {
                                    navigator.returnAnswer(answer);
                                }
                            },
                            error -> {
                                Utils2.logException("TemplateEditor", "Failure: create template!", error);
                                // Clearing the flag lets the user try again after a failure.
                                inFlight = false;
                            },
                            () -> inFlight = false
                    );
        }
    }

    private void deleteTemplate(final PrefilledAnswer data) {
        if (!inFlight) {
            inFlight = true;

            // Deletion goes back instead of returning an answer, so the activity does not finish
            // with a result even when it expects one.
            api.deleteTemplate(data.getId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(deleted -> {
                                Utils2.logDebug("TemplateEditor", "Success: delete template");
                                if (isAdded()) {
                                    navigator.navigateBack();
                                }
                            },
                            error -> {
                                Utils2.logException("TemplateEditor", "Failure: delete template!", error);
                                inFlight = false;
                            },
                            () -> inFlight = false
                    );
        }
    }

    private void updateTemplate(final PrefilledAnswer data) {
        if (!inFlight) {
            inFlight = true;

            // Same flow as create, but sends the template's id with the edited title and text, and
            // returns the updated answer through the Navigator.
            api.updateTemplate(data.getId(), viewModel.getTitle(), viewModel.getText())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(answer -> {
                                Utils2.logDebug("TemplateEditor", "Success: update template");
                                if (isAdded()) {
                                    navigator.returnAnswer(answer);
                                }
                            },
                            error -> {
                                Utils2.logException("TemplateEditor", "Failure: update template!", error);
                                inFlight = false;
                            },
                            () -> inFlight = false
                    );
        }
    }
}
