// Backend replacement: a stand-in for the app's own REST server (net/ApiService, api/v1 and api/v2).
// Installations, users, categories, customer requests, worker quotes, reviews, transactions,
// prefilled answers, web-view URLs, Layer identity tokens, configurations and app version, all
// computed from the request and the state kept in memory while the server runs.
package backend;

import backend.BackendServer.HttpError;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

final class Api {
    private static final long DAY = 24L * 3600 * 1000;
    /** Quote statuses per section of the worker's lists. */
    private static final Map<String, List<String>> SECTIONS = new HashMap<>();
    static {
        SECTIONS.put("sent", Arrays.asList("to_be_verified", "open", "accepted", "waiting_customer_review"));
        SECTIONS.put("archived", Arrays.asList("declined", "cancelled", "timeout", "rejected", "job_not_done"));
        SECTIONS.put("job_done", Arrays.asList("job_done"));
    }
    /** Navigable category types; every other type is a question or a picklist option. */
    private static final List<String> NAVIGABLE = Arrays.asList("category", "textbox_other");

    private final BackendServer server;
    private final JsonObject seed;
    private final JsonObject settings;
    Chat chat;
    private final SecureRandom random = new SecureRandom();
    private int sequence;
    private long clock;

    private final Map<String, JsonObject> installations = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> requests = new LinkedHashMap<>();
    private final Map<String, JsonObject> quotes = new LinkedHashMap<>();
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final Set<String> purchaseIds = new HashSet<>();
    private final Map<String, Set<String>> hiddenRequests = new HashMap<>();
    private final Map<String, Set<String>> seenUrls = new HashMap<>();
    private final List<String> timingKeys = new ArrayList<>();

    Api(BackendServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        this.settings = seed.getAsJsonObject("settings");
        for (JsonElement root : seed.getAsJsonArray("categories")) addCategory(root.getAsJsonObject(), null, null, 0);
        for (JsonElement timing : seed.getAsJsonArray("timings")) timingKeys.add(s(timing.getAsJsonObject(), "key"));
    }

    void register() {
        route("POST", "api/v1/installations", false, this::createInstallation);
        route("PATCH", "api/v1/installations/{id}", false, this::updateInstallation);
        route("GET", "api/v1/configurations/all", false, r -> configurations());
        route("GET", "api/v1/updates/current_version", true, this::currentVersion);
        route("POST", "api/v2/users", true, this::createUser);
        route("POST", "api/v1/users/profiles", true, this::profiles);
        route("GET", "api/v1/users/{id}", true, r -> wrap("user", userOut(user(r.var("id")))));
        route("PATCH", "api/v1/users/{id}", true, this::updateUser);
        route("POST", "api/v1/categories", true, this::categories);
        route("POST", "api/v1/categories/children", true, this::childCategories);
        route("POST", "api/v1/customer_requests", true, this::createRequest);
        route("POST", "api/v1/customer_requests/all", true, this::listRequests);
        route("POST", "api/v1/customer_requests/hide", true, this::hideRequest);
        route("GET", "api/v1/customer_requests/{id}", true, r -> wrap("customer_request", requestOut(request(r.var("id")))));
        route("POST", "api/v1/customer_requests/{id}", true, this::updateRequest);
        route("POST", "api/v1/worker_quotes", true, this::createQuote);
        route("POST", "api/v1/worker_quotes/all", true, this::listQuotes);
        route("GET", "api/v1/worker_quotes/{id}", true, r -> wrap("worker_quote", quoteOut(quote(r.var("id")))));
        route("POST", "api/v1/worker_quotes/{id}", true, this::updateQuote);
        route("POST", "api/v1/worker_reviews", true, this::createReview);
        route("POST", "api/v1/transactions", true, this::buyCredits);
        route("POST", "api/v1/transactions/all", true, this::transactionHistory);
        route("POST", "api/v1/prefilled_answers", true, this::createTemplate);
        route("POST", "api/v1/prefilled_answers/all", true, this::listTemplates);
        route("PATCH", "api/v1/prefilled_answers/{id}", true, this::updateTemplate);
        route("POST", "api/v1/prefilled_answers/delete/{id}", true, this::deleteTemplate);
        route("POST", "api/v1/urls/has_any", true, this::nextUrl);
        route("POST", "api/v1/urls/completed", true, this::completeUrl);
        route("GET", "web/{id}", false, this::webPage);
        route("POST", "api/v1/layer/token", true, this::layerToken);
    }

    /** Every handler runs under this object's lock: the state is a set of plain maps. */
    private void route(String method, String pattern, boolean needsToken, BackendServer.Handler handler) {
        server.route(method, pattern, needsToken, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    synchronized void checkToken(String token) {
        if (token == null || !installations.containsKey(token)) throw new HttpError(401, "invalid-installation-token");
    }

    // ---- Installations, configurations, version ----

    private Object createInstallation(Req r) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        JsonObject installation = new JsonObject();
        installation.addProperty("id", token.toString());
        installation.addProperty("installation_token", token.toString());
        installation.addProperty("created_at", date(now()));
        installations.put(token.toString(), installation);
        applyInstallation(installation, r);
        return wrap("installation", installation);
    }

    /** The path id is the installation token (MarioApi passes its token there). */
    private Object updateInstallation(Req r) {
        JsonObject installation = installations.get(r.var("id"));
        if (installation == null) throw new HttpError(404, "installation-not-found");
        applyInstallation(installation, r);
        return wrap("installation", installation);
    }

    private void applyInstallation(JsonObject installation, Req r) {
        for (String key : new String[] {"os", "os_version", "device_model", "current_app_version", "current_app_build",
                "locale", "android_token_push", "onesignal_user_id"}) {
            if (r.str(key) != null) installation.addProperty(key, r.str(key));
        }
        for (String key : new String[] {"latitude", "longitude"}) if (r.dbl(key) != null) installation.addProperty(key, r.dbl(key));
        for (String key : new String[] {"is_worker", "is_customer"}) if (r.bool(key) != null) installation.addProperty(key, r.bool(key));
    }

    private Object configurations() {
        JsonArray list = new JsonArray();
        for (JsonElement configuration : seed.getAsJsonArray("configurations")) list.add(configuration);
        JsonObject timings = new JsonObject();
        timings.addProperty("key", "intervention_timings");
        timings.addProperty("value", seed.getAsJsonArray("timings").toString());
        timings.addProperty("data_type", "json");
        list.add(timings);
        return wrap("configurations", list);
    }

    /** Mandatory when the calling installation's build is older than the oldest supported one. */
    private Object currentVersion(Req r) {
        JsonObject latest = seed.getAsJsonObject("version");
        String build = s(installations.get(r.token), "current_app_build");
        JsonObject version = new JsonObject();
        version.addProperty("number", latest.get("number").getAsInt());
        version.addProperty("mandatory", build != null && build.matches("\\d+")
                && Integer.parseInt(build) < latest.get("min_supported_build").getAsInt());
        return wrap("version", version);
    }

    // ---- Users ----

    /**
     * Login (login=login) answers 404 {"errors":["not-registered"]} unless the user is known in
     * the asked role; otherwise this registers: creates the user or adds the asked role.
     */
    private Object createUser(Req r) {
        boolean login = "login".equals(r.str("login"));
        boolean asWorker = Boolean.TRUE.equals(r.bool("is_worker"));
        boolean asCustomer = Boolean.TRUE.equals(r.bool("is_customer"));
        JsonObject user = findUser(r.str("email"), r.str("google_id"), r.str("fb_id"), r.str("id"));
        if (login) {
            if (user == null || (asWorker && !b(user, "is_worker")) || (asCustomer && !b(user, "is_customer"))) {
                throw new HttpError(404, "not-registered");
            }
        } else {
            if (user == null) user = newUser(r.required("email"));
            for (String key : new String[] {"first_name", "last_name", "phone_number", "google_id", "fb_id"}) {
                if (r.str(key) != null) user.addProperty(key, r.str(key));
            }
            if (r.str("id") != null) user.addProperty("firebase_id", r.str("id"));
            if (r.str("profile_picture_data") != null) user.addProperty("profile_picture_url", saveImage("avatar", r.str("profile_picture_data")));
            if (asWorker && !b(user, "is_worker")) {
                user.addProperty("is_worker", true);
                int welcome = settings.get("worker_welcome_credits").getAsInt();
                if (welcome > 0) addCredits(user, welcome, null, "topped_up", "auto", "welcome", null);
            }
            if (asCustomer) user.addProperty("is_customer", true);
        }
        if (r.dbl("last_latitude") != null && r.dbl("last_longitude") != null) {
            user.addProperty("last_latitude", r.dbl("last_latitude"));
            user.addProperty("last_longitude", r.dbl("last_longitude"));
        }
        installations.get(r.token).addProperty("user_id", s(user, "id"));
        touch(user);
        return wrap("user", userOut(user));
    }

    private JsonObject findUser(String email, String googleId, String facebookId, String firebaseId) {
        for (JsonObject user : users.values()) {
            if ((email != null && email.equalsIgnoreCase(s(user, "email")))
                    || (googleId != null && googleId.equals(s(user, "google_id")))
                    || (facebookId != null && facebookId.equals(s(user, "fb_id")))
                    || (firebaseId != null && firebaseId.equals(s(user, "firebase_id")))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String email) {
        JsonObject user = record("usr");
        user.addProperty("email", email.trim());
        user.addProperty("is_worker", false);
        user.addProperty("is_customer", false);
        user.addProperty("credits", 0);
        for (String key : new String[] {"category_ids", "working_days", "working_hours", "accepted_payments", "spoken_languages", "reviews"}) {
            user.add(key, new JsonArray());
        }
        user.addProperty("average_rating", 0);
        user.addProperty("number_of_reviews", 0);
        user.addProperty("number_of_completed_jobs", 0);
        for (String key : new String[] {"price", "quality", "communication", "accuracy"}) user.addProperty("total_" + key + "_rate_sum", 0);
        users.put(s(user, "id"), user);
        return user;
    }

    private Object updateUser(Req r) {
        JsonObject user = user(r.var("id"));
        for (String key : new String[] {"first_name", "last_name", "phone_number", "company_name", "vat", "website_url", "company_description"}) {
            if (r.str(key) != null) user.addProperty(key, r.str(key).trim());
        }
        if (r.str("profile_picture_data") != null) user.addProperty("profile_picture_url", saveImage("avatar", r.str("profile_picture_data")));
        if (r.str("company_logo_data") != null) user.addProperty("company_logo_url", saveImage("logo", r.str("company_logo_data")));
        if (r.has("operativity_radius")) {
            Integer radius = r.integer("operativity_radius");
            if (radius == null || radius <= 0) throw new HttpError(422, "invalid-operativity_radius");
            user.addProperty("operativity_radius", radius);
        }
        if (r.has("operativity_latitude") || r.has("operativity_longitude")) {
            user.add("operativity_location", location(r.dbl("operativity_latitude"), r.dbl("operativity_longitude")));
        }
        for (String key : new String[] {"calling_cost", "hourly_cost"}) {
            if (r.dbl(key) == null) continue;
            if (r.dbl(key) < 0) throw new HttpError(422, "invalid-" + key);
            user.addProperty(key, r.dbl(key));
        }
        if (r.has("category_ids")) {
            List<String> names = new ArrayList<>();
            for (String id : r.list("category_ids")) names.add(s(category(id), "text"));
            user.add("category_ids", strings(new LinkedHashSet<>(r.list("category_ids"))));
            user.addProperty("categories_list", String.join(", ", names));
        }
        for (String key : new String[] {"working_days", "working_hours", "accepted_payments", "spoken_languages"}) {
            if (r.has(key)) user.add(key, strings(new LinkedHashSet<>(r.list(key))));
        }
        touch(user);
        return wrap("user", userOut(user));
    }

    /** Profiles by id or e-mail (chat participants are known by e-mail), in the order asked. */
    private Object profiles(Req r) {
        JsonArray list = new JsonArray();
        for (String id : r.list("user_id_array")) {
            JsonObject user = users.containsKey(id) ? users.get(id) : findUser(id, null, null, null);
            if (user != null) list.add(userOut(user));
        }
        return wrap("users", list);
    }

    /**
     * Computed fields: full name, profile percentage (location, categories, days and hours, costs,
     * company data: 20 each, as the profile screen counts them) and the worker status, which
     * turns active once the profile is complete and stays so.
     */
    private JsonObject userOut(JsonObject user) {
        JsonObject out = out(user);
        String fullName = (nz(s(user, "first_name")) + " " + nz(s(user, "last_name"))).trim();
        out.addProperty("full_name", fullName);
        int percentage = 0;
        if (user.has("operativity_location") && user.has("operativity_radius")) percentage += 20;
        if (user.getAsJsonArray("category_ids").size() > 0) percentage += 20;
        if (user.getAsJsonArray("working_days").size() > 0 && user.getAsJsonArray("working_hours").size() > 0) percentage += 20;
        if (user.has("calling_cost") && user.has("hourly_cost")) percentage += 20;
        if (!nz(s(user, "company_name")).isEmpty() && !nz(s(user, "vat")).isEmpty() && !nz(s(user, "company_description")).isEmpty()
                && user.has("company_logo_url")) percentage += 20;
        out.addProperty("profile_percentage", percentage);
        if (b(user, "is_worker")) {
            if (percentage == 100) user.addProperty("_active", true);
            out.addProperty("worker_status", b(user, "_active") ? "active" : "waiting_for_review");
            out.addProperty("is_certified_worker", percentage == 100 && user.get("number_of_completed_jobs").getAsInt() > 0);
        }
        return out;
    }

    // ---- Categories ----

    private void addCategory(JsonObject source, JsonObject parent, String rootId, int index) {
        JsonObject category = new JsonObject();
        String id = s(source, "id");
        String type = source.has("category_type") ? s(source, "category_type") : "category";
        category.addProperty("id", id);
        category.addProperty("text", s(source, "text"));
        category.addProperty("tree_id", rootId == null ? id : rootId);
        if (source.has("logo_url")) category.addProperty("logo_url", s(source, "logo_url"));
        category.addProperty("is_root", parent == null);
        category.addProperty("is_active", !source.has("is_active") || b(source, "is_active"));
        category.addProperty("priority", source.has("priority") ? source.get("priority").getAsInt() : index);
        category.addProperty("slug", source.has("slug") ? s(source, "slug") : id);
        category.addProperty("price_contribution", d(source, "price_contribution"));
        category.addProperty("accuracy_contribution", d(source, "accuracy_contribution"));
        category.addProperty("category_type", type);
        if (parent != null) category.addProperty("parent_id", s(parent, "id"));
        String updated = source.has("update_at") ? s(source, "update_at") : parent != null ? s(parent, "update_at") : "2024-01-01T00:00:00";
        category.addProperty("update_at", updated);
        category.addProperty("_updated", parseTime(updated));
        if (source.has("area")) category.add("_area", source.get("area"));
        categories.put(id, category);
        boolean navigableChild = false;
        JsonArray children = source.has("children") ? source.getAsJsonArray("children") : new JsonArray();
        for (int i = 0; i < children.size(); i++) {
            JsonObject child = children.get(i).getAsJsonObject();
            navigableChild |= NAVIGABLE.contains(child.has("category_type") ? s(child, "category_type") : "category");
            addCategory(child, category, rootId == null ? id : rootId, i);
        }
        category.addProperty("is_last", NAVIGABLE.contains(type) && !navigableChild);
    }

    /**
     * The timestamp (epoch milliseconds or ISO date) is the moment the app asks about. With
     * "all", the reply is every category of the tree changed after it (all of them without a
     * timestamp), inactive ones included, for the app's local copy. Without "all" it is the root
     * categories as published at that moment, by priority; with latitude/longitude only those
     * whose service area (if any) covers the point.
     */
    private Object categories(Req r) {
        Long asOf = r.str("timestamp") == null ? null : parseTime(r.str("timestamp"));
        boolean all = r.has("all");
        Double latitude = r.dbl("latitude");
        Double longitude = r.dbl("longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : categories.values()) {
            long updated = category.get("_updated").getAsLong();
            if (all) {
                if (asOf == null || updated > asOf) found.add(category);
            } else if (b(category, "is_root") && (asOf == null || updated <= asOf) && inArea(category, latitude, longitude)) {
                found.add(category);
            }
        }
        if (!all) found.sort(Comparator.comparingInt(c -> c.get("priority").getAsInt()));
        JsonObject reply = wrap("categories", outAll(found));
        reply.addProperty("timestamp", isoUtc(System.currentTimeMillis()));
        return reply;
    }

    private boolean inArea(JsonObject category, Double latitude, Double longitude) {
        if (!category.has("_area") || latitude == null || longitude == null) return true;
        JsonObject area = category.getAsJsonObject("_area");
        return Places.distanceMeters(latitude, longitude, d(area, "latitude"), d(area, "longitude")) <= d(area, "radius_km") * 1000;
    }

    private Object childCategories(Req r) {
        String parentId = category(r.required("parent_id")).get("id").getAsString();
        List<JsonObject> children = categories.values().stream().filter(c -> parentId.equals(s(c, "parent_id")))
                .sorted(Comparator.comparingInt(c -> c.get("priority").getAsInt())).collect(Collectors.toList());
        return wrap("categories", outAll(children));
    }

    private JsonObject category(String id) {
        JsonObject category = id == null ? null : categories.get(id);
        if (category == null) throw new HttpError(422, "unknown-category");
        return category;
    }

    // ---- Customer requests ----

    private Object createRequest(Req r) {
        JsonObject owner = user(r.required("user_id"));
        if (!b(owner, "is_customer")) throw new HttpError(403, "not-a-customer");
        String timing = timing(r.required("intervention_timing"));
        JsonArray chosen = jsonArray(r.required("categories"), "categories");
        if (chosen.size() == 0) throw new HttpError(422, "categories-required");
        JsonArray path = new JsonArray();
        for (JsonElement element : chosen) {
            JsonObject item = out(category(s(element.getAsJsonObject(), "category")));
            if (s(element.getAsJsonObject(), "value") != null) item.addProperty("value", s(element.getAsJsonObject(), "value"));
            path.add(item);
        }
        Double latitude = r.dbl("request_location_latitude");
        Double longitude = r.dbl("request_location_longitude");
        if (latitude == null || longitude == null) throw new HttpError(422, "location-required");
        JsonObject root = categories.get(s(path.get(0).getAsJsonObject(), "tree_id"));
        JsonObject request = record("req");
        request.addProperty("category_id", s(root, "id"));
        request.add("category", out(root));
        request.add("categories_array", path);
        request.addProperty("title", title(path));
        request.add("extra_parameters_array", new JsonArray());
        for (String key : new String[] {"description", "address", "city", "postal_code", "country", "administrative_area", "region"}) {
            if (r.str(key) != null) request.addProperty(key, r.str(key));
        }
        request.add("request_location", location(latitude, longitude));
        request.add("pictures", new JsonArray());
        addPictures(request, r.str("pictures_data"));
        request.addProperty("intervention_timing", timing);
        request.addProperty("is_contact_shared", Boolean.TRUE.equals(r.bool("is_contact_shared")));
        request.addProperty("status", "active");
        request.addProperty("response_counter", 0);
        request.addProperty("has_new_worker_quotes", false);
        int price = 0;
        for (JsonElement item : path) price += (int) Math.round(d(item.getAsJsonObject(), "price_contribution"));
        request.addProperty("price", (double) Math.max(1, price));
        request.addProperty("_user_id", s(owner, "id"));
        requests.put(s(request, "id"), request);
        computeAccuracy(request);
        return wrap("customer_request", requestOut(request));
    }

    /** The last two chosen levels, each by its typed value when it has one: "Perdite - Bagno". */
    private static String title(JsonArray path) {
        List<String> names = new ArrayList<>();
        for (JsonElement element : path) {
            JsonObject item = element.getAsJsonObject();
            names.add(s(item, "value") != null && !s(item, "value").isEmpty() ? s(item, "value") : s(item, "text"));
        }
        return String.join(" - ", names.subList(Math.max(0, names.size() - 2), names.size()));
    }

    /**
     * Accuracy: the chosen categories' contributions, the picture and description bonuses, and
     * the rest up to 100 shared among the leaf's questions by the answered ones.
     */
    private void computeAccuracy(JsonObject request) {
        double base = 0;
        for (JsonElement item : request.getAsJsonArray("categories_array")) base += d(item.getAsJsonObject(), "accuracy_contribution");
        int pictures = config("accuracy_contribution_pictures");
        int description = config("accuracy_contribution_description");
        JsonArray path = request.getAsJsonArray("categories_array");
        String leafId = s(path.get(path.size() - 1).getAsJsonObject(), "id");
        long questions = categories.values().stream().filter(c -> leafId.equals(s(c, "parent_id")) && !NAVIGABLE.contains(s(c, "category_type"))).count();
        double accuracy = base + (request.getAsJsonArray("pictures").size() > 0 ? pictures : 0)
                + (nz(s(request, "description")).trim().isEmpty() ? 0 : description);
        if (questions > 0) {
            double rest = Math.max(0, 100 - base - pictures - description);
            accuracy += rest * request.getAsJsonArray("extra_parameters_array").size() / questions;
        }
        request.addProperty("request_accuracy", (int) Math.min(100, Math.round(accuracy)));
    }

    private void addPictures(JsonObject request, String picturesJson) {
        if (picturesJson == null) return;
        JsonArray pictures = request.getAsJsonArray("pictures");
        for (JsonElement data : jsonArray(picturesJson, "pictures_data")) {
            if (pictures.size() >= 4) throw new HttpError(422, "too-many-pictures");
            pictures.add(saveImage("picture", data.getAsString()));
        }
    }

    /** Owner-only partial update: details, answers, pictures, contact flag, or cancellation. */
    private Object updateRequest(Req r) {
        JsonObject request = request(r.var("id"));
        if (!s(request, "_user_id").equals(r.str("user_id"))) throw new HttpError(403, "not-owner");
        expire(request);
        if (r.str("status") != null) {
            List<String> cancellable = Arrays.asList("active", "to_be_verified", "max_quote_reached", "quote_accepted");
            if (!"cancelled".equals(r.str("status")) || !cancellable.contains(s(request, "status"))) {
                throw new HttpError(422, "no valid change status");
            }
            request.addProperty("status", "cancelled");
            if (r.str("cancelled_reason") != null) request.addProperty("cancelled_reason", r.str("cancelled_reason"));
            for (JsonObject quote : quotesOf(s(request, "id"))) {
                String status = s(quote, "status");
                if (!"open".equals(status) && !"accepted".equals(status) && !"waiting_customer_review".equals(status)) continue;
                if ("open".equals(status)) {
                    JsonObject worker = users.get(s(quote, "worker_id"));
                    addCredits(worker, (int) d(request, "price"), quote, "refunded", "auto", "customer_request_cancelled", null);
                    quote.addProperty("is_refunded", true);
                }
                quote.addProperty("status", "cancelled");
                touch(quote);
            }
        }
        if (r.str("description") != null && !r.str("description").trim().isEmpty()) request.addProperty("description", r.str("description"));
        if (r.str("intervention_timing") != null) request.addProperty("intervention_timing", timing(r.str("intervention_timing")));
        if (r.bool("is_contact_shared") != null) request.addProperty("is_contact_shared", r.bool("is_contact_shared"));
        addPictures(request, r.str("pictures_data"));
        if (r.str("extra_parameters_array") != null) request.add("extra_parameters_array", answers(r.str("extra_parameters_array")));
        computeAccuracy(request);
        touch(request);
        return wrap("customer_request", requestOut(request));
    }

    /** [{id, value | values}] becomes the questions with their answers and the chosen options. */
    private JsonArray answers(String json) {
        JsonArray answers = new JsonArray();
        for (JsonElement element : jsonArray(json, "extra_parameters_array")) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = out(category(s(answer, "id")));
            boolean picklist = s(question, "category_type").contains("picklist");
            if (s(answer, "value") != null) {
                question.addProperty("value", s(answer, "value"));
                if (picklist && categories.containsKey(s(answer, "value"))) question.add("value_struct", out(categories.get(s(answer, "value"))));
            }
            if (answer.has("values") && answer.get("values").isJsonArray()) {
                JsonArray values = new JsonArray();
                JsonArray options = new JsonArray();
                for (JsonElement value : answer.getAsJsonArray("values")) {
                    values.add(value.getAsString());
                    if (categories.containsKey(value.getAsString())) options.add(out(categories.get(value.getAsString())));
                }
                question.add("values", values);
                question.add("values_struct", options);
            }
            answers.add(question);
        }
        return answers;
    }

    /** The form call lists a customer's own requests (or, with is_customer false, those the user quoted); a JSON body asks for a worker's page. */
    private Object listRequests(Req r) {
        if (r.json != null) return workerPage(r);
        String userId = s(user(r.required("user_id")), "id");
        boolean asCustomer = !Boolean.FALSE.equals(r.bool("is_customer"));
        Set<String> quoted = quotes.values().stream().filter(q -> userId.equals(s(q, "worker_id")))
                .map(q -> s(q, "customer_request_id")).collect(Collectors.toSet());
        List<JsonObject> found = requests.values().stream()
                .filter(q -> asCustomer ? userId.equals(s(q, "_user_id")) : quoted.contains(s(q, "id")))
                .sorted(Comparator.comparingLong((JsonObject q) -> q.get("_created").getAsLong()).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject request : found) list.add(requestOut(request));
        return wrap("customer_requests", list);
    }

    /**
     * RequestsRequest: active requests of others the worker has neither hidden nor quoted, within
     * radius metres of latitude/longitude (else of the worker's operativity area), of the filter's
     * categories (else the worker's), timings, credit and response ranges; sorted by sort_by/order;
     * page 0-based.
     */
    private Object workerPage(Req r) {
        JsonObject worker = user(r.required("user_id"));
        String workerId = s(worker, "id");
        Double latitude = r.dbl("latitude");
        Double longitude = r.dbl("longitude");
        if ((latitude == null || longitude == null) && worker.has("operativity_location")) {
            latitude = d(worker.getAsJsonObject("operativity_location"), "latitude");
            longitude = d(worker.getAsJsonObject("operativity_location"), "longitude");
        }
        Integer radius = r.integer("radius") != null && r.integer("radius") > 0 ? r.integer("radius")
                : worker.has("operativity_radius") ? (Integer) worker.get("operativity_radius").getAsInt() : null;
        List<String> wanted = !r.list("categories").isEmpty() ? r.list("categories") : strings(worker.getAsJsonArray("category_ids"));
        List<String> timings = r.list("timings");
        Set<String> hidden = hiddenRequests.getOrDefault(workerId, new HashSet<>());
        Set<String> quoted = quotes.values().stream().filter(q -> workerId.equals(s(q, "worker_id")))
                .map(q -> s(q, "customer_request_id")).collect(Collectors.toSet());
        Map<String, Double> distances = new HashMap<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : requests.values()) {
            expire(request);
            String id = s(request, "id");
            if (!"active".equals(s(request, "status")) || workerId.equals(s(request, "_user_id")) || hidden.contains(id) || quoted.contains(id)) continue;
            if (!wanted.isEmpty() && strings(request.getAsJsonArray("categories_array"), "id").stream().noneMatch(wanted::contains)) continue;
            if (!timings.isEmpty() && !timings.contains(s(request, "intervention_timing"))) continue;
            if (!inRange(d(request, "price"), r.dbl("credits_from"), r.dbl("credits_to"))) continue;
            if (!inRange(d(request, "response_counter"), r.dbl("responses_from"), r.dbl("responses_to"))) continue;
            if (latitude != null && longitude != null) {
                JsonObject at = request.getAsJsonObject("request_location");
                double distance = Places.distanceMeters(latitude, longitude, d(at, "latitude"), d(at, "longitude"));
                if (radius != null && distance > radius) continue;
                distances.put(id, distance);
            }
            found.add(request);
        }
        String sortBy = nz(r.str("sort_by"));
        Comparator<JsonObject> order;
        switch (sortBy) {
            case "distance": order = Comparator.comparingDouble(q -> distances.getOrDefault(s(q, "id"), 0.0)); break;
            case "credits": order = Comparator.comparingDouble(q -> d(q, "price")); break;
            case "response_counter": order = Comparator.comparingDouble(q -> d(q, "response_counter")); break;
            case "intervention_timing": order = Comparator.comparingInt(q -> timingKeys.indexOf(s(q, "intervention_timing"))); break;
            case "updated_at": order = Comparator.comparingLong(q -> q.get("_updated").getAsLong()); break;
            default: order = Comparator.comparingLong(q -> q.get("_created").getAsLong());
        }
        return page(found, order, "desc".equalsIgnoreCase(r.str("order")), r, "customer_requests", this::requestOut);
    }

    private static boolean inRange(double value, Double from, Double to) {
        return (from == null || from < 0 || value >= from) && (to == null || to < 0 || value <= to);
    }

    private Object hideRequest(Req r) {
        String workerId = s(user(r.required("user_id")), "id");
        String requestId = s(request(r.required("customer_request")), "id");
        hiddenRequests.computeIfAbsent(workerId, k -> new HashSet<>()).add(requestId);
        JsonObject reply = new JsonObject();
        reply.addProperty("customer_request_id", requestId);
        reply.addProperty("hidden", true);
        return reply;
    }

    /** Requests past their lifetime expire; their open quotes time out. */
    private void expire(JsonObject request) {
        long lifetime = settings.get("request_lifetime_days").getAsLong() * DAY;
        if (Arrays.asList("active", "to_be_verified", "max_quote_reached").contains(s(request, "status"))
                && System.currentTimeMillis() > request.get("_created").getAsLong() + lifetime) {
            request.addProperty("status", "expired");
            touch(request);
            for (JsonObject quote : quotesOf(s(request, "id"))) {
                if ("open".equals(s(quote, "status"))) {
                    quote.addProperty("status", "timeout");
                    touch(quote);
                }
            }
        }
    }

    /** The customer travels with the request; the phone number only when the customer shares contacts. */
    private JsonObject requestOut(JsonObject request) {
        expire(request);
        JsonObject out = out(request);
        JsonObject customer = userOut(users.get(s(request, "_user_id")));
        if (!b(request, "is_contact_shared")) customer.remove("phone_number");
        out.add("user", customer);
        return out;
    }

    private JsonObject request(String id) {
        JsonObject request = id == null ? null : requests.get(id);
        if (request == null) throw new HttpError(404, "customer-request-not-found");
        return request;
    }

    // ---- Worker quotes ----

    /** An active worker quotes an active request once, paying the request's price in credits. */
    private Object createQuote(Req r) {
        JsonObject worker = user(r.required("user_id"));
        JsonObject request = request(r.required("customer_request_id"));
        String workerId = s(worker, "id");
        if (!b(worker, "is_worker")) throw new HttpError(403, "not-a-worker");
        if (!"active".equals(s(userOut(worker), "worker_status"))) throw new HttpError(403, "worker-not-active");
        expire(request);
        if (!"active".equals(s(request, "status")) || workerId.equals(s(request, "_user_id"))) throw new HttpError(422, "request-not-active");
        if (quotesOf(s(request, "id")).stream().anyMatch(q -> workerId.equals(s(q, "worker_id")))) throw new HttpError(422, "already-quoted");
        Double priceMin = r.dbl("price_min");
        Double priceMax = r.dbl("price_max");
        Integer timeMin = r.integer("time_min");
        Integer timeMax = r.integer("time_max");
        if (priceMin != null && (priceMin < 0 || (priceMax != null && priceMax < priceMin))) throw new HttpError(422, "invalid-price");
        if (timeMin != null && timeMax != null && timeMax < timeMin) throw new HttpError(422, "invalid-time");
        int price = (int) d(request, "price");
        if (worker.get("credits").getAsInt() < price) throw new HttpError(402, "not-enough-credits");
        JsonObject quote = record("quo");
        quote.addProperty("status", "open");
        quote.addProperty("customer_id", s(request, "_user_id"));
        quote.addProperty("worker_id", workerId);
        quote.addProperty("customer_request_id", s(request, "id"));
        quote.addProperty("category_id", s(request, "category_id"));
        quote.addProperty("quote_detail", r.str("quote_detail"));
        quote.addProperty("free_inspection", Boolean.TRUE.equals(r.bool("free_inspection")));
        quote.addProperty("price_min", priceMin);
        quote.addProperty("price_max", priceMax);
        quote.addProperty("time_min", timeMin);
        quote.addProperty("time_max", timeMax);
        quote.addProperty("is_vat_included", Boolean.TRUE.equals(r.bool("is_vat_included")));
        quote.addProperty("is_read", false);
        quote.addProperty("is_refunded", false);
        quotes.put(s(quote, "id"), quote);
        addCredits(worker, -price, quote, "spent", "new_quote", null, null);
        int responses = request.get("response_counter").getAsInt() + 1;
        request.addProperty("response_counter", responses);
        request.addProperty("has_new_worker_quotes", true);
        if (responses >= settings.get("max_quotes_per_request").getAsInt()) request.addProperty("status", "max_quote_reached");
        touch(request);
        return wrap("worker_quote", quoteOut(quote));
    }

    /**
     * The worker edits notes (any time), the offer (while open) and asks for a review (when open
     * or accepted, as the app offers it); the customer accepts or declines an open quote, or reports an accepted one as
     * not done. Any other status change answers 422 "no valid change status".
     */
    private Object updateQuote(Req r) {
        JsonObject quote = quote(r.var("id"));
        String userId = r.required("user_id");
        String status = s(quote, "status");
        String wanted = r.str("status");
        JsonObject request = requests.get(s(quote, "customer_request_id"));
        if (userId.equals(s(quote, "worker_id"))) {
            if (r.str("worker_notes") != null) quote.addProperty("worker_notes", r.str("worker_notes"));
            for (String key : new String[] {"quote_detail", "free_inspection", "price_min", "price_max", "is_vat_included", "time_min", "time_max"}) {
                if (r.str(key) == null) continue;
                if (!"open".equals(status)) throw new HttpError(422, "no valid change status");
                if (key.startsWith("price")) quote.addProperty(key, r.dbl(key));
                else if (key.startsWith("time")) quote.addProperty(key, r.integer(key));
                else if (key.startsWith("quote")) quote.addProperty(key, r.str(key));
                else quote.addProperty(key, r.bool(key));
            }
            if (wanted != null) {
                if (!"waiting_customer_review".equals(wanted) || !Arrays.asList("open", "accepted").contains(status)) throw new HttpError(422, "no valid change status");
                quote.addProperty("status", wanted);
            }
        } else if (userId.equals(s(quote, "customer_id"))) {
            if ("accepted".equals(wanted) && "open".equals(status)
                    && Arrays.asList("active", "max_quote_reached").contains(s(request, "status"))) {
                quote.addProperty("status", "accepted");
                request.addProperty("status", "quote_accepted");
                touch(request);
                for (JsonObject other : quotesOf(s(request, "id"))) {
                    if (other != quote && "open".equals(s(other, "status"))) {
                        other.addProperty("status", "rejected");
                        touch(other);
                    }
                }
            } else if ("declined".equals(wanted) && "open".equals(status)) {
                quote.addProperty("status", "declined");
                quote.addProperty("declined_reason", r.str("declined_reason"));
            } else if ("job_not_done".equals(wanted) && Arrays.asList("accepted", "waiting_customer_review").contains(status)) {
                quote.addProperty("status", "job_not_done");
                quote.addProperty("job_not_done_reason", r.str("job_not_done_reason"));
                request.addProperty("status", "active");
                touch(request);
            } else if (wanted != null) {
                throw new HttpError(422, "no valid change status");
            }
        } else {
            throw new HttpError(403, "not-allowed");
        }
        touch(quote);
        return wrap("worker_quote", quoteOut(quote));
    }

    /**
     * The form call (user_id, customer_request_id) is the customer's list for one request, which
     * then counts as read; a JSON QuotesRequest is a worker's section page.
     */
    private Object listQuotes(Req r) {
        if (r.json == null) {
            JsonObject request = request(r.required("customer_request_id"));
            if (!s(request, "_user_id").equals(r.str("user_id"))) throw new HttpError(403, "not-owner");
            List<JsonObject> found = quotesOf(s(request, "id"));
            found.sort(Comparator.comparingLong((JsonObject q) -> q.get("_created").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject quote : found) {
                list.add(quoteOut(quote));
                quote.addProperty("is_read", true);
            }
            request.addProperty("has_new_worker_quotes", false);
            return wrap("worker_quotes", list);
        }
        String workerId = s(user(r.required("user_id")), "id");
        List<String> section = SECTIONS.get(nz(r.str("section")));
        if (section == null) throw new HttpError(422, "invalid-section");
        List<String> statuses = r.list("statuses");
        List<String> wanted = r.list("categories");
        List<String> timings = r.list("timings");
        Boolean read = r.bool("read");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject quote : quotes.values()) {
            JsonObject request = requests.get(s(quote, "customer_request_id"));
            expire(request);
            if (!workerId.equals(s(quote, "worker_id")) || !section.contains(s(quote, "status"))) continue;
            if (!statuses.isEmpty() && !statuses.contains(s(quote, "status"))) continue;
            if (read != null && read != b(quote, "is_read")) continue;
            if (!wanted.isEmpty() && strings(request.getAsJsonArray("categories_array"), "id").stream().noneMatch(wanted::contains)) continue;
            if (!timings.isEmpty() && !timings.contains(s(request, "intervention_timing"))) continue;
            found.add(quote);
        }
        Comparator<JsonObject> order;
        switch (nz(r.str("sort_by"))) {
            case "intervention_timing":
                order = Comparator.comparingInt(q -> timingKeys.indexOf(s(requests.get(s(q, "customer_request_id")), "intervention_timing")));
                break;
            case "created_at": order = Comparator.comparingLong(q -> q.get("_created").getAsLong()); break;
            default: order = Comparator.comparingLong(q -> q.get("_updated").getAsLong());
        }
        return page(found, order, !"asc".equalsIgnoreCase(r.str("order")), r, "worker_quotes", this::quoteOut);
    }

    private JsonObject quoteOut(JsonObject quote) {
        JsonObject out = out(quote);
        out.add("customer_request", requestOut(requests.get(s(quote, "customer_request_id"))));
        out.add("worker", userOut(users.get(s(quote, "worker_id"))));
        return out;
    }

    private List<JsonObject> quotesOf(String requestId) {
        return quotes.values().stream().filter(q -> requestId.equals(s(q, "customer_request_id"))).collect(Collectors.toList());
    }

    private JsonObject quote(String id) {
        JsonObject quote = id == null ? null : quotes.get(id);
        if (quote == null) throw new HttpError(404, "worker-quote-not-found");
        return quote;
    }

    // ---- Reviews ----

    /** The customer reviews an accepted job once: the quote and request are done, the worker's rating moves. */
    private Object createReview(Req r) {
        JsonObject quote = quote(r.required("worker_quote_id"));
        if (!s(quote, "customer_id").equals(r.str("user_id"))) throw new HttpError(403, "not-owner");
        if (!Arrays.asList("accepted", "waiting_customer_review").contains(s(quote, "status"))) throw new HttpError(422, "no valid change status");
        JsonObject review = new JsonObject();
        review.addProperty("worker_quote_id", s(quote, "id"));
        for (String key : new String[] {"rating", "price_rating", "quality_rating", "communication_rating", "accuracy_rating"}) {
            Double value = r.dbl(key);
            if (value == null && key.equals("rating")) throw new HttpError(422, "rating-required");
            if (value != null && (value < 1 || value > 5)) throw new HttpError(422, "invalid-" + key);
            review.addProperty(key, value);
        }
        review.addProperty("text", r.str("text"));
        review.addProperty("created_at", date(now()));
        review.addProperty("is_visible", true);
        JsonObject worker = users.get(s(quote, "worker_id"));
        worker.getAsJsonArray("reviews").add(review);
        int count = worker.getAsJsonArray("reviews").size();
        double ratingSum = 0;
        for (JsonElement each : worker.getAsJsonArray("reviews")) ratingSum += d(each.getAsJsonObject(), "rating");
        worker.addProperty("number_of_reviews", count);
        worker.addProperty("average_rating", ratingSum / count);
        worker.addProperty("number_of_completed_jobs", worker.get("number_of_completed_jobs").getAsInt() + 1);
        for (String key : new String[] {"price", "quality", "communication", "accuracy"}) {
            double value = r.dbl(key + "_rating") != null ? r.dbl(key + "_rating") : r.dbl("rating");
            worker.addProperty("total_" + key + "_rate_sum", d(worker, "total_" + key + "_rate_sum") + value);
        }
        touch(worker);
        quote.addProperty("status", "job_done");
        touch(quote);
        JsonObject request = requests.get(s(quote, "customer_request_id"));
        request.addProperty("status", "job_done");
        touch(request);
        return wrap("worker_review", review);
    }

    // ---- Transactions ----

    private Object buyCredits(Req r) {
        JsonObject user = user(r.required("user_id"));
        Integer credits = r.integer("credits");
        String purchase = r.required("in_app_purchase_id");
        if (credits == null || credits <= 0) throw new HttpError(422, "invalid-credits");
        if (!purchaseIds.add(purchase)) throw new HttpError(409, "duplicate-purchase");
        JsonObject transaction = addCredits(user, credits, null, "topped_up", "in_app_purchase", null, purchase);
        transaction.addProperty("amount", r.dbl("amount"));
        transaction.addProperty("currency_code", r.str("currency_code"));
        return wrap("transaction", out(transaction));
    }

    private Object transactionHistory(Req r) {
        String userId = s(user(r.required("user_id")), "id");
        JsonArray list = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (userId.equals(s(transactions.get(i), "user_id"))) list.add(out(transactions.get(i)));
        }
        return wrap("transactions", list);
    }

    /** Moves a user's credits and records the transaction (the quote paid or refunded travels with it). */
    private JsonObject addCredits(JsonObject user, int credits, JsonObject quote, String status, String channel, String reason, String purchase) {
        user.addProperty("credits", user.get("credits").getAsInt() + credits);
        JsonObject transaction = record("trx");
        // Transactions carry ISO UTC times as plain strings (PaymentHistoryFragment parses them so).
        transaction.addProperty("created_at", isoUtc(transaction.get("_created").getAsLong()));
        transaction.addProperty("updated_at", transaction.get("created_at").getAsString());
        transaction.addProperty("user_id", s(user, "id"));
        if (b(user, "is_worker")) transaction.addProperty("worker_id", s(user, "id"));
        transaction.addProperty("credits", Math.abs(credits));
        transaction.addProperty("status", status);
        transaction.addProperty("channel", channel);
        transaction.addProperty("top_up_reason", reason);
        transaction.addProperty("in_app_purchase_id", purchase);
        if (quote != null) {
            transaction.add("worker_quote", out(quote));
            transaction.addProperty("customer_request_title", s(requests.get(s(quote, "customer_request_id")), "title"));
        }
        transactions.add(transaction);
        return transaction;
    }

    // ---- Prefilled answers (reply templates) ----

    private Object createTemplate(Req r) {
        JsonObject template = record("tpl");
        template.addProperty("_user_id", s(user(r.required("user_id")), "id"));
        template.addProperty("title", r.required("title"));
        template.addProperty("text", r.required("text"));
        template.addProperty("is_active", true);
        templates.put(s(template, "id"), template);
        return wrap("prefilled_answer", out(template));
    }

    private Object listTemplates(Req r) {
        String userId = s(user(r.required("user_id")), "id");
        return wrap("prefilled_answers", outAll(templates.values().stream().filter(t -> userId.equals(s(t, "_user_id"))).collect(Collectors.toList())));
    }

    private Object updateTemplate(Req r) {
        JsonObject template = template(r);
        template.addProperty("title", r.required("title"));
        template.addProperty("text", r.required("text"));
        touch(template);
        return wrap("prefilled_answer", out(template));
    }

    private Object deleteTemplate(Req r) {
        JsonObject template = template(r);
        templates.remove(s(template, "id"));
        template.addProperty("is_active", false);
        return wrap("prefilled_answer", out(template));
    }

    private JsonObject template(Req r) {
        JsonObject template = templates.get(r.var("id"));
        if (template == null) throw new HttpError(404, "prefilled-answer-not-found");
        if (!s(template, "_user_id").equals(r.str("user_id"))) throw new HttpError(403, "not-owner");
        return template;
    }

    // ---- Web-view URLs (pages and surveys served by this server) ----

    /** The first page or survey for this kind of user that the user hasn't completed; a page is shown once. */
    private Object nextUrl(Req r) {
        String userId = s(user(r.required("user_id")), "id");
        Set<String> seen = seenUrls.computeIfAbsent(userId, k -> new HashSet<>());
        for (JsonElement element : seed.getAsJsonArray("urls")) {
            JsonObject url = element.getAsJsonObject();
            if (s(url, "user_type").equals(r.str("user_type")) && s(url, "url_type").equals(r.str("url_type")) && !seen.contains(s(url, "id"))) {
                if ("web_page".equals(s(url, "url_type"))) seen.add(s(url, "id"));
                return wrap("url", urlOut(url));
            }
        }
        return new JsonObject();
    }

    private Object completeUrl(Req r) {
        String userId = s(user(r.required("user_id")), "id");
        JsonObject url = seedUrl(r.required("url_id"));
        seenUrls.computeIfAbsent(userId, k -> new HashSet<>()).add(s(url, "id"));
        return wrap("url", urlOut(url));
    }

    private Object webPage(Req r) {
        JsonObject url = seedUrl(r.var("id"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(url, "id") + "</title></head><body>"
                + s(url, "body_html") + "<button onclick=\"var p=document.createElement('p');p.id='done';p.textContent='OK';"
                + "document.body.appendChild(p)\">OK</button></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject urlOut(JsonObject url) {
        JsonObject out = new JsonObject();
        out.addProperty("id", s(url, "id"));
        out.addProperty("url_type", s(url, "url_type"));
        out.addProperty("url", server.url() + "web/" + s(url, "id"));
        out.addProperty("title_html", s(url, "title_html"));
        out.addProperty("alert_text", s(url, "alert_text"));
        out.addProperty("dismiss_string", "String(document.getElementById('done')!==null)");
        return out;
    }

    private JsonObject seedUrl(String id) {
        for (JsonElement url : seed.getAsJsonArray("urls")) if (id.equals(s(url.getAsJsonObject(), "id"))) return url.getAsJsonObject();
        throw new HttpError(404, "url-not-found");
    }

    // ---- Layer identity ----

    /** name is the chat participant id: "w_" + a worker's e-mail or "u_" + a customer's. */
    private Object layerToken(Req r) {
        String name = r.required("name");
        JsonObject user = name.length() > 2 ? findUser(name.substring(2), null, null, null) : null;
        boolean known = user != null && ((name.startsWith("w_") && b(user, "is_worker")) || (name.startsWith("u_") && b(user, "is_customer")));
        if (!known) throw new HttpError(403, "unknown-user");
        return wrap("identity_token", new com.google.gson.JsonPrimitive(chat.issueToken(name, r.required("nonce"))));
    }

    // ---- Seeding (through the endpoints' own code) ----

    synchronized String addInstallation() {
        return s(((JsonObject) createInstallation(new Req(null, "os", "test"))).getAsJsonObject("installation"), "installation_token");
    }

    synchronized String installation(String token) {
        JsonObject installation = installations.get(token);
        return installation == null ? null : installation.toString();
    }

    synchronized void setVersion(int number, int minSupportedBuild) {
        seed.getAsJsonObject("version").addProperty("number", number);
        seed.getAsJsonObject("version").addProperty("min_supported_build", minSupportedBuild);
    }

    synchronized String addUser(String email, boolean worker, int credits) {
        if (findUser(email, null, null, null) != null) throw new IllegalArgumentException("user exists: " + email);
        JsonObject user = newUser(email);
        user.addProperty("first_name", email.replaceAll("@.*", ""));
        user.addProperty("last_name", worker ? "Worker" : "Customer");
        user.addProperty(worker ? "is_worker" : "is_customer", true);
        if (worker) user.addProperty("_active", true);
        if (credits != 0) addCredits(user, credits, null, "topped_up", "backoffice", "seed", null);
        return s(user, "id");
    }

    synchronized String addRequest(String customerId, String categoryId, String description, double latitude, double longitude) {
        List<String> path = new ArrayList<>();
        for (JsonObject category = category(categoryId); category != null; category = categories.get(s(category, "parent_id"))) {
            path.add(0, "{\"category\":\"" + s(category, "id") + "\"}");
        }
        JsonObject place = Places.nearest(seed.getAsJsonArray("places"), latitude, longitude);
        JsonObject reply = (JsonObject) createRequest(new Req(null, "user_id", customerId, "categories", "[" + String.join(",", path) + "]",
                "description", description, "address", s(place, "route") + ", " + s(place, "city"), "city", s(place, "city"),
                "postal_code", s(place, "postal_code"), "country", s(place, "country"), "administrative_area", s(place, "province"),
                "region", s(place, "region"), "request_location_latitude", String.valueOf(latitude),
                "request_location_longitude", String.valueOf(longitude), "intervention_timing", timingKeys.get(0)));
        return s(reply.getAsJsonObject("customer_request"), "id");
    }

    synchronized String addQuote(String workerId, String requestId, double priceMin, double priceMax) {
        JsonObject reply = (JsonObject) createQuote(new Req(null, "user_id", workerId, "customer_request_id", requestId,
                "quote_detail", "Preventivo", "price_min", String.valueOf(priceMin), "price_max", String.valueOf(priceMax)));
        return s(reply.getAsJsonObject("worker_quote"), "id");
    }

    // ---- Helpers ----

    private JsonObject user(String id) {
        JsonObject user = id == null ? null : users.get(id);
        if (user == null) throw new HttpError(404, "user-not-found");
        return user;
    }

    private String timing(String key) {
        if (!timingKeys.contains(key)) throw new HttpError(422, "invalid-intervention_timing");
        return key;
    }

    private int config(String key) {
        for (JsonElement configuration : seed.getAsJsonArray("configurations")) {
            if (key.equals(s(configuration.getAsJsonObject(), "key"))) return Integer.parseInt(s(configuration.getAsJsonObject(), "value"));
        }
        return 0;
    }

    private String saveImage(String kind, String base64) {
        try {
            return server.saveFile(kind, Base64.getMimeDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new HttpError(422, "invalid-image");
        }
    }

    /** A new stored record with an id and creation/update times. */
    private JsonObject record(String prefix) {
        JsonObject record = new JsonObject();
        record.addProperty("id", prefix + "-" + (++sequence));
        long now = now();
        record.addProperty("created_at", date(now));
        record.addProperty("_created", now);
        touch(record);
        return record;
    }

    private void touch(JsonObject record) {
        long now = now();
        record.addProperty("updated_at", date(now));
        record.addProperty("_updated", now);
    }

    /** Milliseconds that never repeat, so creation and update order is total. */
    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static JsonObject location(Double latitude, Double longitude) {
        if (latitude == null || longitude == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) throw new HttpError(422, "invalid-location");
        JsonObject location = new JsonObject();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        return location;
    }

    private static JsonArray jsonArray(String json, String name) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new HttpError(422, "invalid-" + name);
        }
    }

    /** A sorted 0-based page with its totals, in WorkerQuotesResponse's keys. */
    private JsonObject page(List<JsonObject> found, Comparator<JsonObject> order, boolean descending, Req r,
                            String key, java.util.function.Function<JsonObject, JsonObject> mapper) {
        found.sort(descending ? order.reversed() : order);
        int size = settings.get("page_size").getAsInt();
        int page = r.integer("page") == null ? 0 : Math.max(0, r.integer("page"));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) items.add(mapper.apply(found.get(i)));
        JsonObject reply = wrap(key, items);
        reply.addProperty("current_page", page);
        reply.addProperty("size", size);
        reply.addProperty("total_items", found.size());
        reply.addProperty("total_pages", (found.size() + size - 1) / size);
        return reply;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(millis);
    }

    private static String isoUtc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /** Epoch milliseconds, an ISO UTC time ("...Z") or the app's local "yyyy-MM-dd'T'HH:mm:ss". */
    private static long parseTime(String text) {
        if (text.matches("\\d+")) return Long.parseLong(text);
        try {
            if (text.endsWith("Z")) {
                SimpleDateFormat format = new SimpleDateFormat(text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(text).getTime();
            }
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            throw new HttpError(422, "invalid-timestamp");
        }
    }

    static String s(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double d(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static boolean b(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String nz(String text) {
        return text == null ? "" : text;
    }

    static JsonArray strings(Collection<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        for (JsonElement value : array) values.add(value.getAsString());
        return values;
    }

    private static List<String> strings(JsonArray objects, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement object : objects) values.add(s(object.getAsJsonObject(), key));
        return values;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** A copy for the reply, without the internal fields (named "_..."). */
    static JsonObject out(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (!entry.getKey().startsWith("_")) copy.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    private static JsonArray outAll(Collection<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) array.add(out(record));
        return array;
    }
}
