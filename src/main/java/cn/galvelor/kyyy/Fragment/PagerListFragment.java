/*
 * Shows exam papers in two swipeable tabs, both read from the QuestionBank singleton: an
 * expandable list of papers grouped by year and a grid of test papers. Only the first paper of
 * each tab is open to everyone; any other tap checks UserSession's VIP flag and otherwise shows
 * the VIP dialog. The list opens a PDF preview by handing the paper through
 * PagerPDFPreviewActivity's static field, while the grid starts ExamTestActivity with the paper's
 * index. The two adapters hold no data of their own and read yearGroups and pagers through the
 * static getters on each call, so replacing those fields and notifying is enough to refresh.
 */
package cn.galvelor.kyyy.Fragment;

import app.exam.ui.VipPromptFragment;
import app.paper.exam.ExamPaper;
import app.paper.exam.ExamYear;
import app.exam.QuestionBank;
import app.user.UserSession;
import app.ui.widget.PageViewAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.Pager.ExamTestActivity;
import cn.galvelor.kyyy.Pager.PagerPDFPreviewActivity;
import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.User.VipInfoActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class PagerListFragment extends VipPromptFragment {
    public View userView;
    public TextView switchPageView;
    /**
     * Year groups for the list tab; empty until initData or refreshData replaces it.
     */
    public ArrayList<ExamYear> yearGroups = new ArrayList<>();
    /**
     * Papers for the grid tab; replaced by setupGrid and refreshData.
     */
    public ArrayList<ExamPaper> pagers = new ArrayList<>();
    public ExpandableListView expandableListView;
    public GridView pagerGridView;
    public LayoutInflater inflater;
    public BaseExpandableListAdapter expandableAdapter;
    public BaseAdapter gridAdapter;

    /**
     * The static getters and dialog helpers below let the adapters and listeners reach fragment
     * state; both dialog helpers just open the VIP dialog.
     */
    public static void showLockedDialog(PagerListFragment pagerListFragment) {
        pagerListFragment.showVipDialog();
    }

    public static LayoutInflater getInflater(PagerListFragment pagerListFragment) {
        return pagerListFragment.inflater;
    }

    public static ArrayList<ExamYear> getYearGroups(PagerListFragment pagerListFragment) {
        return pagerListFragment.yearGroups;
    }

    public static ArrayList<ExamPaper> getPagers(PagerListFragment pagerListFragment) {
        return pagerListFragment.pagers;
    }

    public static void showLockedGridDialog(PagerListFragment pagerListFragment) {
        pagerListFragment.showVipDialog();
    }

    public static void openPager(PagerListFragment pagerListFragment, ExamPaper pager) {
        pagerListFragment.openExamTest(pager);
    }

    /**
     * Requires expandableListView, which setupViewPager creates. The group indicator is removed so
     * group rows show only the layout's own year text.
     */
    private void setupExpandableList() {
        this.expandableListView.setOnChildClickListener(this.childClickListener);
        this.expandableAdapter = new PagerExpandableAdapter();
        this.expandableListView.setAdapter(this.expandableAdapter);
        this.expandableListView.setGroupIndicator(null);
    }

    private void setupGrid() {
        // The paper list is loaded before the adapter is attached, so the grid's first getCount
        // already sees it.
        this.pagers = QuestionBank.getInstance().getAllQuestions();
        this.gridAdapter = new PagerGridAdapter();
        this.pagerGridView.setAdapter(this.gridAdapter);
        this.pagerGridView.setOnItemClickListener(this.itemClickListener);
    }

    /**
     * Shown on the first launch of the app and again from the switch_page button.
     */
    private void showSwitchDialog() {
        DialogView.createSure(getActivity(), getString(R.string.pager_switch_content)).show();
    }

    public ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // The first paper is free, the rest need VIP
            if ((groupPosition == 0 && childPosition == 0) || UserSession.getInstance().isVip()) {
                // Example: group 0 child 0 opens for anyone, while group 0 child 1 or group 1
                // child 0 opens only for VIP users.
                ExamPaper examPaper = PagerListFragment.getYearGroups(PagerListFragment.this).get(groupPosition).getPapers()
                        .get(childPosition);
                // The paper reaches the preview through this static field rather than an Intent
                // extra, so it is set before the activity is opened.
                PagerPDFPreviewActivity.pdfPaper = examPaper;
                PagerListFragment.this.openActivity(PagerPDFPreviewActivity.class);
            } else {
                PagerListFragment.showLockedDialog(PagerListFragment.this);
            }
            // Returning false leaves the click to ExpandableListView's default handling as well.
            return false;
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Only grid position 0 is free, matching the badge PagerGridAdapter shows on that
            // cell.
            if (position == 0 || UserSession.getInstance().isVip()) {
                ExamPaper pager = PagerListFragment.getPagers(PagerListFragment.this).get(position);
                PagerListFragment.openPager(PagerListFragment.this, pager);
            } else {
                PagerListFragment.showLockedGridDialog(PagerListFragment.this);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.layout_pager, viewGroup, false);
    }

    @Override
    public void initData() {
        // Year groups are loaded before the base initialisation runs, and they must be present
        // before initWidgets expands the groups.
        this.yearGroups = QuestionBank.getInstance().getYears();
        super.initData();
    }

    @Override
    public void initWidgets() {
        // Depends on initViews having created expandableListView. expandAllGroups uses the size of
        // yearGroups, so with an empty list nothing is expanded.
        this.setupExpandableList();
        this.expandAllGroups();
        // When the application's firstOpen flag is set, the explanation dialog pops up as soon as
        // the widgets are ready.
        if (BaseMainApplication.firstOpen) {
            this.showSwitchDialog();
        }
    }

    @Override
    public void onViewClick(int viewId) {
        // Clicks arrive here because initViews registers the fragment itself as the click listener
        // of both views; other ids are ignored.
        switch(viewId) {
            case R.id.user: {
                this.openActivity(VipInfoActivity.class);
                break;
            }
            case R.id.switch_page: {
                this.showSwitchDialog();
                break;
            }
        }
    }

    private void openExamTest(ExamPaper pager) {
        Intent intent = new Intent(this.getActivity(), ExamTestActivity.class);
        // The paper's index, not the object, travels in the Intent under EXTRA_PAGER_NAME.
        intent.putExtra(ExamTestActivity.EXTRA_PAGER_NAME, pager.getIndex());
        this.startActivity(intent);
    }

    @Override
    public void refreshData() {
        // Both lists are fetched again and each adapter is notified, which works because the
        // adapters read the fields through the getters. This requires setupExpandableList and
        // setupGrid to have created both adapters first.
        this.yearGroups = QuestionBank.getInstance().getYears();
        this.expandableAdapter.notifyDataSetChanged();
        this.pagers = QuestionBank.getInstance().getAllQuestions();
        this.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View parent) {
        this.switchPageView = (TextView) parent.findViewById(R.id.switch_page);
        this.switchPageView.setText("说明");
        this.switchPageView.setOnClickListener(this);
        // Order matters here: inflater must be set before setupViewPager inflates the tab pages,
        // and setupViewPager must assign pagerGridView before setupGrid attaches its adapter.
        this.inflater = this.getLayoutInflater();
        this.userView = parent.findViewById(R.id.user);
        this.userView.setOnClickListener(this);
        this.setupViewPager(parent);
        this.setupGrid();
        super.initViews(parent);
    }

    private void expandAllGroups() {
        int groupCount = this.yearGroups.size();
        // Every group is expanded so that all papers show without tapping a year.
        for (int i = 0; i < groupCount; ++i) {
            this.expandableListView.expandGroup(i);
        }
    }

    private void setupViewPager(View parent) {
        ViewPager viewPager = (ViewPager) parent.findViewById(R.id.exampager_pager);
        String[] titles = new String[]{"历年真题", "测试模式"};
        ArrayList<View> pagerViews = new ArrayList<View>();
        // The two pages are inflated with no parent and tagged with their tab titles.
        // PageViewAdapter receives them in this order, so index 0 is the year list and index 1 the
        // grid.
        View expandListView = this.inflater.inflate(R.layout.layout_pager_list, null);
        expandListView.setTag(titles[0]);
        this.expandableListView = (ExpandableListView) expandListView.findViewById(R.id.expand_listview);
        pagerViews.add(expandListView);
        View pagerGrid = this.inflater.inflate(R.layout.layout_pager_grid, null);
        pagerGrid.setTag(titles[1]);
        this.pagerGridView = (GridView) pagerGrid.findViewById(R.id.pagers_gridview);
        pagerViews.add(pagerGrid);
        viewPager.setAdapter(new PageViewAdapter(pagerViews));
        // Both the pager and the tab strip start on the year list.
        viewPager.setCurrentItem(0);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) parent.findViewById(R.id.sliding_tablayout);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(0);
    }

    /**
     * Children are the papers of the year at groupPosition. getChild and getGroup return null, so
     * the list is driven only by these positions.
     */
    public class PagerExpandableAdapter extends BaseExpandableListAdapter {
        public PagerExpandableAdapter() {
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so the free badge's visibility is set on
            // every call rather than only when a row is inflated.
            if (convertView == null) {
                convertView = PagerListFragment.getInflater(PagerListFragment.this).inflate(R.layout.pager_item, null);
            }
            convertView.findViewById(R.id.free).setVisibility((groupPosition == 0 && childPosition == 0) ? View.VISIBLE : View.GONE);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_pager_name);
            TextView describeTextView = (TextView) convertView.findViewById(R.id.tv_pager_describe);
            ExamPaper pager = PagerListFragment.getYearGroups(PagerListFragment.this).get(groupPosition)
                    .getPapers().get(childPosition);
            nameTextView.setText(pager.getName());
            describeTextView.setText(pager.getDescription());
            return convertView;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions: a child's id is its index within its year, and a group's id is
            // its index in yearGroups.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return PagerListFragment.getYearGroups(PagerListFragment.this).get(groupPosition).getPapers().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return PagerListFragment.getYearGroups(PagerListFragment.this).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = PagerListFragment.getInflater(PagerListFragment.this).inflate(R.layout.pager_year_title, null);
            }
            ExamYear section = PagerListFragment.getYearGroups(PagerListFragment.this).get(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_year)).setText(section.getYearText());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Grid cells show each paper's year label. getItem returns null and every id is 0, so clicks
     * rely on the position alone.
     */
    public class PagerGridAdapter extends BaseAdapter {
        public PagerGridAdapter() {
        }

        @Override
        public int getCount() {
            return PagerListFragment.getPagers(PagerListFragment.this).size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = PagerListFragment.getInflater(PagerListFragment.this).inflate(R.layout.pager_test_item, null);
            }
            // Reset on every call because cells are recycled; only position 0 shows the badge.
            convertView.findViewById(R.id.free).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ExamPaper pager = PagerListFragment.getPagers(PagerListFragment.this).get(position);
            ((TextView) convertView.findViewById(R.id.grid_item_name)).setText(pager.getYearLabel());
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
    }
}
