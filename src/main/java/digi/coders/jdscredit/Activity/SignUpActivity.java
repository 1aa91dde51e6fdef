/*
 * Checks that the mobile number has at least ten characters, then posts it to login behind a
 * non-cancelable spinner. If the reply's first element has res "success", the number goes on to
 * the next screen and this one finishes, so pressing back there does not return here. Any other
 * reply only shows its msg, and a network failure just closes the spinner.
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

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Asks the server to send a one-time code to the mobile number, then opens OTPActivity
 * with the number in the "mobile" extra.
 */
public class SignUpActivity extends AppCompatActivity {
    EditText mobile;
    Button SignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mobile = findViewById(R.id.mobile);
        SignUp = findViewById(R.id.SignUp);
        SignUp.setOnClickListener(view -> {
            if (Validation()) {
                login();
            }
        });
    }

    /**
     * The length is a lower bound only: "98765" fails, "9876543210" passes, and an eleven-digit
     * entry passes too.
     */
    private boolean Validation() {
        if (mobile.getText().toString().isEmpty()) {
            mobile.requestFocus();
            mobile.setError("Enter The Mobile Number");
        } else if (mobile.getText().toString().length() < 10) {
            mobile.requestFocus();
            mobile.setError("Enter The 10 Digit Number");
        } else {
            return true;
        }
        return false;
    }

    public void login() {
        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.login(mobile.getText().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    loadingBar.dismiss();
                    Log.e("login", "" + response.body());
                    // A null body from an error status becomes "null", which JSONArray rejects.
                    // That path and an empty array both end in the catch with no message shown.
                    JSONObject jsonObject = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Case is ignored, so "SUCCESS" also moves on.
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        Intent intent = new Intent(SignUpActivity.this, OTPActivity.class);
                        // The number is read from the field again when the reply arrives, so
                        // OTPActivity gets the field's text at that moment.
                        intent.putExtra("mobile", mobile.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e("login e", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("login t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
