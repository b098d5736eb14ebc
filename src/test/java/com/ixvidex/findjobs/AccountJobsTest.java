/*
 * Drives the account screens under Robolectric as a user would: it types into views, clicks
 * buttons and menu items, answers file pickers, then checks the started intents, toasts, the
 * "jobsapp" preferences and the rows in Host.server.store. setUp calls Host.backend before every
 * test, and each test creates its users through the sign-up form via signUp or newUser. click and
 * menu drain the application's started-activity queue before acting, so started afterwards returns
 * only the screen that action opened. logOutAndCheck is shared by the log-out test for both the
 * full and the sign-out-only paths.
 */
package com.ixvidex.findjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AdManager;
import app.util.ApiConstants;

/** The account jobs (sign-in, sign-up, forgotten password, profile, edit profile, CV upload, log-out), each on users
 * created through the app's own sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every sign-up uses this password, and signIn, newUser and the forgotten-password mail check
     * rely on it.
     */
    static final String PASSWORD = "secret99";

    @Before
    public void setUp() {
        Host.backend();
        // With "0" sign-in goes straight to the shell; the sign-in test sets "1" to exercise the
        // interstitial for its employer.
        ApiConstants.skipLoginAdStatus = "0";
    }

    // ---- helpers: the user's hands ----
    static Activity open(Class<? extends Activity> screen) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view, forgetting the screens started before, so that started() sees only what this click opens. */
    static void click(Activity activity, int id) {
        // Empties the queue of previously started activities so the next started call sees only
        // what this click opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        activity.findViewById(id).performClick();
    }

    /** Taps an action-bar menu item, forgetting the screens started before. */
    static void menu(Activity activity, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        shadowOf(activity).clickMenuItem(id);
    }

    /** Taps a chooser button and answers the picker the activity started with this file (no data: one that can't be read). */
    static void pick(Activity activity, int button, int requestCode, String name, byte[] data) throws Exception {
        // When data is null nothing is written, so the Uri names a missing file and the screen's
        // copy of it fails.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (data != null) Files.write(file.toPath(), data);
        pick(activity, button, requestCode, Uri.fromFile(file));
    }

    static void pick(Activity activity, int button, int requestCode, Uri picked) {
        click(activity, button);
        // The chooser must have been started for a result with the expected request code,
        // otherwise the assert stops the test.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Answers that request with RESULT_OK and the picked Uri as the data, as a picker app
        // would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    static byte[] uploaded(Object url) {
        String path = String.valueOf(url);
        // The key is the last path segment of the stored URL, so ".../uploads/a.png" looks up
        // "a.png".
        return Host.server.store.uploads.get(path.substring(path.lastIndexOf('/') + 1)).data;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jobsapp", Context.MODE_PRIVATE);
    }

    static Intent started(Activity activity) {
        // A one-element array lets the lambda hand the found intent out; started returns the first
        // non-null intent found.
        Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Picks a country in the sign-up form's picker by typing part of its name. */
    static void pickCountry(SignUpActivity form, String search) {
        // The picker field is set only once the country list has loaded, so clicking earlier would
        // open nothing.
        Host.waitFor(() -> form.countryPicker != null);
        click(form, R.id.linearLayout_changeCity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_filter)).setText(search);
        // Clicks the first row left after filtering; the tests expect "kingdom" to give United
        // Kingdom and "CAN" to give Canada, so the filter ignores case.
        shadowOf((ListView) dialog.findViewById(R.id.search_list)).performItemClick(0);
        // The dialog closing is taken as the sign that the choice reached the form.
        Host.waitFor(() -> !dialog.isShowing());
    }

    /** Fills and sends the sign-up form; returns what opens next. */
    static Intent signUp(SignUpActivity form, String name, String email, boolean employer) {
        // A country is picked only if the form has none yet, so a form that already has one keeps
        // it.
        if (form.countryId == null) pickCountry(form, "kingdom");
        type(form, R.id.edt_name, name);
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, PASSWORD);
        // The job-provider radio makes an employer, stored as user_type "2", and the job-seeker
        // radio makes a seeker.
        click(form, employer ? R.id.rbJobProvider : R.id.rbJobSeeker);
        click(form, R.id.button_sign_up);
        return started(form);
    }

    /** Signs in through the sign-in form; returns the shell it opens. */
    static Intent signIn(Activity form, String email, String password) {
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, password);
        click(form, R.id.button_sign_in);
        return started(form);
    }

    /** A new user made through sign-up, then signed in; returns the shell's intent. */
    static Intent newUser(String name, String email, boolean employer) throws Exception {
        Intent next = signUp((SignUpActivity) open(SignUpActivity.class), name, email, employer);
        // sign-up returns the sign-in intent, which is started so the same email and PASSWORD can
        // sign in there.
        return signIn(Host.start(next), email, PASSWORD);
    }

    static Map<String, Object> user(String email) {
        return Host.server.store.userByEmail(email);
    }

    // ---- sign-in ----
    @Test
    public void signInStoresTheSessionLinksTheDeviceAndOpensTheShell() throws Exception {
        Host.startProcess();
        Host.launch();
        Activity home = Host.next();
        click(home, R.id.txt_signin);
        Activity signIn = Host.next();
        assertEquals(SignInActivity.class, signIn.getClass());
        click(signIn, R.id.text_sign_up);
        Intent back = signUp((SignUpActivity) Host.next(), "Sara Seeker", "sara@example.com", false);
        // A successful sign-up leads back to the sign-in screen rather than into the app.
        assertEquals(SignInActivity.class.getName(), back.getComponent().getClassName());

        // validation refuses before any request (a request would show a progress dialog and a server toast)
        ShadowDialog.reset();
        ShadowToast.reset();
        // Both an empty and a malformed email must set an error on the email field.
        for (String bad : new String[] {"", "sara@"}) {
            type(signIn, R.id.edt_email, bad);
            type(signIn, R.id.edt_password, PASSWORD);
            click(signIn, R.id.button_sign_in);
            assertNotNull(((EditText) signIn.findViewById(R.id.edt_email)).getError());
        }
        // The always-true condition only lets pending work run, so the null dialog and toast
        // asserts can't pass merely because nothing has run yet.
        Host.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(toast());

        type(signIn, R.id.edt_email, "sara@example.com");
        type(signIn, R.id.edt_password, "wrongpass");
        click(signIn, R.id.button_sign_in);
        Host.waitFor(() -> toast() != null);
        assertEquals("Wrong password", toast());
        // A refused password leaves the sign-in screen open.
        assertFalse(signIn.isFinishing());

        Intent shell = signIn(signIn, "sara@example.com", PASSWORD);
        assertEquals(MainActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        Map<String, Object> user = user("sara@example.com");
        SharedPreferences session = session();
        assertEquals(String.valueOf(user.get("user_id")), session.getString("user_id", ""));
        assertEquals("Sara Seeker", session.getString("user_name", ""));
        assertEquals("sara@example.com", session.getString("email", ""));
        assertTrue(session.getBoolean("IsLoggedIn", false));
        assertFalse(session.getBoolean("IsJobProvider", true));
        assertTrue(session.getLong("lastSessionTime", 0) > 0);
        // Values are compared as strings because the stored id and the device row's id may be of
        // different types; the device link arrives asynchronously.
        Host.waitFor(() -> String.valueOf(user.get("user_id")).equals(String.valueOf(Host.server.store.devices.get(0).get("devi_user_id"))));

        // an employer gets the employer shell, here after the sign-in interstitial the server's switch allows
        ApiConstants.skipLoginAdStatus = "1";
        // A zero last-ad time makes the interval count as passed, so lastAdTime above zero
        // afterwards shows the interstitial was shown.
        AdManager.lastAdTime = 0;
        Intent employerShell = newUser("Emil Employer", "emil@example.com", true);
        assertEquals(JobProviderMainActivity.class.getName(), employerShell.getComponent().getClassName());
        assertTrue(session().getBoolean("IsJobProvider", false));
        assertTrue(AdManager.lastAdTime > 0);
    }

    // ---- sign-up ----
    @Test
    public void signUpChecksTheFormPicksACountryAndCreatesTheUser() throws Exception {
        SignUpActivity form = (SignUpActivity) open(SignUpActivity.class);
        type(form, R.id.edt_name, "Carl Canada");
        type(form, R.id.edt_email, "carl@example.com");
        type(form, R.id.edt_password, PASSWORD);
        click(form, R.id.button_sign_up);
        // The missing country is refused first, before any field rule.
        assertEquals("Please select your country", toast());

        pickCountry(form, "CAN");
        assertEquals("Canada", ((TextView) form.findViewById(R.id.txt_country_name)).getText().toString());
        // each rule refuses on its own field: name 3..35, e-mail format, password 6+
        String[][] bad = {{"Al", "carl@example.com", PASSWORD}, {"C234567890123456789012345678901234567", "carl@example.com", PASSWORD},
                {"Carl Canada", "carl@", PASSWORD}, {"Carl Canada", "carl@example.com", "12345"}};
        // The field that should carry the error for each row, in the same order as bad.
        int[] field = {R.id.edt_name, R.id.edt_name, R.id.edt_email, R.id.edt_password};
        for (int i = 0; i < bad.length; i++) {
            type(form, R.id.edt_name, bad[i][0]);
            type(form, R.id.edt_email, bad[i][1]);
            type(form, R.id.edt_password, bad[i][2]);
            click(form, R.id.button_sign_up);
            for (int id : new int[] {R.id.edt_name, R.id.edt_email, R.id.edt_password}) {
                // The message names the failing row; only the expected field may have an error,
                // and all three are cleared so the next row starts clean.
                assertEquals(bad[i][0] + bad[i][1], id == field[i], ((EditText) form.findViewById(id)).getError() != null);
                ((EditText) form.findViewById(id)).setError(null);
            }
        }
        Host.waitFor(() -> true);
        // None of the refused attempts may have reached the server.
        assertNull(user("carl@example.com"));

        Intent next = signUp(form, "Carl Canada", "carl@example.com", true);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = user("carl@example.com");
        assertEquals("2", user.get("user_type"));
        // The store's id for the country picked as Canada.
        assertEquals(2, user.get("user_coun_id"));
        assertEquals("Carl Canada", user.get("user_name"));

        SignUpActivity again = (SignUpActivity) open(SignUpActivity.class);
        pickCountry(again, "kingdom");
        type(again, R.id.edt_name, "Carla Copy");
        // Same email in a different case is refused, so the duplicate check ignores case.
        type(again, R.id.edt_email, "CARL@example.com");
        type(again, R.id.edt_password, PASSWORD);
        click(again, R.id.button_sign_up);
        Host.waitFor(() -> "Email already registered".equals(toast()));
        // The form stays open after the duplicate refusal.
        assertFalse(again.isFinishing());
    }

    // ---- forgotten password ----
    @Test
    public void forgottenPasswordIsMailedAndSignInOpens() throws Exception {
        signUp((SignUpActivity) open(SignUpActivity.class), "Fay Forgot", "fay+jobs@example.com", false);
        Activity signIn = open(SignInActivity.class);
        click(signIn, R.id.text_forgot_password);
        Activity forgot = Host.next();
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        type(forgot, R.id.edt_email, "fay@");
        click(forgot, R.id.button_submit);
        // A malformed email is refused locally with a field error.
        assertNotNull(((EditText) forgot.findViewById(R.id.edt_email)).getError());

        type(forgot, R.id.edt_email, "nobody@example.com");
        click(forgot, R.id.button_submit);
        Host.waitFor(() -> "Email not found".equals(toast()));
        // An unknown email gets the server's toast and the screen stays.
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.edt_email, "fay+jobs@example.com"); // a "+" reaches the server as typed
        click(forgot, R.id.button_submit);
        assertEquals(SignInActivity.class.getName(), started(forgot).getComponent().getClassName());
        assertEquals("Your password has been sent to your email", toast());
        // The first stored mail must go to the address as typed and contain the password.
        Map<String, String> mail = Host.server.store.mails.get(0);
        assertEquals("fay+jobs@example.com", mail.get("to"));
        assertTrue(mail.get("body").contains(PASSWORD));
    }

    // ---- profile ----
    @Test
    public void profileShowsTheUserAndLeadsToCompanyEditAndLogout() throws Exception {
        newUser("Sam Seek", "sam@example.com", false);
        Activity profile = open(ProfileActivity.class);
        // The user's name appearing marks the profile as loaded; email and country are read from
        // the same text dump.
        Host.waitFor(() -> Host.texts(profile.getWindow().getDecorView()).contains("Sam Seek"));
        String seen = Host.texts(profile.getWindow().getDecorView());
        assertTrue(seen, seen.contains("sam@example.com") && seen.contains("United Kingdom"));
        click(profile, R.id.add_profile);
        assertEquals("This option disabled!", toast());
        shadowOf(profile).clickMenuItem(R.id.menu_edit);
        assertEquals(EditProfileActivity.class.getName(), started(profile).getComponent().getClassName());
        shadowOf(profile).clickMenuItem(R.id.menu_logout);
        // Log-out here only opens the confirmation dialog carrying logout_msg; it is not answered.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(profile.getString(R.string.logout_msg)));

        // A country id of 0 in the store makes the profile ask for a city instead of naming one.
        user("sam@example.com").put("user_coun_id", 0);
        Activity profile2 = open(ProfileActivity.class);
        Host.waitFor(() -> Host.texts(profile2.getWindow().getDecorView()).contains("Please Update Your City"));

        // an employer without a company adds one from here; then the company opens CompanyDetail
        newUser("Emma Hire", "emma@example.com", true);
        Activity employerProfile = open(ProfileActivity.class);
        // The add-company control becomes visible only after the profile finds no company for this
        // employer.
        Host.waitFor(() -> employerProfile.findViewById(R.id.add_company).getVisibility() == View.VISIBLE);
        click(employerProfile, R.id.add_company);
        Activity add = Host.next();
        assertEquals(AddCompanyActivity.class, add.getClass());
        // Saving waits until both the category and city spinners have entries to choose from.
        Host.waitFor(() -> ((android.widget.Spinner) add.findViewById(R.id.spCategory)).getCount() > 0
                && ((android.widget.Spinner) add.findViewById(R.id.spCity)).getCount() > 0);
        type(add, R.id.edt_company_name, "Emma Works");
        type(add, R.id.edt_company_email, "jobs@emma.example");
        click(add, R.id.button_save);
        // Saving a company leads on to adding a job.
        assertEquals(AddJobActivity.class.getName(), started(add).getComponent().getClassName());
        Activity employerProfile2 = open(ProfileActivity.class);
        Host.waitFor(() -> employerProfile2.findViewById(R.id.companyCardView).getVisibility() == View.VISIBLE);
        assertEquals("Emma Works", ((TextView) employerProfile2.findViewById(R.id.txt_company_name)).getText().toString());
        click(employerProfile2, R.id.txt_company_name);
        Intent detail = started(employerProfile2);
        assertEquals(CompanyDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the outlet id of this user's company as its "company_id"
        // extra.
        assertEquals(Host.server.store.companyOf(user("emma@example.com").get("user_id")).get("outl_id"), detail.getStringExtra("company_id"));
    }

    // ---- edit profile ----
    @Test
    public void editProfileUploadsPhotoAndCvWithTheFormAndReopensTheShell() throws Exception {
        newUser("Pia Photo", "pia@example.com", false);
        Activity profile = open(ProfileActivity.class);
        menu(profile, R.id.menu_edit);
        // The edit screen is started from the intent the profile menu produced, not opened
        // directly.
        EditProfileActivity edit = (EditProfileActivity) Host.start(started(profile));
        Host.waitFor(() -> edit.countrySpinner.getCount() > 0);
        assertEquals("Pia Photo", text(edit, R.id.edt_name));
        assertEquals("pia@example.com", text(edit, R.id.edt_email));
        assertEquals("United Kingdom", edit.countrySpinner.getSelectedItem());
        type(edit, R.id.edt_phone, "+44 20 1234 5678");
        menu(edit, R.id.menu_edit);
        // A phone with spaces is refused with a field error; the spaceless form below is accepted.
        assertNotNull(((EditText) edit.findViewById(R.id.edt_phone)).getError());
        type(edit, R.id.edt_phone, "+44 2012345678");
        edit.genderSpinner.setSelection(2);
        // Index 2 of each spinner is expected to save as "Female" and country id 3.
        edit.countrySpinner.setSelection(2);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}, pdf = "%PDF-1.4 Pia's CV".getBytes();
        // Request code 3000 is the photo picker and 2000 the CV picker on this screen.
        pick(edit, R.id.btnChooseFeatured, 3000, "photo.png", png);
        pick(edit, R.id.btnChooseResume, 2000, "cv.pdf", pdf);
        pick(edit, R.id.btnChooseResume, 2000, "gone.pdf", null); // a failed copy keeps cv.pdf
        // The failed pick of a missing file leaves the earlier CV name shown.
        assertEquals("cv.pdf", text(edit, R.id.textResume));
        menu(edit, R.id.menu_edit);
        assertEquals(MainActivity.class.getName(), started(edit).getComponent().getClassName());
        Map<String, Object> user = user("pia@example.com");
        assertEquals("+44 2012345678", user.get("user_phone"));
        assertEquals("Female", user.get("user_gender"));
        assertEquals(3, user.get("user_coun_id"));
        // The server must hold byte-for-byte what was picked.
        assertArrayEquals(png, uploaded(user.get("user_image")));
        assertArrayEquals(pdf, uploaded(user.get("user_resume")));

        // reopened, the form shows the CV on file, which opens in a viewer
        EditProfileActivity edit2 = (EditProfileActivity) open(EditProfileActivity.class);
        // The CV icon shows only once the saved profile with a resume has loaded.
        Host.waitFor(() -> edit2.findViewById(R.id.isResumeImage).getVisibility() == View.VISIBLE);
        click(edit2, R.id.isResumeImage);
        Intent view = started(edit2);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("+44 2012345678", text(edit2, R.id.edt_phone));
        assertEquals("Female", edit2.genderSpinner.getSelectedItem());
        assertEquals(user.get("user_image_id"), edit2.userImageId);
        // The viewer is opened on the stored resume URL itself.
        assertEquals(user.get("user_resume"), view.getData().toString());
        // a photo whose path can't be resolved, after one that can: saved without a photo
        pick(edit2, R.id.btnChooseFeatured, 3000, "photo2.png", new byte[] {2});
        // This content Uri resolves to no path, so the earlier photo2.png choice is dropped and
        // the stored image stays the first PNG.
        pick(edit2, R.id.btnChooseFeatured, 3000, Uri.parse("content://media/external/images/media/7"));
        Host.waitFor(() -> edit2.countrySpinner.getCount() > 0);
        menu(edit2, R.id.menu_edit);
        assertEquals(MainActivity.class.getName(), started(edit2).getComponent().getClassName());
        assertArrayEquals(png, uploaded(user.get("user_image")));

        // an employer has no CV section and goes back to the employer shell
        newUser("Eli Boss", "eli@example.com", true);
        EditProfileActivity employerEdit = (EditProfileActivity) open(EditProfileActivity.class);
        // The CV section is hidden for employers.
        assertEquals(View.GONE, employerEdit.findViewById(R.id.lytResume).getVisibility());
        Host.waitFor(() -> employerEdit.countrySpinner.getCount() > 0);
        type(employerEdit, R.id.edt_name, "Eli Big Boss");
        menu(employerEdit, R.id.menu_edit);
        assertEquals(JobProviderMainActivity.class.getName(), started(employerEdit).getComponent().getClassName());
        // An employer's name change is saved and leads back to the employer shell.
        assertEquals("Eli Big Boss", user("eli@example.com").get("user_name"));

        // opened while the server can't be reached: no country list, so nothing is saved
        Host.server.stop();
        EditProfileActivity off = (EditProfileActivity) open(EditProfileActivity.class);
        // The scroll view still appears, but without a country list the save is refused.
        Host.waitFor(() -> off.scrollView.getVisibility() == View.VISIBLE);
        type(off, R.id.edt_name, "Eli Boss");
        type(off, R.id.edt_email, "eli@example.com");
        menu(off, R.id.menu_edit);
        assertEquals("Record Not Saved", toast());
    }

    // ---- upload CV ----
    @Test
    public void uploadResumeStartedByItsIntentUploadsThePickedPdf() throws Exception {
        newUser("Uma Upload", "uma@example.com", false);
        // Clearing the cached resume makes the screen show the no-CV image.
        ApiConstants.userResume = "";
        Activity upload = open(UploadResume.class);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.noCvImage).getVisibility());
        menu(upload, R.id.menu_edit);
        // Saving before any pick is refused with a toast.
        assertEquals("please select your Resume/CV!", toast());
        byte[] pdf = "%PDF-1.4 Uma's CV".getBytes();
        pick(upload, R.id.btnChooseResume, 3000, "uma-cv.pdf", pdf);
        // Here the CV picker uses request code 3000, unlike the edit screen.
        pick(upload, R.id.btnChooseResume, 3000, "gone.pdf", null); // a failed copy keeps uma-cv.pdf
        assertEquals("uma-cv.pdf", text(upload, R.id.textResume));
        menu(upload, R.id.menu_edit);
        Host.waitFor(() -> "Your Resume uploaded".equals(toast()));
        Map<String, Object> user = user("uma@example.com");
        assertEquals("1", user.get("user_has_resume"));
        assertArrayEquals(pdf, uploaded(user.get("user_resume")));
        // The session's resume URL is updated to the stored one.
        assertEquals(user.get("user_resume"), session().getString("user_resume", ""));
    }

    // ---- log-out ----
    @Test
    public void logOutClearsTheSessionAndOpensSignIn() throws Exception {
        // full log-out: Home, the seeker shell and the employer shell
        newUser("Lee Out", "lee@example.com", true);
        newUser("Lou Out", "lou@example.com", false);
        // Rows are: the seeker from Home, the seeker from its shell, then the employer from the
        // employer shell.
        String[] who = {"lou@example.com", "lou@example.com", "lee@example.com"};
        for (int i = 0; i < 3; i++) {
            Intent shell = signIn(open(SignInActivity.class), who[i], PASSWORD);
            // Set before each log-out so a full log-out can be seen to clear it.
            ApiConstants.userResume = "cv";
            Activity screen = Host.start(i == 0 ? new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class) : shell);
            // While signed in, Home's sign-in control is clicked to reach the log-out dialog; the
            // shells use their drawer item.
            if (i == 0) click(screen, R.id.txt_signin);
            else ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_logout, 0);
            logOutAndCheck(screen, true);
        }
        // the profile, edit-profile and upload-CV menus only sign out
        for (Class<? extends Activity> screenClass : new Class[] {ProfileActivity.class, EditProfileActivity.class, UploadResume.class}) {
            // Each screen is opened signed in as the seeker so its log-out has a session to end.
            signIn(open(SignInActivity.class), "lou@example.com", PASSWORD);
            Activity screen = open(screenClass);
            shadowOf(screen).clickMenuItem(R.id.menu_logout);
            logOutAndCheck(screen, false);
        }
    }

    /**
     * Confirms the log-out dialog and checks the outcome; full log-out clears the email, session
     * time, cached resume and provider flag, while sign-out only keeps the email.
     */
    static void logOutAndCheck(Activity activity, boolean full) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.logout_msg)));
        // Drains earlier starts so started returns the screen opened by the positive button.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = started(activity);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences session = session();
        assertFalse(session.getBoolean("IsLoggedIn", true));
        assertEquals(full ? "" : "lou@example.com", session.getString("email", ""));
        if (full) {
            assertEquals(0, session.getLong("lastSessionTime", -1));
            assertEquals("", ApiConstants.userResume);
            assertFalse(MyApplication.getInstance().isJobProvider());
        } else {
            // The sign-out-only path starts sign-in as a fresh task, clearing the screens behind
            // it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        }
    }
}
