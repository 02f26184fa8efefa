/*
 * Checks, through a main started by Harness.start, what facebook's _initialize sets up. It puts a
 * hidden login web view and an X close button on the activity, saves the app settings and a false
 * sign-in flag, and keeps saved settings over new arguments. The tests then call the web view's
 * client directly, as Harness.browse does, to check which finished pages show the login views and
 * which URLs the client intercepts. Each test ends with Harness.stop, so every test gets a fresh
 * GraphServer.
 */
package jalsalin.facebook.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/** Initialize and the login views, through main. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @After
    public void stop() {
        Harness.stop();
    }

    @Test
    public void initializePutsHiddenViewsOnTheActivityAndKeepsSavedAppInfo() throws Exception {
        main m = Harness.start();
        // Both views hang directly off the activity's root view, not off a panel of their own.
        assertSame(m._activity.getObject(), m._fb._fbloginwebview.getObject().getParent());
        assertSame(m._activity.getObject(), m._fb._fbcloseloginbutton.getObject().getParent());
        assertEquals("X", m._fb._fbcloseloginbutton.getObject().getText().toString());
        assertFalse(m._fb._isfacebookvisible());
        assertFalse(m._fb._fbcloseloginbutton.getVisible());
        String dir = m.getFilesDir().toString();
        // AppInfo.dat is read as a map file from the app's files directory; the sign-in flag file
        // holds false until a token arrives.
        Map saved = Common.Files.ReadMap(dir, "AppInfo.dat");
        assertEquals(main._appid, saved.Get("AppID"));
        assertEquals(main._appsecret, saved.Get("AppSecret"));
        assertEquals(main._website, saved.Get("Website"));
        assertEquals("false", Common.Files.ReadString(dir, "fbUserLoggedIn.txt"));

        // A second facebook given other values still reports main's, so the file written by the
        // first _initialize wins over the arguments.
        facebook later = new facebook();
        later._initialize(m.activityBA, m._activity, m, "fb", "42", "other", "https://example.com/");
        assertEquals(main._appid, later._fbappid);
        assertEquals(main._website, later._fbwebsite);
    }

    @Test
    public void pageWithoutTokenShowsLoginViewsUntilClosedOrHidden() throws Exception {
        facebook fb = Harness.start()._fb;
        WebView web = fb._fbloginwebview.getObject();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A finished page with no access token in its URL is read as the sign-in page, which
        // brings up the web view and the close button together.
        client.onPageFinished(web, "https://www.facebook.com/login.php");
        assertTrue(fb._isfacebookvisible());
        assertTrue(fb._fbcloseloginbutton.getVisible());
        fb._fbcloseloginbutton.getObject().performClick();
        assertFalse(fb._isfacebookvisible());
        assertFalse(fb._fbcloseloginbutton.getVisible());

        // The same page after closing shows the views again, and _hidefacebookscreen hides both
        // just as the button does.
        client.onPageFinished(web, "https://www.facebook.com/login.php");
        assertTrue(fb._isfacebookvisible());
        fb._hidefacebookscreen();
        assertFalse(fb._isfacebookvisible());
        assertFalse(fb._fbcloseloginbutton.getVisible());
    }

    @Test
    public void overrideUrlBlocksMarketLinksOnly() throws Exception {
        WebView web = Harness.start()._fb._fbloginwebview.getObject();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Only market: links are taken over by the client (true); web pages load in the web view
        // (false).
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.facebook.com/login.php"));
    }
}
