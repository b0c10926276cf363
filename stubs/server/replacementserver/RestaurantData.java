// Replacement for the app's restaurant server, which can't be had here: computes its answers from data.json.
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class RestaurantData {
    private static final String NO_RECORD = "No record found";

    private final JsonObject data;
    private final String base;

    RestaurantData(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    /** The answer to one API call, or null for an unknown path. */
    JsonObject answer(String call, Map<String, String> params) {
        switch (call) {
            case "country": return countries(params);
            case "getCityList": return cities(params);
            case "menuFilterByCityid": return cityMenus(params);
            case "getRestaurantByFilterMenuId": return restaurantsByMenu(params);
            case "restaurantDetails": return details(params);
            case "getAllFilter": return filters(params);
            case "getSearchResturants": return search(params);
            default: return null;
        }
    }

    /** The name of the restaurant whose menu PDF lies at path, else the file name. */
    String pdfTitle(String path) {
        for (JsonObject r : all("restaurants")) {
            for (JsonElement pdf : r.getAsJsonArray("pdf_data")) {
                if (s(pdf.getAsJsonObject(), "pdf_url").equals(path)) return s(r, "restaurant_name");
            }
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private JsonObject countries(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("countries")) {
            JsonObject row = pick(c, "id", "country_name");
            row.addProperty("image", url(s(c, "image")));
            rows.add(row);
        }
        return paged(rows, params, false);
    }

    private JsonObject cities(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("cities")) {
            if (!same(s(c, "country_id"), params.get("countryid"))) continue;
            JsonObject row = pick(c, "id", "country_id", "city_name");
            row.addProperty("image", url(s(c, "image")));
            rows.add(row);
        }
        return paged(rows, params, true);
    }

    /** Tabs of a city; "id" numbers the city-menu pairs through the whole data. */
    private JsonObject cityMenus(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        int pair = 0;
        for (JsonObject c : all("cities")) {
            for (JsonElement menuId : c.getAsJsonArray("menus")) {
                pair++;
                if (!same(s(c, "id"), params.get("cityid"))) continue;
                JsonObject menu = byId("menus", menuId.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("menu_id", s(menu, "id"));
                row.addProperty("id", "" + pair);
                row.addProperty("city_id", s(c, "id"));
                row.addProperty("menu_name", s(menu, "menu_name"));
                rows.add(row);
            }
        }
        return paged(rows, params, false);
    }

    private JsonObject restaurantsByMenu(Map<String, String> params) {
        if (expired(params.get("cityid"))) return expiredSession();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all("restaurants")) {
            if (same(s(r, "city_id"), params.get("cityid"))
                    && (isAny(params.get("menuid")) || ids(r, "menus").contains(params.get("menuid").trim()))) {
                rows.add(item(r, params));
            }
        }
        return paged(rows, params, true);
    }

    private JsonObject search(Map<String, String> params) {
        if (expired(params.get("cityid"))) return expiredSession();
        String name = lower(params.get("resturant_name"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all("restaurants")) {
            JsonObject city = byId("cities", s(r, "city_id"));
            if ((isAny(params.get("countryid")) || same(s(city, "country_id"), params.get("countryid")))
                    && (isAny(params.get("cityid")) || same(s(r, "city_id"), params.get("cityid")))
                    && ids(r, "menus").containsAll(list(params.get("menufilterid")))
                    && ids(r, "tags").containsAll(list(params.get("tagid")))
                    && ids(r, "amenities").containsAll(list(params.get("amenitiesid")))
                    && lower(s(r, "restaurant_name")).contains(name)) {
                rows.add(item(r, params));
            }
        }
        return paged(rows, params, false);
    }

    private JsonObject details(Map<String, String> params) {
        JsonObject r = byId("restaurants", params.get("restaurantid"));
        if (r == null) return status("0", NO_RECORD);
        JsonObject restaurant = pick(r, "address", "restaurant_name", "latitude", "longitude", "country_code",
                "phone", "url", "email", "whatsaap_number");
        restaurant.addProperty("image_url", url(s(r, "image_url")));
        JsonArray images = new JsonArray();
        for (JsonElement img : r.getAsJsonArray("menu_image")) images.add(url(img.getAsString()));
        JsonArray pdfs = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("pdf_data")) {
            JsonObject pdf = new JsonObject();
            pdf.addProperty("image_url", url(s(e.getAsJsonObject(), "image_url")));
            pdf.addProperty("pdf_url", url(s(e.getAsJsonObject(), "pdf_url")));
            pdfs.add(pdf);
        }
        JsonObject d = new JsonObject();
        d.add("restaurantDetails", restaurant);
        d.add("menu_image", images);
        d.add("pdf_data", pdfs);
        JsonObject answer = status("1", "Restaurant details");
        answer.add("data", d);
        return answer;
    }

    /** Tags tied to a country or city come only with that place, or when no place is asked. */
    private JsonObject filters(Map<String, String> params) {
        JsonArray amenities = new JsonArray();
        for (JsonObject a : all("amenities")) {
            JsonObject row = pick(a, "id", "name");
            row.addProperty("image", url(s(a, "image")));
            amenities.add(row);
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : all("tags")) {
            if ((!t.has("country_id") || isAny(params.get("countryid")) || same(s(t, "country_id"), params.get("countryid")))
                    && (!t.has("city_id") || isAny(params.get("cityid")) || same(s(t, "city_id"), params.get("cityid")))) {
                tags.add(pick(t, "id", "name"));
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonObject m : all("menus")) menus.add(pick(m, "id", "menu_name"));
        JsonObject answer = status("1", "Filters");
        answer.add("aminities", amenities);
        answer.add("tags", tags);
        answer.add("menufilter", menus);
        return answer;
    }

    private JsonObject item(JsonObject r, Map<String, String> params) {
        JsonObject row = pick(r, "id", "restaurant_name", "address");
        row.addProperty("distanceInKM", distance(params, r));
        row.addProperty("image_url", url(s(r, "image_url")));
        JsonArray amenities = new JsonArray();
        for (JsonObject a : all("amenities")) {
            if (!ids(r, "amenities").contains(s(a, "id"))) continue;
            JsonObject amenity = pick(a, "name");
            amenity.addProperty("image", url(s(a, "image")));
            amenities.add(amenity);
        }
        row.add("amenities", amenities);
        return row;
    }

    /** Great-circle distance shown after the name, blank when either place is unknown ("0"/"0" or blank). */
    private static String distance(Map<String, String> params, JsonObject r) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(params.get("lat")));
            double lon1 = Math.toRadians(Double.parseDouble(params.get("long")));
            double lat2 = Math.toRadians(Double.parseDouble(s(r, "latitude")));
            double lon2 = Math.toRadians(Double.parseDouble(s(r, "longitude")));
            if (lat1 == 0 && lon1 == 0) return "";
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return String.format(Locale.US, "(%.1f km)", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException unknown) {
            return "";
        }
    }

    /** One page (start_idx, length; -1 takes all) as data, or as data.list when nested. */
    private static JsonObject paged(List<JsonObject> rows, Map<String, String> params, boolean nested) {
        int start = number(params.get("start_idx")), length = number(params.get("length"));
        if (start >= 0 && length >= 0) {
            rows = rows.subList(Math.min(start, rows.size()), Math.min(start + length, rows.size()));
        }
        if (rows.isEmpty()) return status("0", NO_RECORD);
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = status("1", "Success");
        if (nested) {
            JsonObject d = new JsonObject();
            d.add("list", list);
            answer.add("data", d);
        } else {
            answer.add("data", list);
        }
        return answer;
    }

    private boolean expired(String cityId) {
        JsonObject city = byId("cities", cityId);
        return city != null && city.has("expired_session") && city.get("expired_session").getAsBoolean();
    }

    private static JsonObject expiredSession() {
        return status("3", "Your session has expired. Please sign in again.");
    }

    static JsonObject status(String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject byId(String key, String id) {
        for (JsonObject o : all(key)) {
            if (same(s(o, "id"), id)) return o;
        }
        return null;
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(from, k));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Set<String> ids(JsonObject o, String key) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : o.getAsJsonArray(key)) ids.add(e.getAsString());
        return ids;
    }

    private static List<String> list(String commaSeparated) {
        List<String> ids = new ArrayList<>();
        if (commaSeparated == null) return ids;
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static boolean same(String id, String asked) {
        return asked != null && id.equals(asked.trim());
    }

    private static boolean isAny(String id) {
        return id == null || id.trim().isEmpty() || id.trim().equals("-1");
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException notANumber) {
            return -1;
        }
    }
}
