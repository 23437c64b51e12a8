package it.evvibex.mario.view.worker;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import android.databinding.DataBindingUtil;

import backend.BackendServer;
import backend.TestBackend;
import it.evvibex.mario.app.App;
import it.evvibex.mario.databinding.RequestCardBinding;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.User;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * A worker with a complete profile, a customer, and helpers that drive the backend replacement the
 * way the customer side of the app does. The backend lives as long as the test JVM, so each
 * worker gets an area of its own, a degree of latitude (111 km) from the others and from where other tests put
 * their requests.
 */
public final class WorkerFixture {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    public final BackendServer server = TestBackend.server();
    public final String token = server.addInstallation();
    public final String workerId;
    public final String customerId;
    public final double latitude;
    public final double longitude;

    public WorkerFixture() {
        int n = COUNTER.incrementAndGet();
        // Rows from 20 to 79 degrees north, then a new column 2 degrees east (42 km or more): the
        // areas stay valid (latitude at most 90) and apart however many workers the JVM makes.
        latitude = 20.0 + n % 60;
        longitude = 20.0 + 2 * (n / 60);
        workerId = server.addUser("worker" + n + "@example.it", true, 40);
        customerId = server.addUser("customer" + n + "@example.it", false, 0);
        call("PATCH", "api/v1/users/" + workerId, "operativity_latitude", String.valueOf(latitude),
                "operativity_longitude", String.valueOf(longitude), "operativity_radius", "20",
                "category_ids[]", "idraulico", "category_ids[]", "elettricista", "category_ids[]", "giardiniere");
    }

    /** What the app holds for a signed-in worker whose profile is complete. */
    public void signIn(Context context) {
        AppPreferences preferences = App.getAppComponent(context).appPreferences();
        preferences.setInstallationToken(token);
        preferences.setUserId(workerId);
        preferences.setWorker(true);
        preferences.setWorkerStatus(User.Status.ACTIVE);
        preferences.setOperativityCenter(new LatLng(latitude, longitude));
        preferences.setOperativityRadius(20);
        preferences.setOperativityPlaceName("Milano");
        preferences.setCategories(new HashSet<>(Arrays.asList("idraulico", "elettricista", "giardiniere")));
    }

    /** A request of the customer at the given place with the given intervention timing. */
    public String request(String categoryId, String timing, double latitude, double longitude) {
        String id = server.addRequest(customerId, categoryId, "Descrizione", latitude, longitude);
        call("POST", "api/v1/customer_requests/" + id, "user_id", customerId, "intervention_timing", timing);
        return id;
    }

    /** The worker's quote on a new request in the category, then the customer's answer (null: none). */
    public String quote(String categoryId, String customerAnswer) {
        String quote = server.addQuote(workerId, request(categoryId, "flexible", latitude, longitude), 50, 80);
        if (customerAnswer != null) {
            call("POST", "api/v1/worker_quotes/" + quote, "user_id", customerId, "status", customerAnswer);
        }
        return quote;
    }

    /** An accepted quote that the customer has reviewed: a completed job. */
    public String job(String categoryId) {
        String quote = quote(categoryId, "accepted");
        call("POST", "api/v1/worker_reviews", "user_id", customerId, "worker_quote_id", quote, "rating", "5");
        return quote;
    }

    /** The worker's credit balance as the backend keeps it. */
    public int credits() {
        return new JsonParser().parse(call("GET", "api/v1/users/" + workerId)).getAsJsonObject()
                .getAsJsonObject("user").get("credits").getAsInt();
    }

    /** The worker's first page of open requests, as the backend answers it (JSON). */
    public String openRequestsPage() {
        return send(server, token, "POST", "api/v1/customer_requests/all", RequestBody.create(MediaType.parse("application/json"),
                "{\"user_id\":\"" + workerId + "\",\"page\":0}"));
    }

    public String call(String method, String path, String... pairs) {
        return call(server, token, method, path, pairs);
    }

    /** A form call to the backend as the app makes it, with the installation token; fails unless answered 2xx. */
    public static String call(BackendServer server, String token, String method, String path, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return send(server, token, method, path, form.build());
    }

    private static String send(BackendServer server, String token, String method, String path, RequestBody body) {
        Request request = new Request.Builder().url(server.url() + path).header("installationToken", token)
                .method(method, "GET".equals(method) ? null : body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String reply = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + reply);
            }
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The ids of the requests, in order. */
    public static List<String> ids(List<CustomerRequest> requests) {
        List<String> ids = new ArrayList<>();
        for (CustomerRequest request : requests) {
            ids.add(request.getId());
        }
        return ids;
    }

    /** Runs the main looper (and the frames it schedules) until the condition holds, for at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The titles of the request cards a list shows, top to bottom (none while it isn't there). */
    public static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (DataBindingUtil.getBinding(child) instanceof RequestCardBinding) {
                titles.add(((RequestCardBinding) DataBindingUtil.getBinding(child)).title.getText().toString());
            }
        }
        return titles;
    }

    /** The page a ViewPager lays out at the given position (null while it has none there). */
    public static RecyclerView page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (pager.getWidth() > 0 && child.getLeft() == position * pager.getWidth()) {
                return (RecyclerView) child;
            }
        }
        return null;
    }
}
