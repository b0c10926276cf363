/*
 * The start command: runs the app under Robolectric, the host here, as a device would. It starts
 * the replacement server, launches the launcher activity, grants the location permission and gives
 * a GPS fix, follows each activity that the app opens, then prints the text on the screen and writes
 * a PNG of it, with what the step sent to other apps. Each argument, then each line on standard
 * input, is a step: a tap on the text shown on a view, or on "#id" for a view without text ("#id:N"
 * for the N-th of them, e.g. a city's image in a list); "#id=text" to type into a field or pick a
 * spinner's entry; "Text:N" for the N-th view that reads Text; "× Text" to tap the close mark of the
 * chip or tag that reads Text; "up" to drag the list on screen up by most of a screen, "left" and
 * "right" to swipe a pager to its next or previous page; "open Screen_Name" to open an activity as
 * the activity manager does; or "back" (on the last screen, it closes the app and ends).
 * It ends at the end of the input.
 */
package apphost;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replacementserver.ReplacementServer;

public class AppHost {
    public static void main(String[] args) {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("app.base_url", server.baseUrl());
        System.setProperty("app.image_url", server.baseUrl());
        // the sandbox loads its own copy of this class: the arguments reach it as a property
        System.setProperty("host.taps", String.join("\n", args));
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Host host = new Host();
            host.device(true, 40.4168, -3.7038);
            // a maps app, as most devices have, for a restaurant's directions
            host.install(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
            host.launch();
            show(host, 0);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("host.taps", "").split("\n")));
            while (true) {
                String tap = !taps.isEmpty() ? taps.remove(0) : in.readLine();
                if (tap == null) {
                    break;
                }
                tap = tap.trim();
                if (tap.isEmpty()) {
                    continue;
                }
                int seen = host.outside.size();
                int equals = tap.indexOf('=');
                if (tap.equals("back")) {
                    host.top().onBackPressed();
                    host.step();
                } else if (tap.equals("up") || tap.equals("left") || tap.equals("right")) {
                    host.swipe(tap);
                } else if (tap.startsWith("× ")) {
                    String text = tap.substring(2).trim();
                    if (!host.close(text)) {
                        System.out.println("(no chip or tag that reads \"" + text + "\" shows its close mark on the screen; up drags the list)");
                        continue;
                    }
                } else if (tap.startsWith("open ")) {
                    String name = tap.substring(5).trim();
                    if (!open(host, name)) {
                        System.out.println("(the app has no activity " + name + ")");
                        continue;
                    }
                } else if (tap.startsWith("#") && equals > 0 ? !host.enter(tap.substring(0, equals), tap.substring(equals + 1))
                        : !host.tap(tap)) {
                    System.out.println("(nothing on the screen reads \"" + tap + "\")");
                    continue;
                }
                if (host.top() == null) {
                    System.out.println("(the app has closed)");
                    break;
                }
                show(host, seen);
            }
        }

        /** Opens the app's activity of this class name (in the app's package unless named in full). */
        private static boolean open(Host host, String name) {
            String pkg = host.app.getPackageName();
            Intent intent = new Intent().setClassName(pkg, name.contains(".") ? name : pkg + "." + name);
            try {
                host.app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            host.start(intent);
            host.step();
            return true;
        }

        /** What an intent to another app asks for: action, address, app, and a shared text. */
        private static String describe(Intent intent) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent carrier = shared != null ? shared : intent;
            return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getPackage() != null ? " app " + intent.getPackage() : "")
                    + (carrier.getStringExtra(Intent.EXTRA_SUBJECT) != null ? " subject \"" + carrier.getStringExtra(Intent.EXTRA_SUBJECT) + "\"" : "")
                    + (carrier.getStringExtra(Intent.EXTRA_TEXT) != null ? " text \"" + carrier.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "");
        }

        private static int toasts;

        private static void show(Host host, int seen) throws Exception {
            host.settle(4000);
            // a list still loading (slow on a busy machine) is waited for, up to 30 s
            String loading = host.app.getString(com.dortero.menudeldiaapp.R.string.str_loading);
            host.waitFor(() -> !host.screenText().contains(loading), 30000);
            System.out.println("=== " + host.top().getClass().getSimpleName() + " ===");
            for (String text : host.screenText()) {
                System.out.println(text);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("(message: " + host.toast() + ")");
            }
            for (int i = seen; i < host.outside.size(); i++) {
                System.out.println("(opened outside the app: " + describe(host.outside.get(i)) + ")");
            }
            host.png(System.getProperty("host.out", "screen.png"));
            System.out.println("(screen written to " + System.getProperty("host.out", "screen.png") + "; type a text to tap, Text:N, #id, #id:N, #id=text, × Text, up, left, right, open Screen_Name, or back)");
        }
    }
}
