/*
 * Robolectric UI tests of the restaurant search screen, driven through Host: each test opens
 * search from the country list with a device position set, picks a country and city that the
 * server sends, then adds menu filters, free tags or amenities before searching or reading chips.
 * Expected lists are built by names() from stubs/server/data.json, so the assertions follow that
 * file's contents and order. The SharedState rule puts WebService's static fields back after every
 * test; this matters because the paging test repoints the search URL. The type and pickTag
 * overloads that take a Host are static, so they work without a SearchTest instance.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortero.menudeldiaapp.utils.WebService;
import com.google.android.material.chip.Chip;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Host host = new Host();
    /**
     * ExternalResource runs after() even when the test fails, so the search URL swapped in the
     * paging test is restored whatever happens.
     */
    @Rule
    public final SharedState kept = new SharedState();

    /**
     * Builds each row with a null convertView and reads its text; the cast requires every row view
     * to be a TextView itself, otherwise a ClassCastException is thrown.
     */
    private static List<String> texts(Adapter adapter, ViewGroup parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(String.valueOf(((TextView) adapter.getView(i, null, parent)).getText()));
        }
        return texts;
    }

    /**
     * Gives the labels of the group's children in layout order; each child must be a Chip.
     */
    private List<String> chips(int groupId) {
        ViewGroup group = host.top().findViewById(groupId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(String.valueOf(((Chip) group.getChildAt(i)).getText()));
        }
        return texts;
    }

    /**
     * Re-parses the fixture on every call, with the path relative to the working directory, and
     * collects the given field of each object in the array under key. With whereKey null every
     * object counts; otherwise only objects whose whereKey value, read as a string, equals
     * whereValue. For example, names("cities", "city_name", "country_id", "1") gives the cities of
     * the country with id 1. An object without whereKey makes o.get return null and throws.
     */
    private static List<String> names(String key, String field, String whereKey, String whereValue) throws Exception {
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (whereKey == null || o.get(whereKey).getAsString().equals(whereValue)) {
                names.add(o.get(field).getAsString());
            }
        }
        return names;
    }

    private Spinner spinner(int id) {
        return host.top().findViewById(id);
    }

    private List<String> type(String text) {
        return type(host, text);
    }

    /** Types into the tag field and returns the suggestions that drop down. */
    static List<String> type(Host host, String text) {
        AutoCompleteTextView field = host.top().findViewById(R.id.txt_tags);
        assertTrue(host.enter("#txt_tags", text));
        // Waits until every suggestion contains the typed text, ignoring case, so rows left over
        // from an earlier query are not returned. The wait's result is not asserted here; only the
        // popup check follows.
        host.waitFor(() -> field.isPopupShowing() && texts(field.getAdapter(), (ViewGroup) field.getParent()).stream()
                .allMatch(t -> t.toLowerCase().contains(text.toLowerCase())), 5000);
        assertTrue(field.isPopupShowing());
        return texts(field.getAdapter(), (ViewGroup) field.getParent());
    }

    private void pickTag(String name) {
        pickTag(host, name);
    }

    /** Types and taps the suggestion with this name. */
    static void pickTag(Host host, String name) {
        // Types the first three letters, so the name needs at least three characters ("Terrace"
        // types "Ter"). The toast shadow is cleared before the tap so that host.toast() afterwards
        // reports only what this pick caused.
        assertTrue(type(host, name.substring(0, 3)).contains(name));
        ShadowToast.reset();
        assertTrue(host.tap(name));
    }

    private int tagsOffered() {
        Adapter adapter = ((AutoCompleteTextView) host.top().findViewById(R.id.txt_tags)).getAdapter();
        // An adapter that is not set yet counts as zero offers, so the waits in chooseMadrid keep
        // polling instead of throwing.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Opens the search from the country list header's search button. */
    private void openSearch() {
        // Sets the device position before the country list starts. The wait ends only when the
        // country spinner holds more than its placeholder entry, that is, once the server's list
        // has arrived.
        host.device(true, 40.4168, -3.7038);
        host.start(new Intent(host.app, Screen_Country_List.class));
        assertTrue(host.tap("#search_block"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_ChipView_Autocomplete
                && spinner(R.id.spinner_country).getCount() > 1, 15000));
    }

    /** Picks Spain and Madrid and waits for Madrid's filters (after the country's own 11 tags, 9). */
    private void chooseMadrid() {
        assertTrue(host.enter("#spinner_country", "Spain"));
        assertTrue(host.waitFor(() -> tagsOffered() == 11, 15000));
        // The city is entered only after the country's count is seen; the tag count is the only
        // signal the tests have that each load has finished.
        assertTrue(host.enter("#spinner_city", "Madrid"));
        assertTrue(host.waitFor(() -> tagsOffered() == 9, 15000));
    }

    /** Checks these menu filters on the menu tag screen and saves; gives the chips that screen showed. */
    private List<String> addMenus(String... names) {
        assertTrue(host.tap("+ Add menu"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags_ChipView
                && ((ViewGroup) host.top().findViewById(R.id.all_tagview)).getChildCount() > 0, 15000));
        // The offered chips are read before any tap, so callers get the full menu list, unaffected
        // by selection.
        List<String> offered = chips(R.id.all_tagview);
        for (String name : names) {
            assertTrue(host.tap(name));
        }
        assertTrue(host.tap("Save"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_ChipView_Autocomplete, 5000));
        return offered;
    }

    @Test
    public void searchOpensWithServerCountriesThenCitiesAndTogglesAmenities() throws Exception {
        openSearch();
        // The spinner's first row is a placeholder, so the expected list is that placeholder
        // followed by every country in data.json, in file order.
        List<String> countries = new ArrayList<>(List.of("Filter by country"));
        countries.addAll(names("countries", "country_name", null, null));
        assertEquals(countries, texts(spinner(R.id.spinner_country).getAdapter(), spinner(R.id.spinner_country)));

        assertTrue(host.enter("#spinner_country", "Spain"));
        assertTrue(host.waitFor(() -> spinner(R.id.spinner_city).getCount() > 1, 15000));
        List<String> cities = new ArrayList<>(List.of("Filter by city"));
        // This assumes Spain has country_id "1" in data.json; the city spinner also starts with
        // its own placeholder.
        cities.addAll(names("cities", "city_name", "country_id", "1"));
        assertEquals(cities, texts(spinner(R.id.spinner_city).getAdapter(), spinner(R.id.spinner_city)));

        int amenities = names("amenities", "name", null, null).size();
        // There is one amenity icon for each entry under amenities in data.json.
        assertTrue(host.waitFor(() -> ((ViewGroup) host.top().findViewById(R.id.recy_amenities_img)).getChildCount() == amenities, 15000));
        // An amenity's outline has no background until its icon is tapped, and a second tap
        // removes it again, so each tap toggles the amenity.
        assertNull(host.find("#amenities_outline:2").getBackground());
        assertTrue(host.tap("#img_amenities:2"));
        assertNotNull(host.find("#amenities_outline:2").getBackground());
        assertTrue(host.tap("#img_amenities:2"));
        assertNull(host.find("#amenities_outline:2").getBackground());
    }

    @Test
    public void chosenMenuFiltersComeBackAsChips() throws Exception {
        openSearch();
        chooseMadrid();
        // The menu tag screen offers every menu in data.json in file order, and the picked menus
        // come back as chips in tap order.
        assertEquals(names("menus", "menu_name", null, null), addMenus("Vegetarian menu", "Kids menu"));
        assertEquals(Arrays.asList("Vegetarian menu", "Kids menu"), chips(R.id.selected_menu_tagview));

        // a closed menu chip goes, and the tag screen offers Madrid's 9 tags alone, no menu
        assertTrue(host.close("Kids menu"));
        assertEquals(List.of("Vegetarian menu"), chips(R.id.selected_menu_tagview));
        assertTrue(host.tap("+ Add tags"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags_ChipView_Autocomplete, 5000));
        assertEquals(9, tagsOffered());
    }

    @Test
    public void freeTagsSuggestBecomeChipsAndKeepTheirRules() {
        openSearch();
        chooseMadrid();
        pickTag("Terrace");
        pickTag("Family");
        assertEquals(Arrays.asList("Terrace", "Family"), chips(R.id.selected_tags_tagview));
        // the chosen tags lie below the list's visible part: the finger drags it up to reach one
        assertFalse(host.close("Terrace"));
        host.swipe("up");
        assertTrue(host.close("Terrace"));
        // Picking a tag that is already chosen only shows a toast and leaves the chips as they
        // were.
        pickTag("Family");
        assertEquals("You have already added this tag", host.toast());
        assertEquals(List.of("Family"), chips(R.id.selected_tags_tagview));
        assertEquals(List.of("Organic"), type("org"));

        // the tag screen (at most 3 tags) offers each of Madrid's tags once
        assertTrue(host.tap("+ Add tags"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags_ChipView_Autocomplete, 5000));
        // Matching is by substring, not prefix: "te" finds Terrace and also Gluten free, through
        // "Gluten".
        assertEquals(Arrays.asList("Terrace", "Gluten free"), type("te"));
        pickTag("Organic");
        pickTag("Organic");
        assertEquals("You have already added this tag", host.toast());
        pickTag("Tapas");
        // Counting Family, which was chosen before this screen opened, Cheap eats would be the
        // fourth tag. So the limit of 3 includes tags carried over from the search screen.
        pickTag("Cheap eats");
        assertEquals("You cannot add more tags", host.toast());
        assertTrue(host.tap("Save"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_ChipView_Autocomplete, 5000));
        // Saving keeps Family first and appends the new tags in the order they were picked.
        assertEquals(Arrays.asList("Family", "Organic", "Tapas"), chips(R.id.selected_tags_tagview));
    }

    @Test
    public void aClosedFreeTagCanBePickedAgain() {
        openSearch();
        chooseMadrid();
        pickTag("Terrace");
        pickTag("Family");
        host.swipe("up");
        assertTrue(host.close("Terrace"));
        // A closed tag can be picked again, and it goes to the end of the chips.
        pickTag("Terrace");
        assertEquals(Arrays.asList("Family", "Terrace"), chips(R.id.selected_tags_tagview));
    }

    @Test
    public void searchListsExactlyTheMatchingRestaurantsAndOpensOne() {
        openSearch();
        // A country is required; without one, the search shows a toast and stays on this screen.
        assertTrue(host.tap("#btn_search"));
        assertEquals("Please select the country", host.toast());
        assertTrue(host.top() instanceof Screen_Search_ChipView_Autocomplete);

        chooseMadrid();
        addMenus("Menú del día");
        pickTag("Cheap eats");
        assertTrue(host.tap("#img_amenities:6"));
        assertTrue(host.tap("#btn_search"));
        // in data.json only these two have all three; leaving out any one of them lets in others
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_Restaurant
                && ((ViewGroup) host.top().findViewById(R.id.restaurant_starter_list)).getChildCount() > 0, 15000));
        ViewGroup rows = host.top().findViewById(R.id.restaurant_starter_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each details label holds the name followed by a parenthesised part. The regex drops
            // everything from the first "(" and trim removes the trailing space, so "El Puchero
            // (rest)" gives "El Puchero".
            shown.add(String.valueOf(((TextView) rows.getChildAt(i).findViewById(R.id.lbl_view_details)).getText()).replaceAll("\\(.*", "").trim());
        }
        assertEquals(Arrays.asList("Taberna La Abuela", "El Puchero"), shown);
        // with both pictures in, the one behind is as tall as the one in front, and a row fits the screen
        View first = rows.getChildAt(0);
        ImageView picture = first.findViewById(R.id.img_tab_list_item), behind = first.findViewById(R.id.img_tab_list_item_copy);
        // Heights are compared only once both images have drawables and the row has finished its
        // layout; before that the sizes may still change.
        assertTrue(host.waitFor(() -> picture.getDrawable() != null && behind.getDrawable() != null && !first.isLayoutRequested(), 15000));
        assertEquals(picture.getHeight(), behind.getHeight());
        assertTrue(first.getHeight() < host.top().getWindow().getDecorView().getHeight());

        // The details label selected by :2 must open El Puchero, the second row, and not the
        // first.
        assertTrue(host.tap("#lbl_view_details:2"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Restaurant_Tab_Item_Details
                && host.screenText().contains("El Puchero"), 15000));
        assertFalse(host.screenText().contains("Taberna La Abuela"));
    }

    @Test
    public void aResultPageThatFailsLoadsAtTheNextScrollToTheEnd() {
        openSearch();
        chooseMadrid();
        assertTrue(host.tap("#btn_search"));
        ViewGroup rows = host.top().findViewById(R.id.restaurant_starter_list);
        View scroll = host.top().findViewById(R.id.restaurant_search_list_scroll);
        View progress = host.top().findViewById(R.id.tab_item_progress_block);
        // Madrid's first page holds 10 rows; Madrid has 14 in all, as the final drag shows.
        assertTrue(host.waitFor(() -> rows.getChildCount() == 10, 15000));

        // the server is out of reach when the finger reaches the end of Madrid's first 10
        String url = WebService.GET_SEARCH_RESTAURANTS;
        // Pointing at an unreachable local port makes the next page request fail. The field is
        // static, so it must be set back; SharedState also restores it if an assertion fails
        // first.
        WebService.GET_SEARCH_RESTAURANTS = "https://127.0.0.1:1/api/getSearchResturants";
        // Dragging until the list can no longer scroll down is what requests the next page.
        assertTrue(host.dragUntil(() -> !scroll.canScrollVertically(1)));
        // The progress block hiding again marks the failed load as finished, and the row count
        // stays at 10.
        assertTrue(host.waitFor(() -> progress.getVisibility() == View.GONE, 15000));
        assertEquals(10, rows.getChildCount());

        // back in reach, the list is moved back a little and dragged to its end again: the other 4 come
        WebService.GET_SEARCH_RESTAURANTS = url;
        // The list is moved back first so that the next drag reaches the end afresh; the failed
        // page is loaded only by that new scroll to the end, not on its own.
        scroll.scrollBy(0, -scroll.getHeight() / 2);
        assertTrue(host.dragUntil(() -> rows.getChildCount() == 14));
    }
}
