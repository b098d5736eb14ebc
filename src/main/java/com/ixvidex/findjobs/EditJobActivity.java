/*
 * Lets the user edit an existing job posting, reusing the add-job form layout. On creation it
 * binds every view to a public field, then, if the network is up, sends a GET for the job named by
 * the intent's "job_id" extra and hands this activity to EditJobProgressListener and
 * JobDetailsCallback. Pressing Save runs the Saripaar validator over the @Required fields. On
 * success it posts the form's text and the ids of the selected city and category to the edit URL,
 * with ProgressDialogListener and AddJobResponseHandler taking the reply. The helper classes work
 * on the activity's public fields and lists.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import io.blackbox_vision.datetimepickeredittext.view.DatePickerEditText;

import java.util.ArrayList;

import model.Category;
import model.City;
import model.JobItem;

import app.util.ApiConstants;
import app.util.NetworkUtils;

import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.Required;

import app.activity.JobDetailsCallback;
import app.activity.EditJobProgressListener;
import app.activity.AddJobResponseHandler;
import app.activity.ProgressDialogListener;

import com.mobsandgeeks.saripaar.Rule;

import request.FormDataBody;

import http.HttpRequest;

/**
 * Registering as the ValidationListener means each validate() call ends in exactly one of
 * onValidationSucceeded or onValidationFailed below.
 */
public class EditJobActivity extends AppCompatActivity implements Validator.ValidationListener {

    public Toolbar toolbar;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;

    /**
     * Saving sends the selected spinner item's text as job_type, so if the spinner shows these
     * labels, the label itself is what the server receives.
     */
    public static final String[] jobTypes = {"No Preference", "Full Time/Permanent", "Part Time", "Half Time", "Freelance", "Contract", "Internship", "Temporary"};
    public static final String[] jobShifts = {
            "No Preference", "1st Shift", "2nd Shift", "3rd Shift",
            "Afternoon Shift", "Day Shift", "Fixed Shift",
            "Graveyard Shift", "Midnight Shift",
            "Night Shift", "Rotating Schedule", "Split Shift", "Swing Shift"
    };

    /**
     * On save, the city and category spinners' selected positions index straight into cities and
     * categories, so each spinner's entries must be in the same order as its list.
     */
    public Spinner citySpinner, jobTypeSpinner, jobShiftSpinner, categorySpinner;

    public Button saveButton;
    public TextView companyNameView;
    /**
     * The order values on these fields give the sequence the validator checks them in, so a new
     * field needs its own unused order number.
     */
    @Required(order = 1)public EditText jobTitleField;
    @Required(order = 2)public EditText designationField;
    @Required(order = 3)public EditText descriptionField;
    @Required(order = 4)public EditText salaryField;
    @Required(order = 5)public EditText vacancyField;
    @Required(order = 6)public EditText qualificationField;
    @Required(order = 7)public EditText skillsField;
    @Required(order = 8)public EditText experienceField;
    @Required(order = 9)public DatePickerEditText applyBeforeField;

    public Validator validator;
    public MyApplication app;

    /**
     * This is appended directly to both request URLs, so a missing extra makes Java string
     * concatenation produce the text "null" in the URL.
     */
    public String jobId;

    /**
     * Only the id field of these objects is read in this file, when building the save request.
     */
    public ArrayList<City> cities;
    public ArrayList<Category> categories;
    public ArrayList<String> cityNames;
    public ArrayList<String> categoryNames;

    public int jobCategoryId;
    public int jobCityId;
    public String pendingJobType;
    public String pendingJobShift;
    public JobItem jobDetails;
    /** job_apply_before of the loaded job, shown in applyBeforeField (the value the form posts back). */
    public String applyBefore = "";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = MyApplication.getInstance();
        // This is the add-job layout, so the toolbar title set next is what tells the user they
        // are editing.
        setContentView(R.layout.activity_add_job);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.edit_job));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        jobId = getIntent().getStringExtra("job_id");
        scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);
        progressDialog = new ProgressDialog(this);
        applyBeforeField = findViewById(R.id.edt_date);
        // The date field is given the support fragment manager so its picker dialog can be shown.
        applyBeforeField.setManager(getSupportFragmentManager());
        jobTitleField = findViewById(R.id.edt_name);
        jobTypeSpinner = findViewById(R.id.spjobtype);
        jobShiftSpinner = findViewById(R.id.spjobshift);
        experienceField = findViewById(R.id.edt_experience);
        designationField = findViewById(R.id.edt_designation);
        descriptionField = findViewById(R.id.edt_description);
        salaryField = findViewById(R.id.edt_salary);
        vacancyField = findViewById(R.id.edt_vacancy);
        qualificationField = findViewById(R.id.edt_qualification);
        skillsField = findViewById(R.id.edt_skill);
        companyNameView = findViewById(R.id.txt_company_name);
        saveButton = findViewById(R.id.button_save);
        citySpinner = findViewById(R.id.spCity);
        cities = new ArrayList<>();
        categorySpinner = findViewById(R.id.spCategory);
        categories = new ArrayList<>();
        cityNames = new ArrayList<>();
        categoryNames = new ArrayList<>();
        // Only a provider with a company ("1") gets the company name filled in; other users keep
        // whatever text the layout sets.
        if (app.getUserHasOutline().equals("1")) {
            companyNameView.setText(ApiConstants.companyName);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Validation is started only by this button, so the save request below can only be
                // sent after every @Required field passes.
                validator.validate();
            }
        });
        // Load the existing job to fill the form
        if (NetworkUtils.isNetworkAvailable(this)) {
            HttpRequest request = HttpRequest.newRequest(ApiConstants.JOB_DETAIL_URL + jobId);
            request.method = "GET";
            // The timeout is in milliseconds, so 120000 allows two minutes.
            request.timeout = 120000;
            request.listener = new EditJobProgressListener(this);
            request.responseHandler = new JobDetailsCallback(this);
            request.execute();
        } else {
            // When offline, no details are requested and the form keeps its layout defaults.
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
        // The validator is created after the details request is started, so the Save button's
        // listener must not run before this line or validator is still null; the request itself
        // is asynchronous and cannot reach its listeners before onCreate returns.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This handles the toolbar's up arrow, enabled in onCreate, by acting like the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onValidationSucceeded() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The connection is checked first, then the lists. If either list is empty, the user
            // is told to select a city and category, and nothing is sent.
            if (cities.isEmpty() || categories.isEmpty()) {
                Toast.makeText(this, getString(R.string.select_city_category), Toast.LENGTH_SHORT).show();
                return;
            }
            // Spinner values are taken as the displayed item's text, not as an index.
            String jobType = jobTypeSpinner.getSelectedItem().toString();
            String jobShift = jobShiftSpinner.getSelectedItem().toString();
            String experience = experienceField.getText().toString();
            String jobTitle = jobTitleField.getText().toString();
            String designation = designationField.getText().toString();
            String description = descriptionField.getText().toString();
            String salary = salaryField.getText().toString();
            String vacancy = vacancyField.getText().toString();
            String qualification = qualificationField.getText().toString();
            String skills = skillsField.getText().toString();
            String applyBeforeText = applyBeforeField.getText().toString();

            // The job id is in the URL path, while the job's fields are sent as parameters.
            HttpRequest request = HttpRequest.newRequest(ApiConstants.EDIT_JOB_URL + jobId);
            request.method = "POST";
            request.timeout = 120000;
            // This parameter is the same fixed string on every save.
            request.addStringParam("job_app_id", "10");
            // The company id comes from the static ApiConstants value, the same source that
            // supplies the company name shown in onCreate.
            request.addParam("job_outline_id", ApiConstants.companyId);
            // The city and category lists start empty and are only filled by code outside this
            // file; an empty list was turned away above.
            request.addParam("job_city_id", cities.get(citySpinner.getSelectedItemPosition()).id);
            request.addParam("job_cate_id", categories.get(categorySpinner.getSelectedItemPosition()).id);
            request.addStringParam("job_type", jobType);
            request.addStringParam("job_shift", jobShift);
            request.addStringParam("job_title", jobTitle);
            request.addStringParam("job_designation", designation);
            request.addStringParam("job_description", description);
            request.addStringParam("job_salary", salary);
            request.addStringParam("job_vacancy", vacancy);
            request.addStringParam("job_qualification", qualification);
            request.addStringParam("job_experience", experience);
            request.addStringParam("job_skills", skills);
            // The date is sent as the field's current text, with no reformatting in this method.
            request.addStringParam("job_apply_before", applyBeforeText);
            request.body = new FormDataBody();
            // Like the details request in onCreate, the listener and handler both receive this
            // activity.
            request.listener = new ProgressDialogListener(this);
            request.responseHandler = new AddJobResponseHandler(this);
            request.execute();
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onValidationFailed(View target, Rule<?> error) {
        // Saripaar calls this for a rule that failed, passing the view it is attached to. The
        // failure message comes from that rule.
        String message = error.getFailureMessage();
        // Text fields get focus and an inline error so the user lands on the bad field. Any other
        // view only gets a generic toast, and its rule's message is not shown.
        if (target instanceof EditText) {
            target.requestFocus();
            ((EditText) target).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
