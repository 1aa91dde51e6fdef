/*
 * Shows a choice between two kinds of loan applicant. Tapping cardView3 opens the OfficeWorker
 * form and tapping cardView4 opens Personal_work. Neither tap finishes this screen, so Back
 * returns here.
 */
package digi.coders.jdscredit.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.fynota.R;

public class Get_Loan extends AppCompatActivity {
    CardView cardView3, cardView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get__loan);
        cardView3 = findViewById(R.id.cardView3);
        cardView4 = findViewById(R.id.cardView4);
        // No extras go in these Intents; OfficeWorker reads the loan id from the static
        // Apply_For_Loan.LoanId instead.
        cardView3.setOnClickListener(view -> {
            Intent intent = new Intent(Get_Loan.this, OfficeWorker.class);
            startActivity(intent);
        });
        cardView4.setOnClickListener(view -> {
            Intent intent = new Intent(Get_Loan.this, Personal_work.class);
            startActivity(intent);
        });

    }

}
