/*
 * Robolectric tests for crash and error reporting. A thread crash on the settings screen must
 * bring up the error report screen with the exception text and kill the process. The report's
 * buttons must either post the report to the server or just close the screen. A failing list
 * request must send a debugReport form with the screen name, error and device text.
 */
package com.dortero.menudeldiaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.basic.appbasiclibs.Screen_Error_Report;
import com.dortero.menudeldiaapp.utils.WebService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import apphost.Host;

import static com.dortero.menudeldiaapp.MenuContactSettingsTest.kept;
import static com.dortero.menudeldiaapp.MenuContactSettingsTest.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private final Host host = new Host();

    /**
     * A screen's thread fails; the app's handler opens the report and ends the process, whose
     * System.exit is refused here so that the test JVM lives on.
     */
    private Activity crash(String message) throws InterruptedException {
        host.start(new Intent(host.app, Screen_Setting.class));
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit: System.exit throws, so the test JVM survives
        // the app ending the process.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException(message);
            });
            // Uncaught exceptions are handled on the dying thread, so join returns after the app's
            // handler has run.
            thread.start();
            thread.join();
        } finally {
            // Put back in finally, so a failing assertion never leaves exits blocked.
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(host.waitFor(() -> host.top() instanceof Screen_Error_Report, 5000));
        // Throwable.toString puts the class name before the message, so the report text contains
        // "IllegalStateException: " followed by the message.
        assertTrue(String.join("\n", host.screenText()).contains("IllegalStateException: " + message));
        return host.top();
    }

    @Test
    public void uncaughtExceptionOpensTheReportAndSendPostsItAndClosesTheApp() throws Exception {
        // The length of kept() is read before the crash and passed to posted along with the path.
        int before = kept().length();
        Activity report = crash("menu list broke");
        host.tap("Send report");
        // Sending finishes the report screen once the post is done; the test waits up to 15
        // seconds for that.
        assertTrue(host.waitFor(report::isFinishing, 15000));
        JSONObject mail = posted(before, "/api/").getJSONObject("params");
        assertEquals("InstantMailSend", mail.getString("action"));
        assertEquals("Menu del Dia : Bug Report", mail.getString("subject"));
        assertTrue(mail.getString("body").contains("IllegalStateException: menu list broke"));
        // The report is mailed to WebService.TO_EMAIL, with the crash text in the body.
        assertEquals(WebService.TO_EMAIL, mail.getString("to"));
    }

    @Test
    public void cancelOnTheReportClosesTheApp() throws Exception {
        Activity report = crash("settings broke");
        host.tap("Close app");
        // Closing needs no network, so the screen is already finishing right after the tap.
        assertTrue(report.isFinishing());
    }

    @Test
    public void failingRequestOnAScreenReachesDebugReport() throws Exception {
        int before = kept().length();
        String url = WebService.GET_COUNTRY_LIST;
        // An unknown path on the real server makes the list request fail, so the screen shows its
        // no-record label and reports the error.
        WebService.GET_COUNTRY_LIST = WebService.BASE_URL + "no_such_list";
        try {
            host.device(true, 40.4168, -3.7038);
            Activity list = host.start(new Intent(host.app, Screen_Country_List.class));
            assertTrue(host.waitFor(() -> list.findViewById(R.id.list_lbl_norecord_found_country)
                    .getVisibility() == View.VISIBLE, 15000));
            assertTrue(host.waitFor(() -> {
                try {
                    return posted(before, "/api/debugReport") != null;
                } catch (Exception e) {
                    return false;
                }
            }, 10000));
            JSONObject report = posted(before, "/api/debugReport").getJSONObject("params");
            assertEquals("Screen_Country_List", report.getString("screen_name"));
            assertTrue(report.getString("error").startsWith("CATCH get_country_list:"));
            // Matches the format of Error_Helper.getAndroidVersion.
            assertTrue(report.getString("device_detail").startsWith("Android "));
        } finally {
            WebService.GET_COUNTRY_LIST = url;
        }
    }
}
