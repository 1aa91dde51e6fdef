/*
 * Checks the profile screen and the history lists against the backend. It covers renaming the
 * user, which must reach both the stored user and a reopened screen, the links to other screens
 * and info pages, and the rows that the loan, transaction and card histories show. Users and
 * applications are created through signIn, startLoan and direct service calls before the screens
 * open.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fynota.R;

import digi.coders.jdscredit.Helper.Contraints;
import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.UserDetail;

import org.junit.Test;

public class ProfileTest extends ScreenTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows that a history screen lists once the server has answered, as "name amount status". */
    static String rows(Class<? extends Activity> screen) throws Exception {
        // The recycler is found before awaitReply, and the adapter is checked after the reply has
        // come in.
        RecyclerView recycler = open(screen).findViewById(R.id.recycler);
        awaitReply();
        assertNotNull(recycler.getAdapter());
        recycler.measure(0, 0);
        // Measuring and laying out within 1000 by 2000 pixels makes the recycler create child
        // views, and only rows that fit in that area are read.
        recycler.layout(0, 0, 1000, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.name);
            TextView amount = recycler.getChildAt(i).findViewById(R.id.amount);
            TextView status = recycler.getChildAt(i).findViewById(R.id.status);
            rows.append(name.getText()).append(' ').append(amount.getText()).append(' ').append(status.getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void profileShowsTheUserAndRenamesIt() throws Exception {
        UserDetail user = signIn();
        MyProfile profile = open(MyProfile.class);
        assertEquals(user.getMobile(), text(profile, R.id.PhoneNumbar));
        type(profile, R.id.account_name, "Asha Kumar");
        tap(profile, R.id.update_name);
        awaitReply();
        // Saving the name must close the screen.
        assertTrue(profile.isFinishing());
        assertEquals("Asha Kumar", SharedPrefManager.getInstance(profile).getUser().getName());
        // A freshly opened profile must show the new name, so the stored user, not just the old
        // screen, was changed.
        assertEquals("Asha Kumar", text(open(MyProfile.class), R.id.account_name));
    }

    @Test
    public void profileOpensItsScreensAndInfoPages() throws Exception {
        signIn();
        MyProfile profile = open(MyProfile.class);
        int[] links = {R.id.credit, R.id.loan_history, R.id.transaction1, R.id.walletAmount, R.id.cardApply};
        Class<?>[] opens = {CardHistory.class, LoanHistory.class, TransactionActivity.class, Apply_For_Loan.class, Apply_For_Card.class};
        for (int i = 0; i < links.length; i++) {
            tap(profile, links[i]);
            // next takes each intent off the queue, so every link is checked against its own
            // started screen.
            assertEquals(opens[i].getName(), next(profile).getComponent().getClassName());
        }
        int[] pages = {R.id.con_us, R.id.term, R.id.privacy, R.id.about};
        String[] titles = {"Contact Us", "Term & Conditions", "Privacy Policy", "About Us"};
        for (int i = 0; i < pages.length; i++) {
            tap(profile, pages[i]);
            Intent intent = next(profile);
            // Each info page is opened with the intent the profile built, so its title and loaded
            // url come from that intent's extras.
            WebActivity page = open(WebActivity.class, intent);
            assertEquals(titles[i], page.getTitle().toString());
            WebView web = page.findViewById(R.id.webView);
            assertEquals(intent.getStringExtra("link"), shadowOf(web).getLastLoadedUrl());
            // Every link must start with Contraints.WEBUrl.
            assertTrue(intent.getStringExtra("link").startsWith(Contraints.WEBUrl));
        }
    }

    @Test
    public void historiesListTheUsersApplications() throws Exception {
        String user = signIn().getId();
        startLoan(user, "30000", "18");
        service().applycard(user, "Silver Card").execute();
        assertEquals("Loan for 18 months 30000 In progress;", rows(LoanHistory.class));
        assertEquals("Loan for 18 months 30000 In progress;", rows(TransactionActivity.class));
        // The card row has an empty amount, which leaves two spaces between the name and the
        // status.
        assertEquals("Silver Card  In progress;", rows(CardHistory.class));
    }

    @Test
    public void newUserHasEmptyHistories() throws Exception {
        signIn();
        // With no applications, no rows are read and the result is the empty string.
        assertEquals("", rows(LoanHistory.class));
        assertEquals("", rows(CardHistory.class));
    }
}
