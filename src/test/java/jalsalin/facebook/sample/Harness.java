/*
 * Keeps one GraphServer and one main per test in static fields that the test classes import. start
 * must therefore run before browse, login, await or stop, and stop must run before the next start.
 * The system property facebook.route carries the server's address to HttpClientWrapper.route,
 * which browse also uses to reach the page the web view loaded. await reads Robolectric's captured
 * log under the B4A tag and remembers which entries it has already handed out.
 */
package jalsalin.facebook.sample;

import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.os.Looper;
import android.webkit.WebView;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.objects.collections.List;
import graphstub.GraphServer;

/**
 * Starts the Graph stand-in, points the routing setting at it and starts main under Robolectric.
 * Robolectric's WebView does not browse, so browse() plays its part, and await() waits for what
 * main logs.
 */
public class Harness {
    public static GraphServer graph;
    public static main app;
    private static final Set<Integer> read = new HashSet<Integer>();

    public static main start() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        graph = new GraphServer(0);
        System.setProperty("facebook.route", graph.url());
        // Indexes consumed by earlier tests are forgotten, so this test's log entries can be
        // found.
        read.clear();
        // setup runs onCreate, so main has already built facebook and called _login when this
        // returns.
        return app = Robolectric.buildActivity(main.class).setup().get();
    }

    public static void stop() {
        graph.stop();
        System.clearProperty("facebook.route");
    }

    /** Fetches the URL the login web view loaded and reports the page it ends on, after any redirect. */
    public static void browse() throws Exception {
        WebView web = app._fb._fbloginwebview.getObject();
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(HttpClientWrapper.route(url)).openConnection();
        // Redirects are not followed, so GraphServer's 302 Location, which carries the token in
        // its fragment, can be handed to the client as the finished page. Without a Location the
        // loaded URL itself is reported, which brings up the login views.
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        shadowOf(web).getWebViewClient().onPageFinished(web, location == null ? url : location);
    }

    public static String login() throws Exception {
        start();
        browse();
        return await("fb_Login_Response");
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of idling plus 10 ms sleeps give jobs on other threads roughly ten seconds
        // before the test fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the next result main logs for the sub and gives what it logged after the name. */
    public static String await(String sub) throws InterruptedException {
        String[] found = new String[1];
        idleUntil(() -> {
            java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("B4A");
            for (int i = 0; i < logs.size(); i++) {
                // Each matching entry is marked as read, so successive awaits for one sub return
                // successive results in log order.
                if (!read.contains(i) && logs.get(i).msg.startsWith(sub + ": ")) {
                    read.add(i);
                    found[0] = logs.get(i).msg.substring(sub.length() + 2);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static List list(String... items) {
        List l = new List();
        l.Initialize2(new java.util.ArrayList<Object>(java.util.Arrays.asList(items)));
        return l;
    }
}
