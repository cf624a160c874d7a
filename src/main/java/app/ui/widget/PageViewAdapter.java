/*
 * Serves a fixed list of ready-made views to a ViewPager. Each page adds the view at its position
 * to the container and removes it on destroy, and the view itself serves as the page key.
 */
package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 适配器：每页一个 View，页标题取该 View 的 tag。
 */
public class PageViewAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public PageViewAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the view already has a parent, so a page's view must be removed by
        // destroyItem before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tag must be a CharSequence or null; any other tag type throws ClassCastException.
        return (CharSequence) views.get(position).getTag();
    }
}
