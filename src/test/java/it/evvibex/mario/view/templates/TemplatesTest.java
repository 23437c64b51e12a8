/*
 * Robolectric tests of the templates screen, a list of prefilled answers, checked against the
 * backend. One test runs a template through create, edit and delete; the other leaves the editor
 * while a save is still in progress. The activity swaps its list and editor pages in place, so
 * list() and the id lookups return null while the other page is shown. The tests therefore wait on
 * these lookups, and they compare the screen with held(), the templates the backend returns.
 */
package it.evvibex.mario.view.templates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.model.net.PrefilledAnswer;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
public class TemplatesTest {

    private final WorkerFixture fixture = new WorkerFixture();
    private final Context context = RuntimeEnvironment.getApplication();

    private List<PrefilledAnswer> held() {
        // Each call issues a new getTemplates and blocks for its first emission.
        return App.getAppComponent(context).networkManager().getTemplates().toBlocking().first();
    }

    /** The list of the list page, when it is the page shown. */
    private static RecyclerView list(TemplatesActivity activity) {
        return activity.findViewById(R.id.templates_list);
    }

    private static void edit(TemplatesActivity activity, String title, String text) {
        ((EditText) activity.findViewById(R.id.template_title_input)).setText(title);
        ((EditText) activity.findViewById(R.id.template_text_input)).setText(text);
        // The save finishes later, so callers wait for the list page before they assert anything.
        activity.findViewById(R.id.template_save).performClick();
    }

    /** Signs the worker in and opens a new template's editor over the empty list. */
    private TemplatesActivity openNewTemplate() {
        fixture.signIn(context);
        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class,
                TemplatesActivity.createIntent(context)).setup().get();
        // The empty view must show first, because the signed-in worker starts with no templates.
        waitUntil(() -> activity.findViewById(R.id.templates_empty).isShown());
        activity.findViewById(R.id.templates_add).performClick();
        // The editor is open once its save button can be found.
        waitUntil(() -> activity.findViewById(R.id.template_save) != null);
        return activity;
    }

    @Test
    public void aTemplateIsCreatedEditedAndDeleted() {
        // Create: the editor goes back to the list, which shows the new template.
        TemplatesActivity activity = openNewTemplate();
        // A new template's editor keeps the delete button hidden.
        assertTrue(!activity.findViewById(R.id.template_delete).isShown());
        edit(activity, "Sopralluogo", "Passo a vedere domani.");
        // A non-null list means the list page is back, and one child is the new template.
        waitUntil(() -> list(activity) != null && list(activity).getChildCount() == 1);
        assertEquals("Sopralluogo", ((TextView) list(activity).getChildAt(0).findViewById(R.id.template_name)).getText().toString());
        assertEquals("Passo a vedere domani.", held().get(0).getText());

        // Edit: the editor opens filled in from the list's edit icon.
        list(activity).getChildAt(0).findViewById(R.id.template_edit).performClick();
        waitUntil(() -> activity.findViewById(R.id.template_save) != null);
        assertEquals("Passo a vedere domani.",
                ((EditText) activity.findViewById(R.id.template_text_input)).getText().toString());
        edit(activity, "Sopralluogo gratuito", "Passo a vedere domani, senza costi.");
        // The wait also checks the name, because a row count of one holds both before and after
        // the edit.
        waitUntil(() -> list(activity) != null && list(activity).getChildCount() == 1
                && "Sopralluogo gratuito".equals(((TextView) list(activity).getChildAt(0).findViewById(R.id.template_name)).getText().toString()));
        // A size of one shows the edit updated the template and did not add a second one.
        assertEquals(1, held().size());
        assertEquals("Passo a vedere domani, senza costi.", held().get(0).getText());

        // Delete: back on the list, nothing is left.
        list(activity).getChildAt(0).findViewById(R.id.template_edit).performClick();
        waitUntil(() -> activity.findViewById(R.id.template_delete) != null);
        activity.findViewById(R.id.template_delete).performClick();
        // Once deleted, the list page returns and shows the empty view.
        waitUntil(() -> list(activity) != null && activity.findViewById(R.id.templates_empty).isShown());
        assertTrue(held().isEmpty());
    }

    @Test
    public void leavingTheEditorBeforeTheSaveAnswersStaysOnTheList() {
        TemplatesActivity activity = openNewTemplate();
        edit(activity, "Sopralluogo", "Passo a vedere domani.");
        // Goes back while the save's answer is still pending.
        activity.onBackPressed();
        // The save still reaches the backend after the editor is left.
        waitUntil(() -> held().size() == 1);
        // Long enough for the save's answer to arrive, had it still been awaited.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // The late answer must not close the activity; it stays on the list.
        assertFalse(activity.isFinishing());
    }
}
