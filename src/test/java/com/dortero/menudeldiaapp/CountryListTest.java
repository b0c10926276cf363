/*
 * Robolectric tests that start the country list screen through a test host that fakes location
 * permission, position and server. They check the first page of 10 rows and paging on scroll. They
 * also check that a denied permission, a declined location prompt or an unreachable server still
 * ends on the list screen.
 */
package com.dortero.menudeldiaapp;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;

import com.dortero.menudeldiaapp.utils.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apphost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {
    private final Host host = new Host();

    private LinearLayout rows() {
        return host.top().findViewById(R.id.list_home_sample);
    }

    private boolean rowsShown(int count) {
        // True only when the country list is on top with exactly count rows.
        return host.top() instanceof Screen_Country_List && rows().getChildCount() == count;
    }

    @Test
    public void startEndsOnTheCountryListAndPagesOnScroll() {
        // The host is given location permission and a position; the list then appears with the
        // latitude stored as text.
        host.device(true, 40.4168, -3.7038);
        host.launch();
        assertTrue(host.waitFor(() -> rowsShown(10), 15000));
        assertTrue(host.screenText().contains("Spain"));
        assertEquals("40.4168", WebService.my_latitude);

        // the finger drags the list up until its end, where the next page loads
        assertTrue(host.dragUntil(() -> rowsShown(14)));
    }

    @Test
    public void deniedPermissionStillLoadsWithoutLocation() {
        // The first argument false denies location permission, so the coordinates stay "0".
        host.device(false, 40.4168, -3.7038);
        host.start(new Intent(host.app, Screen_Country_List.class));
        assertTrue(host.waitFor(() -> rowsShown(10), 15000));
        assertEquals("0", WebService.my_latitude);
        assertEquals("0", WebService.my_longitude);
    }

    @Test
    public void declinedLocationPromptStillLoadsWithoutLocation() {
        host.device(true, 40.4168, -3.7038);
        LocationManager lm = (LocationManager) host.app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS off and no known position, the screen sends the user to the location settings,
        // which the host records in outside.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.position = null;
        Activity activity = host.start(new Intent(host.app, Screen_Country_List.class));
        assertTrue(host.waitFor(() -> !host.outside.isEmpty(), 5000));
        Intent prompt = host.outside.get(0);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", prompt.getAction());

        // Returning RESULT_CANCELED acts as the user declining, and the list still loads with
        // latitude "0".
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertTrue(host.waitFor(() -> rowsShown(10), 15000));
        assertEquals("0", WebService.my_latitude);
    }

    @Test
    public void serverDownShowsTheNoRecordLabel() {
        String url = WebService.GET_COUNTRY_LIST;
        // Port 1 on the local address refuses the connection, so the request fails and the
        // no-record label is shown.
        WebService.GET_COUNTRY_LIST = "https://127.0.0.1:1/api/country";
        try {
            host.device(true, 40.4168, -3.7038);
            host.start(new Intent(host.app, Screen_Country_List.class));
            assertTrue(host.waitFor(() -> host.top().findViewById(R.id.list_lbl_norecord_found_country)
                    .getVisibility() == View.VISIBLE, 15000));
            assertEquals(0, rows().getChildCount());
        } finally {
            // Restores the static URL so that later tests use the real endpoint.
            WebService.GET_COUNTRY_LIST = url;
        }
    }
}
