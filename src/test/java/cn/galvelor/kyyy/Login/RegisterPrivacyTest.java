/*
 * Checks that the register screen shows the privacy dialog until the user agrees, and that no
 * dialog comes back after agreement. Agreement can be given by the dialog's cancel-side button, or
 * on PricalyActivity, which the dialog's sure button opens. Cancelling on that page leaves the
 * flag unset.
 */
package cn.galvelor.kyyy.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.log.AppUtils;
import cn.galvelor.app.Base.PricalyActivity;
import cn.galvelor.kyyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The register screen asks for the privacy agreement until it is given. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPrivacyTest {
    private RegisterActivity register;

    /** A new register screen; returns the dialog it shows, or null. */
    private Dialog openRegisterDialog() {
        // Without the reset, getLatestDialog could return a dialog from an earlier screen. After
        // it, null means this screen showed none.
        ShadowDialog.reset();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the privacy page by the dialog's detail button and clicks one of its buttons. */
    private void detailThenClick(int buttonId) {
        Dialog dialog = openRegisterDialog();
        assertEquals("用户协议和隐私权政策", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(PricalyActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the intent the register screen sent, so it gets the same extras.
        PricalyActivity page = Robolectric.buildActivity(PricalyActivity.class, started).setup().get();
        page.findViewById(buttonId).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogAgreeSetsTheFlagSoItDoesNotReturn() {
        Dialog dialog = openRegisterDialog();
        assertFalse(AppUtils.isAgreed());
        // In this dialog the cancel-id button is the one that records agreement.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(AppUtils.isAgreed());
        // Once the flag is set, a new register screen shows no dialog at all.
        assertNull(openRegisterDialog());
    }

    @Test
    public void privacyPageCancelKeepsAskingAndItsAgreeSetsTheFlag() {
        detailThenClick(R.id.pricaly_cancel);
        // Cancel on the privacy page finishes it without setting the flag, so the next register
        // screen asks again.
        assertFalse(AppUtils.isAgreed());
        detailThenClick(R.id.pricaly_agree);
        assertTrue(AppUtils.isAgreed());
        assertNull(openRegisterDialog());
    }
}
