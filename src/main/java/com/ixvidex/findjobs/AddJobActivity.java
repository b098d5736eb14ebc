/*
 * Collects a job posting, loads the city and category choices it needs, and sends the posting to
 * the add-job address as form data. onCreate binds the fields and fills the job type and shift
 * spinners from the two static arrays. When online, it also starts two independent GET requests
 * whose callback objects receive this activity. Tapping save either runs the validator, whose
 * success handler builds and sends the POST, or detours to AddCompanyActivity for a user without a
 * company. The cities and categories lists start empty here, and the save is refused until both
 * hold at least one entry.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import io.blackbox_vision.datetimepickeredittext.view.DatePickerEditText;

import java.util.ArrayList;

import app.util.ApiConstants;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.Required;

import app.activity.CategoriesLoadCallback;
import app.activity.CategoriesLoadSuccessCallback;
import app.activity.CitiesLoadFailureCallback;
import app.activity.CitiesLoadSuccessCallback;
import app.activity.JobSaveFailureCallback;
import app.activity.JobSaveSuccessCallback;

import http.HttpRequest;

import request.FormDataBody;

import com.mobsandgeeks.saripaar.Rule;

import model.Category;
import model.City;

/**
 * Form for posting a job. A provider with a company saves through the validator; anyone else is sent to
 * AddCompanyActivity. The two validation callbacks implement Validator.ValidationListener.
 */
public class AddJobActivity extends AppCompatActivity implements Validator.ValidationListener {
    public Toolbar toolbar;
    public Button saveButton;
    /**
     * Saripaar checks the Required fields in ascending order value, not declaration order: name 1,
     * designation 2, description 3, salary 4, vacancy 5, qualification 6, skills 7, experience 8,
     * date 9.
     */
    @Required(order = 1)
    public EditText nameEdit;
    @Required(order = 2)
    public EditText designationEdit;
    @Required(order = 3)
    public EditText descriptionEdit;
    @Required(order = 5)
    public EditText vacancyEdit;
    @Required(order = 6)
    public EditText qualificationEdit;
    @Required(order = 7)
    public EditText skillsEdit;
    @Required(order = 8)
    public EditText experienceEdit;
    @Required(order = 4)
    public EditText salaryEdit;
    /**
     * Not annotated, so the validator never rejects them; each starts at position 0, No
     * Preference.
     */
    public Spinner jobTypeSpinner, shiftSpinner;
    @Required(order = 9)
    public DatePickerEditText dateEdit;
    public MyApplication app;

    public TextView companyNameView;

    /**
     * Both spinners' selected positions index straight into cities and categories when the job is
     * sent.
     */
    public Spinner citySpinner, categorySpinner;
    public ArrayList<City> cities;
    public ArrayList<Category> categories;
    public ProgressBar progressBar;

    public ArrayList<String> cityNames, categoryNames;
    public ProgressDialog progressDialog;

    public Validator validator;

    /**
     * The selected entry's text, not its index, is sent as job_type; the same holds for jobShifts
     * and job_shift.
     */
    public static final String[] jobTypes = {"No Preference", "Full Time/Permanent",
            "Part Time", "Half Time", "Freelance", "Contract", "Internship",
            "Temporary"};

    public static final String[] jobShifts = {"No Preference", "1st Shift", "2nd Shift",
            "3rd Shift", "Afternoon Shift", "Day Shift", "Fixed Shift", "Graveyard Shift",
            "Midnight Shift", "Night Shift", "Rotating Schedule", "Split Shift", "Swing Shift"};

    /**
     * Takes the activity as an argument and switches only progressBar between VISIBLE and GONE;
     * the form stays visible either way.
     */
    public static void setProgressVisible(AddJobActivity activity, boolean loading) {
        if (loading) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_job);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_job));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        progressBar = findViewById(R.id.progressBar1);

        progressDialog = new ProgressDialog(this);

        dateEdit = findViewById(R.id.edt_date);
        dateEdit.setManager(getSupportFragmentManager());


        // The application singleton supplies getUserHasOutline, which decides between saving and
        // the company detour.
        app = MyApplication.getInstance();

        nameEdit = findViewById(R.id.edt_name);
        jobTypeSpinner = findViewById(R.id.spjobtype);
        shiftSpinner = findViewById(R.id.spjobshift);
        experienceEdit = findViewById(R.id.edt_experience);
        designationEdit = findViewById(R.id.edt_designation);
        descriptionEdit = findViewById(R.id.edt_description);
        salaryEdit = findViewById(R.id.edt_salary);
        vacancyEdit = findViewById(R.id.edt_vacancy);
        qualificationEdit = findViewById(R.id.edt_qualification);
        skillsEdit = findViewById(R.id.edt_skill);
        companyNameView = findViewById(R.id.txt_company_name);
        saveButton = findViewById(R.id.button_save);

        citySpinner = findViewById(R.id.spCity);
        cities = new ArrayList<>();

        categorySpinner = findViewById(R.id.spCategory);
        categories = new ArrayList<>();

        cityNames = new ArrayList<>();
        categoryNames = new ArrayList<>();


        Log.e("AddJobActivity", "Company ID: " + ApiConstants.companyId);

        // Only a provider with a company ("1") gets its name shown; without one the save
        // button leads to AddCompanyActivity.
        if (app.getUserHasOutline().equals("1")) {
            companyNameView.setText(ApiConstants.companyName);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a company, a non-cancellable dialog shows for 2000 ms, then it is
                // dismissed and AddCompanyActivity starts. The Handler is bound to the main
                // thread's looper because it is created in a click callback.
                if (app.getUserHasOutline().equals("1"))
                    validator.validate();
                else {

                    // A local dialog, separate from progressDialog, so the delayed Runnable can
                    // dismiss exactly this instance.
                    final ProgressDialog companyDialog = new ProgressDialog(AddJobActivity.this);
                    companyDialog.setTitle("Please wait");
                    companyDialog.setMessage("Add Company Loading....");
                    companyDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                    companyDialog.show();

                    // To dismiss the dialog
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            companyDialog.dismiss();
                            Intent intent = new Intent(AddJobActivity.this, AddCompanyActivity.class);
                            startActivity(intent);

                        }
                    }, 2000);

                }


            }
        });


        // The two requests are started back to back without waiting on each other, so they may
        // finish in either order. Offline, neither runs and both lists stay empty, so a save made
        // after the network returns stops at the select-city-and-category toast.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Cities
            HttpRequest cityRequest = HttpRequest.newRequest(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
            cityRequest.method = "GET";
            cityRequest.timeout = 120000;
            cityRequest.listener = new CitiesLoadSuccessCallback(this);
            // The listener and responseHandler fields each get a callback built on this activity,
            // so the results are handled outside this class.
            cityRequest.responseHandler = new CitiesLoadFailureCallback(this);

            cityRequest.execute();

            // Categories
            HttpRequest categoryRequest = HttpRequest.newRequest(ApiConstants.CATEGORY_LIST_URL);
            categoryRequest.method = "GET";
            categoryRequest.timeout = 120000;
            categoryRequest.listener = new CategoriesLoadSuccessCallback(this);
            categoryRequest.responseHandler = new CategoriesLoadCallback(this);

            categoryRequest.execute();

        } else
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();


        // Raw ArrayAdapter over the static arrays; the same drop-down layout serves both the
        // closed spinner and its list.
        ArrayAdapter jobTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, jobTypes);
        jobTypeSpinner.setAdapter(jobTypeAdapter);


        ArrayAdapter jobShiftAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, jobShifts);
        shiftSpinner.setAdapter(jobShiftAdapter);

        // Created at the end of onCreate. The save listener reads validator only when tapped,
        // which happens after onCreate returns.
        validator = new Validator(this);
        validator.setValidationListener(this);

    }

    /**
     * Up starts JobProviderMainActivity as a new screen rather than calling onBackPressed, and
     * this activity is not finished here, so it stays on the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, JobProviderMainActivity.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Runs only after every Required field has passed; the network is checked again because it
        // may have dropped since onCreate.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Guards the get calls below: with an empty list, get on the selected position would
            // throw.
            if (cities.isEmpty() || categories.isEmpty()) {
                Toast.makeText(this, getString(R.string.select_city_category), Toast.LENGTH_SHORT).show();
                return;
            }

            // getSelectedItem is not null here because both spinners were given non-empty adapters
            // in onCreate.
            String jobType = jobTypeSpinner.getSelectedItem().toString();
            String shift = shiftSpinner.getSelectedItem().toString();
            String experience = experienceEdit.getText().toString();

            String name = nameEdit.getText().toString();
            String designation = designationEdit.getText().toString();
            String description = descriptionEdit.getText().toString();
            String salary = salaryEdit.getText().toString();
            String vacancy = vacancyEdit.getText().toString();
            String qualification = qualificationEdit.getText().toString();
            String skills = skillsEdit.getText().toString();
            String date = dateEdit.getText().toString();


            HttpRequest request = HttpRequest.newRequest(ApiConstants.ADD_JOB_URL);
            request.method = "POST";
            request.timeout = 120000;
            // The company id is read from the shared ApiConstants field at send time.
            request.addParam("job_outline_id", ApiConstants.companyId);
            request.body = new FormDataBody();
            // The cities and categories lists are in the same order as their spinners' entries;
            // an empty list was turned away above.
            request.addParam("job_city_id", cities.get(citySpinner.getSelectedItemPosition()).id);
            request.addParam("job_cate_id", categories.get(categorySpinner.getSelectedItemPosition()).id);
            request.addStringParam("job_type", jobType);
            request.addStringParam("job_shift", shift);
            request.addStringParam("job_title", name);
            request.addStringParam("job_designation", designation);
            request.addStringParam("job_description", description);
            request.addStringParam("job_salary", salary);
            request.addStringParam("job_vacancy", vacancy);
            request.addStringParam("job_qualification", qualification);
            request.addStringParam("job_experience", experience);
            request.addStringParam("job_skills", skills);
            request.addStringParam("job_apply_before", date);
            // Results are handed to the two save callbacks, which receive this activity.
            request.listener = new JobSaveSuccessCallback(this);
            request.responseHandler = new JobSaveFailureCallback(this);

            request.execute();

        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onValidationFailed(View view, Rule<?> error) {
        // Each call carries one view and its failed rule; the message shown comes from that rule.
        String message = error.getFailureMessage();

        // EditText fields get an inline error and focus; any other view only gets a toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }


}
