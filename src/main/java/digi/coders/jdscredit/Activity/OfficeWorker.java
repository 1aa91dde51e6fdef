/*
 * Employment-details form for a loan. The user fills seven fields, picks a date from a dialog
 * capped at today and taps Next2. Validation checks the fields in a fixed order, and only when all
 * pass does asAEmployee post them with the loan id from Apply_For_Loan.LoanId and the stored user
 * id. A success reply moves on to Full_Address with type Office Address and closes this form; any
 * other reply shows the server's msg and keeps the entries for correction.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;

import dmax.dialog.SpotsDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficeWorker extends AppCompatActivity {
    Button next;
    CardView linear;
    /**
     * Going by the error messages, First_name holds the company name, Middle_name the salary,
     * Last_name the designation and Dob the joining date.
     */
    EditText First_name, Middle_name, Last_name, Dob, Address, pincode, empId;
    /**
     * These are overwritten with today's date on each tap of the date field, so the picker always
     * opens on today, not on the last date picked.
     */
    int mYear = 0, mMonth = 0, mDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_worker);
        linear = findViewById(R.id.linear);
        First_name = findViewById(R.id.First_name);
        Middle_name = findViewById(R.id.Middle_name);
        Last_name = findViewById(R.id.Last_name);

        Dob = findViewById(R.id.Dob);
        empId = findViewById(R.id.id);
        Address = findViewById(R.id.Address);
        pincode = findViewById(R.id.pincode);
        Dob = findViewById(R.id.Dob);
        Dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(OfficeWorker.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Calendar months start at 0, hence the +1: picking 5 March 2001
                                // gives monthOfYear 2 and writes 5-3-2001, with no zero padding.
                                Dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                // Capping the picker at the current time blocks future joining dates.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        next = findViewById(R.id.Next2);
        next.setOnClickListener(view -> {
          if(Validation()){
              asAEmployee();
          }
        });


    }

    /**
     * Checks the fields from top to bottom, flags only the first empty one and moves focus there,
     * then returns false; returns true only when every check passes.
     */
    private boolean Validation() {
        if (First_name.getText().toString().isEmpty()) {
            First_name.requestFocus();
            First_name.setError("Enter Company Name");
        } else if (Middle_name.getText().toString().isEmpty()) {
            Middle_name.requestFocus();
            Middle_name.setError("Enter Salary");
        } else if (Last_name.getText().toString().isEmpty()) {
            Last_name.requestFocus();
            Last_name.setError("Enter Designation");
        } else if (Dob.getText().toString().isEmpty()) {
            Dob.requestFocus();
            Dob .setError("Select Joining Date");
        } else if (empId.getText().toString().isEmpty()) {
            empId.requestFocus();
            empId.setError("Enter Employ ID Number");
        } else if (Address.getText().toString().isEmpty()) {
            Address.requestFocus();
            Address.setError("Enter Address");
        } else if (pincode.getText().toString().isEmpty()) {
            pincode.requestFocus();
            pincode.setError("Enter Pin Code");
        } else if(pincode.getText().toString().length()<6) {
            pincode.requestFocus();
            pincode.setError("Enter Valid Pin Code");
        } else {
            return true;
        }
        return false;
    }

    public void asAEmployee() {
        AlertDialog loadingBar = new SpotsDialog(OfficeWorker.this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService apiService =
                RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Arguments are positional, in this order: loan id, user id, company, salary, designation,
        // joining date, employee id, address and pin code.
        Call<JsonArray> call = apiService.asAEmployee(Apply_For_Loan.LoanId,SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                First_name.getText().toString(), Middle_name.getText().toString(),Last_name.getText().toString(), Dob.getText().toString(),empId.getText().toString(),
                Address.getText().toString(),pincode.getText().toString());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The dialog is dismissed before parsing, so a parse error cannot leave this
                    // non-cancellable dialog showing.
                    loadingBar.dismiss();
                    Log.e("office d", "" + response.body());
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {

                        Toast.makeText(OfficeWorker.this.getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(OfficeWorker.this, Full_Address.class);
                        intent.putExtra("type", "Office Address");
                        startActivity(intent);
                        // Finishing removes this form, so Back from Full_Address does not return
                        // to it.
                        finish();


                    }
                    else {
                        // A refusal keeps the form filled, so the user can correct it and tap Next
                        // again.
                        Toast.makeText(OfficeWorker.this.getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("office d e", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("office d t", "" + t.getMessage());
                // A network failure only closes the dialog and logs; the form stays as typed.
                loadingBar.dismiss();
            }
        });

    }
}
