/*
 * Runs facebook's feed jobs against GraphServer: posts, the flattened feed, likes, deletion, place
 * search, free-form requests and multipart photo upload. Each job's result is read by awaiting the
 * name its main handler logs, or the error handler's name. When no result arrives, a test
 * therefore fails by timeout in Harness rather than by assertion. Most tests sign in first with
 * Harness.login, and GraphServer's own maps are read directly where no logged result reports the
 * server's state.
 */
package jalsalin.facebook.sample;

import static jalsalin.facebook.sample.Harness.app;
import static jalsalin.facebook.sample.Harness.await;
import static jalsalin.facebook.sample.Harness.graph;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.collections.Map;

/** Feed, likes, search, custom request and photo upload jobs against the Graph stand-in, through main. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private static final String ERROR = "fb_Facebook_ErrorMessages";

    @After
    public void stop() {
        Harness.stop();
    }

    /**
     * Posts to the signed-in user's feed with a link and returns the new post id as logged; it
     * needs a prior sign-in.
     */
    private static String post(String message) throws Exception {
        app._fb._posttotimeline("me", message, "https://example.com/notes");
        return await("fb_PostToTimeline_Response");
    }

    @Test
    public void postToTimelineThenGetPostsNewestFirst() throws Exception {
        Harness.login();
        app._fb._getposts("200001");
        // A feed with no posts flattens to an empty Map, which logs as {}.
        assertEquals("{}", await("fb_GetPosts_Response"));
        String first = post("Hello engines"), second = post("Second note");
        // GraphServer forms post ids as owner id, underscore, counter, so a post on me starts with
        // the signed-in user's id.
        assertTrue(first, first.startsWith("100004521_"));
        app._fb._getposts("me");
        String posts = await("fb_GetPosts_Response");
        // Entries are flattened with an index suffix. GraphServer puts new posts at the front, so
        // index 0 is the second post and index 1 the first.
        for (String entry : new String[] {"MessageID_0=" + second, "Message_0=Second note", "Message_1=Hello engines",
                "UserID_0=100004521", "UserName_0=Ada Lovelace", "Link_0=https://example.com/notes", "PostType_0=link"}) {
            assertTrue(posts, posts.contains(entry));
        }
    }

    @Test
    public void likeThenDeleteLikeThenDeletePost() throws Exception {
        Harness.login();
        String id = post("Like me");
        app._fb._likepost(id);
        app._fb._getposts("me");
        // Liking logs no result, so the test waits for a later feed job before it reads the like
        // straight from GraphServer's objects.
        await("fb_GetPosts_Response");
        assertEquals(1, graph.objects.get(id).getJSONObject("likes").getJSONArray("data").length());
        // true removes only the like and leaves the post in the feed; false deletes the post
        // itself.
        app._fb._deletepost(id, true);
        app._fb._getposts("me");
        assertTrue(await("fb_GetPosts_Response").contains("Message_0=Like me"));
        assertEquals(0, graph.objects.get(id).getJSONObject("likes").getJSONArray("data").length());
        app._fb._deletepost(id, false);
        app._fb._getposts("me");
        assertEquals("{}", await("fb_GetPosts_Response"));
        // Deleting the same id again fails because GraphServer no longer has the object, and
        // facebook reports it under the error sub with this heading.
        app._fb._deletepost(id, false);
        assertTrue(await(ERROR).startsWith("Cannot delete Post or Like\n\n"));
    }

    @Test
    public void searchFiltersByNameAndDistance() throws Exception {
        Harness.login();
        // The type is given as Place and still matches GraphServer's lower-case place. The 5000 m
        // radius around the given point keeps the nearby tower and drops the distant one.
        app._fb._search("tower", "Place", 48.8584, 2.2945, 5000);
        String found = await("fb_Search_Response");
        assertTrue(found, found.contains("Eiffel Tower"));
        assertFalse(found, found.contains("Tower of London"));
        // The type location skips the name filter in GraphServer, so every place within the radius
        // comes back.
        app._fb._search("nothing by this name", "location", 48.8584, 2.2945, 5000);
        found = await("fb_Search_Response");
        assertTrue(found, found.contains("Eiffel Tower") && found.contains("Louvre Museum"));
        assertFalse(found, found.contains("Tower of London"));
        // group has no branch in GraphServer's search, so its 400 reaches the error sub.
        app._fb._search("tower", "group", 0, 0, 0);
        assertTrue(await(ERROR).startsWith("Cannot perform Search\n\n"));
    }

    @Test
    public void customRequestGetPostDeleteComeBackWithTheirIds() throws Exception {
        Harness.login();
        // The method name is matched regardless of case and surrounding spaces, as post and "
        // delete " below show; the logged text is the id, a space and the raw JSON.
        app._fb._customrequest("GET", "me?fields=name", "g1");
        assertEquals("g1 {\"name\":\"Ada Lovelace\"}", await("fb_CustomRequest_Response"));
        app._fb._customrequest("post", "me/feed?message=Custom", "p1");
        String posted = await("fb_CustomRequest_Response");
        assertTrue(posted, posted.startsWith("p1 {\"id\":\"100004521_"));
        // substring(3) drops the two-letter id and its space to leave the JSON of the new post.
        app._fb._customrequest(" delete ", new JSONObject(posted.substring(3)).getString("id"), "d1");
        assertEquals("d1 {\"success\":true}", await("fb_CustomRequest_Response"));
    }

    @Test
    public void uploadToTimelineSendsEachPicture() throws Exception {
        main m = Harness.start();
        File dir = m.getFilesDir();
        // The bytes include 0xFF, CR, LF and zero to check that the file part survives the
        // multipart body byte for byte.
        byte[] a = {(byte) 0xFF, (byte) 0xD8, 13, 10, 0, 42}, b = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(new File(dir, "a.jpg").toPath(), a);
        Files.write(new File(dir, "b.png").toPath(), b);
        Map pictures = new Map();
        pictures.Initialize();
        pictures.Put("a.jpg", "First light");
        // Before sign-in the upload fails on the missing token, and the error names the file.
        m._fb._uploadtotimeline(dir.toString(), pictures);
        assertTrue(await(ERROR).startsWith("Cannot upload 'a.jpg' to the Timeline\n\n"));

        Harness.browse();
        await("fb_Login_Response");
        // The same Map is sent again with a second picture whose caption is null, which arrives at
        // GraphServer as a single space.
        pictures.Put("b.png", null);
        m._fb._uploadtotimeline(dir.toString(), pictures);
        // One result comes per picture, in the Map's order, and Harness.await consumes each log
        // entry once, so the two calls give successive ids.
        String first = await("fb_UploadToTimeline_Response"), second = await("fb_UploadToTimeline_Response");
        assertArrayEquals(a, graph.photos.get(first));
        assertEquals("First light", graph.objects.get(first).getString("caption"));
        assertArrayEquals(b, graph.photos.get(second));
        assertEquals(" ", graph.objects.get(second).getString("caption"));
        // Only the two signed-in uploads are counted: GraphServer refuses the first attempt for
        // its token before it looks at any file part.
        assertEquals(2, graph.fileParts);
    }
}
