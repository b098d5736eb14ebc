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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import f.g_2;

import io.blackbox_vision.datetimepickeredittext.view.DatePickerEditText;

import java.util.ArrayList;

import app.util.ApiConstants;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import r9.u_2;

import s9.h_2;

import app.activity.CategoriesLoadCallback;
import app.activity.CategoriesLoadSuccessCallback;
import app.activity.CitiesLoadFailureCallback;
import app.activity.CitiesLoadSuccessCallback;
import app.activity.JobSaveFailureCallback;
import app.activity.JobSaveSuccessCallback;

import fa.c_2;

import ea.a_2;

import x4.a1_2;

import model.Category;
import model.City;

/**
 * Form for posting a job. A logged-in user saves through the presenter; anyone else is sent to
 * AddCompanyActivity. x() and g(View, a1_2) implement u_2.d_2.
 */
public class AddJobActivity extends g_2 implements u_2.d_2 {
    public Toolbar toolbar;
    public Button saveButton;
    /**
     * The order values differ from the declaration order. salaryEdit carries 4 although it is
     * declared after experienceEdit, which carries 8.
     */
    @h_2(order = 1)
    public EditText nameEdit;
    @h_2(order = 2)
    public EditText designationEdit;
    @h_2(order = 3)
    public EditText descriptionEdit;
    @h_2(order = 5)
    public EditText vacancyEdit;
    @h_2(order = 6)
    public EditText qualificationEdit;
    @h_2(order = 7)
    public EditText skillsEdit;
    @h_2(order = 8)
    public EditText experienceEdit;
    @h_2(order = 4)
    public EditText salaryEdit;
    public Spinner jobTypeSpinner, shiftSpinner;
    @h_2(order = 9)
    public DatePickerEditText dateEdit;
    public MyApplication app;

    public TextView companyNameView;

    public Spinner citySpinner, categorySpinner;
    public ArrayList<City> cities;
    public ArrayList<Category> categories;
    public ProgressBar progressBar;

    public ArrayList<String> cityNames, categoryNames;
    public ProgressDialog progressDialog;

    public u_2 presenter;

    /**
     * The selected text itself is posted as job_type or job_shift. Editing these strings changes
     * the values sent.
     */
    public static final String[] jobTypes = {"No Preference", "Full Time/Permanent",
            "Part Time", "Half Time", "Freelance", "Contract", "Internship",
            "Temporary"};

    public static final String[] jobShifts = {"No Preference", "1st Shift", "2nd Shift",
            "3rd Shift", "Afternoon Shift", "Day Shift", "Fixed Shift", "Graveyard Shift",
            "Midnight Shift", "Night Shift", "Rotating Schedule", "Split Shift", "Swing Shift"};

    /**
     * Only the progress bar is toggled; the form stays visible and usable.
     */
    public static void setLoading(AddJobActivity activity, boolean loading) {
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
        I(toolbar);

        if (G() != null) {
            G().m(true);
            G().n();
        }


        ScrollView scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);

        progressDialog = new ProgressDialog(this);

        dateEdit = findViewById(R.id.edt_date);
        dateEdit.u = C();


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


        Log.e("AddJobActivity", "Company ID: " + ApiConstants.totalCount);

        // isLoggedIn() returns a String. Only "1" counts as logged in, and any other value takes
        // the logged-out path.
        if (app.isLoggedIn().equals("1")) {
            companyNameView.setText(ApiConstants.categoryName);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, a non-cancellable dialog shows for 2000 ms, then it is
                // dismissed and AddCompanyActivity starts. The Handler is bound to the main
                // thread's looper because it is created in a click callback.
                if (app.isLoggedIn().equals("1"))
                    presenter.d();
                else {

                    final ProgressDialog progressDialog = new ProgressDialog(AddJobActivity.this);
                    progressDialog.setTitle("Please wait");
                    progressDialog.setMessage("Add Company Loading....");
                    progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                    progressDialog.show();

                    // To dismiss the dialog
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Intent in = new Intent(AddJobActivity.this, AddCompanyActivity.class);
                            startActivity(in);

                        }
                    }, 2000);

                }


            }
        });


        // Both list requests start here and may complete in either order. Each callback receives
        // this activity.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Cities
            c_2 request1 = c_2.i(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
            request1.b = "GET".toUpperCase();
            request1.k = 120000;
            request1.h = new CitiesLoadSuccessCallback(this);
            request1.f = new CitiesLoadFailureCallback(this);

            request1.j();

            // Categories
            c_2 request2 = c_2.i(ApiConstants.CATEGORY_LIST_URL);
            request2.b = "GET".toUpperCase();
            request2.k = 120000;
            request2.h = new CategoriesLoadSuccessCallback(this);
            request2.f = new CategoriesLoadCallback(this);

            request2.j();

        } else
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();


        ArrayAdapter a = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, jobTypes);
        jobTypeSpinner.setAdapter(a);


        ArrayAdapter b = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, jobShifts);
        shiftSpinner.setAdapter(b);

        // Created at the end of onCreate. The save listener reads presenter only when tapped,
        // which happens after onCreate returns.
        presenter = new u_2(this);
        presenter.e = this;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up starts JobProviderMainActivity as a new activity instead of finishing this
                // one, so this form stays on the back stack.
                Intent intent = new Intent(this, JobProviderMainActivity.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void x() {
        // Reads every field and posts the job. When offline it only shows a toast and sends
        // nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {

            String jobType = jobTypeSpinner.getSelectedItem().toString();
            String shift = shiftSpinner.getSelectedItem().toString();
            String exp = experienceEdit.getText().toString();

            String name = nameEdit.getText().toString();
            String designation = designationEdit.getText().toString();
            String description = descriptionEdit.getText().toString();
            String salary = salaryEdit.getText().toString();
            String vacancy = vacancyEdit.getText().toString();
            String qualification = qualificationEdit.getText().toString();
            String skills = skillsEdit.getText().toString();
            String date = dateEdit.getText().toString();


            c_2 request = c_2.i(ApiConstants.ADD_JOB_URL);
            request.b = "POST".toUpperCase();
            request.k = 120000;
            request.f("job_outline_id", ApiConstants.totalCount);
            request.j = new a_2();
            // Precondition: the cities and categories lists must be loaded and in the same order
            // as their spinners' entries. With an empty list, or no selection (position -1), get()
            // throws.
            request.f("job_city_id", cities.get(citySpinner.getSelectedItemPosition()).id);
            request.f("job_cate_id", categories.get(categorySpinner.getSelectedItemPosition()).id);
            request.h("job_type", jobType);
            request.h("job_shift", shift);
            request.h("job_title", name);
            request.h("job_designation", designation);
            request.h("job_description", description);
            request.h("job_salary", salary);
            request.h("job_vacancy", vacancy);
            request.h("job_qualification", qualification);
            request.h("job_experience", exp);
            request.h("job_skills", skills);
            request.h("job_apply_before", date);
            request.h = new JobSaveSuccessCallback(this);
            request.f = new JobSaveFailureCallback(this);

            request.j();

        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void g(View view, a1_2 error) {
        // The error message is cast to String. It appears inline only for EditText views; any
        // other view gets a generic toast without the message.
        String message = (String) error.p;

        if (view instanceof EditText) {
            // Focus moves first so the setError popup is shown on that field.
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }


}
