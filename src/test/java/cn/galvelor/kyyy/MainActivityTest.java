package cn.galvelor.kyyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeTabsAndTheNoticeOnlyOnFirstLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("历年真题", tabs.getTitleView(0).getText().toString());
        assertEquals("专项练习", tabs.getTitleView(1).getText().toString());
        assertEquals("错题本", tabs.getTitleView(2).getText().toString());
        ExpandableListView years = activity.findViewById(R.id.expand_listview);
        assertEquals(2, years.getExpandableListAdapter().getGroupCount());

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.pager_switch_content),
                ((TextView) notice.findViewById(R.id.dialog_content)).getText().toString());

        // The second launch: the Application starts again and reads the stored flag.
        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
