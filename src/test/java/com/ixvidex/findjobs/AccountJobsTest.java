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

/** The account jobs of issue 9, each on users created through the app's own sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static final String PW = "secret99";

    @Before
    public void setUp() {
        Host.backend();
        ApiConstants.skipLoginAdStatus = "0";
    }

    // ---- helpers: the user's hands ----
    static Activity open(Class<? extends Activity> c) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks a view, forgetting the screens started before, so that started() sees only what this click opens. */
    static void click(Activity a, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        a.findViewById(id).performClick();
    }

    /** Taps an action-bar menu item, forgetting the screens started before. */
    static void menu(Activity a, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        shadowOf(a).clickMenuItem(id);
    }

    /** Taps a chooser button and answers the picker the activity started with this file (no data: one that can't be read). */
    static void pick(Activity a, int button, int requestCode, String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (data != null) Files.write(f.toPath(), data);
        pick(a, button, requestCode, Uri.fromFile(f));
    }

    static void pick(Activity a, int button, int requestCode, Uri picked) {
        click(a, button);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    static byte[] uploaded(Object url) {
        String u = String.valueOf(url);
        return Host.server.store.uploads.get(u.substring(u.lastIndexOf('/') + 1)).data;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jobsapp", 0);
    }

    static Intent started(Activity a) {
        Intent[] i = new Intent[1];
        Host.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Picks a country in the sign-up form's picker by typing part of its name. */
    static void pickCountry(SignUpActivity a, String search) {
        Host.waitFor(() -> a.countryPicker != null);
        click(a, R.id.linearLayout_changeCity);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.search_filter)).setText(search);
        shadowOf((ListView) d.findViewById(R.id.search_list)).performItemClick(0);
        Host.waitFor(() -> !d.isShowing());
    }

    /** Fills and sends the sign-up form; returns what opens next. */
    static Intent signUp(SignUpActivity a, String name, String email, boolean employer) {
        if (a.countryId == null) pickCountry(a, "kingdom");
        type(a, R.id.edt_name, name);
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_password, PW);
        click(a, employer ? R.id.rbJobProvider : R.id.rbJobSeeker);
        click(a, R.id.button_sign_up);
        return started(a);
    }

    /** Signs in through the sign-in form; returns the shell it opens. */
    static Intent signIn(Activity a, String email, String password) {
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_password, password);
        click(a, R.id.button_sign_in);
        return started(a);
    }

    /** A new user made through sign-up, then signed in; returns the shell's intent. */
    static Intent newUser(String name, String email, boolean employer) throws Exception {
        Intent in = signUp((SignUpActivity) open(SignUpActivity.class), name, email, employer);
        return signIn(Host.start(in), email, PW);
    }

    static Map<String, Object> user(String email) {
        return Host.server.store.userByEmail(email);
    }

    // ---- job 1 ----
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
        assertEquals(SignInActivity.class.getName(), back.getComponent().getClassName());

        // validation refuses before any request (a request would show a progress dialog and a server toast)
        ShadowDialog.reset();
        ShadowToast.reset();
        for (String bad : new String[] {"", "sara@"}) {
            type(signIn, R.id.edt_email, bad);
            type(signIn, R.id.edt_password, PW);
            click(signIn, R.id.button_sign_in);
            assertNotNull(((EditText) signIn.findViewById(R.id.edt_email)).getError());
        }
        Host.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(toast());

        type(signIn, R.id.edt_email, "sara@example.com");
        type(signIn, R.id.edt_password, "wrongpass");
        click(signIn, R.id.button_sign_in);
        Host.waitFor(() -> toast() != null);
        assertEquals("Wrong password", toast());
        assertFalse(signIn.isFinishing());

        Intent shell = signIn(signIn, "sara@example.com", PW);
        assertEquals(MainActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        Map<String, Object> u = user("sara@example.com");
        SharedPreferences s = session();
        assertEquals(String.valueOf(u.get("user_id")), s.getString("user_id", ""));
        assertEquals("Sara Seeker", s.getString("user_name", ""));
        assertEquals("sara@example.com", s.getString("email", ""));
        assertTrue(s.getBoolean("IsLoggedIn", false));
        assertFalse(s.getBoolean("IsJobProvider", true));
        assertTrue(s.getLong("lastSessionTime", 0) > 0);
        Host.waitFor(() -> String.valueOf(u.get("user_id")).equals(String.valueOf(Host.server.store.devices.get(0).get("devi_user_id"))));

        // an employer gets the employer shell, here after the sign-in interstitial the server's switch allows
        ApiConstants.skipLoginAdStatus = "1";
        AdManager.lastAdTime = 0;
        Intent employerShell = newUser("Emil Employer", "emil@example.com", true);
        assertEquals(JobProviderMainActivity.class.getName(), employerShell.getComponent().getClassName());
        assertTrue(session().getBoolean("IsJobProvider", false));
        assertTrue(AdManager.lastAdTime > 0);
    }

    // ---- job 2 ----
    @Test
    public void signUpChecksTheFormPicksACountryAndCreatesTheUser() throws Exception {
        SignUpActivity a = (SignUpActivity) open(SignUpActivity.class);
        type(a, R.id.edt_name, "Carl Canada");
        type(a, R.id.edt_email, "carl@example.com");
        type(a, R.id.edt_password, PW);
        click(a, R.id.button_sign_up);
        assertEquals("Please select your country", toast());

        pickCountry(a, "CAN");
        assertEquals("Canada", ((TextView) a.findViewById(R.id.txt_country_name)).getText().toString());
        // each rule refuses on its own field: name 3..35, e-mail format, password 6+
        String[][] bad = {{"Al", "carl@example.com", PW}, {"C234567890123456789012345678901234567", "carl@example.com", PW},
                {"Carl Canada", "carl@", PW}, {"Carl Canada", "carl@example.com", "12345"}};
        int[] field = {R.id.edt_name, R.id.edt_name, R.id.edt_email, R.id.edt_password};
        for (int i = 0; i < bad.length; i++) {
            type(a, R.id.edt_name, bad[i][0]);
            type(a, R.id.edt_email, bad[i][1]);
            type(a, R.id.edt_password, bad[i][2]);
            click(a, R.id.button_sign_up);
            for (int id : new int[] {R.id.edt_name, R.id.edt_email, R.id.edt_password}) {
                assertEquals(bad[i][0] + bad[i][1], id == field[i], ((EditText) a.findViewById(id)).getError() != null);
                ((EditText) a.findViewById(id)).setError(null);
            }
        }
        Host.waitFor(() -> true);
        assertNull(user("carl@example.com"));

        Intent next = signUp(a, "Carl Canada", "carl@example.com", true);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> u = user("carl@example.com");
        assertEquals("2", u.get("user_type"));
        assertEquals(2, u.get("user_coun_id"));
        assertEquals("Carl Canada", u.get("user_name"));

        SignUpActivity again = (SignUpActivity) open(SignUpActivity.class);
        pickCountry(again, "kingdom");
        type(again, R.id.edt_name, "Carla Copy");
        type(again, R.id.edt_email, "CARL@example.com");
        type(again, R.id.edt_password, PW);
        click(again, R.id.button_sign_up);
        Host.waitFor(() -> "Email already registered".equals(toast()));
        assertFalse(again.isFinishing());
    }

    // ---- job 3 ----
    @Test
    public void forgottenPasswordIsMailedAndSignInOpens() throws Exception {
        signUp((SignUpActivity) open(SignUpActivity.class), "Fay Forgot", "fay+jobs@example.com", false);
        Activity signIn = open(SignInActivity.class);
        click(signIn, R.id.text_forgot_password);
        Activity f = Host.next();
        assertEquals(ForgotPasswordActivity.class, f.getClass());
        type(f, R.id.edt_email, "fay@");
        click(f, R.id.button_submit);
        assertNotNull(((EditText) f.findViewById(R.id.edt_email)).getError());

        type(f, R.id.edt_email, "nobody@example.com");
        click(f, R.id.button_submit);
        Host.waitFor(() -> "Email not found".equals(toast()));
        assertFalse(f.isFinishing());

        type(f, R.id.edt_email, "fay+jobs@example.com"); // a "+" reaches the server as typed
        click(f, R.id.button_submit);
        assertEquals(SignInActivity.class.getName(), started(f).getComponent().getClassName());
        assertEquals("Your password has been sent to your email", toast());
        Map<String, String> mail = Host.server.store.mails.get(0);
        assertEquals("fay+jobs@example.com", mail.get("to"));
        assertTrue(mail.get("body").contains(PW));
    }

    // ---- job 4 ----
    @Test
    public void profileShowsTheUserAndLeadsToCompanyEditAndLogout() throws Exception {
        newUser("Sam Seek", "sam@example.com", false);
        Activity p = open(ProfileActivity.class);
        Host.waitFor(() -> Host.texts(p.getWindow().getDecorView()).contains("Sam Seek"));
        String seen = Host.texts(p.getWindow().getDecorView());
        assertTrue(seen, seen.contains("sam@example.com") && seen.contains("United Kingdom"));
        click(p, R.id.add_profile);
        assertEquals("This option disabled!", toast());
        shadowOf(p).clickMenuItem(R.id.menu_edit);
        assertEquals(EditProfileActivity.class.getName(), started(p).getComponent().getClassName());
        shadowOf(p).clickMenuItem(R.id.menu_logout);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(p.getString(R.string.logout_msg)));

        user("sam@example.com").put("user_coun_id", 0);
        Activity p2 = open(ProfileActivity.class);
        Host.waitFor(() -> Host.texts(p2.getWindow().getDecorView()).contains("Please Update Your City"));

        // an employer without a company adds one from here; then the company opens CompanyDetail
        newUser("Emma Hire", "emma@example.com", true);
        Activity e = open(ProfileActivity.class);
        Host.waitFor(() -> e.findViewById(R.id.add_company).getVisibility() == View.VISIBLE);
        click(e, R.id.add_company);
        Activity add = Host.next();
        assertEquals(AddCompanyActivity.class, add.getClass());
        Host.waitFor(() -> ((android.widget.Spinner) add.findViewById(R.id.spCategory)).getCount() > 0
                && ((android.widget.Spinner) add.findViewById(R.id.spCity)).getCount() > 0);
        type(add, R.id.edt_company_name, "Emma Works");
        type(add, R.id.edt_company_email, "jobs@emma.example");
        click(add, R.id.button_save);
        assertEquals(AddJobActivity.class.getName(), started(add).getComponent().getClassName());
        Activity e2 = open(ProfileActivity.class);
        Host.waitFor(() -> e2.findViewById(R.id.companyCardView).getVisibility() == View.VISIBLE);
        assertEquals("Emma Works", ((TextView) e2.findViewById(R.id.txt_company_name)).getText().toString());
        click(e2, R.id.txt_company_name);
        Intent detail = started(e2);
        assertEquals(CompanyDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(Host.server.store.companyOf(user("emma@example.com").get("user_id")).get("outl_id"), detail.getStringExtra("company_id"));
    }

    // ---- job 5 ----
    @Test
    public void editProfileUploadsPhotoAndCvWithTheFormAndReopensTheShell() throws Exception {
        newUser("Pia Photo", "pia@example.com", false);
        Activity p = open(ProfileActivity.class);
        menu(p, R.id.menu_edit);
        EditProfileActivity e = (EditProfileActivity) Host.start(started(p));
        Host.waitFor(() -> e.countrySpinner.getCount() > 0);
        assertEquals("Pia Photo", text(e, R.id.edt_name));
        assertEquals("pia@example.com", text(e, R.id.edt_email));
        assertEquals("United Kingdom", e.countrySpinner.getSelectedItem());
        type(e, R.id.edt_phone, "+44 20 1234 5678");
        menu(e, R.id.menu_edit);
        assertNotNull(((EditText) e.findViewById(R.id.edt_phone)).getError());
        type(e, R.id.edt_phone, "+44 2012345678");
        e.genderSpinner.setSelection(2);
        e.countrySpinner.setSelection(2);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}, pdf = "%PDF-1.4 Pia's CV".getBytes();
        pick(e, R.id.btnChooseFeatured, 3000, "photo.png", png);
        pick(e, R.id.btnChooseResume, 2000, "cv.pdf", pdf);
        pick(e, R.id.btnChooseResume, 2000, "gone.pdf", null); // a failed copy keeps cv.pdf
        assertEquals("cv.pdf", text(e, R.id.textResume));
        menu(e, R.id.menu_edit);
        assertEquals(MainActivity.class.getName(), started(e).getComponent().getClassName());
        Map<String, Object> u = user("pia@example.com");
        assertEquals("+44 2012345678", u.get("user_phone"));
        assertEquals("Female", u.get("user_gender"));
        assertEquals(3, u.get("user_coun_id"));
        assertArrayEquals(png, uploaded(u.get("user_image")));
        assertArrayEquals(pdf, uploaded(u.get("user_resume")));

        // reopened, the form shows the CV on file, which opens in a viewer
        EditProfileActivity e2 = (EditProfileActivity) open(EditProfileActivity.class);
        Host.waitFor(() -> e2.findViewById(R.id.isResumeImage).getVisibility() == View.VISIBLE);
        click(e2, R.id.isResumeImage);
        Intent view = started(e2);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("+44 2012345678", text(e2, R.id.edt_phone));
        assertEquals("Female", e2.genderSpinner.getSelectedItem());
        assertEquals(u.get("user_image_id"), e2.userImageId);
        assertEquals(u.get("user_resume"), view.getData().toString());
        // a photo whose path can't be resolved, after one that can: saved without a photo
        pick(e2, R.id.btnChooseFeatured, 3000, "photo2.png", new byte[] {2});
        pick(e2, R.id.btnChooseFeatured, 3000, Uri.parse("content://media/external/images/media/7"));
        Host.waitFor(() -> e2.countrySpinner.getCount() > 0);
        menu(e2, R.id.menu_edit);
        assertEquals(MainActivity.class.getName(), started(e2).getComponent().getClassName());
        assertArrayEquals(png, uploaded(u.get("user_image")));

        // an employer has no CV section and goes back to the employer shell
        newUser("Eli Boss", "eli@example.com", true);
        EditProfileActivity b = (EditProfileActivity) open(EditProfileActivity.class);
        assertEquals(View.GONE, b.findViewById(R.id.lytResume).getVisibility());
        Host.waitFor(() -> b.countrySpinner.getCount() > 0);
        type(b, R.id.edt_name, "Eli Big Boss");
        menu(b, R.id.menu_edit);
        assertEquals(JobProviderMainActivity.class.getName(), started(b).getComponent().getClassName());
        assertEquals("Eli Big Boss", user("eli@example.com").get("user_name"));

        // opened while the server can't be reached: no country list, so nothing is saved
        Host.server.stop();
        EditProfileActivity off = (EditProfileActivity) open(EditProfileActivity.class);
        Host.waitFor(() -> off.scrollView.getVisibility() == View.VISIBLE);
        type(off, R.id.edt_name, "Eli Boss");
        type(off, R.id.edt_email, "eli@example.com");
        menu(off, R.id.menu_edit);
        assertEquals("Record Not Saved", toast());
    }

    // ---- job 6 ----
    @Test
    public void uploadResumeStartedByItsIntentUploadsThePickedPdf() throws Exception {
        newUser("Uma Upload", "uma@example.com", false);
        ApiConstants.userResume = "";
        Activity r = open(UploadResume.class);
        assertEquals(View.VISIBLE, r.findViewById(R.id.noCvImage).getVisibility());
        menu(r, R.id.menu_edit);
        assertEquals("please select your Resume/CV!", toast());
        byte[] pdf = "%PDF-1.4 Uma's CV".getBytes();
        pick(r, R.id.btnChooseResume, 3000, "uma-cv.pdf", pdf);
        pick(r, R.id.btnChooseResume, 3000, "gone.pdf", null); // a failed copy keeps uma-cv.pdf
        assertEquals("uma-cv.pdf", text(r, R.id.textResume));
        menu(r, R.id.menu_edit);
        Host.waitFor(() -> "Your Resume uploaded".equals(toast()));
        Map<String, Object> u = user("uma@example.com");
        assertEquals("1", u.get("user_has_resume"));
        assertArrayEquals(pdf, uploaded(u.get("user_resume")));
        assertEquals(u.get("user_resume"), session().getString("user_resume", ""));
    }

    // ---- job 7 ----
    @Test
    public void logOutClearsTheSessionAndOpensSignIn() throws Exception {
        // full log-out: Home, the seeker shell and the employer shell
        newUser("Lee Out", "lee@example.com", true);
        newUser("Lou Out", "lou@example.com", false);
        String[] who = {"lou@example.com", "lou@example.com", "lee@example.com"};
        for (int i = 0; i < 3; i++) {
            Intent shell = signIn(open(SignInActivity.class), who[i], PW);
            ApiConstants.userResume = "cv";
            Activity a = Host.start(i == 0 ? new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class) : shell);
            if (i == 0) click(a, R.id.txt_signin);
            else ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_logout, 0);
            logOutAndCheck(a, true);
        }
        // the profile, edit-profile and upload-CV menus only sign out
        for (Class<? extends Activity> c : new Class[] {ProfileActivity.class, EditProfileActivity.class, UploadResume.class}) {
            signIn(open(SignInActivity.class), "lou@example.com", PW);
            Activity a = open(c);
            shadowOf(a).clickMenuItem(R.id.menu_logout);
            logOutAndCheck(a, false);
        }
    }

    static void logOutAndCheck(Activity a, boolean full) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.logout_msg)));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent in = started(a);
        assertEquals(SignInActivity.class.getName(), in.getComponent().getClassName());
        assertTrue(a.isFinishing());
        SharedPreferences s = session();
        assertFalse(s.getBoolean("IsLoggedIn", true));
        assertEquals(full ? "" : "lou@example.com", s.getString("email", ""));
        if (full) {
            assertEquals(0, s.getLong("lastSessionTime", -1));
            assertEquals("", ApiConstants.userResume);
            assertFalse(MyApplication.getInstance().isJobProvider());
        } else {
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, in.getFlags());
        }
    }
}
