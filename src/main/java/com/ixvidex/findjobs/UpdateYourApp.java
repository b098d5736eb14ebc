package com.ixvidex.findjobs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by the splash when the server reports a newer app version (extras "version_name" and
 * "update", the button label). It says which version is out and opens the store page.
 */
public class UpdateYourApp extends AppCompatActivity {

    public TextView messageView;
    public Button updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_your_app);

        messageView = findViewById(R.id.update_message);
        updateButton = findViewById(R.id.update_button);

        Intent intent = getIntent();
        String versionName = intent.getStringExtra("version_name");
        String label = intent.getStringExtra("update");

        messageView.setText(getString(R.string.startup_update_message,
                versionName != null ? versionName : "", getString(R.string.app_name)));
        if (label != null && label.length() != 0) {
            updateButton.setText(label);
        }
        updateButton.setOnClickListener(view -> openStorePage());
    }

    /** The store app's page for this package, or the web page when no store app is installed. */
    public void openStorePage() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
