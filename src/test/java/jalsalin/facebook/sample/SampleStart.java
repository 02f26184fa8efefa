/*
 * Runs one sign-in end to end with Robolectric's log copied to standard output, so main's logged
 * results can be read; it fails only if Harness.login times out.
 */
package jalsalin.facebook.sample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The sample's start: runs main against the Graph stand-in and prints what it logs. */
@RunWith(RobolectricTestRunner.class)
public class SampleStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Harness.login();
        Harness.stop();
    }
}
