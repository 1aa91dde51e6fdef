/*
 * Validates a seven-step family form and posts it with Selected_cards.LoanId and the stored user
 * id. The error messages show how the fields are used: First_name holds the father's name,
 * Middle_name the mother's, Last_name a phone number and Dob an address. A "success" reply opens
 * Card_Address and finishes this screen. Any other reply only shows its message.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Card_Family extends AppCompatActivity {
    LinearLayout linear;
    EditText First_name;
    EditText Middle_name;
    EditText Dob;
    EditText Last_name;
    EditText pinC;
    Button Next3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card__family);
        linear = findViewById(R.id.linear);
        First_name = findViewById(R.id.First_name);
        Middle_name = findViewById(R.id.Middle_name);
        Dob = findViewById(R.id.Dob);
        Last_name = findViewById(R.id.Last_name);
        pinC = findViewById(R.id.pinC);
        Next3 = findViewById(R.id.Next3);

        Next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Validation()){
                familyinfoforcredit();}
            }
        });
    }

    /**
     * Stops at the first failing check, which focuses that field and sets its error. Length checks
     * count characters only. A 9-character phone fails and 10 or more pass. A pin shorter than 6
     * fails, and longer ones are accepted.
     */
    private boolean Validation() {
        if (First_name.getText().toString().isEmpty()){
            First_name.requestFocus();
            First_name.setError("Enter The Father Name");
        }
        else if (Middle_name.getText().toString().isEmpty()){
            Middle_name.requestFocus();
            Middle_name.setError("Enter The  Mothers Name");
        }
        else if (Last_name.getText().toString().isEmpty()){
            Last_name.requestFocus();
            Last_name.setError("Enter The  Phone Number");
        }
        else if (Last_name.getText().toString().length() <10){
            Last_name.requestFocus();
            Last_name.setError("Enter The  10 Digit Number");
        }
        else if (Dob.getText().toString().isEmpty()){
            Dob.requestFocus();
            Dob.setError("Enter The  Address");
        }
        else if (pinC.getText().toString().isEmpty()){
            pinC.requestFocus();
            pinC.setError("Enter The  PinCode");
        }
        else if (pinC.getText().toString().length()<6){
            pinC.requestFocus();
            pinC.setError("Enter The Valid PinCode");
        }
        else
        {
            return true;
        }
        return false;
    }

    public void familyinfoforcredit() {

        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();

        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // After the loan and user ids, the order is First_name, Middle_name, Last_name, Dob, pinC,
        // so the phone value goes before the address value.
        Call<JsonArray> call = service.familyinfoforcredit(Selected_cards.LoanId,
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId()
                ,First_name.getText().toString(),
                Middle_name.getText().toString(),
                Last_name.getText().toString(),
                Dob.getText().toString(),
                pinC.getText().toString());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The dialog is dismissed first, so a JSONException below still leaves the
                    // screen usable.
                    loadingBar.dismiss();
                    Log.e("persol_success", "" + response.body());
                    JSONArray array = new JSONArray(new Gson().toJson(response.body()));
                    // The reply must be an array whose first object has "res" and "msg".
                    JSONObject jsonObject = array.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Card_Family.this, Card_Address.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed request only logs and closes the dialog.
                Log.e("persol_error", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }


}
