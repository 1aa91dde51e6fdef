/*
 * Walks the card flow with open, tap and follow. It signs in, picks the second card and applies,
 * fills the family and address steps, submits documents, and ends on the congratulation screen.
 * The second test opens the occupation screens without calling signIn, and taps Next2 with no
 * fields filled before following to Card_Address.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;
import android.widget.TextView;

import com.app.fynota.R;

import org.junit.Test;

public class CardTest extends ScreenTest {

    @Test
    public void cardStepsReachTheCongratulation() throws Exception {
        signIn();
        Apply_For_Card cards = open(Apply_For_Card.class);
        tap(cards, R.id.card2);
        Selected_cards selected = follow(cards, Selected_cards.class);
        // Apply_For_Card passes the first child's text, so card2's label in the layout must read
        // "Gold Card".
        assertEquals("Gold Card", ((TextView) selected.findViewById(R.id.cardName)).getText().toString());
        tap(selected, R.id.apply);
        Card_Family family = follow(selected, Card_Family.class);
        // Only a "success" reply with data.id sets LoanId, so a non-empty value shows that the
        // apply call succeeded.
        assertFalse(Selected_cards.LoanId.isEmpty());

        LoanTest.fill(family, new int[]{R.id.First_name, R.id.Middle_name, R.id.Last_name, R.id.Dob, R.id.pinC},
                "Ram Kumar", "Sita Devi", "9876543210", "12 MG Road", "226001");
        tap(family, R.id.Next3);
        Card_Address address = follow(family, Card_Address.class);
        LoanTest.fill(address, new int[]{R.id.First_name, R.id.Middle_name, R.id.Last_name},
                "Lucknow", "Uttar Pradesh", "226001");
        ((RadioButton) address.findViewById(R.id.radioButton3)).setChecked(true);
        tap(address, R.id.Next4);

        Document_card documents = follow(address, Document_card.class);
        LoanTest.submitDocuments(documents);
        follow(documents, cogractulationloan.class);
    }

    @Test
    public void occupationScreensOpen() throws Exception {
        Card_Occupation occupation = open(Card_Occupation.class);
        tap(occupation, R.id.Next2);
        follow(occupation, Card_Address.class);
        open(Occupation_info.class);
    }
}
