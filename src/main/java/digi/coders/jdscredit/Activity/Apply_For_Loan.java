/*
 * Collects a loan amount and a duration, shows a live 5% processing fee as the amount is typed,
 * and submits the application once the amount is between 10,000 and 100,000 and a duration is
 * entered. The request carries the stored user's id with both field texts. A "success" reply puts
 * the returned id in the static LoanId, opens Pernaol_info and closes this screen. Any other reply
 * only shows its message.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Apply_For_Loan extends AppCompatActivity  {
    Button buttonProceed;
    /**
     * These are public static, so they keep their values after this activity finishes. LoanId is
     * written only on a successful reply; LoanAmount is written only after validation passes.
     */
    public static String LoanAmount = "", LoanId = "", Duration = "";
    EditText editText2, duration;
    CardView cardView;
    TextView fees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply__for__loan);
        cardView = findViewById(R.id.cardView2);
        fees = findViewById(R.id.fees);
        duration = findViewById(R.id.duration);
        editText2 = findViewById(R.id.editText2);

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Fee is 5% computed in whole units, so it truncates before becoming a float.
                // For example, 10050 gives 50250 / 100 = 502 and shows 502.0.
                if (s.toString().length() >= 1) {
                    double valuee = Double.parseDouble(s.toString());
                    float val = (long) (valuee * 5) / 100;
                    Log.e("val", "" + val);
                    fees.setText("Processing fees : " + val);
                } else {
                    fees.setText("");
                }

            }
        });

        buttonProceed = findViewById(R.id.buttonProceed);
        buttonProceed.setOnClickListener(view -> {
            // Duration is captured before validation runs, so a rejected click still overwrites it
            // with whatever the duration field holds.
            Duration = duration.getText().toString();
            if (Validation()) {
                LoanAmount = editText2.getText().toString();
                apply();
            }

        });
    }

    /**
     * Checks run in order and stop at the first failure, which focuses that field and sets its
     * error before returning false. Both bounds are inclusive: 10000 and 100000 pass, while 9999
     * and 100001 fail.
     */
    private boolean Validation() {
        if (editText2.getText().toString().isEmpty()) {
            editText2.requestFocus();
            editText2.setError("Enter The Amount");
        } else if (Double.parseDouble(editText2.getText().toString()) < 10000) {
            editText2.requestFocus();
            editText2.setError("Minimum Amount is 10,000");
        } else if (Double.parseDouble(editText2.getText().toString()) > 100000) {
            editText2.requestFocus();
            editText2.setError("Maximum Amount is 100,000");
        } else if (duration.getText().toString().isEmpty()) {
            duration.requestFocus();
            duration.setError("Enter Duration");
        } else {
            return true;
        }
        return false;
    }

    public void apply() {

        // The dialog cannot be cancelled, so it stays on screen until one of the callbacks below
        // dismisses it.
        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();

        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // The amount and duration are read again from the fields, not from LoanAmount and
        // Duration.
        Call<JsonArray> call = service.getlon(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                editText2.getText().toString(),
                duration.getText().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    loadingBar.dismiss();
                    Log.e("apply_success", "" + response.body());
                    // The Gson body is turned back into text so org.json can parse it. The reply
                    // must be an array whose first object holds "res" and "msg", plus "data" with
                    // an "id" on success; a missing key jumps to the catch.
                    JSONArray array = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject object = array.getJSONObject(0);
                    String res = object.getString("res");
                    // Matching ignores case, so "Success" also counts as success.
                    if (res.equalsIgnoreCase("success")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        Toast.makeText(Apply_For_Loan.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                        LoanId = jsonObject.getString("id");
                        Intent intent = new Intent(Apply_For_Loan.this, Pernaol_info.class);
                        startActivity(intent);
                        // Finishing removes this form from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(Apply_For_Loan.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure only logs and closes the dialog; the user sees no message.
                Log.e("apply_error", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
