// Backend replacement: a stand-in for Google's Places autocomplete and Geocoding web services,
// answering in their JSON shape over the places listed in seed.json: autocomplete by words,
// geocoding an address to the best-matching place, reverse geocoding a point to the nearest one.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Places {
    /** Reverse geocoding finds nothing farther than this from every place. */
    private static final double REVERSE_LIMIT_METERS = 100_000;

    private final JsonArray places;

    Places(JsonArray places) {
        this.places = places;
    }

    void register(BackendServer server) {
        server.route("GET", "maps/api/place/autocomplete/json", false, this::autocomplete);
        server.route("GET", "maps/api/place/details/json", false, this::details);
        server.route("GET", "maps/api/geocode/json", false, this::geocode);
    }

    /** Places whose words start with every word typed, best covered first, at most five. */
    private Object autocomplete(Req r) {
        List<String> typed = words(r.str("input"));
        if (typed.isEmpty()) return reply("predictions", new JsonArray(), "INVALID_REQUEST");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : places) {
            List<String> own = words(description(element.getAsJsonObject()));
            if (typed.stream().allMatch(word -> own.stream().anyMatch(o -> o.startsWith(word)))) found.add(element.getAsJsonObject());
        }
        found.sort((a, b) -> Integer.compare(words(description(a)).size(), words(description(b)).size()));
        JsonArray predictions = new JsonArray();
        for (JsonObject place : found.subList(0, Math.min(5, found.size()))) {
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", description(place));
            prediction.addProperty("place_id", Api.s(place, "id"));
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", Api.s(place, "route"));
            formatting.addProperty("secondary_text", Api.s(place, "city") + ", " + Api.s(place, "country"));
            prediction.add("structured_formatting", formatting);
            prediction.add("types", Api.strings(Arrays.asList("route", "geocode")));
            predictions.add(prediction);
        }
        return reply("predictions", predictions, predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    private Object details(Req r) {
        for (JsonElement place : places) {
            if (Api.s(place.getAsJsonObject(), "id").equals(r.str("place_id"))) {
                // Any fields parameter goes unread, and the result has the Geocoding shape, so it
                // lacks the name and other fields that a Place Details result from the Places
                // service carries.
                JsonObject reply = Api.wrap("result", result(place.getAsJsonObject()));
                reply.addProperty("status", "OK");
                return reply;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "NOT_FOUND");
        return reply;
    }

    /**
     * latlng=LAT,LNG gives the nearest place (within 100 km); address=TEXT gives the place whose
     * words match most of the text's words, the street's words counting before the rest.
     */
    private Object geocode(Req r) {
        JsonObject best = null;
        if (r.str("latlng") != null) {
            String[] point = r.str("latlng").split(",");
            double latitude = Double.parseDouble(point[0].trim());
            double longitude = Double.parseDouble(point[1].trim());
            best = nearest(places, latitude, longitude);
            // Only the nearest listed place within 100 km can come back, as a single result,
            // whereas the Geocoding service's reverse lookup describes the point itself and often
            // returns several results.
            if (best != null && distanceMeters(latitude, longitude, best.get("latitude").getAsDouble(), best.get("longitude").getAsDouble()) > REVERSE_LIMIT_METERS) {
                best = null;
            }
        } else if (r.str("address") != null) {
            List<String> typed = words(r.str("address"));
            int bestScore = 0;
            for (JsonElement element : places) {
                JsonObject place = element.getAsJsonObject();
                List<String> street = words(Api.s(place, "route"));
                List<String> rest = words(description(place));
                int score = 0;
                for (String word : typed) score += street.contains(word) ? 3 : rest.contains(word) ? 2 : 0;
                // A tie keeps the place listed first, and only that one place is returned, while
                // the Geocoding service can return several candidate results for one address.
                if (score > bestScore) {
                    bestScore = score;
                    best = place;
                }
            }
        } else {
            return reply("results", new JsonArray(), "INVALID_REQUEST");
        }
        JsonArray results = new JsonArray();
        if (best != null) results.add(result(best));
        return reply("results", results, best == null ? "ZERO_RESULTS" : "OK");
    }

    /** One Geocoding result: address components, formatted address, geometry, place id. */
    private static JsonObject result(JsonObject place) {
        JsonArray components = new JsonArray();
        components.add(component(Api.s(place, "route"), Api.s(place, "route"), "route"));
        components.add(component(Api.s(place, "city"), Api.s(place, "city"), "locality", "political"));
        components.add(component(Api.s(place, "province"), Api.s(place, "province_code"), "administrative_area_level_2", "political"));
        components.add(component(Api.s(place, "region"), Api.s(place, "region"), "administrative_area_level_1", "political"));
        components.add(component(Api.s(place, "country"), Api.s(place, "country_code"), "country", "political"));
        components.add(component(Api.s(place, "postal_code"), Api.s(place, "postal_code"), "postal_code"));
        JsonObject location = new JsonObject();
        location.addProperty("lat", place.get("latitude").getAsDouble());
        location.addProperty("lng", place.get("longitude").getAsDouble());
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", Api.s(place, "route") + ", " + Api.s(place, "postal_code") + " " + Api.s(place, "city")
                + " " + Api.s(place, "province_code") + ", " + Api.s(place, "country"));
        result.add("geometry", Api.wrap("location", location));
        result.addProperty("place_id", Api.s(place, "id"));
        result.add("types", Api.strings(Arrays.asList("route")));
        return result;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        component.add("types", Api.strings(Arrays.asList(types)));
        return component;
    }

    private static String description(JsonObject place) {
        return Api.s(place, "route") + ", " + Api.s(place, "city") + ", " + Api.s(place, "province_code") + ", " + Api.s(place, "country");
    }

    static JsonObject nearest(JsonArray places, double latitude, double longitude) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double distance = distanceMeters(latitude, longitude, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance. */
    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Lower-case words without accents: "Città di Torino" gives [citta, di, torino]. */
    private static List<String> words(String text) {
        if (text == null) return new ArrayList<>();
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>(Arrays.asList(plain.split("[^\\p{L}\\p{N}]+")));
        words.removeIf(String::isEmpty);
        return words;
    }

    private static JsonObject reply(String key, JsonArray list, String status) {
        JsonObject reply = Api.wrap(key, list);
        reply.addProperty("status", status);
        return reply;
    }
}
