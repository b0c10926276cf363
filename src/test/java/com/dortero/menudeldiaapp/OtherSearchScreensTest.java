/*
 * Tests the search screens opened from the country list's header, the tag pickers they open, a
 * backup search screen and the amenity icon grid. It checks the spinners, the chosen tags and the
 * result lists. Static WebService flags choose which search screen opens (excute_chipview,
 * excute_chipview_autocomplete) and whether the server is used (excute_service), so tests set them
 * before starting a screen. The helpers chain together: openSearch reaches the screen, pick and
 * spainMadrid fill the country and city spinners, addTag and openTags choose tags, and
 * assertResults compares the whole result screen.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dortero.menudeldiaapp.model.ModalAddPostImages;
import com.dortero.menudeldiaapp.utils.WebService;
import com.google.android.material.chip.Chip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Host;
import me.kaede.tagview.TagView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtherSearchScreensTest {
    private final Host host = new Host();
    @Rule
    public final SharedState kept = new SharedState();

    /** Opens the search as the country list's header does, with the flags as set. */
    private void openSearch(Class<?> screen) {
        host.device(true, 40.4168, -3.7038);
        host.start(new Intent(host.app, Screen_Country_List.class));
        // The header's search button must be present; which screen it opens depends on the flags
        // set beforehand.
        assertTrue(host.tap("#search_block"));
        assertTrue(host.waitFor(() -> screen.isInstance(host.top()), 5000));
    }

    /** Waits for the spinner to hold "Select" and the server's rows, then picks the row. */
    private void pick(int id, int rows, int row) {
        Spinner spinner = host.top().findViewById(id);
        // rows counts the Select entry too, so 15 means Select plus fourteen server rows.
        assertTrue(host.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == rows, 15000));
        spinner.setSelection(row);
        assertTrue(host.waitFor(() -> spinner.getSelectedItemPosition() == row, 5000));
    }

    /** Spain, then Madrid; the amenity grid is loaded for the country, then again for the city. */
    private void spainMadrid() {
        // Row 1 is the first entry after Select.
        pick(R.id.spinner_country, 15, 1);
        assertTrue(host.waitFor(() -> WebService.model_add_filter_global_amenities_tags.size() == 6, 15000));
        // The grid is taken before the city pick, so the next wait checks that this same view
        // fills with six children.
        RecyclerView grid = host.top().findViewById(R.id.recy_amenities_img);
        pick(R.id.spinner_city, 15, 1);
        assertTrue(host.waitFor(() -> WebService.model_add_filter_global_amenities_tags.size() == 6 && grid.getChildCount() == 6, 15000));
    }

    /** On Screen_Add_Tags, taps one tag of the full list over into the selected list and saves. */
    private void addTag(String link, String tag) {
        assertTrue(host.tap(link));
        // Waits for both the screen and the tag's view, because the tag list loads after the
        // screen opens.
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags && host.find(tag) != null, 15000));
        assertTrue(host.tap(tag));
        // The tapped tag must be the first entry of the selected TagView.
        assertEquals(tag, ((TagView) host.top().findViewById(R.id.selected_tagview)).getTags().get(0).text);
        assertTrue(host.tap("Save"));
        assertTrue(host.waitFor(() -> !(host.top() instanceof Screen_Add_Tags), 5000));
    }

    /** Opens the free tag screen and waits for its suggestions. */
    private void openTags() {
        assertTrue(host.tap("+ Add tags"));
        // A non-null adapter on txt_tags shows that the suggestions have arrived.
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags_ChipView_Autocomplete
                && ((AutoCompleteTextView) host.top().findViewById(R.id.txt_tags)).getAdapter() != null, 15000));
    }

    private void assertResults(String... rows) {
        List<String> expected = new ArrayList<>(Arrays.asList("Restaurants", "Share"));
        expected.addAll(Arrays.asList(rows));
        // The whole screen text must equal the title, Share and the given rows, so any extra or
        // missing row fails.
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_Restaurant && host.screenText().equals(expected), 15000));
    }

    @Test
    public void searchShowsTagsPickedOnAddTagsAndFindsTheMatchingRestaurants() {
        WebService.excute_chipview = false;
        // With both chip flags off, the header opens the plain Screen_Search.
        WebService.excute_chipview_autocomplete = false;
        openSearch(Screen_Search.class);
        spainMadrid();
        assertTrue(host.tap("#img_amenities:1"));

        addTag("+ Add menu", "Vegetarian menu");
        addTag("+ Add tags", "Organic");
        List<String> shown = host.screenText();
        // Each picked tag must come straight after its link; for example, with + Add menu at index
        // 5, Vegetarian menu must be at 6.
        assertEquals(shown.indexOf("+ Add menu") + 1, shown.indexOf("Vegetarian menu"));
        assertEquals(shown.indexOf("+ Add tags") + 1, shown.indexOf("Organic"));

        assertTrue(host.tap("#btn_search"));
        assertResults("Verde Madrid (1.1 km)");
    }

    @Test
    public void chipSearchShowsTheMenuChipAndFindsTheMatchingRestaurants() {
        WebService.excute_chipview = true;
        openSearch(Screen_Search_ChipView.class);
        spainMadrid();
        assertTrue(host.tap("#img_amenities:1"));

        assertTrue(host.tap("+ Add menu"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Add_Tags_ChipView && host.find("Vegetarian menu") != null, 15000));
        int menus = WebService.model_add_filter_global_menu_tags.size();
        assertTrue(host.tap("Vegetarian menu"));
        assertTrue(host.tap("Save"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Search_ChipView, 5000));
        // saving copies nothing into the menus the screen loaded
        assertEquals(menus, WebService.model_add_filter_global_menu_tags.size());
        // The saved menu shows as a chip on the search screen.
        assertEquals("Vegetarian menu", ((Chip) host.find("#chip_item")).getText().toString());

        // a tag picked on the tag screen is suggested there once when it opens again
        openTags();
        SearchTest.pickTag(host, "Family");
        assertTrue(host.tap("Save"));
        openTags();
        // Comparing with a one-item list catches a repeated suggestion.
        assertEquals(List.of("Family"), SearchTest.type(host, "fam"));
        assertTrue(host.tap("Save"));

        assertTrue(host.tap("#btn_search"));
        assertResults("Casa Lucía (0.3 km)");
    }

    @Test
    public void backupSearchShowsTheChosenIds() {
        // Started directly, without the header or device setup that openSearch uses.
        host.start(new Intent(host.app, Screen_Search_Backup.class));
        pick(R.id.spinner_country, 15, 1);
        Spinner city = host.top().findViewById(R.id.spinner_city);
        // The city spinner fills with 15 entries after the country pick, but no city is chosen.
        assertTrue(host.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 15, 15000));
        assertTrue(host.screenText().contains("Spain"));

        addTag("+ Add menu", "Kids menu");
        addTag("+ Add amenities", "Parking");
        addTag("+ Add tags", "Terrace");
        assertTrue(host.tap("#btn_search"));
        // The search prints each chosen tag's id under its label, with blank lines between them.
        assertTrue(host.screenText().contains("Menu Tag ID:\n4\n\nAmenities Tag ID:\n2\n\nTags Tag ID:\n2"));
    }

    /** Opens a menu tag screen with the extras the search screens send, and waits for the ten sample menus. */
    private void openSampleMenus(Class<?> screen) {
        host.start(new Intent(host.app, screen).putExtra("from_tag_type", "0").putExtra("country_id", "1").putExtra("city_id", "1"));
        // Finding Menu 10 shows that the last of the ten sample menus is drawn.
        assertTrue(host.waitFor(() -> host.find("Menu 10") != null, 5000));
    }

    @Test
    public void menuChipsWithoutServerShowAndComeBackChecked() {
        // With excute_service off, the screens show sample menus and not the server's.
        WebService.excute_service = false;
        openSampleMenus(Screen_Add_Tags_ChipView.class);
        assertTrue(host.tap("Menu 2"));
        assertTrue(host.tap("Save"));
        openSampleMenus(Screen_Add_Tags_ChipView.class);
        // Menu 2 comes back checked, so the choice outlived Save and the reopening.
        assertTrue(((Chip) host.find("Menu 2")).isChecked());
    }

    @Test
    public void menuModeOfTheTagScreenWithoutServerShowsTheMenus() {
        WebService.excute_service = false;
        // openSampleMenus fails on its own if Menu 10 never appears, so nothing more is asserted.
        openSampleMenus(Screen_Add_Tags_ChipView_Autocomplete.class);
    }

    @Test
    public void amenityIconsShowAndATapTogglesOne() {
        host.start(new Intent(host.app, Screen_Amenities_Recyclerview.class));
        RecyclerView grid = host.top().findViewById(R.id.recy_post_img);
        assertTrue(host.waitFor(() -> grid.getChildCount() == 15, 5000));
        // Keeps the second icon's model so that each tap's effect on post_type can be read
        // directly.
        ModalAddPostImages second = WebService.lst_postimg.get(1);
        // the pictures come from the picture host that WebService.IMAGE_URL names
        assertTrue(host.waitFor(() -> ((ImageView) host.find("#img_amenities:15")).getDrawable() != null, 15000));

        // The first tap sets post_type to 1 and gives the outline a background; the second tap
        // reverses both.
        assertTrue(host.tap("#img_amenities:2"));
        assertEquals(1, second.post_type);
        assertNotNull(host.find("#amenities_outline:2").getBackground());
        assertTrue(host.tap("#img_amenities:2"));
        assertEquals(0, second.post_type);
        assertNull(host.find("#amenities_outline:2").getBackground());

        // opened a second time, it shows the 15 once
        host.start(new Intent(host.app, Screen_Amenities_Recyclerview.class));
        RecyclerView again = host.top().findViewById(R.id.recy_post_img);
        assertTrue(host.waitFor(() -> again.getChildCount() > 0, 5000));
        // The item count is checked instead of the child count, because a RecyclerView lays out
        // only visible rows; 15 and not 30 shows that the list was not appended a second time.
        assertEquals(15, again.getAdapter().getItemCount());
    }

    /** After Spain and Madrid, Portugal: its city list opens on "Select", not on Madrid's row. */
    private void anotherCountry() {
        // Row 2 is the second country after Select.
        pick(R.id.spinner_country, 15, 2);
        Spinner city = host.top().findViewById(R.id.spinner_city);
        assertTrue(host.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 4, 15000));
        // Four entries with Select included, and position 0 selected, so no city from the last
        // country carries over.
        assertEquals(0, city.getSelectedItemPosition());
    }

    @Test
    public void searchShowsNoServerAnswerAndANewCountryStartsWithNoCity() {
        WebService.excute_chipview = false;
        WebService.excute_chipview_autocomplete = false;
        openSearch(Screen_Search.class);
        spainMadrid();
        // No OK text may appear on screen after the loads.
        assertFalse(host.screenText().contains("OK"));
        anotherCountry();
    }

    @Test
    public void chipSearchStartsANewCountryWithNoCity() {
        WebService.excute_chipview = true;
        openSearch(Screen_Search_ChipView.class);
        spainMadrid();
        anotherCountry();
    }
}
