/*
 * Walks from the country list to a country's cities and then to a city's restaurant tabs. It
 * checks the rows each list shows and that scrolling to the end loads the next page. It also
 * checks how a saved tab position, a failed page load and an expired session are handled. tab
 * finds a drawn tab page by its name argument, and rowsShown and citiesShown turn row counts into
 * conditions for host.waitFor and host.dragUntil. Tests write static WebService fields directly,
 * and restore puts menu_type_swipe_enable back after each test.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortero.menudeldiaapp.utils.WebService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestaurantTabTest {
    private final Host host = new Host();

    @Rule
    public final SharedState kept = new SharedState();

    @After
    public void restore() {
        // Set back to true after every test, so a change made in one test does not reach the next.
        WebService.menu_type_swipe_enable = true;
    }

    private LinearLayout cityRows() {
        return host.top().findViewById(R.id.city_list_sample);
    }

    private boolean citiesShown(int count) {
        return host.top() instanceof Screen_City_List && cityRows().getChildCount() == count;
    }

    /** From the country list, taps Spain and waits for its first page of cities. */
    private void openSpain() {
        host.device(true, 40.4168, -3.7038);
        host.start(new Intent(host.app, Screen_Country_List.class));
        // Ten country rows show that the country list's first page has loaded before Spain is
        // tapped.
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Country_List
                && ((ViewGroup) host.top().findViewById(R.id.list_home_sample)).getChildCount() == 10, 15000));
        assertTrue(host.tap("Spain"));
        assertTrue(host.waitFor(() -> citiesShown(10), 15000));
    }

    /** The finger drags the list on screen up until the next page has loaded at its end. */
    /** The tab page with this title, once the tab screen shows it. */
    private Screen_Restaurant_Tab_Item tab(String title) {
        // Returns null while another screen is on top, so callers can poll it.
        if (!(host.top() instanceof Screen_Restaurant_Tab)) {
            return null;
        }
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            // Only pages that have a view count, so a tab that is not drawn yet gives null.
            if (title.equals(f.getArguments().getString("name")) && f.getView() != null) {
                return (Screen_Restaurant_Tab_Item) f;
            }
        }
        return null;
    }

    private boolean rowsShown(String title, int count) {
        Screen_Restaurant_Tab_Item tab = tab(title);
        return tab != null && tab.restaurant_starter_list.getChildCount() == count;
    }

    private void openMadrid() {
        openSpain();
        assertTrue(host.tap("#img_home_detail_item_country:1"));
        // Opening the first city lands on Menu Options with its first ten rows.
        assertTrue(host.waitFor(() -> rowsShown("Menu Options", 10), 15000));
    }

    @Test
    public void countryOpensOnlyItsCitiesAndPagesOnScroll() {
        openSpain();
        // Reaching 14 cities shows that the second page added four rows to the first ten.
        assertTrue(host.dragUntil(() -> citiesShown(14)));
        for (int i = 0; i < WebService.model_home_detail.size(); i++) {
            // Every loaded row must belong to country 1.
            assertEquals("1", WebService.model_home_detail.get(i).country_id());
        }
        // Index 13, the last row of the two pages, is Salamanca.
        assertEquals("Salamanca", WebService.model_home_detail.get(13).menu_title());
    }

    @Test
    public void cityOpensMenuOptionsAndItsMenusAsTabs() {
        openMadrid();
        // The tab strip is the first child of the tabs view, and each of its children is one tab's
        // TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) host.top().findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Menu Options", "Menú del día", "Vegetarian menu", "Kids menu"), titles);
    }

    @Test
    public void eachTabListsItsMenusRestaurantsAndPagesOnScroll() {
        openMadrid();
        View first = tab("Menu Options").restaurant_starter_list.getChildAt(0);
        assertEquals("Casa Lucía (0.3 km)", ((TextView) first.findViewById(R.id.lbl_view_details)).getText().toString());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.amenities_block)).getChildCount());
        // Scrolling Menu Options to its end grows the list from 10 to 14 rows.
        assertTrue(host.dragUntil(() -> rowsShown("Menu Options", 14)));

        assertTrue(host.tap("Vegetarian menu"));
        assertTrue(host.waitFor(() -> rowsShown("Vegetarian menu", 5), 15000));
        assertTrue(host.tap("Kids menu"));
        assertTrue(host.waitFor(() -> tab("Kids menu").lbl_no_record_tab_item.getVisibility() == View.VISIBLE, 15000));
        // Kids menu has no restaurants: its no-record label shows and its list stays empty.
        assertEquals(0, tab("Kids menu").restaurant_starter_list.getChildCount());
    }

    @Test
    public void sampleCitiesShowOnceAtTheEndOfTheList() {
        // With excute_service off, the city list shows its sample rows; pos is passed as the
        // string "0".
        WebService.excute_service = false;
        host.start(new Intent(host.app, Screen_City_List.class).putExtra("pos", "0"));
        assertTrue(host.waitFor(() -> citiesShown(14), 15000));
        assertTrue(host.dragUntil(() -> !host.top().findViewById(R.id.city_list_scroll).canScrollVertically(1)));
        host.settle(500);
        // After settling, the list still has 14 rows, so reaching the end did not add the samples
        // again.
        assertEquals(14, cityRows().getChildCount());
    }

    @Test
    public void savedSearchTabIsShownWhenTheTabsLoad() {
        // Position 2 in Menu Options, Menú del día, Vegetarian menu, Kids menu is Vegetarian menu,
        // so the pager must open on that tab.
        WebService.search_tab_position = 2;
        openSpain();
        assertTrue(host.tap("#img_home_detail_item_country:1"));
        assertTrue(host.waitFor(() -> rowsShown("Vegetarian menu", 5), 15000));
        assertEquals(2, ((ViewPager) host.top().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void failedPageLoadsAtTheNextScrollToTheEnd() {
        openMadrid();
        Screen_Restaurant_Tab_Item tab = tab("Menu Options");
        View scroll = tab.getView().findViewById(R.id.restaurant_starter_list_scroll);
        // The real URL is saved so it can be restored after the failure.
        String url = WebService.GET_TAB_CONTAIN_LIST;
        WebService.GET_TAB_CONTAIN_LIST = "https://127.0.0.1:1/api/getRestaurantByFilterMenuId";
        assertTrue(host.dragUntil(() -> !scroll.canScrollVertically(1)));
        // After the failed load the progress block hides and the list keeps its first ten rows.
        assertTrue(host.waitFor(() -> tab.tab_item_progress_block.getVisibility() == View.GONE, 15000));
        assertEquals(10, tab.restaurant_starter_list.getChildCount());

        // the server answers again; the user scrolls back up and down to the end
        WebService.GET_TAB_CONTAIN_LIST = url;
        scroll.scrollTo(0, 0);
        // Dragging to the end again after a return to the top must retry the page that failed,
        // which brings the list to 14 rows.
        assertTrue(host.dragUntil(() -> rowsShown("Menu Options", 14)));
    }

    @Test
    public void expiredSessionStatusSignsTheUserOut() {
        // A stored access token gives the session something to expire.
        host.app.getSharedPreferences(WebService.PREFER_NAME, 0).edit()
                .putString(WebService.P_USER_ACCESS_TOKEN, "token-1").commit();
        openSpain();
        assertTrue(host.dragUntil(() -> citiesShown(14)));
        assertTrue(host.tap("#img_home_detail_item_country:14"));
        // The splash at the bottom of the stack shows that the app started over there.
        assertTrue(host.waitFor(() -> host.stack.get(0).get() instanceof Screen_Splash, 15000));
        assertEquals("Your session has expired. Please sign in again.", host.toast());
        assertEquals("", host.app.getSharedPreferences(WebService.PREFER_NAME, 0)
                .getString(WebService.P_USER_ACCESS_TOKEN, ""));
    }
}
