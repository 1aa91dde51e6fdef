/*
 * Second login step. It shows the number carried in the mobile extra, runs a 30-second countdown
 * before offering a resend, and checks the typed code with the server. otp posts the number and
 * the code; on a success reply the data in the first array element becomes a UserDetail that
 * SharedPrefManager saves. MainActivity then opens and this screen finishes, so Back does not
 * return to code entry. Every request reads the mobile extra again, so this screen must be started
 * with it.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.UserDetail;

import dmax.dialog.SpotsDialog;

import in.aabhasjindal.otptextview.OtpTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {
    OtpTextView otp_view;
    Button LogIn;
    TextView textView4;
    TextView changenumber;
    TextView textView8;
    /**
     * Kept in a field so the resend tap can cancel the running countdown before replacing it.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        LogIn = findViewById(R.id.LogIn);
        changenumber = findViewById(R.id.changenumber);
        otp_view = findViewById(R.id.otp_view);
        textView4 = findViewById(R.id.textView4);
        textView8 = findViewById(R.id.textView8);
        textView4.setText("OTP sent To (" + getIntent().getStringExtra("mobile") + ")");

        LogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp();

            }
        });


        changenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SignUpActivity on top without finishing this screen.
                Intent intent = new Intent(OTPActivity.this, SignUpActivity.class);
                startActivity(intent);
            }
        });


        // Ticks once per second for 30 s; integer division shows whole seconds left, e.g. 29,400
        // ms left shows 29 sec.
        timer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                textView8.setText("  " + millisUntilFinished / 1000 + " sec");
            }

            public void onFinish() {
                textView8.setText("  Resend OTP");
            }
        }.start();
        // Each tap asks for a new code and starts a new 30 s countdown in place of the running one.
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first stops the old timer from overwriting the label after the new
                // one starts.
                timer.cancel();
                resend();
                timer = new CountDownTimer(30000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        textView8.setText("" + millisUntilFinished / 1000 + " sec");
                    }

                    public void onFinish() {
                        textView8.setText(" Resend OTP");
                    }
                }.start();
            }
        });
    }

    /**
     * Asks the server to send a new code to the number in the "mobile" extra.
     */
    public void resend() {
        GetDataService apiService =
                RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Reuses the login request for the same number; the reply is only logged, not checked.
        apiService.login(getIntent().getStringExtra("mobile")).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Log.e("resend", "" + response.body());
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("resend t", "" + t.getMessage());
            }
        });
    }

    public void otp() {
        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService apiService =
                RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = apiService.otp(getIntent().getStringExtra("mobile"),otp_view.getOTP().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The dialog is dismissed before parsing, so a JSONException cannot leave this
                    // non-cancellable dialog on screen.
                    loadingBar.dismiss();
                    Log.e("otp_success", "" + response.body());
                    // A null body becomes the text null, which JSONArray rejects, so an empty
                    // reply lands in the catch and only prints a trace.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        UserDetail userDetail = new Gson().fromJson(jsonObjectData.toString(), UserDetail.class);
                        SharedPrefManager.getInstance(OTPActivity.this.getApplicationContext()).userLogin(userDetail);


                        Toast.makeText(OTPActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                         Intent intent = new Intent(OTPActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing keeps the code screen out of the back stack once the user is
                        // logged in.
                        finish();


                    } else {
                        // When the code is refused, the server's msg is shown and the user can
                        // type the code again.
                        Toast.makeText(OTPActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("otp_error", "" + t.getMessage());
                // Network failures are only logged; no message is shown.
                loadingBar.dismiss();
            }
        });

    }
}
