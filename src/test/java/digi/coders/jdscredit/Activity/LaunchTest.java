/*
 * Starts the app from the intent the package manager returns for its launcher, first checking that
 * the intent names SignUpActivity. It then starts that screen with the same intent and compares
 * the title, the mobile hint and the button text against one expected string.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.fynota.R;

import org.junit.Test;

/** Starts the app as the launcher does, and reports what its first screen shows. */
public class LaunchTest extends ScreenTest {

    @Test
    public void launcherOpensSignUp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.fynota");
        assertEquals(SignUpActivity.class.getName(), launch.getComponent().getClassName());
        SignUpActivity screen = open(SignUpActivity.class, launch);
        // The parts are joined with " | " and the button text is bracketed, so one assertion shows
        // all three and an empty button text reads as "[]".
        String shows = screen.getTitle() + " | " + ((TextView) screen.findViewById(R.id.mobile)).getHint()
                + " | [" + ((TextView) screen.findViewById(R.id.SignUp)).getText() + "]";
        System.out.println("First screen shows: " + shows);
        assertEquals("Fynota | Mobile number (10 digits) | [Send OTP]", shows);
    }
}
