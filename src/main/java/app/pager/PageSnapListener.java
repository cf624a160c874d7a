/*
 * Turns RecyclerView scroll events into page-change notifications for a snapping pager. On each
 * scroll-state change it asks the SnapHelper which child is snapped and forwards the raw state.
 * When scrolling goes idle on a position different from the last one reported, onPageSelected
 * fires once for it. Scroll deltas are passed through unchanged.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PageSnapListener extends RecyclerView.OnScrollListener {

    public SnapHelper snapHelper;
    /**
     * Starts at -1 so the first idle state reports a page even when it is position 0.
     */
    public int lastPosition = -1;
    public PageScrollCallback listener;

    public PageSnapListener(SnapHelper helper, PageScrollCallback listener) {
        this.snapHelper = helper;
        this.listener = listener;
    }



    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snapped child the position falls back to 0.
        int position = snapView != null ? layoutManager.getPosition(snapView) : 0;
        if(listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
            // lastPosition changes only while a listener is set, so page changes that happen while
            // it is null are not recorded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != position) {
                lastPosition = position;
                listener.onPageSelected(position);
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(listener != null)listener.onScrolled(recyclerView, dx,dy);
    }

    public interface PageScrollCallback {

        public void     onPageSelected(int position);

        public void     onScrolled(RecyclerView recyclerView, int dx, int dy);

        public void     onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
