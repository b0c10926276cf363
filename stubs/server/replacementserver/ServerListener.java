// Replacement for the app's restaurant server, which can't be had here: starts it once per test JVM (a surefire listener).
package replacementserver;

import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {
    private static ReplacementServer server;

    public ServerListener() {
        synchronized (ServerListener.class) {
            if (server == null) {
                server = ReplacementServer.start(0);
                System.setProperty("app.base_url", server.baseUrl());
                System.setProperty("app.image_url", server.baseUrl());
            }
        }
    }

    /** The running server, or null before the listener was made. */
    public static synchronized ReplacementServer server() {
        return server;
    }
}
