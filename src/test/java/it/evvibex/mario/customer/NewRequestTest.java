/*
 * Robolectric tests that drive the customer's new-request flow through real activities and then
 * check what the backend stored or what the screens show. Before each test the fixture is started,
 * and most tests sign in through it, while those that need ObjectBox first call
 * assumeObjectBoxLoads. The full flow goes from the home screen's first tab (address, then
 * category) through subcategory, details, contacts and questions to the sent screen. Each next
 * activity is built from the intent the previous one started, and CustomerSession carries the
 * address, category path and current request between them. chooseCategoryAndAddress fills that
 * session by hand for tests that start at the details screen.
 */
package it.evvibex.mario.customer;

import static it.evvibex.mario.customer.CustomerFixture.nextStarted;
import static it.evvibex.mario.customer.CustomerFixture.tap;
import static it.evvibex.mario.customer.CustomerFixture.tapRow;
import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.services.CategoryService;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.view.PlacesAutocompleteAdapter;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.customer.view.home.NewRequestFragment;
import it.evvibex.mario.customer.view.newrequest.NewRequestContactsActivity;
import it.evvibex.mario.customer.view.newrequest.NewRequestDetailsActivity;
import it.evvibex.mario.customer.view.newrequest.NewRequestQuestionsActivity;
import it.evvibex.mario.customer.view.newrequest.NewRequestSendedActivity;
import it.evvibex.mario.customer.view.newrequest.NewRequestSubCatActivity;

@RunWith(BackendTestRunner.class)
public class NewRequestTest {
    /**
     * Application context shared by the fixture's start and sign-in, by the details intent and by
     * the string lookups in the assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final CustomerFixture fixture = new CustomerFixture();

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the fixture's prepared state whether or
        // not it signs in.
        fixture.start(context);
    }

    @Test
    public void customerSendsRequestWithAddressTimingAndAnswers() {
        CustomerFixture.assumeObjectBoxLoads();
        fixture.signIn(context);
        // setup() takes the activity through create, start and resume, so the tabs' views exist
        // before they are looked up.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        NewRequestFragment tab = (NewRequestFragment) CustomerFixture.homeTab(home, 0);

        // The address: an autocomplete suggestion, geocoded
        AutoCompleteTextView address = tab.getView().findViewById(R.id.insert_address);
        // Filtering runs asynchronously, so the test polls the suggestion count instead of reading
        // it right after filter().
        PlacesAutocompleteAdapter suggestions = (PlacesAutocompleteAdapter) address.getAdapter();
        suggestions.getFilter().filter("Duomo Milano");
        waitUntil(() -> suggestions.getCount() > 0);
        // Renders suggestion 0 into a throwaway FrameLayout parent and taps its text view.
        // Choosing it starts the geocoding, which is done once the session address has a latitude.
        tap(suggestions.getView(0, null, new FrameLayout(home)).findViewById(R.id.list_item_textview));
        waitUntil(() -> CustomerSession.getAddress().getLatitude() != null);
        // With an address in the field, also back on the screen, the clear button replaces the locate button.
        homeController.pause().resume();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.clearButton).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.localization_button).getVisibility());

        // The category, then down the tree to a leaf
        tapRow(tab.getView().findViewById(R.id.recycler_view), "Idraulico", 0);
        // nextStarted(home) is the intent the category tap started, so the subcategory screen gets
        // exactly the extras the home tab put in it.
        NewRequestSubCatActivity subCategories = Robolectric.buildActivity(NewRequestSubCatActivity.class, nextStarted(home)).setup().get();
        tapRow(subCategories.findViewById(R.id.recycler_view), "Perdite e tubature", 0);

        // Details: the address is kept, a timing is chosen
        NewRequestDetailsActivity details = Robolectric.buildActivity(NewRequestDetailsActivity.class, nextStarted(subCategories)).setup().get();
        Spinner timing = details.findViewById(R.id.spinner);
        // Dropdown entry 2 is the timing that the request later stores as "within_a_week".
        tap(timing.getAdapter().getDropDownView(2, null, timing));
        ((EditText) details.findViewById(R.id.description_edittext)).setText("Perde il tubo sotto il lavello");
        tap(details.findViewById(R.id.go_on_button));

        NewRequestContactsActivity contacts = Robolectric.buildActivity(NewRequestContactsActivity.class, nextStarted(details)).setup().get();
        // Tapping the phone row is what makes is_contact_shared true in the stored request.
        tap(contacts.findViewById(R.id.phone_layout));
        tap(contacts.findViewById(R.id.go_on_button));

        // Questions: a single choice and a text answer
        NewRequestQuestionsActivity questions = Robolectric.buildActivity(NewRequestQuestionsActivity.class, nextStarted(contacts)).setup().get();
        RecyclerView questionList = questions.findViewById(R.id.recyclerView);
        // Questions arrive asynchronously, so this waits for the row whose text includes "Bagno"
        // before using it.
        waitUntil(() -> CustomerFixture.row(questionList, "Bagno") != null);
        // Picks "Bagno" in that row's picklist; the stored answer holds the option id "o-bagno",
        // not the label.
        tapRow(CustomerFixture.row(questionList, "Bagno").findViewById(R.id.picklist), "Bagno", 0);
        ((TextView) CustomerFixture.row(questionList, "Da quanto tempo?").findViewById(R.id.textbox)).setText("Da ieri");
        tap(questions.findViewById(R.id.save));

        // After saving, the questions screen starts the sent screen; its class name is the only
        // thing checked about that intent.
        Intent sent = nextStarted(questions);
        assertEquals(NewRequestSendedActivity.class.getName(), sent.getComponent().getClassName());

        // Reads the request back from the backend by the id that the flow left in the session,
        // unwrapping the "customer_request" object.
        JsonObject request = fixture.get("customer_requests/" + CustomerSession.getCurrentRequest().getId(), "customer_request");
        assertEquals(fixture.customerId, request.getAsJsonObject("user").get("id").getAsString());
        JsonArray path = request.getAsJsonArray("categories_array");
        // categories_array holds the chosen path in order from root category to leaf: index 0 is
        // the category, index 1 the subcategory.
        assertEquals("idraulico", path.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("idraulico-perdite", path.get(1).getAsJsonObject().get("id").getAsString());
        assertTrue(request.get("address").getAsString().contains("Duomo"));
        // Compared within 0.001 degrees, so small geocoding differences still pass.
        assertEquals(45.4642, request.getAsJsonObject("request_location").get("latitude").getAsDouble(), 0.001);
        assertEquals("within_a_week", request.get("intervention_timing").getAsString());
        assertTrue(request.get("is_contact_shared").getAsBoolean());
        JsonArray answers = request.getAsJsonArray("extra_parameters_array");
        // Exactly two answers, in question order: the picklist choice, then the free text.
        assertEquals(2, answers.size());
        assertEquals("o-bagno", answers.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("Da ieri", answers.get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aRecreatedHomeStillAnswersItsTabs() {
        CustomerFixture.assumeObjectBoxLoads();
        fixture.signIn(context);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate() destroys the activity and builds a new one from its saved state, and get()
        // then returns that new instance, so the tabs used below are the restored fragments.
        controller.recreate();
        HomeActivity home = controller.get();

        // The restored new-request tab still opens a category's subcategories
        tapRow(CustomerFixture.homeTab(home, 0).getView().findViewById(R.id.recycler_view), "Idraulico", 0);
        // getNextStartedActivity removes the intent from the queue, so a second call would not
        // return it again.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewRequestSubCatActivity.class.getName(), started.getComponent().getClassName());

        // The restored my-requests tab's add button still leads to the new-request tab
        ViewPager pager = home.findViewById(R.id.home_pager);
        // No smooth scroll, so the pager moves to the my-requests tab at once, without waiting for
        // an animation.
        pager.setCurrentItem(1, false);
        tap(CustomerFixture.homeTab(home, 1).getView().findViewById(R.id.add));
        // The add button is expected to bring the pager back to item 0, the new-request tab.
        assertEquals(0, pager.getCurrentItem());
    }

    /** What the screens before the details leave in the session: a leaf category and a geocoded address. */
    private void chooseCategoryAndAddress() {
        Category category = new Category();
        category.setCategoryId("idraulico-perdite");
        category.setName("Perdite e tubature");
        // The session is reset first, so the category and address added next are the only state
        // the details screen finds.
        CustomerSession.reset();
        CustomerSession.addCategory(category);
        FormattedAddress address = new FormattedAddress();
        address.setFullAddress("Piazza del Duomo, Milano");
        address.setLatitude(CustomerFixture.LATITUDE);
        address.setLongitude(CustomerFixture.LONGITUDE);
        CustomerSession.setAddress(address);
    }

    @Test
    public void detailsWithoutTimingAreRefused() {
        // Signed in and given a category and address, so the missing timing is the only reason
        // left for refusing the tap.
        fixture.signIn(context);
        chooseCategoryAndAddress();
        // The intent comes from the details screen's own createIntent, because no earlier screen
        // started it.
        NewRequestDetailsActivity details = Robolectric.buildActivity(NewRequestDetailsActivity.class,
                NewRequestDetailsActivity.createIntent(context)).setup().get();

        tap(details.findViewById(R.id.go_on_button));

        // The refusal is shown as a dialog, and no next screen is started.
        assertEquals(context.getString(R.string.customer_newreq_error_emtytiming), CustomerFixture.dialogMessage());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aCustomerWhoNeverSignedInIsSentToSignInThenGoesOn() {
        // No sign-in here, so the customer has never signed in when go-on is tapped.
        chooseCategoryAndAddress();
        NewRequestDetailsActivity details = Robolectric.buildActivity(NewRequestDetailsActivity.class,
                NewRequestDetailsActivity.createIntent(context)).setup().get();
        Spinner timing = details.findViewById(R.id.spinner);
        // A timing is chosen so that the missing sign-in is the only thing that stops the first
        // tap.
        tap(timing.getAdapter().getDropDownView(2, null, timing));

        tap(details.findViewById(R.id.go_on_button));
        Intent signIn = nextStarted(details);
        // The sign-in intent carries fromNewRequest set to true.
        assertTrue(signIn.getBooleanExtra("fromNewRequest", false));
        // Completes sign-in with the intent the details screen sent; the same details instance
        // then lets the second tap through to contacts.
        fixture.signIn(signIn);

        tap(details.findViewById(R.id.go_on_button));
        assertEquals(NewRequestContactsActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }

    @Test
    public void offlineTheCategoriesComeFromTheCacheTheSyncFilled() {
        CustomerFixture.assumeObjectBoxLoads();
        // Runs the category sync once, synchronously, while the network still works, so the cache
        // is filled.
        Robolectric.buildIntentService(CategoryService.class).create().handleIntent();
        // No network from here on: every call fails
        App.getAppComponent(context).okHttpClient().dispatcher().executorService().shutdown();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With its network call failed, the home screen shows the default API error toast.
        waitUntil(() -> context.getString(R.string.default_api_error_message).equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView grid = CustomerFixture.homeTab(home, 0).getView().findViewById(R.id.recycler_view);
        // The three categories shown can only come from the cache filled by the sync above.
        waitUntil(() -> grid.getChildCount() == 3);
        assertNotNull(CustomerFixture.row(grid, "Idraulico"));
        assertNotNull(CustomerFixture.row(grid, "Elettricista"));
        assertNotNull(CustomerFixture.row(grid, "Giardiniere"));
    }
}
