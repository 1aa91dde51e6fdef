/*
 * Checks the form field by field, then posts it once behind a non-cancelable spinner, with the
 * user id saved by SharedPrefManager. The date of birth is not typed: tapping the field shows the
 * picker, and onDateSet, which this activity implements as the date listener, writes the chosen
 * date back as text. The first element of the reply decides the outcome. Its msg is toasted
 * whatever res says, and only a res of "success" moves on. Any other reply, a parse failure or a
 * network failure leaves the form open for another try.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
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
 * The applicant's personal details for Apply_For_Loan.LoanId; the date of birth is picked through
 * DatePickerFragment. On success Get_Loan opens.
 */
public class Pernaol_info extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Middle_name is the only field Validation never checks, so it may be posted empty.
     */
    EditText First_name, Middle_name, Last_name, Dob, Address, pin;
    Button Next1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pernaol_info);
        First_name = findViewById(R.id.First_name);
        Middle_name = findViewById(R.id.Middle_name);
        Last_name = findViewById(R.id.Last_name);
        Dob = findViewById(R.id.Dob);
        Address = findViewById(R.id.Address);
        pin = findViewById(R.id.pin);
        Next1 = findViewById(R.id.Next1);
        Dob.setOnClickListener(view -> new DatePickerFragment().show(getSupportFragmentManager(), "dob"));
        Next1.setOnClickListener(view -> {
            if (Validation()) {
                personalinfo();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months count from 0, so 1 is added. Picking 5 March 1990 arrives as month 2
        // and is shown as "5-3-1990", with no zero padding.
        Dob.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
    }

    /**
     * Checks the fields from top to bottom and stops at the first one that fails, focusing it and
     * setting its error. It returns true only when every field passes. The pin rule counts
     * characters only: "22600" fails, while "226001" and "2260011" both pass.
     */
    private boolean Validation() {
        if (First_name.getText().toString().isEmpty()) {
            First_name.requestFocus();
            First_name.setError("Enter First Name");
        } else if (Last_name.getText().toString().isEmpty()) {
            Last_name.requestFocus();
            Last_name.setError("Enter Last Name");
        } else if (Dob.getText().toString().isEmpty()) {
            Dob.requestFocus();
            Dob.setError("Select Date Of Birth");
        } else if (Address.getText().toString().isEmpty()) {
            Address.requestFocus();
            Address.setError("Enter Address");
        } else if (pin.getText().toString().isEmpty()) {
            pin.requestFocus();
            pin.setError("Enter Pin Code");
        } else if (pin.getText().toString().length() < 6) {
            pin.requestFocus();
            pin.setError("Enter Valid Pin Code");
        } else {
            return true;
        }
        return false;
    }

    public void personalinfo() {
        // Non-cancelable so the user cannot close it while the request is out; both callbacks
        // dismiss it.
        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Arguments follow the interface's order: loan, user, first, middle, last, dob, address,
        // pin. Swapping two strings here still compiles but sends them under the wrong keys.
        Call<JsonArray> call = service.personalinfo(Apply_For_Loan.LoanId,
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                First_name.getText().toString(), Middle_name.getText().toString(),
                Last_name.getText().toString(), Dob.getText().toString(),
                Address.getText().toString(), pin.getText().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    loadingBar.dismiss();
                    // For an error status Retrofit leaves body null, and Gson writes that as
                    // "null". JSONArray rejects that text, so the JSONException branch only logs
                    // and the user sees no message.
                    Log.e("personalinfo", "" + response.body());
                    JSONObject jsonObject = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Compared ignoring case, so "Success" also counts. Finishing afterwards keeps
                    // this step out of the back stack.
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        startActivity(new Intent(Pernaol_info.this, Get_Loan.class));
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e("personalinfo e", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("personalinfo t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
