/*
 * Opens the main screen as a user without VIP and taps a locked item in three lists. Each tap must
 * bring up a new dialog that mentions 会员, and its sure button must start VipInfoActivity. Then it
 * checks that the first fragment's showMessage shows its text as a dialog.
 */
package app.exam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;
import cn.galvelor.kyyy.MainActivity;
import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.User.VipInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class VipPromptFragmentTest {

    @Test
    public void lockedPaperTypeAndWrongSetOfferVipToAUserWithout() {
        UserSession.getInstance().setVip(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Second test paper, second type, second wrong set (the lists have a header row)
        int[][] lockedItems = {{R.id.pagers_gridview, 1}, {R.id.type_group_list, 2}, {R.id.wrong_list, 2}};
        for (int[] item : lockedItems) {
            // The dialog from before the tap is kept so that an older dialog cannot pass as the
            // one this tap opened.
            Dialog before = ShadowDialog.getLatestDialog();
            ((AdapterView<?>) activity.findViewById(item[0])).performItemClick(null, item[1], 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != before && dialog.isShowing());
            assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("会员"));
            dialog.findViewById(R.id.dialog_sure).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop
            // reads only its own start.
            assertEquals(VipInfoActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        ((VipPromptFragment) activity.getSupportFragmentManager().getFragments().get(0)).showMessage("已购买");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("已购买", ((TextView) message.findViewById(R.id.dialog_content)).getText().toString());
    }
}
