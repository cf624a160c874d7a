/*
 * Registers and logs in real accounts against the ExamWeb server. Each test starts the server,
 * points AppState.baseUrl at it and drops the UserSession singleton. Screen actions are driven by
 * filling the text fields and clicking the OK button. waitFor then polls the main looper until the
 * asynchronous reply shows up as a toast, a dialog or a finished activity. The first test covers
 * register, register again, wrong password and right password in order. The second covers input
 * rejected locally and an unknown phone number.
 */
package cn.galvelor.kyyy.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.user.UserSession;
import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.kyyy.R;
import examweb.ExamWebServer;
import lib.common.base.config.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Register and log in against the ExamWeb stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        AppState.baseUrl = ExamWebServer.start();
        UserSession.instance = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, which is about 10 seconds at most. Each pass
        // also runs the main-looper tasks posted by the network reply. The final assert makes a
        // timeout fail the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** An 11-digit number no earlier run of this JVM registered. */
    static String newPhone() {
        // nanoTime modulo 10^9 is zero-padded to nine digits. For example, a remainder of 4567
        // gives "13000004567", always 11 digits.
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static boolean toastIs(int stringRes) {
        // Compares the latest toast with the string resource, so a test passes only once the
        // expected message is the newest toast.
        return BaseMainApplication.getInstance().getString(stringRes).equals(ShadowToast.getTextOfLatestToast());
    }

    private static RegisterActivity register(String phone, String pw1, String pw2) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(activity, R.id.register_phone_number, phone);
        fill(activity, R.id.register_password_one, pw1);
        fill(activity, R.id.register_password_two, pw2);
        activity.findViewById(R.id.register_ok).performClick();
        return activity;
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(activity, R.id.login_phone_number, phone);
        fill(activity, R.id.login_password_one, password);
        activity.findViewById(R.id.login_ok).performClick();
        return activity;
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog has been shown and when the dialog lacks the view. This
        // lets waitFor keep polling instead of throwing.
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void registerThenLogInSavesTheAccountAndClosesTheScreen() throws Exception {
        SharedPreferences prefs = BaseMainApplication.getInstance().getPrefs();
        String phone = newPhone();
        RegisterActivity registered = register(phone, "secret1", "secret1");
        // Only a successful registration finishes the screen, so this waits for the server's
        // reply.
        waitFor(registered::isFinishing);
        assertTrue(toastIs(R.string.regiest_success));
        assertEquals(phone, prefs.getString(UserSession.KEY_USER_NAME, null));
        int userId = prefs.getInt(UserSession.KEY_USER_ID, 0);
        assertNotEquals(0, userId);

        // The same phone a second time must be refused with a hint to log in, and the screen stays
        // open.
        RegisterActivity again = register(phone, "secret1", "secret1");
        waitFor(() -> toastIs(R.string.regiest_to_login));
        assertFalse(again.isFinishing());

        // Clears the session that registration saved, so the logins below start logged out.
        UserSession.getInstance().clear();
        LoginActivity wrong = login(phone, "secret2");
        // A wrong password is reported in a dialog: the title is login_error_password and the
        // content is login_forgether.
        waitFor(() -> wrong.getString(R.string.login_error_password).equals(dialogText(R.id.dialog_title)));
        assertEquals(wrong.getString(R.string.login_forgether), dialogText(R.id.dialog_content));
        assertFalse(wrong.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());

        LoginActivity right = login(phone, "secret1");
        waitFor(right::isFinishing);
        assertTrue(toastIs(R.string.login_success));
        assertEquals(phone, prefs.getString(UserSession.KEY_USER_NAME, null));
        // Only the user name and id are kept after login; no password is stored in the
        // preferences.
        assertNull(prefs.getString(UserSession.KEY_USER_PASSWORD, null));
        // The id from login must equal the one saved at registration.
        assertEquals(userId, UserSession.getInstance().getUserId());
        assertFalse(UserSession.getInstance().isVip());
    }

    @Test
    public void badInputAndUnknownUserGiveTheirMessages() throws Exception {
        RegisterActivity shortPhone = register("1380013", "secret1", "secret1");
        // Checked right after the click with no waitFor. A 7-digit phone and unequal passwords are
        // rejected before any request is sent.
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        RegisterActivity unequal = register(newPhone(), "secret1", "secret2");
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
        LoginActivity shortLogin = login("1380013", "secret1");
        assertTrue(toastIs(R.string.login_input_error));

        LoginActivity unknown = login(newPhone(), "secret1");
        // Only an unknown but well-formed number reaches the server; its reply is the
        // login_no_user toast.
        waitFor(() -> toastIs(R.string.login_no_user));
        assertFalse(shortPhone.isFinishing() || unequal.isFinishing() || shortLogin.isFinishing() || unknown.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
