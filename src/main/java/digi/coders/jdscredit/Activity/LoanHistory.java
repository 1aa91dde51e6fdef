/*
 * Lists the signed-in user's loans in a vertical list. On create it sets up the RecyclerView and
 * calls loanList, which shows a progress dialog and asks the server for the list for the stored
 * user id. On a success reply it turns each element of data into a CardModel for HistoryAdapter.
 * The reply arrives as a Gson JsonObject and is re-parsed with org.json to use its getString and
 * getJSONArray lookups.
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

public class LoanHistory extends AppCompatActivity {
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_history);
        recycler = findViewById(R.id.recycler);

        // The layout manager is set before any adapter arrives; without one the RecyclerView lays
        // out no rows.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(manager);
        loanList();

    }

    public void loanList() {
        ProgressDialog mProgressDialog = ProgressDialog.show(LoanHistory.this, "", "Loading...");
        GetDataService apiService =
                RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // The id comes from the user saved at login, and the second argument is sent as null.
        Call<JsonObject> Call = apiService.loanList(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(), null);
        Call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Log.e("loanList", "" + response.body());
                    // If the body is null, Gson writes the text null, which JSONObject rejects
                    // with a JSONException, so that case ends in the catch.
                    JSONObject responseObject = new JSONObject(new Gson().toJson(response.body()));
                    String res = responseObject.getString("res");
                    String msg = responseObject.getString("msg");
                    if (res.equals("success")) {

                        JSONArray array = responseObject.getJSONArray("data");
                        ArrayList<CardModel> list = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            // Each element is turned back into text and mapped onto CardModel by
                            // field name, so a key with no matching field is dropped.
                            list.add(new Gson().fromJson(data.toString(), CardModel.class));


                        }
                        HistoryAdapter adapter = new HistoryAdapter(list, LoanHistory.this);
                        recycler.setAdapter(adapter);

                        mProgressDialog.dismiss();
                    } else if (res.equals("error")) {
                        mProgressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    Log.e("loanList e", e.getMessage());
                    mProgressDialog.dismiss();


                }
                // This dismiss runs on every path through onResponse, including a res that is
                // neither success nor error.
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("loanList t", "" + t.getMessage());

                mProgressDialog.dismiss();

            }
        });

    }
}
