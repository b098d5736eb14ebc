/*
 * Loads the signed-in user's profile into an editable form and posts the edited profile back.
 * onCreate asks for storage permissions that are not yet granted, binds the views and, when a
 * network is available, starts LoadProfileTask, which fills the fields, stores the image and
 * resume ids, selects the gender and then requests the country list. The image picker and the PDF
 * picker return to onActivityResult, which records a file path and sets a flag for each.
 * onValidationSucceeded reads those flags, the field text, the spinners and the stored ids to
 * build one multipart POST. onDestroy empties the cache directory that holds copied PDFs.
 */
package com.ixvidex.findjobs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.activity.CountryListResponseHandler;
import app.activity.EditProfileLogoutListener;
import app.activity.EditProfileProgressDialogListener;
import app.activity.EditProfileResponseHandler;
import app.activity.NoOpClickListener;
import app.activity.NoOpTaskCallback;
import app.util.ApiConstants;
import app.util.FileUtils;
import app.util.NetworkUtils;

import com.squareup.picasso.Picasso;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AppCompatActivity;

import http.HttpRequest;

import request.FormDataBody;

import java.io.File;
import java.util.ArrayList;

import model.CountryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Profile edit screen. It loads the signed-in user's profile, lets the user pick a new image or
 * PDF resume, and posts the changes. The save menu item calls validator.validate; this
 * class supplies the onValidationFailed and onValidationSucceeded callbacks.
 */
public class EditProfileActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * The spinner lists these strings in this order. populateGender matches the loaded gender
     * against them ignoring case, and save posts the selected string itself.
     */
    public static final String[] genderOptions = {"No Preference", "Male", "Female", "Other"};

    /**
     * Saripaar checks rules in ascending order across fields, so the name rules (1, 2) run before
     * the email rules (3, 4) and the phone rule (8). The name must be present and 3 to 35
     * characters long after trimming.
     */
    @Required(order = 1)
    @TextRule(message = "Enter Valid Full Name", order = 2, minLength = 3, maxLength = 35, trim = true)
    public EditText nameField;

    @Required(order = 3)
    @Email(message = "Please Check and Enter a valid Email Address", order = 4)
    public EditText emailField;

    /**
     * The password has no rule, so an empty password passes validation and is posted as it is.
     */
    public EditText passwordField;

    @TextRule(message = "Enter valid Phone Number", order = 8, minLength = 0, maxLength = 14)
    public EditText phoneField;

    /**
     * These four strings are filled from the fields only in onValidationSucceeded, right before
     * they are posted.
     */
    public String nameText;

    public String emailText;

    public String passwordText;

    public String phoneText;
    public Validator validator;
    public ArrayList<String> countryNames;
    public ArrayList<CountryItem> countries;
    /**
     * Rebuilt on every result for request code 101. The re-ask dialog requests only these
     * permissions again.
     */
    public ArrayList deniedPermissions = new ArrayList();
    /**
     * An instance field, so the two permissions added in onCreate are its only entries for this
     * activity.
     */
    public ArrayList requiredPermissions = new ArrayList();
    public Spinner countrySpinner;
    public Spinner genderSpinner;
    public Toolbar toolbar;
    public MyApplication myApp;
    /**
     * pdfPath and imagePath are set in onActivityResult and read on save only when the matching
     * flag below is true.
     */
    public String pdfPath;
    public String imagePath;
    public ScrollView scrollView;
    /**
     * pdfSelected stays true once a PDF copy succeeds, even after a later failed copy, so the
     * earlier PDF is still uploaded.
     */
    public boolean pdfSelected = false;
    public boolean imageSelected = false;
    public TextView featuredButton;
    public TextView resumeButton;
    public TextView resumeText;
    public ImageView resumeImage;
    public ImageView featuredImage;
    /**
     * Set from the loaded profile and read by populateGender. It stays null if the load fails or
     * reports a status other than ok.
     */
    public String gender;
    public ProgressBar progressBar;
    public ShapedImageView profileImage;
    public ProgressDialog progressDialog;
    public int countryId;
    public String resumeFile;
    /**
     * Both ids stay 0 unless the loaded profile reports an image or a resume, and onValidationSucceeded sends
     * them as they are.
     */
    public int userImageId;
    public int resumeId;
    public LinearLayout resumeLayout;
    /**
     * Assigned in onCreate before the permission request, so it is already set when
     * onRequestPermissionsResult iterates it.
     */
    public ArrayList pendingPermissions;

    /**
     * Request code 101 is the one used in onCreate and by the re-ask dialog. Each pending
     * permission is re-checked with checkSelfPermission instead of reading grantResults. The
     * dialog shows only when something was denied and the first denied
     * permission still allows a rationale; otherwise this returns silently.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 101) {
            this.deniedPermissions.clear();
            for (Object permission : this.pendingPermissions) {
                boolean granted = false;
                if (checkSelfPermission((String) permission) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
                if (!granted) {
                    this.deniedPermissions.add(permission);
                }
            }
            if (this.deniedPermissions.size() <= 0 || !shouldShowRequestPermissionRationale((String) this.deniedPermissions.get(0))) {
                return;
            }

            // OK re-requests only the denied permissions with code 101, so the answer comes back
            // here and the dialog can appear again.
            DialogInterface.OnClickListener onAskAgainPermissionAccept = (dialog, which) -> ActivityCompat.requestPermissions(EditProfileActivity.this, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), 101);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("These permissions are mandatory for the application. Please allow access.");
            builder.setPositiveButton("OK", onAskAgainPermissionAccept);
            // A null listener means Cancel only dismisses the dialog. Nothing is requested.
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

    /**
     * Sets a fresh adapter and then selects the first option equal to gender, ignoring case. For
     * example, "male" selects index 1. A null or unmatched gender makes equalsIgnoreCase return
     * false for every item, so the loop sets no selection.
     */
    public static void populateGender(EditProfileActivity editProfileActivity) {
        Log.e("EditProfileActivity", "Gender Name: " + editProfileActivity.gender);
        ArrayAdapter adapter = new ArrayAdapter(editProfileActivity, android.R.layout.simple_spinner_dropdown_item, genderOptions);
        editProfileActivity.genderSpinner.setAdapter(adapter);
        for (int i = 0; i < editProfileActivity.genderSpinner.getCount(); i++) {
            if (editProfileActivity.genderSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(editProfileActivity.gender)) {
                editProfileActivity.genderSpinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * The listener receives one failing view and rule per call. An EditText takes focus and shows
     * the rule's message as its error. Any other view only gets a short toast.
     */
    @Override
    public final void onValidationFailed(View view, Rule<?> validationError) {
        String errorMessage = validationError.getFailureMessage();
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(errorMessage);
            return;
        }
        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("ShowToast")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the code the featured image picker starts with. A cancelled pick or null data
        // leaves the earlier image choice unchanged.
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The preview loads before the path is resolved. If the path is null the image
                    // still shows, but imageSelected is cleared and onValidationSucceeded uploads no image.
                    Picasso.with(this).load(uri).into(this.featuredImage, null);
                    this.imagePath = FileUtils.getPathFromUri(this, uri);
                    if (imagePath == null) {
                        Toast.makeText(this, "selected image not in internal storage!", Toast.LENGTH_LONG).show();
                        this.imageSelected = false;
                    } else {
                        Log.e("EditProfileActivity", "PATH: " + imagePath);
                        this.imageSelected = true;
                    }
                }
            }
        }
        // 2000 is the code the resume picker starts with. The two codes differ, so at most one of
        // these blocks runs.
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // onDestroy deletes the cache directory recursively, so a path under it does
                    // not outlive this activity. A failed copy keeps the PDF picked before.
                    String copiedPath = FileUtils.copyToCache(this, uri);
                    if (copiedPath == null) {
                        Toast.makeText(this, "selected pdf not in internal storage!", Toast.LENGTH_LONG).show();
                    } else {
                        this.pdfPath = copiedPath;
                        Log.d("EditProfileActivity", "PATH: " + this.pdfPath);
                        File resume = new File(this.pdfPath);
                        if (resume.canRead()) {
                            Log.d("EditProfileActivity", "File Type: " + resume.getAbsolutePath());
                        }
                        // Shows only the file name. For example, ".../cache/cv.pdf" gives
                        // "cv.pdf". With no "/", lastIndexOf returns -1, so the whole path is
                        // shown.
                        this.resumeText.setText(this.pdfPath.substring(this.pdfPath.lastIndexOf("/") + 1));
                        // The resume icon is swapped for the name only when the name is not empty.
                        if (!this.resumeText.getText().toString().equals("")) {
                            this.resumeImage.setVisibility(View.GONE);
                            this.resumeText.setVisibility(View.VISIBLE);
                        }
                        this.pdfSelected = true;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(getString(R.string.menu_edit_profile));
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Each permission in this list is checked below, and the ones not yet granted are
        // requested together.
        this.requiredPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        this.requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList notGranted = new ArrayList();

        // collect the permissions that are not granted yet
        for (Object permission : this.requiredPermissions) {
            boolean granted = false;
            if (this.checkSelfPermission((String) permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            if (!granted) {
                notGranted.add(permission);
            }
        }
        this.pendingPermissions = notGranted;
        // The request runs only when something is missing. Its answer arrives in
        // onRequestPermissionsResult with code 101.
        if (this.pendingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[]) this.pendingPermissions.toArray(new String[this.pendingPermissions.size()]), 101);
        }

        myApp = MyApplication.getInstance();
        countryNames = new ArrayList<>();
        countries = new ArrayList<>();
        resumeLayout = findViewById(R.id.lytResume);
        nameField = findViewById(R.id.edt_name);
        emailField = findViewById(R.id.edt_email);
        passwordField = findViewById(R.id.edt_password);
        phoneField = findViewById(R.id.edt_phone);
        countrySpinner = findViewById(R.id.spCountry);
        genderSpinner = findViewById(R.id.spGender);
        scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);
        progressDialog = new ProgressDialog(this);
        featuredButton = findViewById(R.id.btnChooseFeatured);
        resumeButton = findViewById(R.id.btnChooseResume);
        resumeText = findViewById(R.id.textResume);
        resumeImage = findViewById(R.id.isResumeImage);
        featuredImage = findViewById(R.id.imageFeatured);
        profileImage = findViewById(R.id.image_profile);
        // Job providers never see the resume section, and LoadProfileTask also skips the resume
        // fields for them.
        if (myApp.isJobProvider()) {
            resumeLayout.setVisibility(View.GONE);
        }
        // With no network, nothing loads and countries stays empty. A save attempted after the
        // network returns then stops with "Record Not Saved".
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The user-detail URL ends with the saved user id.
            new LoadProfileTask().execute(ApiConstants.USER_DETAIL_URL + this.myApp.getSavedUserId());
        } else {
            showToast(getString(R.string.conne_msg1));
        }
        // Request codes 3000 and 2000 tie each picker to its branch in onActivityResult. If no app
        // can handle the chooser, the exception is only logged and nothing else happens.
        this.featuredButton.setOnClickListener(v -> {
            Intent openDocumentIntent = FileUtils.createOpenDocumentIntent("image/*");
            Intent intent = Intent.createChooser(openDocumentIntent, getString(R.string.chooser_title));
            try {
                this.startActivityForResult(intent, 3000);
            } catch (ActivityNotFoundException ex) {
                Log.e("EditProfileActivity", "Something wrong image selection: " + ex);
            }
        });
        this.resumeButton.setOnClickListener(v -> {
            Intent openDocumentIntent = FileUtils.createOpenDocumentIntent("application/pdf");
            Intent intent = Intent.createChooser(openDocumentIntent, getString(R.string.chooser_doc_title));
            try {
                this.startActivityForResult(intent, 2000);
            } catch (ActivityNotFoundException ex) {
                Log.e("EditProfileActivity", "Something wrong image selection: " + ex);
            }
        });
        // The validator must exist before the save menu item is tapped; it is created here, once
        // per onCreate.
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // Puts the save icon on the first item of the inflated menu.
        menu.getItem(0).setIcon(R.drawable.ic_save);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Deleting the whole cache directory also removes the PDF copies made by copyToCache.
        // Errors are swallowed so super.onDestroy always runs.
        try {
            File cache = this.getCacheDir();
            if (cache != null && cache.isDirectory()) {
                FileUtils.deleteRecursively(cache);
            }
        } catch (Exception e) {
            //ignore
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back. menu_edit runs the validator, which calls onValidationFailed or
        // onValidationSucceeded. Logout first asks for confirmation. The handled ids return true,
        // and any other id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_edit:
                this.validator.validate();
                break;
            case R.id.menu_logout:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.menu_logout));
                builder.setMessage(getString(R.string.logout_msg));
                builder.setPositiveButton(android.R.string.ok, new EditProfileLogoutListener(this));
                builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
                builder.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadProfileTask extends AsyncTask<String, Object, Object> {
        LoadProfileTask() {
        }

        @Override
        public final Object doInBackground(String... values) {
            return NetworkUtils.fetch(values[0]);
        }

        @Override
        public final void onPostExecute(Object obj) {
            String json = (String) obj;
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // A null or empty response shows the no-data toast and skips the gender and country
            // steps.
            if (json == null || json.length() == 0) {
                showToast(getString(R.string.nodata));
            } else {
                try {
                    JSONObject jobj = new JSONObject(json).getJSONObject("JOBS_APP");
                    Log.e("EditProfileActivity", "Sign-in DATA: " + jobj);
                    if (jobj.getString("status").equals("ok")) {
                        JSONArray jArray = jobj.getJSONArray("data");
                        // Every entry in data writes the same fields, so with several entries the
                        // last one wins.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject user = jArray.getJSONObject(i);
                            nameField.setText(user.getString("user_name"));
                            emailField.setText(user.getString("user_email"));
                            phoneField.setText(user.getString("user_phone"));
                            gender = user.getString("user_gender");
                            // An empty user_image means there is no picture, and userImageId keeps
                            // its previous value, 0 on first load.
                            if (!user.getString("user_image").isEmpty()) {
                                userImageId = user.getInt("user_image_id");
                                Picasso.with(EditProfileActivity.this).load(user.getString("user_image")).into(profileImage, null);
                                Picasso.with(EditProfileActivity.this).load(user.getString("user_image")).into(featuredImage, null);
                            }
                            if (!myApp.isJobProvider()) {
                                // Only the exact string "1" counts as having a resume. Any other
                                // value leaves the resume views and resumeId unchanged.
                                if (user.getString("user_has_resume").equals("1")) {
                                    resumeId = user.getInt("user_resume_id");
                                    resumeFile = user.getString("user_resume");
                                    myApp.saveUserResume(resumeFile);
                                    resumeImage.setVisibility(View.VISIBLE);
                                    // The open-resume click is attached only when the resume name
                                    // is not empty. The listener gets this task, not the activity.
                                    if (!resumeFile.equals("")) {
                                        resumeImage.setOnClickListener(new ResumeOpenListener(this));
                                    }
                                    resumeText.setVisibility(View.GONE);
                                }
                            }
                            countryId = user.getInt("user_coun_id");
                        }
                    }
                    // Runs after the loop, so gender is already set. It also runs when the status
                    // is not ok, with gender still null.
                    EditProfileActivity.populateGender(EditProfileActivity.this);
                    // The country list is requested only after the profile JSON has parsed. A
                    // JSONException skips the gender and country steps and leaves countries empty.
                    HttpRequest countryRequest = HttpRequest.newRequest(ApiConstants.COUNTRY_LIST_URL);
                    countryRequest.method = "GET";
                    // 120 * 1000 = 120000, the same timeout onValidationSucceeded uses.
                    countryRequest.timeout = 120 * 1000;
                    countryRequest.responseHandler = new CountryListResponseHandler(EditProfileActivity.this);
                    countryRequest.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
 * Runs when the validator calls back; it does no validation of its own.
     */
    @Override
    public final void onValidationSucceeded() {
        // Save is attempted only with a network. Without one, the toast is the only effect.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (countries.isEmpty()) {
                // Without the country list there is no country to send, so nothing is saved.
                showToast("Record Not Saved");
                return;
            }
            Log.d("EditProfileActivity", "User Image ID: " + this.userImageId);
            nameText = this.nameField.getText().toString();
            emailText = this.emailField.getText().toString();
            passwordText = this.passwordField.getText().toString();
            phoneText = this.phoneField.getText().toString();

            // Builds a POST to the update URL with the saved user id.
            HttpRequest request = HttpRequest.newRequest(ApiConstants.UPDATE_PROFILE_URL + this.myApp.getSavedUserId());
            request.method = "POST";
            request.timeout = 120 * 1000;
            // A form-data body lets the text fields and the optional files travel in one request.
            request.body = new FormDataBody();
            // countries must line up with the country spinner's items; an empty list was turned
            // away above.
            request.addStringParam("user_coun_id", countries.get(countrySpinner.getSelectedItemPosition()).id);
            request.addStringParam("user_name", this.nameText);
            request.addStringParam("user_email", this.emailText);
            request.addStringParam("user_phone", this.phoneText);
            request.addStringParam("user_password", this.passwordText);
            // Posts the visible spinner text. For example, "Female" is sent as is.
            request.addStringParam("user_gender", this.genderSpinner.getSelectedItem().toString());
            // Both ids go as numbers and are 0 when the loaded profile had no image or resume.
            request.addParam("user_image_id", userImageId);
            request.addParam("user_resume_id", resumeId);
            // The image is attached only when the last pick resolved to a file path.
            if (this.imageSelected) {
                Uri imageUri = Uri.fromFile(new File(this.imagePath));
                Log.d("", "IMAGE: " + imageUri);
                request.addFile("file_upload[]", new File(this.imagePath));
            }
            if (this.pdfSelected) {
                Log.d("", "pdf isResume: " + new File(this.pdfPath));
                request.addFile("pdf_file_upload[]", new File(this.pdfPath));
            }
            // The progress listener and the response handler both get this activity. The request
            // runs after both are set.
            request.listener = new EditProfileProgressDialogListener(this);
            request.responseHandler = new EditProfileResponseHandler(this);

            request.execute();
        } else
            showToast(getString(R.string.conne_msg1));
    }

    /**
     * Shows the message for the long toast duration.
     */
    public final void showToast(final String msg) {
        Toast.makeText(EditProfileActivity.this, msg, Toast.LENGTH_LONG).show();
    }
}
