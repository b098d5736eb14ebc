/*
 * Shows the company form, fills the city and category choices from two GET requests started in
 * onCreate, and posts every field as form data once a save passes validation. Saripaar checks the
 * annotated name and email fields when Save is tapped, then calls onValidationSucceeded or
 * onValidationFailed. The cities and categories lists hold the records that spinner positions
 * index into, so they must stay in the same order as the spinner entries. The loading callbacks,
 * response handlers and progress dialog listener are separate classes that receive this activity
 * and work through its public fields.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import java.util.ArrayList;

import app.activity.AddCompanyLoadingCallback;
import app.activity.AddCompanyLoadingListener;
import app.activity.AddCompanyProgressDialogListener;
import app.activity.AddCompanyResponseHandler;
import app.activity.CategoryListResponseHandler;
import app.activity.CityListResponseHandler;
import app.util.ApiConstants;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import http.HttpRequest;
import request.FormDataBody;

import model.Category;
import model.City;

/**
 * Company form for an employer who has none yet. City and category come from their lists; the
 * company is posted to ADD_COMPANY_URL for the signed-in user, and AddCompanyResponseHandler keeps
 * the new company and opens AddJobActivity.
 */
public class AddCompanyActivity extends AppCompatActivity implements Validator.ValidationListener {

    public Toolbar toolbar;
    public MyApplication app;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;

    /**
     * Saripaar checks these rules by their order value: the name must be filled, then the email
     * must be filled, then it must be well formed.
     */
    @Required(order = 1)
    public EditText nameField;
    @Required(order = 2)
    @Email(message = "Please Check and Enter a valid Email Address", order = 3)
    public EditText emailField;
    /**
     * These fields carry no rules and are passed to the request as trimmed text, even when empty.
     */
    public EditText phoneField, websiteField, addressField, descriptionField;
    public EditText employeesField, operatingSinceField;
    public EditText facebookField, instagramField, twitterField, linkedinField;
    public Button saveButton;

    public Spinner citySpinner, categorySpinner;
    /**
     * Records behind the spinners: position n in a spinner picks element n here.
     */
    public ArrayList<City> cities;
    public ArrayList<Category> categories;
    public ArrayList<String> cityNames, categoryNames;

    public Validator validator;

    /**
     * Only the progress bar is toggled; the form stays visible and usable.
     */
    public static void setProgressVisible(AddCompanyActivity activity, boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        activity.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_company));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        app = MyApplication.getInstance();
        progressBar = findViewById(R.id.progressBar1);
        progressDialog = new ProgressDialog(this);

        nameField = findViewById(R.id.edt_company_name);
        emailField = findViewById(R.id.edt_company_email);
        phoneField = findViewById(R.id.edt_company_phone);
        websiteField = findViewById(R.id.edt_company_website);
        addressField = findViewById(R.id.edt_company_address);
        descriptionField = findViewById(R.id.edt_company_description);
        employeesField = findViewById(R.id.edt_total_employees);
        operatingSinceField = findViewById(R.id.edt_operating_since);
        facebookField = findViewById(R.id.edt_facebook_page);
        instagramField = findViewById(R.id.edt_instagram_page);
        twitterField = findViewById(R.id.edt_twitter_page);
        linkedinField = findViewById(R.id.edt_linkedin_page);
        saveButton = findViewById(R.id.button_save);

        citySpinner = findViewById(R.id.spCity);
        categorySpinner = findViewById(R.id.spCategory);
        cities = new ArrayList<>();
        categories = new ArrayList<>();
        cityNames = new ArrayList<>();
        categoryNames = new ArrayList<>();

        validator = new Validator(this);
        validator.setValidationListener(this);
        // Tapping Save only starts validation; the request is built in onValidationSucceeded.
        saveButton.setOnClickListener(view -> validator.validate());

        // Without a network neither list is requested, so cities and categories stay empty and a
        // later save stops at the selection check.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Cities of the stored country
            HttpRequest cityRequest = HttpRequest.newRequest(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
            cityRequest.method = "GET";
            cityRequest.timeout = 120000;
            // The two requests are independent and each has its own loading listener and its own
            // response handler.
            cityRequest.listener = new AddCompanyLoadingCallback(this);
            cityRequest.responseHandler = new CityListResponseHandler(this);
            cityRequest.execute();

            // Categories
            HttpRequest categoryRequest = HttpRequest.newRequest(ApiConstants.CATEGORY_LIST_URL);
            categoryRequest.method = "GET";
            categoryRequest.timeout = 120000;
            categoryRequest.listener = new AddCompanyLoadingListener(this);
            categoryRequest.responseHandler = new CategoryListResponseHandler(this);
            categoryRequest.execute();
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onValidationSucceeded() {
        // Connectivity is checked again because it may have changed since the lists were
        // requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            return;
        }
        int cityPos = citySpinner.getSelectedItemPosition();
        int categoryPos = categorySpinner.getSelectedItemPosition();
        // A position of -1 means nothing is selected, and a position past the end of a short or
        // unloaded list would make get() throw, so both are tested first. For example, with no
        // cities loaded the size is 0 and every position is rejected.
        if (cityPos < 0 || cityPos >= cities.size() || categoryPos < 0 || categoryPos >= categories.size()) {
            Toast.makeText(this, getString(R.string.select_city_category), Toast.LENGTH_SHORT).show();
            return;
        }

        // Field names follow the company record that company-detail returns (outl_*).
        HttpRequest request = HttpRequest.newRequest(ApiConstants.ADD_COMPANY_URL + app.getSavedUserId());
        request.method = "POST";
        request.timeout = 120000;
        // The city and category are sent as the ids of the chosen records; every other field is
        // sent as trimmed text.
        request.body = new FormDataBody();
        request.addParam("outl_city_id", cities.get(cityPos).id);
        request.addParam("outl_cate_id", categories.get(categoryPos).id);
        request.addStringParam("outl_name", text(nameField));
        request.addStringParam("outl_email", text(emailField));
        request.addStringParam("outl_phone", text(phoneField));
        request.addStringParam("outl_website", text(websiteField));
        request.addStringParam("outl_address", text(addressField));
        request.addStringParam("outl_description", text(descriptionField));
        request.addStringParam("outl_total_employees", text(employeesField));
        request.addStringParam("outl_operating_since", text(operatingSinceField));
        request.addStringParam("outl_facebook_page", text(facebookField));
        request.addStringParam("outl_instagram_page", text(instagramField));
        request.addStringParam("outl_twitter_page", text(twitterField));
        request.addStringParam("outl_linkedin_page", text(linkedinField));
        // After execute, the progress dialog listener and AddCompanyResponseHandler receive this
        // activity and handle the progress display and the answer.
        request.listener = new AddCompanyProgressDialogListener(this);
        request.responseHandler = new AddCompanyResponseHandler(this);
        request.execute();
    }

    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        String message = rule.getFailureMessage();
        // A text field shows the failure inline and takes focus; any other view falls back to a
        // generic toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // An unfinished save can leave the dialog showing, so it is dismissed when the screen
        // stops rather than left to outlive the visible activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Trims surrounding spaces, so a field holding only blanks is sent as an empty string.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
