package it.evvibex.mario.customer;

import static it.evvibex.mario.customer.CustomerFixture.nextStarted;
import static it.evvibex.mario.customer.CustomerFixture.tap;
import static it.evvibex.mario.customer.CustomerFixture.tapRow;
import static it.evvibex.mario.customer.CustomerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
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
    private final Context context = RuntimeEnvironment.getApplication();
    private final CustomerFixture fixture = new CustomerFixture();

    @Before
    public void setUp() {
        CustomerFixture.assumeObjectBoxLoads();
        System.err.println("DBG T46 " + System.currentTimeMillis());
        fixture.signIn(context);
        System.err.println("DBG T47 " + System.currentTimeMillis());
    }

    @Test
    public void customerSendsRequestWithAddressTimingAndAnswers() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.err.println("DBG T52 " + System.currentTimeMillis());
        NewRequestFragment tab = (NewRequestFragment) home.getSupportFragmentManager().getFragments().get(0);
        System.err.println("DBG T53 " + System.currentTimeMillis());

        // The address: an autocomplete suggestion, geocoded
        AutoCompleteTextView address = tab.getView().findViewById(R.id.insert_address);
        System.err.println("DBG T56 " + System.currentTimeMillis());
        PlacesAutocompleteAdapter suggestions = (PlacesAutocompleteAdapter) address.getAdapter();
        System.err.println("DBG T57 " + System.currentTimeMillis());
        suggestions.getFilter().filter("Duomo Milano");
        System.err.println("DBG T58 " + System.currentTimeMillis());
        waitUntil(() -> suggestions.getCount() > 0);
        System.err.println("DBG T59 " + System.currentTimeMillis());
        tap(suggestions.getView(0, null, new FrameLayout(home)).findViewById(R.id.list_item_textview));
        System.err.println("DBG T60 " + System.currentTimeMillis());
        waitUntil(() -> CustomerSession.getAddress().getLatitude() != null);
        System.err.println("DBG T61 " + System.currentTimeMillis());

        // The category, then down the tree to a leaf
        tapRow(tab.getView().findViewById(R.id.recycler_view), "Idraulico", 0);
        System.err.println("DBG T64 " + System.currentTimeMillis());
        NewRequestSubCatActivity subCategories = Robolectric.buildActivity(NewRequestSubCatActivity.class, nextStarted(home)).setup().get();
        System.err.println("DBG T65 " + System.currentTimeMillis());
        tapRow(subCategories.findViewById(R.id.recycler_view), "Perdite e tubature", 0);
        System.err.println("DBG T66 " + System.currentTimeMillis());

        // Details: the address is kept, a timing is chosen
        NewRequestDetailsActivity details = Robolectric.buildActivity(NewRequestDetailsActivity.class, nextStarted(subCategories)).setup().get();
        System.err.println("DBG T69 " + System.currentTimeMillis());
        Spinner timing = details.findViewById(R.id.spinner);
        System.err.println("DBG T70 " + System.currentTimeMillis());
        tap(timing.getAdapter().getDropDownView(2, null, timing));
        System.err.println("DBG T71 " + System.currentTimeMillis());
        ((EditText) details.findViewById(R.id.description_edittext)).setText("Perde il tubo sotto il lavello");
        System.err.println("DBG T72 " + System.currentTimeMillis());
        tap(details.findViewById(R.id.go_on_button));
        System.err.println("DBG T73 " + System.currentTimeMillis());

        NewRequestContactsActivity contacts = Robolectric.buildActivity(NewRequestContactsActivity.class, nextStarted(details)).setup().get();
        System.err.println("DBG T75 " + System.currentTimeMillis());
        tap(contacts.findViewById(R.id.phone_layout));
        System.err.println("DBG T76 " + System.currentTimeMillis());
        tap(contacts.findViewById(R.id.go_on_button));
        System.err.println("DBG T77 " + System.currentTimeMillis());

        // Questions: a single choice and a text answer
        NewRequestQuestionsActivity questions = Robolectric.buildActivity(NewRequestQuestionsActivity.class, nextStarted(contacts)).setup().get();
        System.err.println("DBG T80 " + System.currentTimeMillis());
        RecyclerView questionList = questions.findViewById(R.id.recyclerView);
        System.err.println("DBG T81 " + System.currentTimeMillis());
        waitUntil(() -> CustomerFixture.row(questionList, "Bagno") != null);
        System.err.println("DBG T82 " + System.currentTimeMillis());
        tapRow(CustomerFixture.row(questionList, "Bagno").findViewById(R.id.picklist), "Bagno", 0);
        System.err.println("DBG T83 " + System.currentTimeMillis());
        ((TextView) CustomerFixture.row(questionList, "Da quanto tempo?").findViewById(R.id.textbox)).setText("Da ieri");
        System.err.println("DBG T84 " + System.currentTimeMillis());
        tap(questions.findViewById(R.id.save));
        System.err.println("DBG T85 " + System.currentTimeMillis());

        Intent sent = nextStarted(questions);
        System.err.println("DBG T87 " + System.currentTimeMillis());
        assertEquals(NewRequestSendedActivity.class.getName(), sent.getComponent().getClassName());
        System.err.println("DBG T88 " + System.currentTimeMillis());

        JsonObject request = fixture.get("customer_requests/" + CustomerSession.getCurrentRequest().getId(), "customer_request");
        System.err.println("DBG T90 " + System.currentTimeMillis());
        JsonArray path = request.getAsJsonArray("categories_array");
        System.err.println("DBG T91 " + System.currentTimeMillis());
        assertEquals("idraulico", path.get(0).getAsJsonObject().get("id").getAsString());
        System.err.println("DBG T92 " + System.currentTimeMillis());
        assertEquals("idraulico-perdite", path.get(1).getAsJsonObject().get("id").getAsString());
        System.err.println("DBG T93 " + System.currentTimeMillis());
        assertTrue(request.get("address").getAsString().contains("Duomo"));
        System.err.println("DBG T94 " + System.currentTimeMillis());
        assertEquals(45.4642, request.getAsJsonObject("request_location").get("latitude").getAsDouble(), 0.001);
        System.err.println("DBG T95 " + System.currentTimeMillis());
        assertEquals("within_a_week", request.get("intervention_timing").getAsString());
        System.err.println("DBG T96 " + System.currentTimeMillis());
        assertTrue(request.get("is_contact_shared").getAsBoolean());
        System.err.println("DBG T97 " + System.currentTimeMillis());
        JsonArray answers = request.getAsJsonArray("extra_parameters_array");
        System.err.println("DBG T98 " + System.currentTimeMillis());
        assertEquals(2, answers.size());
        System.err.println("DBG T99 " + System.currentTimeMillis());
        assertEquals("o-bagno", answers.get(0).getAsJsonObject().get("value").getAsString());
        System.err.println("DBG T100 " + System.currentTimeMillis());
        assertEquals("Da ieri", answers.get(1).getAsJsonObject().get("value").getAsString());
        System.err.println("DBG T101 " + System.currentTimeMillis());
    }
}
