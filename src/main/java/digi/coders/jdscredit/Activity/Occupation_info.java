/*
 * Shows the occupation info layout; no views are looked up and no listeners or requests are set up
 * here.
 */
package digi.coders.jdscredit.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;

public class Occupation_info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_info);
    }
}
