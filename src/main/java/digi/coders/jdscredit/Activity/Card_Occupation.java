/*
 * Binds an occupation form's fields, but no value from them is read or sent.
 */
package digi.coders.jdscredit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;

public class Card_Occupation extends AppCompatActivity {
    LinearLayout linear;
    EditText First_name;
    EditText Middle_name;
    EditText Last_name;
    EditText id;
    EditText Address;
    EditText pin;
    Button next;
    EditText Dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card__occupation);
        linear=findViewById(R.id.linear);
        First_name=findViewById(R.id.First_name);
        Middle_name=findViewById(R.id.Middle_name);
        Last_name=findViewById(R.id.Last_name);
        id=findViewById(R.id.id);
        Address=findViewById(R.id.Address);
        pin=findViewById(R.id.pin);
        Dob=findViewById(R.id.Dob);
        next=findViewById(R.id.Next2);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent opens Card_Address without finishing this activity, so Back returns
                // to this form.
                Intent intent=new Intent(Card_Occupation.this,Card_Address.class);
                startActivity(intent);
            }
        });
    }
}
