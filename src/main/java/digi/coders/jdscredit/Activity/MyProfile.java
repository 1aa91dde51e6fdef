/*
 * Profile and settings hub. It fills the phone number and editable name from the user kept by
 * SharedPrefManager, links each row to another screen, and opens four info pages in WebActivity by
 * passing a page address and a title. Saving the name calls updateProfile, which posts the user id
 * and new name. It then stores the user record the server sends back through
 * SharedPrefManager.userLogin and closes the screen, so screens that read the stored user see the
 * new name.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.Contraints;
import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.UserDetail;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfile extends AppCompatActivity {
    LinearLayout transaction1;
    TextView walletAmount, cardApply;
    LinearLayout credit;
    LinearLayout con_us, privacy, about;
    LinearLayout loan_history, term;
    EditText account_name;
    TextView PhoneNumbar;
    TextView update_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        con_us = findViewById(R.id.con_us);
        account_name = findViewById(R.id.account_name);
        about = findViewById(R.id.about);
        walletAmount = findViewById(R.id.walletAmount);
        cardApply = findViewById(R.id.cardApply);
        term = findViewById(R.id.term);
        privacy = findViewById(R.id.privacy);
        update_name = findViewById(R.id.update_name);
        credit = findViewById(R.id.credit);
        transaction1 = findViewById(R.id.transaction1);
        loan_history = findViewById(R.id.loan_history);
        PhoneNumbar = findViewById(R.id.PhoneNumbar);
        // This screen needs a saved user, because getUser().getMobile() is read straight away;
        // OTPActivity is where a user is saved on login.
        PhoneNumbar.setText(SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        credit.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfile.this, CardHistory.class);
            startActivity(intent);
        });
        loan_history.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfile.this, LoanHistory.class);
            startActivity(intent);
        });
        // The wallet amount label leads to the loan form, Apply_For_Loan.
        walletAmount.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfile.this, Apply_For_Loan.class);
            startActivity(intent);
        });


        transaction1.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfile.this, TransactionActivity.class);
            startActivity(intent);
        });
        cardApply.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfile.this, Apply_For_Card.class);
            startActivity(intent);
        });
        // The name is filled in from the stored user, so the user edits the current value rather
        // than typing from blank.
        account_name.setText(SharedPrefManager.getInstance(getApplicationContext()).getUser().getName());
        con_us.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfile.this, WebActivity.class);
            // Each info page address is Contraints.WEBUrl with a page name appended; it is sent
            // with a title under the extra keys link and tittle, spelled as written here.
            intent.putExtra("link", Contraints.WEBUrl + "Contact.php");
            intent.putExtra("tittle", "Contact Us");
            startActivity(intent);
        });
        term.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfile.this, WebActivity.class);
            intent.putExtra("link", Contraints.WEBUrl + "TermAndConditions.php");
            intent.putExtra("tittle", "Term & Conditions");
            startActivity(intent);
        });
        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfile.this, WebActivity.class);
            intent.putExtra("link", Contraints.WEBUrl + "PrivacyPolicy.php");
            intent.putExtra("tittle", "Privacy Policy");
            startActivity(intent);
        });
        about.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfile.this, WebActivity.class);
            intent.putExtra("link", Contraints.WEBUrl + "AboutUs.php");
            intent.putExtra("tittle", "About Us");
            startActivity(intent);
        });
        update_name.setOnClickListener(view -> {
           // Only an empty field is rejected; a name made only of spaces passes this check and is
           // sent as typed.
           if(account_name.getText().toString().isEmpty()){
               account_name.setError("Enter Holder Name");
               account_name.requestFocus();
           }
           else{
               updateProfile();
           }
        });

    }

    public void updateProfile() {
        // The user cannot cancel this dialog, so it stays up until a callback dismisses it.
        AlertDialog loadingBar = new SpotsDialog(MyProfile.this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService apiService =
                RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        Call<JsonArray> Call = apiService.updateProfile(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                account_name.getText().toString());
        Call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // The dialog is dismissed first, so it closes even when the parsing below
                    // throws.
                    loadingBar.dismiss();
                    Log.e("update", "" + response.body());
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    // The reply is an array whose first object carries res, msg and data; an empty
                    // array or a null body makes parsing throw, and the catch only logs.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        UserDetail userDetail = new Gson().fromJson(jsonObjectData.toString(), UserDetail.class);
                        // Saves the returned user the same way login does, so later calls to
                        // getUser return the updated name.
                        SharedPrefManager.getInstance(MyProfile.this.getApplicationContext()).userLogin(userDetail);
                        Toast.makeText(MyProfile.this.getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The profile closes only on success; on any other res the dialog is gone
                        // and the screen stays with no message.
                        finish();


                    }
                } catch (JSONException e) {
                    Log.e("update e", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("update t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });

    }
}
