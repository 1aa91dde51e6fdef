/*
 * Drives the loan screens against the backend. The tests cover the amount limits, the full path
 * from personal details through job category, address and documents to the congratulation screen,
 * picture attachment, server errors on every screen and empty required fields. The helpers build
 * on ScreenTest's type, tap and await: fill types several fields, pickDate answers the date
 * dialog, and picture and attach feed a gallery or camera result back through the chooser dialog.
 * Step screens read the static Apply_For_Loan.LoanId, so tests set it, usually from startLoan,
 * before opening them.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.fynota.R;

import digi.coders.jdscredit.Helper.Contraints;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoanTest extends ScreenTest {

    /**
     * Pairs ids and values by index, so values needs at least ids.length entries; any extra values
     * are ignored.
     */
    static void fill(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    /** Picks a date in the date dialog that the screen's date field opens. */
    static void pickDate(Activity screen, int field) {
        tap(screen, field);
        // The cast holds only if the tap opened a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 means May and the field shows "17-5-1990".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button click posted to the main looper, so the field text is
        // set before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a small picture in the gallery under the name, and returns the gallery's answer. */
    static Intent picture(Activity screen, String name) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is an 8 by 8 PNG, kept as bytes so that each open gets a fresh stream over
        // the same picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The name ends the path, which keeps uris distinct per slot and lets UnreadablePicture
        // pick one out by its ending.
        Uri picture = Uri.parse("content://com.app.fynota.test/" + name);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture,
                () -> new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(picture);
    }

    /** Taps a document slot, chooses the camera (0) or the gallery (1) and hands back its answer. */
    static void attach(Activity documents, int slot, int source, Intent answer) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(documents, slot);
        // The item index selects the chooser entry: 0 for the camera and 1 for the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // The request the chooser started is handed back with RESULT_OK and the given answer, as a
        // camera or gallery would reply.
        Intent asked = shadowOf(documents).getNextStartedActivityForResult().intent;
        shadowOf(documents).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Fills the document form and attaches the three pictures from the gallery, then submits. */
    static void submitDocuments(DocumentationforLoan documents) throws Exception {
        // The form reuses generic field ids: First_name takes the PAN number and Middle_name the
        // Aadhaar number. The expected error "Enter Pan Card Number" for First_name in
        // anEmptyFieldStopsEachForm matches this.
        fill(documents, new int[]{R.id.First_name, R.id.Middle_name, R.id.Last_name, R.id.account_no,
                R.id.ifsc, R.id.holder_name, R.id.branch}, "ABCDE1234F", "123412341234", "Ram Kumar",
                "001122334455", "SBIN0000001", "Asha Kumar", "Hazratganj");
        int[] slots = {R.id.pan, R.id.Adahr, R.id.Adahr_back};
        for (int i = 0; i < slots.length; i++) {
            attach(documents, slots[i], 1, picture(documents, "picture" + i));
            int slot = i;
            // Slot i must fill encodedString(i + 1); the array is rebuilt on every poll so that it
            // reads the field's current value. slot is copied because a lambda can only capture an
            // effectively final variable.
            await(() -> !new String[]{documents.encodedString1, documents.encodedString2, documents.encodedString3}[slot].isEmpty());
        }
        tap(documents, R.id.submit);
        // Advancing the looper clock by a minute runs any delayed posts before awaitReply waits
        // for the loading dialog to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitReply();
    }

    @Test
    public void applyForLoanShowsTheFeeAndKeepsTheId() throws Exception {
        signIn();
        Apply_For_Loan apply = open(Apply_For_Loan.class);
        type(apply, R.id.editText2, "25000");
        assertEquals("Processing fees : 1250.0", ((TextView) apply.findViewById(R.id.fees)).getText().toString());
        type(apply, R.id.duration, "12");
        tap(apply, R.id.buttonProceed);
        follow(apply, Pernaol_info.class);
        // Proceeding must leave a non-empty loan id in the static field that the later step
        // screens read.
        assertFalse(Apply_For_Loan.LoanId.isEmpty());
    }

    @Test
    public void amountOutsideTheRangeIsRefused() {
        Apply_For_Loan apply = open(Apply_For_Loan.class);
        // The duration is filled first so that only the amount can fail.
        type(apply, R.id.duration, "12");
        type(apply, R.id.editText2, "9999");
        tap(apply, R.id.buttonProceed);
        assertEquals("Minimum Amount is 10,000", error(apply, R.id.editText2).toString());
        type(apply, R.id.editText2, "100001");
        tap(apply, R.id.buttonProceed);
        assertEquals("Maximum Amount is 100,000", error(apply, R.id.editText2).toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The host's geocoder, which knows one place. */
    @Implements(Geocoder.class)
    public static class Lucknow {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int results) {
            Address found = new Address(Locale.getDefault());
            found.setAddressLine(0, "12 MG Road, Lucknow, Uttar Pradesh 226001, India");
            // Only these exact coordinates, which the flow test sets with the same literals,
            // return the one address; every other point gets an empty list.
            return latitude == 26.85 && longitude == 80.95 ? List.of(found) : List.of();
        }
    }

    @Test
    @Config(shadows = Lucknow.class)
    public void loanStepsReachTheCongratulation() throws Exception {
        String user = signIn().getId();
        // The loan id comes straight from the backend, so the flow starts at the personal details
        // screen without Apply_For_Loan.
        Apply_For_Loan.LoanId = startLoan(user, "50000", "24");

        Pernaol_info personal = open(Pernaol_info.class);
        fill(personal, new int[]{R.id.First_name, R.id.Last_name, R.id.Address, R.id.pin},
                "Asha", "Kumar", "12 MG Road", "226001");
        pickDate(personal, R.id.Dob);
        assertEquals("17-5-1990", ((TextView) personal.findViewById(R.id.Dob)).getText().toString());
        tap(personal, R.id.Next1);
        Get_Loan category = follow(personal, Get_Loan.class);

        // cardView3 picks the office job category; the test expects it to lead to OfficeWorker.
        tap(category, R.id.cardView3);
        OfficeWorker office = follow(category, OfficeWorker.class);
        // These ids hold the company, salary, designation, employee id, office address and pin on
        // this screen.
        fill(office, new int[]{R.id.First_name, R.id.Middle_name, R.id.Last_name, R.id.id, R.id.Address, R.id.pincode},
                "Acme Ltd", "40000", "Clerk", "E-17", "5 Park Street", "226001");
        pickDate(office, R.id.Dob);
        tap(office, R.id.Next2);

        // Full_Address fills the city, state and pin of all three addresses from the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.85);
        here.setLongitude(80.95);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Full_Address address = follow(office, Full_Address.class);
        assertEquals("Office Address", ((TextView) address.findViewById(R.id.office)).getText().toString());
        // RFirst_name, OMiddle_name and Last_name hold the city, state and pin expected from the
        // geocoder's one address line.
        assertEquals("Lucknow", ((TextView) address.findViewById(R.id.RFirst_name)).getText().toString());
        assertEquals("Uttar Pradesh", ((TextView) address.findViewById(R.id.OMiddle_name)).getText().toString());
        assertEquals("226001", ((TextView) address.findViewById(R.id.Last_name)).getText().toString());
        ((RadioButton) address.findViewById(R.id.married)).setChecked(true);
        tap(address, R.id.Next4);

        DocumentationforLoan documents = follow(address, DocumentationforLoan.class);
        submitDocuments(documents);
        cogractulationloan done = follow(documents, cogractulationloan.class);
        tap(done, R.id.home);
        Intent home = next(done);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP as well as naming MainActivity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void selfEmployedGoesOnToThePersonalAddress() throws Exception {
        String user = signIn().getId();
        Apply_For_Loan.LoanId = startLoan(user, "20000", "6");
        Get_Loan category = open(Get_Loan.class);
        // cardView4 picks the self-employed category, which leads to Personal_work instead of
        // OfficeWorker.
        tap(category, R.id.cardView4);
        Personal_work work = follow(category, Personal_work.class);
        fill(work, new int[]{R.id.First_name, R.id.Middle_name, R.id.Address, R.id.pincode},
                "Asha Stores", "60000", "3 Mall Road", "226001");
        tap(work, R.id.Next2);
        // The next screen is told which address form to show through the "type" extra.
        assertEquals("Personal Address", next(work).getStringExtra("type"));
    }

    @Test
    public void stepForAnUnknownLoanIsRefused() throws Exception {
        signIn();
        // The id was never issued by the backend, so the step must fail with the server's message.
        Apply_For_Loan.LoanId = "unknown";
        Personal_work work = open(Personal_work.class);
        fill(work, new int[]{R.id.First_name, R.id.Middle_name, R.id.Address, R.id.pincode},
                "Asha Stores", "60000", "3 Mall Road", "226001");
        tap(work, R.id.Next2);
        awaitReply();
        assertEquals("No such application", ShadowToast.getTextOfLatestToast());
        // A null here means the screen started nothing after the refusal.
        assertNull(shadowOf(work).getNextStartedActivity());
    }

    /** The host's media store, which can't read the picture named "unreadable". */
    @Implements(MediaStore.Images.Media.class)
    public static class UnreadablePicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Only a uri whose path ends in "unreadable" fails; every other picture is decoded
            // from the stream that picture registered.
            if (uri.getPath().endsWith("unreadable")) {
                throw new IOException("can't read " + uri);
            }
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    @Test
    @Config(shadows = UnreadablePicture.class)
    public void pictureThatCantBeReadOrSavedLeavesItsSlotEmpty() throws Exception {
        DocumentationforLoan documents = open(DocumentationforLoan.class);
        attach(documents, R.id.pan, 1, picture(documents, "front"));
        // The first slot must fill normally, so the later empty slot comes from its own failures.
        await(() -> !documents.encodedString1.isEmpty());
        attach(documents, R.id.Adahr, 1, picture(documents, "unreadable"));
        // The failed read must leave the shared Contraints.image empty.
        await(() -> Contraints.image.isEmpty());
        // Under Robolectric the media store can't save the camera's thumbnail.
        attach(documents, R.id.Adahr, 0, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        attach(documents, R.id.Adahr_back, 1, picture(documents, "back"));
        await(() -> !documents.encodedString3.isEmpty());
        // After the unreadable picture and the camera picture, the middle slot must still hold "",
        // while the slots on either side filled.
        assertEquals("", documents.encodedString2);
    }

    @Test
    public void serverErrorClosesTheDialogOnEveryScreen() throws Exception {
        signIn();
        // Each step opens a screen and sends its request, or just opens the history screens, which
        // load on their own.
        Step[] posts = {
                () -> open(SignUpActivity.class).login(),
                () -> open(OTPActivity.class).otp(),
                () -> open(Apply_For_Loan.class).apply(),
                () -> open(Pernaol_info.class).personalinfo(),
                () -> open(OfficeWorker.class).asAEmployee(),
                () -> open(Personal_work.class).asASelfEmployee(),
                () -> open(Selected_cards.class).applycard(),
                () -> open(Card_Family.class).familyinfoforcredit(),
                () -> open(MyProfile.class).updateProfile(),
                () -> open(LoanHistory.class),
                () -> open(CardHistory.class),
                () -> submitDocuments(open(DocumentationforLoan.class)),
        };
        Class<?>[] addresses = {Full_Address.class, Card_Address.class};
        // Every backend call answers 500 only inside this block; if a loading dialog stayed open,
        // awaitReply would time out with an AssertionError.
        serverError(() -> {
            for (Step post : posts) {
                post.run();
                awaitReply();
            }
            for (Class<?> screen : addresses) {
                @SuppressWarnings("unchecked")
                Activity address = open((Class<Activity>) screen);
                ((RadioButton) address.findViewById(R.id.married)).setChecked(true);
                tap(address, R.id.Next4);
                awaitReply();
            }
        });
    }

    @Test
    public void anEmptyFieldStopsEachForm() {
        // Each row holds the screen, the button that submits it, the field left empty and that
        // field's expected error.
        Object[][] forms = {
                {SignUpActivity.class, R.id.SignUp, R.id.mobile, "Enter The Mobile Number"},
                {Pernaol_info.class, R.id.Next1, R.id.First_name, "Enter First Name"},
                {OfficeWorker.class, R.id.Next2, R.id.First_name, "Enter Company Name"},
                {Personal_work.class, R.id.Next2, R.id.First_name, "Enter Business Name"},
                {Card_Family.class, R.id.Next3, R.id.First_name, "Enter The Father Name"},
                {DocumentationforLoan.class, R.id.submit, R.id.First_name, "Enter Pan Card Number"},
                {MyProfile.class, R.id.update_name, R.id.account_name, "Enter Holder Name"},
        };
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) form[0]);
            type(screen, (int) form[2], "");
            tap(screen, (int) form[1]);
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // message rather than a NullPointerException.
            assertEquals(form[3], String.valueOf(error(screen, (int) form[2])));
            // No dialog means the empty field stopped the form before any loading dialog opened.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
