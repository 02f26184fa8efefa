/*
 * Drives facebook's sign-in, permission, profile and field jobs against GraphServer and checks
 * both the logged results and what facebook leaves on disk. A sign-in takes two steps. First a
 * call loads the authorize page into the web view; then Harness.browse fetches that page and hands
 * the redirect carrying the token to the web view's client. The last tests cover failure paths: an
 * app id GraphServer does not know, and an error body that is not JSON.
 */
package jalsalin.facebook.sample;

import static jalsalin.facebook.sample.Harness.app;
import static jalsalin.facebook.sample.Harness.await;
import static jalsalin.facebook.sample.Harness.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import anywheresoftware.b4a.keywords.Common;
import graphstub.GraphServer;

/** Sign-in, profile and permission jobs against the Graph stand-in, through main. */
@RunWith(RobolectricTestRunner.class)
public class GraphJobsTest {
    private static final String ERROR = "fb_Facebook_ErrorMessages";

    @After
    public void stop() {
        Harness.stop();
    }

    @Test
    public void login() throws Exception {
        // The login result logs true, and the flag file written by _initialize flips to true.
        assertEquals("true", Harness.login());
        assertTrue(app._fb._getisuserloggedin());
        assertEquals("true", Common.Files.ReadString(app.getFilesDir().toString(), "fbUserLoggedIn.txt"));
    }

    @Test
    public void loginWithPermissionsGrantsTheListsScopes() throws Exception {
        Harness.start()._fb._loginwithpermissions(list("email", "user_photos"));
        Harness.browse();
        assertEquals("true", await("fb_Login_Response"));
        app._fb._getmypermissions();
        // installed comes from GraphServer's authorize, and a plain login also ends with
        // offline_access, so facebook itself adds that to the scope it sends. The order is the
        // order of granting, since GraphServer keeps grants in a LinkedHashSet.
        assertEquals("[installed, offline_access, email, user_photos]", await("fb_MyPermissions_Response"));
    }

    @Test
    public void getMyPermissions() throws Exception {
        Harness.login();
        app._fb._getmypermissions();
        assertEquals("[installed, offline_access]", await("fb_MyPermissions_Response"));
    }

    @Test
    public void addPermissionNeedsAToken() throws Exception {
        // Without a token the request is refused. With one, _addpermission goes through the web
        // view again, so it needs a browse and ends with a login result.
        Harness.start()._fb._addpermission(list("user_likes"));
        assertTrue(await(ERROR).startsWith("Cannot add Permissions\n\n"));
        Harness.browse();
        await("fb_Login_Response");
        app._fb._addpermission(list("user_likes", "email"));
        Harness.browse();
        await("fb_Login_Response");
        app._fb._getmypermissions();
        assertEquals("[installed, offline_access, user_likes, email]", await("fb_MyPermissions_Response"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Harness.login();
        app._fb._logout();
        // The logout result logs false. Afterwards a newly initialized facebook reads the saved
        // flag as signed out, and the profile job fails with NO_TOKEN.
        assertEquals("false", await("fb_LogOut_Response"));
        facebook later = new facebook();
        later._initialize(app.activityBA, app._activity, app, "fb", main._appid, main._appsecret, main._website);
        assertFalse(later._getisuserloggedin());
        app._fb._getmyprofile();
        assertEquals("Cannot access MyProfile\n\n" + GraphServer.NO_TOKEN, await(ERROR));
    }

    @Test
    public void getMyProfileFlattensCoverAndPicture() throws Exception {
        Harness.start()._fb._getmyprofile();
        // Before any sign-in the profile job reaches GraphServer without a token and gets NO_TOKEN
        // back under this heading.
        assertEquals("Cannot access MyProfile\n\n" + GraphServer.NO_TOKEN, await(ERROR));
        Harness.browse();
        await("fb_Login_Response");
        app._fb._getmyprofile();
        String profile = await("fb_MyProfile_Response");
        // cover and picture come back as plain URLs rather than nested objects, and email appears
        // only because a token was sent.
        assertTrue(profile, profile.contains("cover=https://scontent.example/cover-ada.jpg"));
        assertTrue(profile, profile.contains("picture=https://scontent.example/ada.jpg"));
        assertTrue(profile, profile.contains("email=ada@example.com"));
    }

    @Test
    public void getProfileGivesPublicFieldsWithoutAToken() throws Exception {
        // Another user's profile needs no token; GraphServer then returns only public fields, so
        // email is absent.
        Harness.start()._fb._getprofile("100007730");
        String profile = await("fb_GetProfile_Response");
        assertTrue(profile, profile.contains("name=Charles Babbage"));
        assertFalse(profile, profile.contains("email"));
    }

    @Test
    public void getFieldsGivesOnlyTheAskedFields() throws Exception {
        Harness.login();
        app._fb._getfields("me", list("id", "name"));
        // Only the asked fields come back, logged as the raw JSON text.
        assertEquals("{\"id\":\"100004521\",\"name\":\"Ada Lovelace\"}", await("fb_GetFields_Response"));
    }

    @Test
    public void revokePermissionRemovesItAndNamesOneNeverGranted() throws Exception {
        Harness.start()._fb._loginwithpermissions(list("email", "user_photos"));
        Harness.browse();
        await("fb_Login_Response");
        // Each listed permission is revoked separately: email goes, and user_likes, which was
        // never granted, gives an error naming it.
        app._fb._revokepermission(list("email", "user_likes"));
        assertTrue(await(ERROR).startsWith("Cannot revoke 'user_likes' permission\n\n"));
        app._fb._getmypermissions();
        assertEquals("[installed, offline_access, user_photos]", await("fb_MyPermissions_Response"));
    }

    @Test
    public void unknownAppIdClearsTheSavedAppInfo() throws Exception {
        // A file written by Properties.store is read back by ReadMap, so this seeds AppInfo.dat
        // with an app id GraphServer does not list before main starts.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AppInfo.dat");
        Properties p = new Properties();
        p.setProperty("AppID", "999");
        p.setProperty("AppSecret", "unknown");
        p.setProperty("Website", main._website);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            p.store(out, null);
        }
        Harness.start();
        Harness.browse();
        // The 400 from authorize is shown under facebook's heading, and the saved file is deleted,
        // so the rejected values are not reused on the next start.
        assertTrue(await(ERROR).startsWith("Invalid or missing AppID/AppSecret\n\nError validating application"));
        assertFalse(saved.exists());
    }

    @Test
    public void errorBodyThatIsNotJsonShowsProcessingError() throws Exception {
        Harness.login();
        // The path me/no/such maps to a route GraphServer has no case for, so it answers a
        // plain-text 404 Not Found. facebook cannot parse that as JSON and shows two dialogs,
        // Processing Error first and Connection Error second.
        app._fb._customrequest("GET", "me/no/such?edge=1", "x");
        // The dialogs appear on the main looper, so the test idles it until both are shown.
        Harness.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals("Processing Error", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
        assertEquals("Connection Error", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getTitle());
    }
}
