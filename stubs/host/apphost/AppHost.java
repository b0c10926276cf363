/*
 * The start command: runs the app under Robolectric, the host here, as a device would. It starts
 * the replacement server, launches the launcher activity, grants the location permission and gives
 * a GPS fix, follows each activity that the app opens, then prints the text on the screen and writes
 * a PNG of it. Each line on standard input (or each argument) is a tap: the text shown on a view,
 * "#id" for a view without text ("#id:N" for the N-th of them, e.g. a city's image in a list), or "back". It ends at the end of the input.
 */
package apphost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replacementserver.ReplacementServer;

public class AppHost {
    static final List<String> taps = new ArrayList<>();

    public static void main(String[] args) {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("app.base_url", server.baseUrl());
        taps.addAll(Arrays.asList(args));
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
            host.launch();
            show(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            int next = 0;
            while (true) {
                String tap = next < taps.size() ? taps.get(next++) : in.readLine();
                if (tap == null) {
                    break;
                }
                tap = tap.trim();
                if (tap.isEmpty()) {
                    continue;
                }
                if (tap.equals("back")) {
                    host.top().onBackPressed();
                    host.step();
                } else if (!host.tap(tap)) {
                    System.out.println("(nothing on the screen reads \"" + tap + "\")");
                    continue;
                }
                show(host);
            }
        }

        private static int toasts;

        private static void show(Host host) throws Exception {
            int seen = host.outside.size();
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
                System.out.println("(opened outside the app: " + host.outside.get(i) + ")");
            }
            host.png(System.getProperty("host.out", "screen.png"));
            System.out.println("(screen written to " + System.getProperty("host.out", "screen.png") + "; type a text to tap, #id, or back)");
        }
    }
}
