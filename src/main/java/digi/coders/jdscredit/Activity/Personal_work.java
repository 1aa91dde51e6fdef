/*
 * Collects a self-employed applicant's business name, monthly income, business address and pin. It
 * checks that each is filled and that the pin is long enough, then posts them with the current
 * loan id and the saved user id behind a non-cancelable spinner. The reply's msg is toasted
 * whatever res says. Only a res of "success" opens the next screen and finishes this one, so
 * pressing back from there skips this form.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Work details of a self-employed applicant for Apply_For_Loan.LoanId. On success it moves on to
 * Full_Address with the label "Personal Address".
 */
public class Personal_work extends AppCompatActivity {
    /**
     * The field names are reused from the personal form. First_name holds the business name and
     * Middle_name the monthly income, as shown by the error texts and the business and income keys
     * they are posted under.
     */
    EditText First_name, Middle_name, Address, pincode;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_work);
        First_name = findViewById(R.id.First_name);
        Middle_name = findViewById(R.id.Middle_name);
        Address = findViewById(R.id.Address);
        pincode = findViewById(R.id.pincode);
        next = findViewById(R.id.Next2);
        next.setOnClickListener(view -> {
            if (Validation()) {
                asASelfEmployee();
            }
        });
    }

    /**
     * Income is only checked for being non-empty, so any text is posted. The pin needs at least
     * six characters, so "22600" is rejected and "226001" accepted.
     */
    private boolean Validation() {
        if (First_name.getText().toString().isEmpty()) {
            First_name.requestFocus();
            First_name.setError("Enter Business Name");
        } else if (Middle_name.getText().toString().isEmpty()) {
            Middle_name.requestFocus();
            Middle_name.setError("Enter Monthly Income");
        } else if (Address.getText().toString().isEmpty()) {
            Address.requestFocus();
            Address.setError("Enter Address");
        } else if (pincode.getText().toString().isEmpty()) {
            pincode.requestFocus();
            pincode.setError("Enter Pin Code");
        } else if (pincode.getText().toString().length() < 6) {
            pincode.requestFocus();
            pincode.setError("Enter Valid Pin Code");
        } else {
            return true;
        }
        return false;
    }

    public void asASelfEmployee() {
        AlertDialog loadingBar = new SpotsDialog(Personal_work.this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService apiService = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Order must match asASelfEmployee's parameters: loan, user, business, income, address,
        // pin.
        Call<JsonArray> call = apiService.asASelfEmployee(Apply_For_Loan.LoanId,
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                First_name.getText().toString(), Middle_name.getText().toString(),
                Address.getText().toString(), pincode.getText().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    loadingBar.dismiss();
                    Log.e("personal work", "" + response.body());
                    // An empty array, or a null body from an error status, throws JSONException
                    // here after the spinner is already gone, and only a log line results.
                    JSONObject jsonObject = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        Intent intent = new Intent(Personal_work.this, Full_Address.class);
                        // Full_Address learns which address it is collecting through this extra.
                        intent.putExtra("type", "Personal Address");
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e("personal work e", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("personal work t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
