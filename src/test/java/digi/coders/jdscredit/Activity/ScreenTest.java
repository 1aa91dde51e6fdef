package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;
import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.UserDetail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.http.POST;

/**
 * What the screen tests share: the stand-in backend in this process (or one already running on
 * its port), a signed-in user, and typing, tapping and waiting on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    interface Step {
        void run() throws Exception;
    }

    static HttpServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            backend = BackendServer.start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class, or by hand
        }
    }

    static GetDataService service() {
        return RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
    }

    /** Runs the step while the backend answers every call with an HTTP error and no body. */
    static void serverError(Step step) throws Exception {
        Method[] calls = GetDataService.class.getMethods();
        for (Method call : calls) {
            backend.createContext("/api/" + call.getAnnotation(POST.class).value(), exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
        }
        try {
            step.run();
        } finally {
            for (Method call : calls) {
                backend.removeContext("/api/" + call.getAnnotation(POST.class).value());
            }
        }
    }

    static String newMobile() {
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    /** Runs the step and returns the code that the backend printed (its SMS) for this number. */
    static String printedCode(String mobile, Step step) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile(mobile + ": your OTP is (\\d{4})").matcher(printed.toString());
        return code.find() ? code.group(1) : null;
    }

    /** Signs a new user in through the backend and stores it, as OTPActivity does. */
    static UserDetail signIn() throws Exception {
        String mobile = newMobile();
        String code = printedCode(mobile, () -> service().login(mobile).execute());
        JsonObject data = service().otp(mobile, code).execute().body().get(0).getAsJsonObject().getAsJsonObject("data");
        UserDetail user = new Gson().fromJson(data, UserDetail.class);
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        return user;
    }

    /** Starts a loan for the user through the backend, as Apply_For_Loan does, and returns its id. */
    static String startLoan(String user, String amount, String duration) throws Exception {
        return service().getlon(user, amount, duration).execute().body()
                .get(0).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the loading dialog is gone, the server having answered. */
    static void awaitReply() throws InterruptedException {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    /** Waits for the screen to start another, and returns that screen's intent. */
    static Intent next(Activity screen) throws InterruptedException {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Waits for the screen to start the given screen, and starts it. */
    static <T extends Activity> T follow(Activity screen, Class<T> expected) throws InterruptedException {
        Intent intent = next(screen);
        assertNotNull(intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }
}
