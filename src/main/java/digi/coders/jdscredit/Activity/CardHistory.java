/*
 * Loads the current user's credit list and shows it in a vertical RecyclerView. onCreate attaches
 * the layout manager before creditList runs, so the adapter set later has a layout to use.
 * creditList shows a progress dialog and sends the user id. When "res" is "success", it turns each
 * element of "data" into a CardModel with Gson and sets a new HistoryAdapter over that list.
 */
package digi.coders.jdscredit.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import digi.coders.jdscredit.Adapter.HistoryAdapter;
import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;
import digi.coders.jdscredit.model.CardModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardHistory extends AppCompatActivity {
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history);
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(manager);

        creditList();
    }

    public void creditList() {
        ProgressDialog pd = ProgressDialog.show(CardHistory.this, "", "Loading...");
        GetDataService service = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        Call<JsonObject> call = service.creditList(SharedPrefManager.getInstance(getApplicationContext())
                .getUser().getId());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Log.e("creditList", "" + response.body());
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String status = jsonObject.getString("res");
                    // The value is discarded, but the call still throws JSONException when "msg"
                    // is missing, sending control to the catch.
                    jsonObject.getString("msg");
                    if (status.equals("success")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        ArrayList<CardModel> list = new ArrayList<>();
                        // An empty "data" array still gets an adapter, which simply has no rows.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            CardModel model = new Gson().fromJson(obj.toString(), CardModel.class);
                            list.add(model);
                        }
                        HistoryAdapter adapter = new HistoryAdapter(list, CardHistory.this);
                        recycler.setAdapter(adapter);
                        pd.dismiss();
                    } else if (status.equals("error")) {
                        pd.dismiss();
                    }
                } catch (JSONException e) {
                    Log.e("creditList e", e.getMessage());
                    pd.dismiss();
                }
                // This final dismiss also covers any status that is neither "success" nor "error".
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("creditList t", "" + t.getMessage());
                // A failed request only logs and closes the dialog.
                pd.dismiss();
            }
        });
    }
}
