/*
 * Asks for an address type and three address blocks, prefilled from the device location, then
 * sends them with the current loan id and user id and opens the documents screen on a "success"
 * reply. Each block has five fields: unprefixed, then "O" and "R" prefixed. getAddress fills the
 * first, middle and last field of every block with the same city, state and last word parsed from
 * a geocoded address line. The radio listener keeps AddressType only as a selected flag for the
 * Next4 check, while fulladdress sends the checked button's label text. onCreate requests location
 * permission, offers the location settings when no provider is on, and then runs the lookup
 * straight away.
 */
package digi.coders.jdscredit.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.GPSTracker;
import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Full_Address extends AppCompatActivity {
    RadioGroup marriedGroup;
    RadioButton SelectedRadio1;
    EditText Dob,pinC;
    EditText Last_name;
    EditText Middle_name;
    EditText First_name;
    EditText RpinC;
    EditText RDob;
    EditText RLast_name;
    EditText RMiddle_name;
    EditText RFirst_name;
    EditText OpinC;
    EditText ODob;
    EditText OLast_name;
    EditText OMiddle_name;
    EditText OFirst_name;
    Button Next4;
    TextView office;
    /**
     * Coordinates of the last lookup, copied from GPSTracker in getAddress.
     */
    double lat, log;
    Geocoder geocoder;
    /**
     * Geocoder results; getAddress replaces the list and reads only its first entry.
     */
    List<Address> add = new ArrayList<>();
    protected LocationManager locationManager;
    /**
     * AddressType is set only by the radio listener, so it stays empty until the user changes the
     * selection; Address holds the first geocoded address line.
     */
    String AddressType="",Address="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_address);

        Next4 = findViewById(R.id.Next4);

        office = findViewById(R.id.office);
        office.setText(getIntent().getStringExtra("type"));

        RpinC = findViewById(R.id.RpinC);
        RDob = findViewById(R.id.RDob);
        RLast_name = findViewById(R.id.RLast_name);
        RMiddle_name = findViewById(R.id.RMiddle_name);
        RFirst_name = findViewById(R.id.RFirst_name);

        OpinC = findViewById(R.id.OpinC);
        ODob = findViewById(R.id.ODob);
        OLast_name = findViewById(R.id.OLast_name);
        OMiddle_name = findViewById(R.id.OMiddle_name);
        OFirst_name = findViewById(R.id.OFirst_name);

        pinC = findViewById(R.id.pinC);
        Dob = findViewById(R.id.Dob);
        Last_name = findViewById(R.id.Last_name);
        Middle_name = findViewById(R.id.Middle_name);
        First_name = findViewById(R.id.First_name);



        marriedGroup = findViewById(R.id.marriedGroup);
        // The stored strings are never sent; they only mark that one of the three known buttons is
        // checked, and any other id clears the mark.
        marriedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.married) {
                AddressType="Apply permanent Add";
            } else if (checkedId == R.id.unMarried) {
                AddressType="Apply Office Add";
            } else if (checkedId == R.id.radioButton3) {
                AddressType="Apply Residential Add";
            } else {
                AddressType="";
            }
        });
        // get selected radio button from radioGroup
        int selectedId = marriedGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        SelectedRadio1 = marriedGroup.findViewById(selectedId);


        // The checked button is looked up again at click time because fulladdress reads its label;
        // the toast just echoes that label.
        Next4.setOnClickListener(view -> {
            int selectedId1 = marriedGroup.getCheckedRadioButtonId();
            // find the radiobutton by returned id
            SelectedRadio1 = marriedGroup.findViewById(selectedId1);
            if (SelectedRadio1!=null){
                Toast.makeText(Full_Address.this, SelectedRadio1.getText(), Toast.LENGTH_SHORT).show();
            }
            // An empty AddressType stops here, which also keeps fulladdress from reading the label
            // of an unchecked group.
            if (AddressType.isEmpty()){
                Toast.makeText(Full_Address.this, "Select Address Type", Toast.LENGTH_SHORT).show();

            }else{
                fulladdress();
            }
        });

        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Request code 0 has no result handler in this class. The request is asynchronous, so
        // getAddress below finds the permission only if it was already granted.
        ActivityCompat.requestPermissions(this, PERMISSIONS, 0);


        LocationManager locationService = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider check is wrapped separately so one failing doesn't skip the other; a
        // failure counts as disabled.
        try {
            gps_enabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) { }

        try {
            network_enabled = locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) { }
        // The settings prompt appears only when both providers are off, and it does not block, so
        // getAddress still runs right after it.
        if(!gps_enabled && !network_enabled)
        {
            dialogSettings();
        }
        getAddress();


    }

    public void fulladdress() {

        final AlertDialog loadingBar = new SpotsDialog(Full_Address.this, R.style.Custom);
        loadingBar.setCancelable(false);
        loadingBar.show();

        GetDataService getjasonfromserver = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Arguments are positional: loan id, user id, then the unprefixed, O and R blocks, each in
        // first, middle, last, Dob, pin order, then the radio label.
        Call<JsonArray> call = getjasonfromserver.fulladdress(Apply_For_Loan.LoanId,
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                First_name.getText().toString(),
                Middle_name.getText().toString(),
                Last_name.getText().toString(),
                Dob.getText().toString(),
                pinC.getText().toString(),
                OFirst_name.getText().toString(),
                OMiddle_name.getText().toString(),
                OLast_name.getText().toString(),
                ODob.getText().toString(),
                OpinC.getText().toString(),
                RFirst_name.getText().toString(),
                RMiddle_name.getText().toString(),
                RLast_name.getText().toString(),
                RDob.getText().toString(),
                RpinC.getText().toString(),
                SelectedRadio1.getText().toString()
        );

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                {
                    try
                    {
                        loadingBar.dismiss();
                        Log.e("fulladdress", "" + response.body());
                        // The Gson body is reparsed as JSON text; a null or empty reply lands in
                        // the JSONException catch, and only the first object's "res" and "msg" are
                        // used.
                        JSONArray ja = new JSONArray(new Gson().toJson(response.body()));
                        JSONObject jo = ja.getJSONObject(0);
                        if (jo.getString("res").equalsIgnoreCase("success")) {
                            Toast.makeText(getApplicationContext(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Success opens the documents screen and finishes this one, so Back
                            // skips it.
                            Intent intent = new Intent(Full_Address.this, DocumentationforLoan.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e("fulladdress e", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("fulladdress t", "" + t.getMessage());
                loadingBar.dismiss();
            }
        });
    }

    public void getAddress()
    {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without either location permission nothing is filled, and the fields keep what the user
        // typed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Two separate GPSTracker instances supply the latitude and the longitude.
        double latitude = new GPSTracker(this).getLatitude();  //get latitude
        double longitude = new GPSTracker(this).getLongitude();  //get  longitude
        Log.i("location lareljf", "lat : " + latitude + "  Long : " + longitude);
        lat = latitude;
        log = longitude;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // At most one result is requested. An empty list makes get(0) throw, and the catch
            // below absorbs that and leaves the fields unfilled; Geocoder I/O failures end there
            // too.
            add = geocoder.getFromLocation(lat, log, 1);
            Address = add.get(0).getAddressLine(0);
            // The line is split on commas and read from the end. For example, "Street, City, State
            // 123456, Country" gives " City" at parts[length-3] and " State 123456" at
            // parts[length-2]. A line with fewer than three parts throws into the catch.
            String[]parts=Address.split(",");
            Log.e("address",add.get(0).getAddressLine(0));
            Log.e("city",parts[parts.length - 3]);
            Log.e("state",parts[parts.length - 2]);
            First_name.setText(parts[parts.length - 3].trim());
            OFirst_name.setText(parts[parts.length - 3].trim());
            RFirst_name.setText(parts[parts.length - 3].trim());

            String temp=parts[parts.length - 2];
            // Dropping a trailing six-digit pin, if there is one. " State 123456" becomes "
            // State ", which trims to "State".
            Middle_name.setText(temp.replaceAll("\\d{6}$", "").trim());
            OMiddle_name.setText(temp.replaceAll("\\d{6}$", "").trim());
            RMiddle_name.setText(temp.replaceAll("\\d{6}$", "").trim());
            // Splitting " State 123456" on spaces ends with "123456", so the Last fields get the
            // pin when the part has one, and otherwise the part's last word.
            String[]temparts=temp.split(" ");
            Last_name.setText(temparts[temparts.length-1]);
            OLast_name.setText(temparts[temparts.length-1]);
            RLast_name.setText(temparts[temparts.length-1]);
        } catch (Exception e) {
            Log.i("location lareljf", "lat :e " + e.getMessage() + " | " + latitude + "  Long : " + longitude);
            e.printStackTrace();
        }

    }

    public void dialogSettings(){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("GPS Error");
        builder.setMessage("GPS is not enabled. Do you want to go to settings?");
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; the address lookup does not run
                        // again when the user returns.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
