package digi.coders.jdscredit.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;

/**
 * Tells the user that the application is submitted. The button goes back to MainActivity and
 * clears the application steps above it.
 */
public class cogractulationloan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cogractulationloan);
        findViewById(R.id.home).setOnClickListener(view -> {
            Intent intent = new Intent(cogractulationloan.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
    }
}
