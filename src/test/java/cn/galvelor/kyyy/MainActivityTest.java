/*
 * Drives the launcher activity through three launches. The first launch shows three tabs and a
 * year list with two groups, and it shows two dialogs: the privacy dialog first, then the notice.
 * The privacy dialog's sure button only starts PricalyActivity and records nothing, so a second
 * launch shows that dialog again, and there its cancel button records the agreement. After the
 * Application's onCreate runs again, a third launch shows no dialog. Each ShadowDialog.reset()
 * empties the shown-dialog list, so that later lookups see only the newest launch's dialogs.
 */
package cn.galvelor.kyyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.log.AppUtils;
import cn.galvelor.app.Base.PricalyActivity;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeTabsThePrivacyDialogUntilAgreedAndTheNoticeOnlyOnFirstLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("历年真题", tabs.getTitleView(0).getText().toString());
        assertEquals("专项练习", tabs.getTitleView(1).getText().toString());
        assertEquals("错题本", tabs.getTitleView(2).getText().toString());
        ExpandableListView years = activity.findViewById(R.id.expand_listview);
        assertEquals(2, years.getExpandableListAdapter().getGroupCount());

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Exactly two are expected, and the index checks below depend on the privacy dialog being
        // shown before the notice.
        assertEquals(2, shown.size());
        assertEquals(activity.getString(R.string.pricaly_detail_str), content(shown.get(0)));
        assertEquals(activity.getString(R.string.pager_switch_content), content(shown.get(1)));

        // Its detail button opens the privacy page; its agree button records the agreement.
        shown.get(0).findViewById(R.id.dialog_sure).performClick();
        assertEquals(PricalyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the detail page must not count as agreeing.
        assertFalse(AppUtils.isAgreed());
        ShadowDialog.reset();
        // No agreement was stored, so this launch shows the privacy dialog again, as index 0 of
        // the freshly emptied list.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.dialog_cancel).performClick();
        assertTrue(AppUtils.isAgreed());

        // The next launch: the Application starts again and reads the stored flags.
        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Null needs both conditions: the agreement is stored, and the notice's first-launch flag
        // was already consumed by the earlier launches.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the message of a dialog whose layout has a dialog_content TextView; the cast fails if
     * that view is missing.
     */
    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }
}
