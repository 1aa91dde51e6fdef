/*
 * Gives the three card views one shared click handler. Each card carries its name as the text of
 * its first child, and that text is all the next screen receives.
 */
package digi.coders.jdscredit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.fynota.R;

/**
 * The cards on offer. Choosing one opens Selected_cards with the card's name in the "name" extra.
 */
public class Apply_For_Card extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_card);
        for (int id : new int[]{R.id.card1, R.id.card2, R.id.card3}) {
            CardView card = findViewById(id);
            card.setOnClickListener(view -> {
                Intent intent = new Intent(Apply_For_Card.this, Selected_cards.class);
                // Each CardView's first child must be a TextView, or this cast fails on tap.
                // CardTest expects card2's text to be "Gold Card".
                intent.putExtra("name", ((TextView) card.getChildAt(0)).getText().toString());
                startActivity(intent);
            });
        }
    }
}
