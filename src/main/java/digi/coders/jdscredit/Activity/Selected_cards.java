/*
 * Shows the card name passed in the "name" extra. On tap it posts that same text as the card to
 * apply for, together with the saved user id. A reply whose first element has res "success" must
 * also carry data.id; that id is stored, Card_Family opens and this screen finishes. Any other
 * reply only shows its msg.
 */
package digi.coders.jdscredit.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the chosen card and applies for it. LoanId is static so the later card steps
 * (Card_Family, Card_Address, Document_card) can read the application's id.
 */
public class Selected_cards extends AppCompatActivity {
    /**
     * Starts empty and holds only the id of the latest successful application. Being static, it
     * lasts for the life of the process, not of this screen.
     */
    public static String LoanId = "";
    TextView cardName;
    Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_cards);
        cardName = findViewById(R.id.cardName);
        apply = findViewById(R.id.apply);
        // With no extra this is null: the label shows empty, and "" is posted as the card.
        cardName.setText(getIntent().getStringExtra("name"));
        apply.setOnClickListener(view -> applycard());
    }

    public void applycard() {
        AlertDialog loadingBar = new SpotsDialog(this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();
        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.applycard(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                cardName.getText().toString());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    loadingBar.dismiss();
                    Log.e("applycard", "" + response.body());
                    JSONObject object = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    Toast.makeText(getApplicationContext(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (object.getString("res").equalsIgnoreCase("success")) {
                        // A reply without a data object or its id throws here, after the toast. No
                        // step opens, and LoanId keeps its old value.
                        LoanId = object.getJSONObject("data").getString("id");
                        // LoanId is set before Card_Family starts, since the card steps read it.
                        startActivity(new Intent(Selected_cards.this, Card_Family.class));
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e("applycard e", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("applycard t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }
}
