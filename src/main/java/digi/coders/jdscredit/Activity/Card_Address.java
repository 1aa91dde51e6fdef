/*
 * Collects three groups of five text fields (unprefixed, "O" and "R") and an address-type radio
 * choice. It posts them with Selected_cards.LoanId and the stored user id. The radio listener
 * keeps AddressType up to date, and the Next4 click handler uses it to decide whether to submit.
 * On a "success" reply it opens Document_card and finishes. Any other reply only shows the server
 * message.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class Card_Address extends AppCompatActivity {
    Button Next4;
    /**
     * An empty value means no known radio button is checked, and the click handler then blocks
     * submission. Only the checked button's text is sent, never this string.
     */
    String AddressType = "";
    EditText RpinC;
    EditText RDob;
    EditText RLast_name;
    EditText RMiddle_name;
    EditText RFirst_name;
    EditText OpinC;
    EditText ODob;
    EditText OLast_name;
    EditText OMiddle_name;
    EditText OFirst_name;
    EditText pinC;
    EditText Dob;
    EditText Last_name;
    EditText Middle_name;
    EditText First_name;
    RadioGroup marriedGroup;
    RadioButton SelectedRadio1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card__address);
        Next4 = findViewById(R.id.Next4);
        RpinC = findViewById(R.id.RpinC);
        RDob = findViewById(R.id.RDob);
        RLast_name = findViewById(R.id.RLast_name);
        RMiddle_name = findViewById(R.id.RMiddle_name);
        RFirst_name = findViewById(R.id.RFirst_name);
        OpinC = findViewById(R.id.OpinC);
        ODob = findViewById(R.id.ODob);
        OLast_name = findViewById(R.id.OLast_name);
        OMiddle_name = findViewById(R.id.OMiddle_name);
        OFirst_name = findViewById(R.id.OFirst_name);
        pinC = findViewById(R.id.pinC);
        Dob = findViewById(R.id.Dob);
        Last_name = findViewById(R.id.Last_name);
        Middle_name = findViewById(R.id.Middle_name);
        First_name = findViewById(R.id.First_name);
        marriedGroup = findViewById(R.id.marriedGroup);

        // Maps each of the three radio ids to a label. Any other id, such as the -1 a cleared
        // group reports, resets the value to empty.
        marriedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.married) {
                AddressType = "Apply permanent Add";
            } else if (checkedId == R.id.unMarried) {
                AddressType = "Apply Office Add";
            } else if (checkedId == R.id.radioButton3) {
                AddressType = "Apply Residential Add";
            } else {
                AddressType = "";
            }

        });

        Next4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId gives -1 when nothing is checked, and that lookup yields
                // null, so the toast is guarded.
                SelectedRadio1 = marriedGroup.findViewById(marriedGroup.getCheckedRadioButtonId());
                if (SelectedRadio1 != null) {
                    Toast.makeText(Card_Address.this, SelectedRadio1.getText(), Toast.LENGTH_SHORT).show();
                }
                // fulladdressforcredit calls getText on SelectedRadio1 without a null check, so it
                // must run only when a button is checked. A non-empty AddressType ensures that
                // here.
                if (AddressType.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select Address Type", Toast.LENGTH_SHORT).show();
                } else {
                    fulladdressforcredit();
                }
            }
        });
    }

    public void fulladdressforcredit() {

        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();

        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Argument order is LoanId, user id, then the unprefixed group, the "O" group and the "R"
        // group (each as first, middle, last, Dob, pin), then the checked button's text. None of
        // these fields is validated before sending.
        Call<JsonArray> call = service.fulladdressforcredit(
                Selected_cards.LoanId,
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId()
                , First_name.getText().toString(),
                Middle_name.getText().toString(),
                Last_name.getText().toString(),
                Dob.getText().toString(),
                pinC.getText().toString(),
                OFirst_name.getText().toString(),
                OMiddle_name.getText().toString(),
                OLast_name.getText().toString(),
                ODob.getText().toString(),
                OpinC.getText().toString(),
                RFirst_name.getText().toString(),
                RMiddle_name.getText().toString(),
                RLast_name.getText().toString(),
                RDob.getText().toString(),
                RpinC.getText().toString()
                ,SelectedRadio1.getText().toString());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The dialog is closed before parsing, so it goes away even when the JSON is
                    // malformed.
                    loadingBar.dismiss();
                    Log.e("fulladdress", "" + response.body());
                    // The reply must be an array whose first object carries "res" and "msg". A
                    // missing key is only logged, and the user stays on this screen.
                    JSONArray array = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = array.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Card_Address.this, Document_card.class);
                        startActivity(intent);
                        // Finishing drops this form from the back stack once the server accepts
                        // it.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("fulladdress e", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure logs and closes the dialog without telling the user.
                Log.e("fulladdress t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
