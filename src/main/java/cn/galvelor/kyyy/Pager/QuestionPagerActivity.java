/*
 * A base activity for a horizontal question pager that shows one page at a time. Subclasses call
 * setQuestions with a RecyclerView id and a list of ItemKind items. That builds a horizontal
 * layout manager with slower smooth scrolling, an adapter that uses each item's type as its view
 * type, and a PagerSnapHelper. Its snap listener reports the page the pager settles on to
 * onQuestionSelected, which subclasses override. getItemView and refreshItem reach the item view
 * currently bound at an index.
 */
package cn.galvelor.kyyy.Pager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.log.Logger;
import app.exam.node.ItemKind;
import app.pager.PageSnapListener;
import app.pager.factory.PagerItemFactory;
import cn.galvelor.kyyy.Base.BaseActivity;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

import java.util.ArrayList;

public class QuestionPagerActivity extends BaseActivity {
    /**
     * RecyclerView
     */
    public RecyclerView recyclerView;
    /**
     * 线性的LayoutManager
     */
    public LinearLayoutManager layoutManager;
    /**
     * 适配器
     */
    public RecyclerView.Adapter adapter;
    /**
     * 展示的问题列表
     */
    public ArrayList<ItemKind> questions = new ArrayList<>();

    /**
     * Must run after setContentView, because it looks the RecyclerView up by id; each call creates
     * a new layout manager, adapter and snap helper.
     */
    private void initRecyclerView(int resId) {
        recyclerView = (RecyclerView) findViewById(resId);
        layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter();
        recyclerView.setAdapter(adapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes each fling settle on exactly one page, and PageSnapListener uses
        // it to work out which page that is.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PageSnapListener(snapHelper, new PageSnapListener.PageScrollCallback() {
            @Override
            public void onPageSelected(int position) {
                QuestionPagerActivity.this.onQuestionSelected(position);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

        }));
    }

    public void setQuestions(int resId, ArrayList<ItemKind> questions) {
        // The list is held by reference, not copied, so later changes to it appear once
        // refreshQuestions notifies the adapter.
        this.questions = questions;
        initRecyclerView(resId);
    }

    public void refreshQuestions() {
        adapter.notifyDataSetChanged();
    }


    /**
     * 根据ViewPage的当前位置获取对于的View
     */
    public PagerItemViewInterface getItemView(int index) {
        // Out-of-range indices and pages with no bound holder, such as pages not yet laid out,
        // return null, so every caller must handle null.
        if (index >= 0 && index < questions.size()) {
            QuestionPagerActivity.ItemViewHolder viewHolder = (QuestionPagerActivity.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder == null) {
                return null;
            }
            // Item views implement PagerItemViewInterface themselves, as ItemViewHolder's cast
            // requires, so the laid-out view can be cast directly.
            return (PagerItemViewInterface) layoutManager.findViewByPosition(index);
        } else {
            return null;
        }
    }

    public void refreshItem(int index) {
        PagerItemViewInterface view = getItemView(index);
        if (view != null) {
            view.onReset();

        } else {
            Logger.log("没找到ViewPager ： " + index);
        }
    }

    /**
     * Page切换监听
     */
    public void onQuestionSelected(int index) {

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public PagerItemViewInterface pagerItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            pagerItemView = (PagerItemViewInterface) itemView;
        }
    }

    public class QuestionAdapter extends RecyclerView.Adapter {

        public QuestionAdapter() {
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the item's type as the view type lets onCreateViewHolder ask PagerItemFactory
            // for the matching view, and RecyclerView reuses views only between items of the same
            // type.
            int type = questions.get(position).getType();
            Logger.log("Type : " + type);
            return type;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemKind item = questions.get(position);
            ((ItemViewHolder) holder).pagerItemView.setViewData(item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The factory's result must be a View that also implements PagerItemViewInterface;
            // otherwise the casts here and in ItemViewHolder throw ClassCastException.
            PagerItemViewInterface pagerItemView = PagerItemFactory.createView(viewType, LayoutInflater.from(parent.getContext()), parent);
            return new ItemViewHolder((View) pagerItemView);
        }
    }

    public class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The value is milliseconds per pixel. For example, 50/480 is about 0.104 ms
                    // per pixel at 480 dpi, double LinearSmoothScroller's default of 25 divided by
                    // dpi, so programmatic scrolls run at half the default speed.
                    return 50f / displayMetrics.densityDpi;
                }
            };
            //设置位置
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
