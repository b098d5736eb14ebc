/*
 * Lets a signed-in user choose a PDF resume and upload it to the profile update endpoint. The
 * choose button checks the storage permission and then opens the document picker, either directly
 * or from onRequestPermissionsResult. onActivityResult copies the chosen file into the cache and
 * records its path in resumePath and resumeSelected. The save menu item later reads that state and
 * sends a multipart POST with the saved user ID, name and email. The logout menu item only asks
 * for confirmation and passes the answer to its listener objects.
 */
package com.ixvidex.findjobs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import app.util.ApiConstants;
import app.util.FileUtils;
import app.util.NetworkUtils;

import app.activity.IgnoreDialogClickListener;
import app.activity.NoOpAdListener;
import app.activity.ResumeSignInClickListener;
import app.activity.ResumeUploadCallback;
import app.activity.ResumeUploadProgressListener;

import http.HttpRequest;

import request.FormDataBody;

public class UploadResume extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "UploadResume";
    public MyApplication app;
    public ImageView cvImageView, noCvImageView;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public boolean resumeSelected = false;
    public TextView chooseResumeButton, resumeNameText;
    /**
     * This code is passed to startActivityForResult and checked again in onActivityResult. Results
     * carrying any other code are ignored.
     */
    public int resumeRequestCode = 3000;
    public String resumePath, resumeName;

    /**
     * The chooser lists every app that can open a PDF document. If none can, the exception is only
     * logged and the user sees nothing.
     */
    public void launchFilePicker() {

        // create Intent to pick a PDF document
        final Intent intent = FileUtils.createOpenDocumentIntent("application/pdf");

        final Intent chooser = Intent.createChooser(intent, getString(R.string.chooser_doc_title));

        try {
            UploadResume.this.startActivityForResult(chooser, resumeRequestCode);
        } catch (final ActivityNotFoundException e) {
            Log.e(TAG, "Something wrong image selection: " + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a result code other than RESULT_OK, which leaves the earlier
        // selection, if any, in place.
        if ((requestCode == resumeRequestCode) && (resultCode == Activity.RESULT_OK)) {

            if (data != null) {
                Uri resumeUri = data.getData();
                // The document is copied into the cache first. A null path means the copy failed,
                // and the resume picked before, if any, stays selected.
                String copiedPath = FileUtils.copyToCache(UploadResume.this, resumeUri);

                if (copiedPath == null) {
                    Toast.makeText(UploadResume.this, "selected pdf not in internal storage!", Toast.LENGTH_LONG).show();
                    return;
                }
                resumePath = copiedPath;

                Log.d(TAG, "PATH: " + resumePath);
                File file = new File(resumePath);

                // The readability check only logs. An unreadable file is still marked as selected.
                if (file.canRead()) {
                    Log.d(TAG, "File Type: " + file.getAbsolutePath());
                }

                // Only the part after the last slash is shown, so ".../cache/cv.pdf" displays
                // "cv.pdf". A path with no slash gives lastIndexOf -1 and shows the whole path.
                resumeNameText.setText(resumePath.substring(resumePath.lastIndexOf("/") + 1));
                resumeSelected = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.upload_cv));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        app = MyApplication.getInstance();

        chooseResumeButton = findViewById(R.id.btnChooseResume);
        resumeNameText = findViewById(R.id.textResume);
        cvImageView = findViewById(R.id.cvImage);
        noCvImageView = findViewById(R.id.noCvImage);

        Log.e(TAG, "Resume Path: " + ApiConstants.userResume);

        // userResume must be non-null here. An empty value means no resume is on file.
        if (!ApiConstants.userResume.isEmpty()) {
            cvImageView.setVisibility(View.VISIBLE);
        } else {
            noCvImageView.setVisibility(View.VISIBLE);
        }

        progressDialog = new ProgressDialog(this);

        // On Android 13 and later the check is skipped and the picker opens straight away. On
        // older versions it also opens at once when read permission is already granted.
        chooseResumeButton.setOnClickListener(view -> {

            // When the permission is missing, the picker opens from onRequestPermissionsResult
            // once it is granted, not from this click.
            // From Android 13 the system refuses this permission outright; the document picker
            // needs none there.
            boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (ContextCompat.checkSelfPermission(
                    UploadResume.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            if (hasPermission) {
                Log.e("permission", "Permission already granted.");
                UploadResume.this.launchFilePicker();
            } else {
                // Request code 1 is the value onRequestPermissionsResult checks before it opens
                // the picker.
                ActivityCompat.requestPermissions(UploadResume.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The profile menu is reused, and its first item gets the save icon. This assumes
        // menu_profile has at least one item.
        menu.getItem(0).setIcon(R.drawable.ic_save);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                break;

            case R.id.menu_logout:

                AlertDialog.Builder builder = new AlertDialog.Builder(UploadResume.this);

                //Setting Dialog Title
                String title = getString(R.string.menu_logout);
                builder.setTitle(title);

                //Setting Dialog Message
                String message = getString(R.string.logout_msg);
                builder.setMessage(message);

                // The OK choice goes to ResumeSignInClickListener, which receives this activity.
                // Cancel goes to a listener that does nothing visible here.
                builder.setPositiveButton(android.R.string.ok, new ResumeSignInClickListener(this));
                builder.setNegativeButton(android.R.string.cancel, new IgnoreDialogClickListener());
                //Showing Alert Dialog
                builder.show();
                break;

            case R.id.menu_edit:

                // The network is checked before the selection, so an offline user sees the
                // connection message even when no resume has been chosen yet.
                if (NetworkUtils.isNetworkAvailable(UploadResume.this)) {

                    if (resumeSelected) {

                        HttpRequest request = HttpRequest.newRequest(ApiConstants.UPDATE_PROFILE_URL);

                        // Field Request Type
                        request.method = "POST";
                        // Set timeout
                        request.timeout = 120000; // in-milliseconds
                        request.body = new FormDataBody();

                        // The ID, name and email come from the values saved in MyApplication, not
                        // from this screen, and they are sent together with the file.
                        request.addStringParam("user_id", app.getSavedUserId());
                        request.addStringParam("name", app.getUserName());
                        request.addStringParam("email", app.getEmail());

                        if (resumeSelected) {
                            // resumePath is the cache copy made in onActivityResult, not the
                            // original document the user chose.
                            request.addFile("user_resume", new File(resumePath));
                        }

                        request.listener = new ResumeUploadProgressListener(UploadResume.this);
                        request.responseHandler = new ResumeUploadCallback(UploadResume.this);
                        request.execute();

                    } else {
                        showToast("please select your Resume/CV!");
                    }
                } else {
                    showToast(getString(R.string.conne_msg1));
                }

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home, logout and save items as handled. Other items go to the
        // superclass.
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array, as when the request is cancelled, counts as denied. Denial
        // only shows a toast and does not ask again.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchFilePicker();
                Toast.makeText(UploadResume.this, "Permission accepted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(UploadResume.this, "Permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
