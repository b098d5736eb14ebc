/*
 * Drives the employer's screens end to end under Robolectric against the local backend that
 * Host.backend starts, checking both what the screens show and what lands in its Store. The
 * helpers chain the app's own forms in the order a user meets them: newEmployer signs up and then
 * signs in, addCompany saves the company form and returns the AddJobActivity that follows, and
 * postJob fills that form and returns the employer shell; employerWithJob runs all three. Each
 * step gets the next screen through Host.next, so a helper only works when the previous screen
 * really started the expected activity. Tests also read and change the shared Store directly.
 */
package com.ixvidex.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.jobs.ui.JobProviderFragment;
import app.util.ApiConstants;
import backend.Store;

/** The employer's side on an employer made through the app, and a seeker mailing a CV. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {
    /**
     * The Store behind the server from this test's Host.backend call. Tests read it to check what
     * requests saved, and write to it to set up data the screens then fetch.
     */
    Store store;

    /**
     * ApiConstants statics outlive each test in this JVM, so the company fields are put back to
     * "no company yet" and the ad switches to "0", which keeps ad flows out of the employer's
     * forms.
     */
    @Before
    public void setUp() {
        store = Host.backend().store;
        ApiConstants.companyId = 0;
        ApiConstants.companyVerified = 0;
        ApiConstants.companyName = "";
        ApiConstants.bannerAdStatus = "0";
        ApiConstants.interstitialAdStatus = "0";
    }

    // ---- helpers: the app's own sign-up, sign-in, company and job forms ----

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick returns false when the view has no click listener, so the assertion fails right
     * here instead of at a later wait that times out.
     */
    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Sign-up as an employer (country picked in the picker), then sign-in: the employer shell. */
    JobProviderMainActivity newEmployer(String email) throws Exception {
        // Starts sign-up directly and waits until the screen has built its country picker, which
        // is null before that. It then picks the employer radio button and the first country in
        // the picker's list. A successful sign-up must lead to SignInActivity, after which the
        // same address signs in.
        SignUpActivity form = (SignUpActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        Host.waitFor(() -> form.countryPicker != null);
        form.rbJobProvider.performClick();
        click(form, R.id.linearLayout_changeCity);
        ListView countries = form.countryPicker.dialog.findViewById(R.id.search_list);
        shadowOf(countries).performItemClick(0);
        type(form, R.id.edt_name, "Ada Employer");
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, "secret123");
        click(form, R.id.button_sign_up);
        assertEquals(SignInActivity.class, Host.next().getClass());
        return (JobProviderMainActivity) signIn(email);
    }

    /**
     * Returns whatever the app opens after sign-in: the employer shell for an employer account and
     * MainActivity for a seeker, as the applicants test checks. Every account here uses the
     * password secret123.
     */
    static Activity signIn(String email) throws Exception {
        Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, "secret123");
        click(form, R.id.button_sign_in);
        return Host.next();
    }

    /** The shell's button with no company yet: the company form, saved; AddJobActivity comes next. */
    static AddJobActivity addCompany(JobProviderMainActivity shell, String name) throws Exception {
        // With no company on the account, the shell's button opens AddCompanyActivity. Both
        // spinners must have loaded more than one entry before any choice is made, and city index
        // 1 is stored as city id 2, as the add-company test checks. The email is built from the
        // name, so "Ada Kitchens" gives jobs@ada-kitchens.example.
        shell.fab.performClick();
        AddCompanyActivity form = (AddCompanyActivity) Host.next();
        Host.waitFor(() -> form.citySpinner.getCount() > 1 && form.categorySpinner.getCount() > 1);
        form.citySpinner.setSelection(1);
        form.categorySpinner.setSelection(2);
        type(form, R.id.edt_company_name, name);
        type(form, R.id.edt_company_email, "jobs@" + name.toLowerCase().replace(' ', '-') + ".example");
        type(form, R.id.edt_company_phone, "0161 000 0000");
        click(form, R.id.button_save);
        return (AddJobActivity) Host.next();
    }

    /** Fills the job form (type, shift, the date through its picker), saves; the shell comes next. */
    static JobProviderMainActivity postJob(AddJobActivity form, String title) throws Exception {
        // The counts waited for make indices 2 and 3 available. The add-job test traces the
        // choices: city index 2 saves job_city_id 3, category index 3 saves job_cate_id 4, type
        // index 2 is "Part Time" and shift index 9 is "Night Shift". Calendar.JUNE counts months
        // from zero, yet the date comes back as 2030-06-30. Waiting on dateEdit makes sure the
        // picker's callback has filled the field before saving.
        Host.waitFor(() -> form.citySpinner.getCount() > 2 && form.categorySpinner.getCount() > 3);
        form.citySpinner.setSelection(2);
        form.categorySpinner.setSelection(3);
        form.jobTypeSpinner.setSelection(2);
        form.shiftSpinner.setSelection(9);
        type(form, R.id.edt_name, title);
        type(form, R.id.edt_designation, "Senior Cook");
        type(form, R.id.edt_description, "Cooks <b>well</b>");
        type(form, R.id.edt_salary, "30000");
        type(form, R.id.edt_vacancy, "2");
        type(form, R.id.edt_qualification, "NVQ 3");
        type(form, R.id.edt_skill, "Sauces");
        type(form, R.id.edt_experience, "3 years");
        click(form, R.id.edt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, Calendar.JUNE, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> form.dateEdit.length() > 0);
        click(form, R.id.button_save);
        return (JobProviderMainActivity) Host.next();
    }

    JobProviderMainActivity employerWithJob(String title) throws Exception {
        return postJob(addCompany(newEmployer("ada@example.com"), "Ada Kitchens"), title);
    }

    /**
     * The shell's list fragment and its adapter exist only after the screen has loaded the jobs,
     * so this waits for both before handing out the RecyclerView.
     */
    static RecyclerView jobList(JobProviderMainActivity shell) {
        Host.waitFor(() -> {
            JobProviderFragment fragment = (JobProviderFragment) shell.getSupportFragmentManager().findFragmentById(R.id.Container);
            return fragment != null && fragment.adapter != null;
        });
        return ((JobProviderFragment) shell.getSupportFragmentManager().findFragmentById(R.id.Container)).recyclerView;
    }

    /** The shown row of a job title, or null. */
    static View row(JobProviderMainActivity shell, String title) {
        // A waitFor whose condition already holds only idles the main looper once, which lets the
        // list lay out its rows. Only laid-out children are searched, so a row that is not on
        // screen also gives null.
        RecyclerView list = jobList(shell);
        Host.waitFor(() -> true);
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.job_title)).getText().toString())) return list.getChildAt(i);
        return null;
    }

    /**
     * Gives the map the Store keeps, which the edit test relies on when it reads the same map
     * again after saving. Gives null when no job has that title.
     */
    Map<String, Object> jobTitled(String title) {
        return Store.find(store.jobs, job -> title.equals(job.get("job_title")));
    }

    /** The search screen as the advanced search opens it, with the found titles. */
    static String search(String query) throws Exception {
        // city_id "0" searches every city. The wait ends on either outcome, the empty layout or at
        // least one row, so a search with no hits returns text without rows instead of timing out.
        SearchActivity found = (SearchActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_query", query).putExtra("city_id", "0"));
        Host.waitFor(() -> found.emptyLayout.getVisibility() == View.VISIBLE || found.jobsList.getChildCount() > 0);
        return Host.texts(found.jobsList);
    }

    /** The class the app started last (and forgets it). */
    static String started() {
        // Robolectric hands out each recorded start only once. If none is pending,
        // getNextStartedActivity gives null and this throws a NullPointerException, so callers use
        // it only right after an action that starts an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Casts to the AndroidX AlertDialog the app's confirmations use, so getButton is available.
     * Any other dialog type throws ClassCastException here.
     */
    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- the employer shell ----

    @Test
    public void shellListsTheCompanyJobsFromUserDetailAndNavigates() throws Exception {
        JobProviderMainActivity first = employerWithJob("Head Chef");
        // The outl_id as the store saved it, compared later with the id the second shell derives
        // from the user detail.
        String outlId = (String) store.companyOf(store.userByEmail("ada@example.com").get("user_id")).get("outl_id");
        long start = System.currentTimeMillis();
        // If the first shell's answer arrived after the statics are cleared below, it would set
        // companyId again, and the wait on companyId would pass without the second shell fetching
        // anything.
        Host.waitFor(() -> System.currentTimeMillis() - start > 1000); // the first shell's own header answer
        // Then as after a restart: the session is kept, the statics are not.
        ApiConstants.companyId = ApiConstants.companyVerified = 0;
        ApiConstants.companyName = "";
        // A second shell in the same session has to rebuild the company statics itself from the
        // server's answer.
        JobProviderMainActivity shell = (JobProviderMainActivity) Host.start(new Intent(first, JobProviderMainActivity.class));
        View header = shell.navigationView.getHeaderView(0);
        assertEquals("Ada Employer", ((TextView) header.findViewById(R.id.header_name)).getText().toString());
        assertEquals("ada@example.com", ((TextView) header.findViewById(R.id.header_email)).getText().toString());
        // companyId stays 0 until the answer is read. The store keeps outl_id as a string, hence
        // the String.valueOf comparison.
        Host.waitFor(() -> ApiConstants.companyId > 0);
        assertEquals(outlId, String.valueOf(ApiConstants.companyId));
        assertEquals("Ada Kitchens", ApiConstants.companyName);
        assertEquals(1, ApiConstants.companyVerified);
        View row = row(shell, "Head Chef");
        assertNotNull("the company's job is listed", row);
        assertTrue(Host.texts(row).contains("Senior Cook"));

        // Now that a company exists, the same button opens AddJobActivity instead of the company
        // form that addCompany goes through.
        shell.fab.performClick();
        assertEquals(AddJobActivity.class.getName(), started());
        shell.navigationView.getMenu().performIdentifierAction(R.id.menu_go_profile, 0);
        assertEquals(ProfileActivity.class.getName(), started());
        shell.navigationView.getMenu().performIdentifierAction(R.id.menu_go_share, 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(shell.getPackageName()));
        // Back from the employer shell goes to HomeActivity instead of leaving the app.
        shell.onBackPressed();
        assertEquals(HomeActivity.class.getName(), started());
        shell.navigationView.getMenu().performIdentifierAction(R.id.menu_go_logout, 0);
        // Logout asks first, and only the positive button logs out. The wait covers the session
        // being cleared after the click, and logging out also puts companyId back to 0.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !shell.app.isLoggedIn());
        assertEquals(0, ApiConstants.companyId);
        assertEquals(SignInActivity.class.getName(), started());
    }

    // ---- add company ----

    @Test
    public void addCompanyKeepsTheCompanyAndOpensAddJob() throws Exception {
        JobProviderMainActivity shell = (JobProviderMainActivity) signIn("newcomer@example.com");
        AddJobActivity addJob = addCompany(shell, "Nina Foods");
        // The store's company for user id 5. Its city id 2 comes from city index 1, chosen in
        // addCompany.
        Map<String, Object> company = store.companyOf(5);
        assertNotNull(company);
        assertEquals("Nina Foods", company.get("outl_name"));
        assertEquals(2, company.get("outl_city_id"));
        assertEquals("0161 000 0000", company.get("outl_phone"));
        // After saving, the app keeps the new company's id in ApiConstants.companyId, counts the
        // user as having a company ("1"), and the job form that follows shows the company's name.
        assertEquals(company.get("outl_id"), String.valueOf(ApiConstants.companyId));
        assertEquals("1", shell.app.getUserHasOutline());
        assertEquals("Nina Foods", addJob.companyNameView.getText().toString());
    }

    // ---- add job ----

    @Test
    public void addJobNeedsTheFieldsThenIsListedAndFound() throws Exception {
        AddJobActivity form = addCompany(newEmployer("ada@example.com"), "Ada Kitchens");
        Host.waitFor(() -> form.citySpinner.getCount() > 0);
        // Saving with every field empty sets an error on the title field and, as the next check
        // shows, sends no request.
        click(form, R.id.button_save);
        assertNotNull(((EditText) form.findViewById(R.id.edt_name)).getError());
        assertNotSame(form.progressDialog, ShadowDialog.getLatestDialog()); // the request would show it: none was sent
        JobProviderMainActivity shell = postJob(form, "Pastry Chef");
        Map<String, Object> job = jobTitled("Pastry Chef");
        // Each stored value traces back to postJob: the job belongs to the current company, and
        // the spinner positions and the picked date map to these ids and texts.
        assertEquals(String.valueOf(ApiConstants.companyId), job.get("job_outline_id"));
        assertEquals(3, job.get("job_city_id"));
        assertEquals(4, job.get("job_cate_id"));
        assertEquals("Part Time", job.get("job_type"));
        assertEquals("Night Shift", job.get("job_shift"));
        assertEquals("2030-06-30", job.get("job_apply_before"));
        assertNotNull(row(shell, "Pastry Chef"));
        // The new job is found by the app's search too, not only listed in the shell.
        assertTrue(search("Pastry Chef").contains("Pastry Chef"));

        // the city and category lists could not be had: saving asks for them and sends nothing
        Host.server.stop();
        AddJobActivity off = (AddJobActivity) Host.start(new Intent(shell, AddJobActivity.class));
        // Every text field is filled ("2" in each), so it is the missing city and category lists,
        // not empty text, that stop the save and bring up the toast.
        for (int id : new int[] {R.id.edt_name, R.id.edt_designation, R.id.edt_description, R.id.edt_salary, R.id.edt_vacancy,
                R.id.edt_qualification, R.id.edt_skill, R.id.edt_experience, R.id.edt_date}) type(off, id, "2");
        click(off, R.id.button_save);
        assertEquals(off.getString(R.string.select_city_category), ShadowToast.getTextOfLatestToast());
    }

    // ---- edit job ----

    @Test
    public void editJobIsPrefilledAndSavesKeepingTheDates() throws Exception {
        JobProviderMainActivity shell = employerWithJob("Head Chef");
        Map<String, Object> job = jobTitled("Head Chef");
        // Read before editing, to show that saving keeps the creation date unchanged.
        String created = (String) job.get("job_created_at");
        row(shell, "Head Chef").findViewById(R.id.btn_job_edit).performClick();
        EditJobActivity edit = (EditJobActivity) Host.next();
        // Waiting until indices 2 and 3 exist means the lists are loaded, so the spinners can show
        // the entries postJob saved.
        Host.waitFor(() -> edit.citySpinner.getCount() > 2 && edit.categorySpinner.getCount() > 3);
        assertEquals("Head Chef", edit.jobTitleField.getText().toString());
        assertEquals("Birmingham", edit.citySpinner.getSelectedItem());
        assertEquals("Healthcare", edit.categorySpinner.getSelectedItem());
        assertEquals("Part Time", edit.jobTypeSpinner.getSelectedItem());
        assertEquals("Night Shift", edit.jobShiftSpinner.getSelectedItem());
        assertEquals("2030-06-30", edit.applyBeforeField.getText().toString());
        edit.jobTitleField.setText("Executive Chef");
        // City index 0 saves city id 1, as checked below.
        edit.citySpinner.setSelection(0);
        click(edit, R.id.button_save);
        JobProviderMainActivity back = (JobProviderMainActivity) Host.next();
        // job is the store's map read before the edit, so these reads see the saved changes, with
        // both dates kept.
        assertEquals("Executive Chef", job.get("job_title"));
        assertEquals(1, job.get("job_city_id"));
        assertEquals("2030-06-30", job.get("job_apply_before"));
        assertEquals(created, job.get("job_created_at"));
        assertNotNull(row(back, "Executive Chef"));
        // Details are fetched by job_id, so the new title must also come back from the server.
        Activity details = Host.start(new Intent(back, JobDetailsActivity.class).putExtra("job_id", (String) job.get("job_id")));
        Host.waitFor(() -> Host.texts(details.getWindow().getDecorView()).contains("Executive Chef"));
    }

    // ---- delete job ----

    @Test
    public void deleteJobAsksThenRemovesItFromListAndSearch() throws Exception {
        JobProviderMainActivity shell = employerWithJob("Head Chef");
        row(shell, "Head Chef").findViewById(R.id.btn_job_delete).performClick();
        // Cancelling leaves the job in the store. The single idle lets anything the click posted
        // run before the check.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> true);
        assertNotNull(jobTitled("Head Chef"));
        row(shell, "Head Chef").findViewById(R.id.btn_job_delete).performClick();
        // Confirming removes the job first from the store, then its row once the list reloads, and
        // search no longer finds it.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> jobTitled("Head Chef") == null);
        Host.waitFor(() -> row(shell, "Head Chef") == null);
        assertFalse(search("Head Chef").contains("Head Chef"));
    }

    // ---- applicants ----

    @Test
    public void applicantsListTheSeekerWhoApplied() throws Exception {
        JobProviderMainActivity shell = employerWithJob("Head Chef");
        // The row is taken while the employer shell is current. Its applicants button is clicked
        // after the seeker's visit.
        View row = row(shell, "Head Chef");
        String jobId = (String) jobTitled("Head Chef").get("job_id");
        // The seeker, on their side: signs in, opens the job and applies.
        assertEquals(MainActivity.class, signIn("seeker@example.com").getClass());
        Activity details = Host.start(new Intent(shell, JobDetailsActivity.class).putExtra("job_id", jobId));
        Host.waitFor(() -> ((JobDetailsActivity) details).job != null);
        click(details, R.id.btn_apply);
        // Two applications in all after applying; the applicants screen for this job must list
        // only the one just made.
        Host.waitFor(() -> store.applications.size() == 2);
        // Back on the employer's shell: the job row's applicants.
        row.findViewById(R.id.btn_job_applicants).performClick();
        UserListActivity users = (UserListActivity) Host.next();
        Host.waitFor(() -> users.applicants.size() == 1);
        String shown = Host.texts(users.listView);
        assertTrue(shown, shown.contains("Sam Seeker") && shown.contains("seeker@example.com"));
    }

    // ---- the employer's own company page ----

    @Test
    public void ownCompanyPageFromProfileShowsLikesAndJobs() throws Exception {
        JobProviderMainActivity shell = employerWithJob("Head Chef");
        String outlId = String.valueOf(ApiConstants.companyId);
        // A like from user 1 for this company is written straight into the store, under the
        // store's lock, which the backend also takes while answering.
        synchronized (store) { store.likes.add(new java.util.HashMap<>(Map.of("user_id", 1, "outl_id", outlId))); }
        shell.navigationView.getMenu().performIdentifierAction(R.id.menu_go_profile, 0);
        ProfileActivity profile = (ProfileActivity) Host.next();
        // The profile shows the company card only once the company is loaded. The company name on
        // it opens the company page.
        Host.waitFor(() -> profile.companyCardView.getVisibility() == View.VISIBLE);
        click(profile, R.id.txt_company_name);
        CompanyDetail page = (CompanyDetail) Host.next();
        Host.waitFor(() -> page.contentView.getVisibility() == View.VISIBLE);
        String shown = Host.texts(page.contentView);
        // The page counts the one like added above and the one job posted. Its total-jobs button
        // opens a job list that must include Head Chef.
        assertTrue(shown, shown.contains("Ada Kitchens") && shown.contains("1 Likes") && shown.contains("1 Jobs"));
        click(page, R.id.btn_total_jobs);
        Activity jobs = Host.next();
        Host.waitFor(() -> Host.texts(jobs.findViewById(R.id.vertical_courses_list)).contains("Head Chef"));
    }

    // ---- SendEmail: a seeker mails the CV to the company's address ----

    @Test
    public void seekerSendsTheCvToAnAddress() throws Exception {
        signIn("seeker@example.com");
        // The send screen must be prefilled with the email of company "1", which is the company of
        // job 3.
        JobDetailsActivity details = (JobDetailsActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class).putExtra("job_id", "3"));
        Host.waitFor(() -> details.job != null);
        click(details, R.id.btn_send_cv);
        SendEmail send = (SendEmail) Host.next();
        assertEquals(store.company("1").get("outl_email"), send.emailField.getText().toString());
        // An invalid address sets an error and sends nothing, because only one mail is stored in
        // the end. The valid address then goes out from the seeker's address, and the app returns
        // to MainActivity.
        send.emailField.setText("not an address");
        click(send, R.id.button_send);
        assertNotNull(send.emailField.getError());
        send.emailField.setText("hr@acme.example");
        click(send, R.id.button_send);
        assertEquals(MainActivity.class, Host.next().getClass());
        assertEquals(1, store.mails.size());
        assertTrue(store.mails.get(0).containsValue("hr@acme.example"));
        assertEquals("seeker@example.com", store.mails.get(0).get("from"));
        assertEquals("Resume sent successfully", ShadowToast.getTextOfLatestToast());
    }
}
