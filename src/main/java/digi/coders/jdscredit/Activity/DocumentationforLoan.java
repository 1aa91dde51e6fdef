/*
 * Collects a loan applicant's bank details and three document photos, then uploads them in one
 * request tied to the current loan id and the logged-in user. Tapping a document label stores its
 * slot name ("image1", "image2" or "image3") in the shared static Contraints.image, gets camera
 * permission if needed and opens the source picker. onActivityResult uses that same value to place
 * the captured or picked image in the matching ImageView and uri. encodeImagetoString then reads
 * it on a background thread to fill the matching Base64 string, and clears it. Submit runs
 * Validation, which passes only once all seven text fields and all three strings are filled;
 * document() then sends everything and moves to the next screen on a "success" reply.
 */
package digi.coders.jdscredit.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.fynota.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.jdscredit.Helper.Contraints;
import digi.coders.jdscredit.Helper.GetDataService;
import digi.coders.jdscredit.Helper.RetrofitClintIntanse;
import digi.coders.jdscredit.Helper.SharedPrefManager;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentationforLoan extends AppCompatActivity {
    CardView linear;
    EditText First_name, Middle_name, Last_name, account_no, ifsc, holder_name, branch;
    ImageView image1, image2, image3;
    /**
     * Shared with the background encoder, which overwrites it with each decoded image before
     * compressing; the camera branch of onActivityResult uses its own local bitmap instead.
     */
    Bitmap bitmap;
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Each uri belongs to one slot (1 for the pan label, 2 for Adahr, 3 for Adahr_back) and is
     * replaced only when an image for that slot comes back, so the encoder reads the latest
     * choice.
     */
    Uri uri1 = Uri.parse(""), uri2 = Uri.parse(""), uri3 = Uri.parse("");
    /**
     * Base64 JPEG text for each slot; Validation treats an empty string as a missing image, and
     * document() sends all three as they stand.
     */
    String encodedString1 = "", encodedString2 = "", encodedString3 = "";
    TextView Adahr;
    TextView Adahr_back;
    TextView pan;
    Button submit;
    /**
     * Created in the submit listener and dismissed by document()'s callbacks, so document() must
     * only run after submit has set it.
     */
    AlertDialog loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documentationfor_loan);
        First_name = findViewById(R.id.First_name);
        Middle_name = findViewById(R.id.Middle_name);
        Last_name = findViewById(R.id.Last_name);
        account_no = findViewById(R.id.account_no);
        ifsc = findViewById(R.id.ifsc);
        holder_name = findViewById(R.id.holder_name);
        branch = findViewById(R.id.branch);
        linear = findViewById(R.id.linear);
        submit = findViewById(R.id.submit);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        Adahr = findViewById(R.id.Adahr);
        Adahr_back = findViewById(R.id.Adahr_back);
        pan = findViewById(R.id.pan);
        // Each label writes its slot name first, because the permission callback and
        // onActivityResult both run later and take the slot from Contraints.image rather than from
        // the view tapped.
        pan.setOnClickListener(view -> {
            Contraints.image = "image1";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                imageDialog();
                //Permission has been already granted
            } else {
                // Code 100 is the one onRequestPermissionsResult checks; on grant it opens the
                // picker for the slot already stored above.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        });
        Adahr.setOnClickListener(view -> {
            Contraints.image = "image2";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                imageDialog();
                //Permission has been already granted
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        });
        Adahr_back.setOnClickListener(view -> {
            Contraints.image = "image3";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                imageDialog();
                //Permission has been already granted
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        });
        // When Validation fails it has already shown its own error, and nothing is sent.
        submit.setOnClickListener(view -> {
            if (Validation()) {
                loadingBar = new SpotsDialog(DocumentationforLoan.this, R.style.Custom2);
                loadingBar.setCancelable(false);
                loadingBar.show();
                // The upload starts 60,000 ms after the tap, and the non-cancelable dialog stays
                // up through the whole wait and the request that follows.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        document();
                    }
                }, 60000);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request from the three labels is handled here; a denial leaves
        // Contraints.image set but opens nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageDialog();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Request codes 0 (camera) and PICK_IMAGE_REQUEST (gallery) must match the cases in
     * onActivityResult. Options are matched by their label text, so renaming a label means changing
     * both the array and the equals checks.
     */
    private void imageDialog() {

        final CharSequence[] optionsMenu = {"Take Photo", "Choose from Gallery", "Exit"}; // to be shown on alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Image Source");
        // i is the tapped row's index into optionsMenu, so comparing that row's label picks the
        // branch.
        builder.setItems(optionsMenu, (dialogInterface, i) -> {
            if (optionsMenu[i].equals("Take Photo")) {
                // opening camera
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePicture, 0);

            } else if (optionsMenu[i].equals("Choose from Gallery")) {
                // opening gallery
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST);

            } else if (optionsMenu[i].equals("Exit")) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Checks run in screen order and stop at the first empty value; a text field gets focus and an
     * inline error, while the image slots, which have no field, get a toast. It returns true only
     * when all ten values are non-empty. For example, with every text field filled but no
     * Adahr_back photo encoded yet, it reaches the third image check, toasts and returns false.
     */
    private boolean Validation() {
        if (First_name.getText().toString().isEmpty()) {
            First_name.requestFocus();
            First_name.setError("Enter Pan Card Number");
        } else if (Middle_name.getText().toString().isEmpty()) {
            Middle_name.requestFocus();
            Middle_name.setError("Enter Aadhar Card Number");
        } else if (Last_name.getText().toString().isEmpty()) {
            Last_name.requestFocus();
            Last_name.setError("Enter Father Name");
        } else if (account_no.getText().toString().isEmpty()) {
            account_no.requestFocus();
            account_no.setError("Enter Account Number");
        } else if (ifsc.getText().toString().isEmpty()) {
            ifsc.requestFocus();
            ifsc.setError("Enter Ifsc Number");
        } else if (holder_name.getText().toString().isEmpty()) {
            holder_name.requestFocus();
            holder_name.setError("Enter Holder Name ");
        } else if (branch.getText().toString().isEmpty()) {
            branch.requestFocus();
            branch.setError("Enter Branch Name ");
        } else if (encodedString1.isEmpty()) {
            Toast.makeText(this, "Upload Pan Card Image", Toast.LENGTH_SHORT).show();
        } else if (encodedString2.isEmpty()) {
            Toast.makeText(this, "Upload Aadhar Front Image", Toast.LENGTH_SHORT).show();
        } else if (encodedString3.isEmpty()) {
            Toast.makeText(this, "Upload Aadhar Back Image", Toast.LENGTH_SHORT).show();

        } else {
            return true;
        }

        return false;
    }

    /** The application the documents are for; Document_card sends them for its card. */
    String loanId() {
        // Read from the static field on Apply_For_Loan, so that field must be set earlier in the
        // flow, or the request carries whatever it holds.
        return Apply_For_Loan.LoanId;
    }

    public void document() {

        GetDataService getjasonfromserver = RetrofitClintIntanse.getRetrofit().create(GetDataService.class);
        // Arguments are positional: loan id, user id, the three name fields, the three image
        // strings, then the four bank fields, in the order the service method declares them.
        Call<JsonArray> call = getjasonfromserver.document(loanId(),
                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                First_name.getText().toString(),
                Middle_name.getText().toString(),
                Last_name.getText().toString(),
                encodedString1,
                encodedString2,
                encodedString3,
                account_no.getText().toString(),
                ifsc.getText().toString(),
                holder_name.getText().toString(),
                branch.getText().toString());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                {
                    try {
                        // Dismissed first so the dialog closes whether or not the reply parses.
                        loadingBar.dismiss();
                        Log.e("apply_success", "" + response.body());
                        // The Gson JsonArray body is turned back into JSON text and reparsed with
                        // org.json. A null body becomes the text "null", which ends in the
                        // JSONException catch, as does an empty array at getJSONObject(0).
                        JSONArray ja = new JSONArray(new Gson().toJson(response.body()));
                        JSONObject jo = ja.getJSONObject(0);
                        // Only the first object is read: "res" picks the path, ignoring case, and
                        // "msg" is toasted either way.
                        if (jo.getString("res").equalsIgnoreCase("success")) {
                            Toast.makeText(getApplicationContext(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent(DocumentationforLoan.this, cogractulationloan.class);
                            startActivity(intent);
                            // Finishing removes this form from the back stack once the server has
                            // accepted it.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("apply_error", "" + t.getMessage());
                // Network or conversion failures only log and close the dialog; the entered data
                // stays on screen for another submit.
                loadingBar.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("TAG", "onActivityResult: result " + resultCode);

        Log.d("TAG", "onActivityResult: request " + requestCode);
        // A cancelled camera or gallery leaves the slot untouched; both branches also require
        // RESULT_OK and a returned intent.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && intent != null) {
                        // The camera returns its bitmap in the "data" extra because no output uri
                        // was passed with ACTION_IMAGE_CAPTURE.
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // Saving to the media store yields a content uri string, so camera images
                        // go through the same uri-based encoder as gallery picks.
                        String path = MediaStore.Images.Media.
                                insertImage(getApplicationContext().getContentResolver(), bitmap, "Title", null);
                        // Saving can fail and give no path; the slot then keeps what it had.
                        if (path == null) {
                            break;
                        }

                        // A slot value other than the three names matches no case, so the image is
                        // saved but shown nowhere.
                        switch (Contraints.image) {
                            case "image1":
                                uri1 = Uri.parse(path);
                                image1.setImageURI(uri1);
                                // Called after the uri is set, because the encoder reads the
                                // slot's uri on its own thread.
                                encodeImagetoString();
                                break;
                            case "image2":
                                uri2 = Uri.parse(path);
                                image2.setImageURI(uri2);
                                encodeImagetoString();
                                break;
                            case "image3":
                                uri3 = Uri.parse(path);
                                image3.setImageURI(uri3);
                                encodeImagetoString();
                                break;
                        }
                    }
                    break;

                case PICK_IMAGE_REQUEST:
                    if (resultCode == RESULT_OK && intent != null) {

                        // The uri returned by the gallery becomes the slot's uri as it is.
                        Uri selectedImage = intent.getData();
                        switch (Contraints.image) {
                            case "image1":
                                uri1 = selectedImage;
                                image1.setImageURI(uri1);
                                encodeImagetoString();
                                break;
                            case "image2":
                                uri2 = selectedImage;
                                image2.setImageURI(uri2);
                                encodeImagetoString();

                                break;
                            case "image3":
                                uri3 = selectedImage;
                                image3.setImageURI(uri3);
                                encodeImagetoString();
                                break;
                        }


                    }
                    break;
            }
        }
    }

    /**
     * Re-reads the image for the current slot from its uri, compresses it to JPEG and stores it
     * Base64-encoded in that slot's string. A slot has no string until this finishes, and an image
     * that can't be read leaves the slot's string as it was.
     */
    public void encodeImagetoString() {
        // Declared locally so its branches can write this activity's uri, bitmap and string
        // fields. The slot is chosen from Contraints.image inside doInBackground, so that value
        // must still name the slot when the task starts.
        @SuppressLint("StaticFieldLeak") class ImageEncoder extends AsyncTask<Void, Void, String> {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work starts.
                pd = ProgressDialog.show(DocumentationforLoan.this, "", "Loading...");
            }

            @Override
            protected String doInBackground(Void... params) {
                // Each branch clears Contraints.image before reading, so a later encode with no
                // new slot selection falls through every branch and just returns.
                if (Contraints.image.equals("image1")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 5;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    pd.dismiss();
                    Contraints.image = "";
                    try {
                        // Decodes the image behind uri1 through the content resolver.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri1);

                    } catch (IOException e) {
                        e.printStackTrace();
                        return "";
                    }
                    // Quality 20 of 100 keeps the upload small. The Base64 text is about four
                    // thirds the size of these bytes, and the DEFAULT flag also breaks it into
                    // lines.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    encodedString1 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    Log.e("encodedString1", encodedString1);
                } else if (Contraints.image.equals("image2")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 5;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    pd.dismiss();
                    Contraints.image = "";
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri2);

                    } catch (IOException e) {
                        e.printStackTrace();
                        return "";
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    encodedString2 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    Log.e("encodedString2", encodedString2);

                } else if (Contraints.image.equals("image3")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 5;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    pd.dismiss();
                    Contraints.image = "";
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri3);

                    } catch (IOException e) {
                        e.printStackTrace();
                        return "";
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    encodedString3 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    Log.e("encodedString2", encodedString3);

                }
                return "";
            }

            @Override
            protected void onPostExecute(String msg) {
                // Also closes the dialog when no branch matched, since then nothing dismissed it
                // in doInBackground.
                pd.dismiss();

            }
        }

        ImageEncoder encoder = new ImageEncoder();
        // execute returns at once and the slot string is filled later, so a quick submit can still
        // find it empty.
        encoder.execute();
    }


}
