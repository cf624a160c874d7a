/*
 * Walks the VIP page through one session against ExamWebServer. Logged out, the page shows the
 * login tip, and buying leads to LoginActivity. After a login written straight into UserSession,
 * the first purchase fails because PayTask answers unpaid, and MainActivity's second paper stays
 * locked. With PayTask.answerPaid set, the purchase makes the user VIP, and the paper then opens
 * ExamTestActivity; logging out clears both. setUp nulls the UserSession singleton so the test
 * starts logged out, and tearDown resets the static answerPaid for later tests.
 */
package cn.galvelor.kyyy.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import app.log.AppUtils;
import app.user.UserSession;
import cn.galvelor.kyyy.Login.LoginActivity;
import cn.galvelor.kyyy.MainActivity;
import cn.galvelor.kyyy.Pager.ExamTestActivity;
import cn.galvelor.kyyy.R;
import examweb.ExamWebServer;
import lib.common.base.config.AppState;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The user page: status, log in first, buy VIP (order from the stand-in server, then payment), log out. */
@RunWith(RobolectricTestRunner.class)
public class VipInfoActivityTest {

    @Before
    public void setUp() {
        AppState.baseUrl = ExamWebServer.start();
        UserSession.instance = null;
    }

    @After
    public void tearDown() {
        PayTask.answerPaid = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus a main-looper drain, about 10 s in all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The message carries the latest toast, which shows what the app last reported when the
        // condition never held.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_title);
        // Also null while the dialog is dismissed, so a title left on a closed dialog cannot end a
        // wait.
        return title == null || !dialog.isShowing() ? null : title.getText().toString();
    }

    /** Clicks the grid's second paper; returns the activity started, or null. */
    private static String openSecondPaper(MainActivity main) {
        GridView grid = main.findViewById(R.id.pagers_gridview);
        // Clearing first makes null mean that this click started nothing, not that an older intent
        // was missed.
        shadowOf(main).clearNextStartedActivities();
        // Passes no view, with position 1 and id 1.
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void buyingVipAsksForLoginThenFailsUnpaidAndUnlocksWhenPaid() throws Exception {
        ActivityController<VipInfoActivity> controller = Robolectric.buildActivity(VipInfoActivity.class).setup();
        VipInfoActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.vip_status);
        assertEquals(activity.getString(R.string.vip_login_tip), status.getText().toString());

        activity.findViewById(R.id.vip_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged in while the page was in the background
        UserSession.getInstance().saveAccount("13900000001", AppUtils.md5("secret1"));
        UserSession.getInstance().updateFromJson(new JSONObject("{\"user_id\":1001}"));
        // The session changed while the page was open; pause then resume makes it show the new
        // state.
        controller.pause().resume();
        assertEquals("已登录(账户13900000001),普通用户", status.getText().toString());

        activity.findViewById(R.id.vip_buy).performClick();
        // The purchase result arrives later, so poll until the failure dialog is showing.
        waitFor(() -> "购买失败".equals(latestDialogTitle()));
        assertFalse(UserSession.getInstance().isVip());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without VIP, clicking the second paper starts no activity.
        assertNull(openSecondPaper(main));

        PayTask.answerPaid = true;
        activity.findViewById(R.id.vip_buy).performClick();
        // Polls until the paid answer has made the session VIP.
        waitFor(() -> UserSession.getInstance().isVip());
        // The status text updates only on resume, as in the login step above.
        controller.pause().resume();
        assertEquals("已登录(账户13900000001),会员用户", status.getText().toString());
        assertEquals(ExamTestActivity.class.getName(), openSecondPaper(main));

        activity.findViewById(R.id.vip_logout).performClick();
        // Logging out clears VIP as well as the login, and the status goes back to the login tip.
        assertFalse(UserSession.getInstance().isLoggedIn() || UserSession.getInstance().isVip());
        assertEquals(activity.getString(R.string.vip_login_tip), status.getText().toString());
    }
}
