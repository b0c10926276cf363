/*
 * Drives the side menu, the header share button, the contact form, the settings screen and the
 * sign-in form through the Host harness under Robolectric, and checks what each one shows, sends
 * and stores. Each test starts a screen with open and acts through host.tap. It then reads the
 * results from toasts, from the intents collected in host.outside, from shared preferences, or
 * from the posts that kept and posted fetch from the app.base_url server. Tests that check a post
 * note kept().length() before acting, so posted looks only at posts made by that test. offline
 * must run before any action that is expected to find no network.
 */
package com.dortero.menudeldiaapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortero.menudeldiaapp.utils.WebService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apphost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuContactSettingsTest {
    /**
     * JUnit builds a new instance for each test method, so no harness is shared between tests.
     */
    private final Host host = new Host();

    /** What the replacement server has kept of the posts to it. */
    static JSONArray kept() throws Exception {
        // The record is fetched again on every call, so a count taken before an action and a
        // search after it see separate snapshots.
        try (InputStream in = new URL(System.getProperty("app.base_url") + "_kept").openStream()) {
            // The body must be a JSON array; anything else makes the JSONArray constructor throw
            // and fails the test.
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The last post to this path kept after the first `from` ones, or null. */
    static JSONObject posted(int from, String path) throws Exception {
        JSONArray all = kept();
        // Walks from the newest entry down to index from, inclusive, so the latest match wins;
        // with 7 entries and from = 5, only indices 6 and 5 are checked.
        for (int i = all.length() - 1; i >= from; i--) {
            if (all.getJSONObject(i).getString("path").equals(path)) {
                return all.getJSONObject(i);
            }
        }
        // Null means no post to that path was made after from; callers use the result directly.
        return null;
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With the shadow's active network cleared, getActiveNetworkInfo returns null, so the
        // screens see no connection until a test sets a network back.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private Intent open(Class<?> screen) {
        return new Intent(host.app, screen);
    }

    private String toastAfterTap(String what) {
        // Comparing the toast count before and after proves that the tap raised exactly one toast,
        // so host.toast() returns this tap's message and not an earlier one.
        int shown = ShadowToast.shownToastCount();
        assertTrue(host.tap(what));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return host.toast();
    }

    /** Waits for the drawer to end open or closed, as the host draws its frames. */
    private void waitMenu(boolean open) {
        DrawerLayout drawer = host.top().findViewById(R.id.drawer_layout);
        // Polls the drawer's START side until it is in the wanted state or the 5000 limit passes;
        // the drawer slides over several frames, so a check made at once would still see the old
        // state.
        assertTrue(host.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START) == open, 5000));
    }

    @Test
    public void sideMenuOpensAndClosesAndItsRowsOpenChatStoreAndVenueAndLogsOut() throws Exception {
        host.device(true, 40.4168, -3.7038);
        Activity list = host.start(open(Screen_Country_List.class));
        host.tap("#menu_block");
        waitMenu(true);
        ListView rows = list.findViewById(R.id.left_drawer);
        // The drawer list lays out two rows, Home and Share, identified by their menu_name text.
        assertEquals(2, rows.getChildCount());
        assertEquals("Home", ((TextView) rows.getChildAt(0).findViewById(R.id.menu_name)).getText().toString());
        assertEquals("Share", ((TextView) rows.getChildAt(1).findViewById(R.id.menu_name)).getText().toString());
        // the Close image lies over its word and takes the tap
        assertTrue(host.tap("Close"));
        waitMenu(false);

        String[] expected = {"https://play.google.com/store/apps/details?id=com.whatsapp.w4b",
                "http://api.whatsapp.com/send?phone=34600000000&text=", "https://venues.example/add-your-venue/"};
        String[] rowTapped = {"Home", "Home", "Share:2"};
        for (int i = 0; i < expected.length; i++) {
            // WhatsApp is installed only before the second pass, so the same Home row sends the
            // store page on pass 0 and the chat link from pass 1 on.
            if (i == 1) {
                PackageInfo whatsapp = new PackageInfo();
                whatsapp.packageName = "com.whatsapp";
                shadowOf(host.app.getPackageManager()).installPackage(whatsapp);
            }
            host.tap("#menu_block");
            waitMenu(true);
            assertTrue(host.tap(rowTapped[i]));
            waitMenu(false);
            // The newest intent sent outside the app comes from this row; each one must be a VIEW
            // intent carrying the expected data.
            Intent sent = host.outside.get(host.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(expected[i], sent.getDataString());
        }

        // the Logout row posts Logout, forgets the stored sign-in and starts over at the splash
        SharedPreferences pref = host.app.getSharedPreferences(WebService.PREFER_NAME, 0);
        // A user name is stored first, so the empty preferences at the end prove that logout
        // removed it.
        pref.edit().putString(WebService.P_USER_NAME, "Ana").commit();
        // posted skips every post before this count, so an earlier Logout cannot satisfy the
        // check.
        int before = kept().length();
        host.tap("#menu_block");
        waitMenu(true);
        assertTrue(host.tap("Logout"));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Splash, 15000));
        // The Logout action is read from the params of the last /api/ post made after before.
        assertEquals("Logout", posted(before, "/api/").getJSONObject("params").getString("action"));
        assertTrue(pref.getAll().isEmpty());
    }

    @Test
    public void headerShareSendsTheShareTextThroughAChooser() {
        host.device(true, 40.4168, -3.7038);
        host.start(open(Screen_Country_List.class));
        assertTrue(host.tap("#share_block"));
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Menu del Dia\nhttps://play.google.com/store/apps/details?id=com.dortero.menudeldiaapp",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactChecksBlankFieldsThenSendsTitleAndBodyAndRestarts() throws Exception {
        int before = kept().length();
        Activity first = host.start(open(Screen_Contact.class));
        // With both fields blank only the title message shows, since toastAfterTap allows exactly
        // one toast per tap.
        assertEquals(host.app.getString(R.string.str_contact_us_title_blank_error), toastAfterTap("Send"));
        ((EditText) first.findViewById(R.id.txt_contact_title)).setText("Opening hours");
        assertEquals(host.app.getString(R.string.str_contact_us_body_blank_error), toastAfterTap("Send"));
        ((EditText) first.findViewById(R.id.txt_contact_body)).setText("When do you open on Sunday?");
        host.tap("Send");

        // A successful send restarts the screen: a new Screen_Contact instance, distinct from
        // first, must be on top while first is finishing.
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Contact && host.top() != first, 15000));
        assertTrue(first.isFinishing());
        assertEquals("", ((EditText) host.top().findViewById(R.id.txt_contact_body)).getText().toString());
        // The mail arrives as a JSON string in the post's body, which is parsed here to compare
        // its subject and body.
        JSONObject mail = new JSONObject(posted(before, "/api/").getString("body"));
        assertEquals("Opening hours", mail.getString("subject"));
        assertEquals("When do you open on Sunday?", mail.getString("body"));
    }

    @Test
    public void settingsSwitchLabelsOfflineMessageAndLogoutRestartsAtSplash() {
        SharedPreferences pref = host.app.getSharedPreferences(WebService.PREFER_NAME, 0);
        pref.edit().putString(WebService.P_USER_NAME, "Ana").putString(WebService.P_USER_ACCESS_TOKEN, "token").commit();
        host.start(open(Screen_Setting.class));
        int[] labels = {R.string.str_settings_str_1_switch_on, R.string.str_settings_str_1_switch_off,
                R.string.str_settings_str_2_switch_on, R.string.str_settings_str_2_switch_off};
        for (int i = 0; i < labels.length; i++) {
            // Taps 0 and 1 go to the first switch (on, then off) and taps 2 and 3 go to the
            // second; after each tap the matching label must be on screen.
            host.tap(i < 2 ? "#switchView_first" : "#switchView_second");
            assertTrue(host.screenText().contains(host.app.getString(labels[i])));
        }

        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be given back after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        assertEquals(host.app.getString(R.string.no_internet_connection), toastAfterTap("#switchView_first"));
        // Offline, the first switch keeps its off label after the no-connection toast.
        assertTrue(host.screenText().contains(host.app.getString(R.string.str_settings_str_1_switch_off)));
        shadowOf(cm).setActiveNetworkInfo(network);

        host.tap("Logout");
        // Logout leaves no stored preference and a single screen, the splash, on the stack.
        assertTrue(pref.getAll().isEmpty());
        assertEquals(1, host.stack.size());
        assertTrue(host.top() instanceof Screen_Splash);
        // with no stored user the splash goes on to the country list
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Country_List, 10000));
    }

    @Test
    public void signInFormGivesOnlyTheFirstFailingChecksMessage() {
        Activity login = host.start(open(Screen_Login.class));
        EditText email = login.findViewById(R.id.txt_email);
        EditText password = login.findViewById(R.id.txt_password);
        // Cases follow the order of the checks: blank email, malformed email, blank password, and
        // then a valid pair that passes every form check.
        Object[][] cases = {
                {"", "", R.string.str_login_email_blank_error},
                {"ana@", "", R.string.str_login_email_not_valid_error},
                {"ana@mail.example", "", R.string.str_login_password_blank_error},
                {"ana@mail.example", "secret", R.string.no_internet_connection}};
        // Offline from the start, so the last case, which passes the form, fails on the
        // connection.
        offline();
        for (Object[] c : cases) {
            email.setText((String) c[0]);
            password.setText((String) c[1]);
            assertEquals(host.app.getString((Integer) c[2]), toastAfterTap("#btn_signin"));
        }
    }
}
