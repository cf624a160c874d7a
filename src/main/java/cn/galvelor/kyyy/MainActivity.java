/*
 * Main screen with a ViewPager of three fragments, paired with TAB_TITLES by a SlidingTabLayout.
 * It also fills the base class hooks for required permissions and for the extra info, which is
 * AppState's channel name.
 */
package cn.galvelor.kyyy;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.galvelor.app.Base.BaseMainActivity;
import cn.galvelor.kyyy.Fragment.PagerListFragment;
import cn.galvelor.kyyy.Fragment.TypeGroupFragment;
import cn.galvelor.kyyy.Fragment.WrongGroupFragment;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import lib.common.base.config.AppState;

/**
 * 主页面：历年真题、专项练习、错题本
 */
public class MainActivity extends BaseMainActivity {

    /**
     * The order must match the fragments added in onCreate, because titles and pages are paired by
     * position.
     */
    public static final String[] TAB_TITLES = new String[]{"历年真题", "专项练习", "错题本"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PagerListFragment());
        fragments.add(new TypeGroupFragment());
        fragments.add(new WrongGroupFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_pager);
        // A limit of size minus one, 2 for three pages, keeps every other page within range from
        // any tab, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.main_tablayout);
        tabLayout.setViewPager(viewPager, TAB_TITLES, this, fragments);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public String getExtraInfo() {
        return AppState.channelName;
    }
}
