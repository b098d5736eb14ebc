/*
 * Loads an existing job into the edit-job form and starts the requests that depend on it. When the
 * JOBS_APP status is "ok", each data entry replaces activity.jobDetails and sets applyBefore,
 * jobCityId and jobCategoryId, so with several entries the last one wins. It then fills the text
 * fields and fires the category and city list requests, whose callbacks select the job's category
 * and city by id. Finally it binds the static jobTypes and jobShifts arrays to their spinners and
 * selects the job's type and shift by case-insensitive text.
 */
package app.activity;

import android.text.Html;
import android.util.Log;
import android.widget.ArrayAdapter;

import model.JobItem;
import app.util.ApiConstants;
import app.util.UrlUtils;

import com.ixvidex.findjobs.EditJobActivity;

import http.HttpRequest;
import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobDetailsCallback extends JsonResponseCallback {
    public final EditJobActivity activity;

    public JobDetailsCallback(EditJobActivity editJobActivity) {
        this.activity = editJobActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        if (root.getString("status").equals("ok")) {
            JSONArray data = root.getJSONArray("data");
            // Logs the whole data array.
            Log.e("EditJobActivity", "DATA: " + data);
            for (int i = 0; i < data.length(); i++) {
                JSONObject job = data.getJSONObject(i);
                // A new JobItem is made for every entry. With an empty data array nothing is
                // assigned, and the reads below use whatever jobDetails already held.
                this.activity.jobDetails = new JobItem();
                this.activity.jobDetails.id = job.getString("job_id");
                this.activity.jobDetails.outlineId = job.getString("job_outline_id");
                this.activity.jobDetails.title = job.getString("job_title");
                this.activity.jobDetails.createdAt = job.getString("job_created_at");
                this.activity.jobDetails.designation = job.getString("job_designation");
                this.activity.jobDetails.vacancy = job.getString("job_vacancy");
                this.activity.jobDetails.description = job.getString("job_description");
                this.activity.jobDetails.skills = job.getString("job_skills");
                this.activity.jobDetails.qualification = job.getString("job_qualification");
                this.activity.jobDetails.salary = job.getString("job_salary");
                this.activity.jobDetails.experience = job.getString("job_experience");
                this.activity.jobDetails.type = job.getString("job_type");
                this.activity.jobDetails.shift = job.getString("job_shift");
                // optString returns "" when the key is missing, while the getString calls above
                // throw.
                this.activity.applyBefore = job.optString("job_apply_before");
                // jobCityId holds job_city_id and CityListCallback matches it against
                // city ids. jobCategoryId holds job_cate_id and CategoryListCallback matches
                // it against category ids. Both must be set before those requests go out.
                this.activity.jobCityId = job.getInt("job_city_id");
                this.activity.jobCategoryId = job.getInt("job_cate_id");
            }
            // Type and shift are kept on the activity for the matching loops at the end.
            activity.pendingJobType = activity.jobDetails.type;
            activity.pendingJobShift = activity.jobDetails.shift;
            this.activity.experienceField.setText(this.activity.jobDetails.experience);
            this.activity.jobTitleField.setText(this.activity.jobDetails.title);
            this.activity.designationField.setText(this.activity.jobDetails.designation);
            // The description holds HTML; Html.fromHtml turns it into styled text for the field.
            this.activity.descriptionField.setText(Html.fromHtml(this.activity.jobDetails.description));
            this.activity.salaryField.setText(this.activity.jobDetails.salary);
            this.activity.vacancyField.setText(this.activity.jobDetails.vacancy);
            this.activity.qualificationField.setText(this.activity.jobDetails.qualification);
            this.activity.skillsField.setText(this.activity.jobDetails.skills);
            this.activity.applyBeforeField.setText(this.activity.applyBefore);
            // The category and city requests each append to their own list and set their own
            // spinner, so they can finish in either order.
            HttpRequest categoryRequest = HttpRequest.newRequest(ApiConstants.CATEGORY_LIST_URL);
            categoryRequest.method = "GET";
            categoryRequest.timeout = 120000;
            categoryRequest.listener = new EditJobLoadListener(this.activity);
            categoryRequest.responseHandler = new CategoryListCallback(this.activity);
            categoryRequest.execute();
            // The city list is filtered by the country query from UrlUtils.getCountryQuery.
            HttpRequest cityRequest = HttpRequest.newRequest(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
            cityRequest.method = "GET";
            cityRequest.timeout = 120000;
            cityRequest.listener = new EditJobSaveListener(this.activity);
            cityRequest.responseHandler = new CityListCallback(this.activity);
            cityRequest.execute();
            ArrayAdapter jobTypeAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, EditJobActivity.jobTypes);
            activity.jobTypeSpinner.setAdapter(jobTypeAdapter);
            // The match ignores case, so "full time" selects "Full Time". The first match wins,
            // and with no match the selection stays as the adapter left it.
            for (int position = 0; position < activity.jobTypeSpinner.getCount(); position++) {
                if (activity.jobTypeSpinner.getItemAtPosition(position).toString().equalsIgnoreCase(activity.pendingJobType)) {
                    activity.jobTypeSpinner.setSelection(position);
                    break;
                }
            }
            ArrayAdapter jobShiftAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, EditJobActivity.jobShifts);
            activity.jobShiftSpinner.setAdapter(jobShiftAdapter);
            for (int position = 0; position < activity.jobShiftSpinner.getCount(); position++) {
                if (activity.jobShiftSpinner.getItemAtPosition(position).toString().equalsIgnoreCase(activity.pendingJobShift)) {
                    activity.jobShiftSpinner.setSelection(position);
                    // return ends the method at the first match; since nothing follows the loop,
                    // it acts like break.
                    return;
                }
            }
        }
    }
}
