/*
 * Checks sign-in through SignUpActivity and OTPActivity against the backend. The code the backend
 * prints for a fresh number is captured by printedCode and typed in, and the tests check that a
 * right code stores the user, while a wrong code, a short number or a code change keeps the user
 * out. The last test steps the main looper clock through the resend countdown.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.fynota.R;

import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.UserDetail;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ScreenTest {

    @Test
    public void signsInWithThePrintedCode() throws Exception {
        String mobile = newMobile();
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.mobile, mobile);
        // The tap and the wait for the reply run inside printedCode, so the code printed for this
        // number is captured.
        String code = printedCode(mobile, () -> {
            tap(signUp, R.id.SignUp);
            awaitReply();
        });
        OTPActivity otp = follow(signUp, OTPActivity.class);
        // The OTP screen must show the number it received from SignUpActivity.
        assertEquals("OTP sent To (" + mobile + ")", ((TextView) otp.findViewById(R.id.textView4)).getText().toString());
        type(otp, R.id.otp_view, code);
        tap(otp, R.id.LogIn);
        follow(otp, MainActivity.class);
        UserDetail user = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
        assertEquals(mobile, user.getMobile());
        // The OTP screen must close after starting MainActivity.
        assertTrue(otp.isFinishing());
    }

    @Test
    public void wrongCodeKeepsTheUserOut() throws Exception {
        String mobile = newMobile();
        String code = printedCode(mobile, () -> service().login(mobile).execute());
        OTPActivity otp = open(OTPActivity.class, new Intent().putExtra("mobile", mobile));
        // The wrong code is the right one plus one, kept at four digits: 0420 becomes "0421" and
        // 9999 wraps to "0000".
        type(otp, R.id.otp_view, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        tap(otp, R.id.LogIn);
        awaitReply();
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A null id means no user was stored.
        assertNull(SharedPrefManager.getInstance(otp).getUser().getId());
    }

    @Test
    public void shortNumberIsNotSent() {
        SignUpActivity signUp = open(SignUpActivity.class);
        // Five digits must fail the ten-digit check, and nothing may be started.
        type(signUp, R.id.mobile, "98765");
        tap(signUp, R.id.SignUp);
        assertEquals("Enter The 10 Digit Number", error(signUp, R.id.mobile).toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void changeNumberAndResendCode() throws Exception {
        String mobile = newMobile();
        OTPActivity otp = open(OTPActivity.class, new Intent().putExtra("mobile", mobile));
        TextView resend = otp.findViewById(R.id.textView8);
        // After 31 seconds the countdown started when the screen opened must have ended and show
        // "Resend OTP".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Resend OTP", resend.getText().toString().trim());
        assertNotNull(printedCode(mobile, () -> {
            tap(otp, R.id.textView8);
            // The log entry under the tag "resend" marks the end of the resend request, and the
            // new code must be printed for the same number.
            await(() -> !ShadowLog.getLogsForTag("resend").isEmpty());
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms after the resend, the text must be counting seconds again.
        assertTrue(resend.getText().toString().endsWith(" sec"));
        // A second tap replaces the running countdown, so the first one's end shows nothing.
        tap(otp, R.id.textView8);
        // Adding the earlier 2500 ms gives 30200 ms since the first resend but only 27700 ms since
        // the second, so seconds still shown mean the second countdown is the one running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(27700));
        assertTrue(resend.getText().toString().endsWith(" sec"));
        tap(otp, R.id.changenumber);
        // Changing the number must return to SignUpActivity.
        assertEquals(SignUpActivity.class.getName(), next(otp).getComponent().getClassName());
    }
}
