/*
 * Lays out one child per adapter item side by side, each exactly this view's size, and pages
 * between them by scrolling the group horizontally. currentPage is the one index that layout,
 * touch and programmatic paths agree on. Drags move scrollX directly, while a release or a code
 * call picks a clamped target page and animates to it with the Scroller, which computeScroll
 * advances frame by frame. The listener is told of page changes and, if it is the full listener
 * type, of drag start and stop.
 */
package com.alstudio.view.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows the views of a PagedAdapter side by side, one page the width of this view; the user flips
 * pages by dragging, and code by setCurrentPage, showNextPage and showPreviousPage.
 */
public class PagedView extends ViewGroup {

    /** Told the old and new index after the page changes. */
    public interface OnPageChangeListener {
        void onPageChanged(int previousPage, int newPage);
    }

    /** The full listener: also told when a drag starts and stops. */
    public interface OnPagedViewChangeListener extends OnPageChangeListener {
        void onStartTracking(PagedView pagedView);

        void onStopTracking(PagedView pagedView);

        void onPageChanged(PagedView pagedView, int previousPage, int newPage);

        /**
         * The two-argument form has an empty default, so implementers of the full listener only
         * write the form that also receives the view, which is the one notifyPageChanged calls for
         * them.
         */
        @Override
        default void onPageChanged(int previousPage, int newPage) {
        }
    }

    /** The same callbacks under the names of the older gift panel listener. */
    public interface PageChangeListener {
        void onTrackingStarted(PagedView pagedView);

        void onTrackingStopped(PagedView pagedView);

        void onPageChanged(PagedView pagedView, int previousPage, int page);
    }

    /**
     * Horizontal fling speed, in pixels per second, above which a release moves at least one page
     * however short the drag was.
     */
    private static final int SNAP_VELOCITY = 500;

    private PagedAdapter adapter;
    private OnPageChangeListener listener;
    private int currentPage;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float lastX;
    private float downX;
    private boolean tracking;

    /**
     * Any adapter change, whether a data change or an invalidation, rebuilds all pages from
     * scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagedAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Starts again at the first page before rebuilding; the listener is not told of this
        // reset.
        currentPage = 0;
        populate();
    }

    public PagedAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void populate() {
        // Every page view is recreated with no convertView. The InLayout variants add children
        // without a layout pass per child, so the single requestLayout at the end does one pass.
        removeAllViewsInLayout();
        for (int i = 0; i < getPageCount(); i++) {
            View page = adapter.getView(i, null, this);
            addViewInLayout(page, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        // If the adapter shrank, clamps currentPage to the last page, or to 0 when there are none:
        // page 4 with 3 pages becomes 2. No listener call is made.
        if (currentPage >= getPageCount()) {
            currentPage = Math.max(0, getPageCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int page) {
        if (getPageCount() == 0) {
            return;
        }
        // Clamps the request into range, so -1 shows page 0 and an index past the end shows the
        // last page.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int old = currentPage;
        currentPage = page;
        // Stops any running animation first; otherwise computeScroll would keep moving the view
        // after the jump.
        scroller.forceFinished(true);
        scrollTo(page * getWidth(), 0);
        if (old != page) {
            notifyPageChanged(old, page);
        }
    }

    public void showNextPage() {
        smoothScrollToPage(currentPage + 1);
    }

    public void showPreviousPage() {
        smoothScrollToPage(currentPage - 1);
    }

    public void nextPage() {
        showNextPage();
    }

    public void previousPage() {
        showPreviousPage();
    }

    private void smoothScrollToPage(int page) {
        if (getPageCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int old = currentPage;
        currentPage = page;
        // The distance is measured from the current scroll, which may be partway through a drag.
        // Duration is 200 ms plus 1 ms per pixel, capped at 600 ms, so a 300 px move takes 500 ms.
        int dx = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 200));
        invalidate();
        // The listener hears of the change when the animation starts, not when it ends.
        if (old != page) {
            notifyPageChanged(old, page);
        }
    }

    private void notifyPageChanged(int old, int page) {
        // Only one callback fires: the three-argument form for the full listener, and the
        // two-argument form for any other listener.
        if (listener instanceof OnPagedViewChangeListener) {
            ((OnPagedViewChangeListener) listener).onPageChanged(this, old, page);
        } else if (listener != null) {
            listener.onPageChanged(old, page);
        }
    }

    private void notifyTracking(boolean start) {
        if (listener instanceof OnPagedViewChangeListener) {
            if (start) {
                ((OnPagedViewChangeListener) listener).onStartTracking(this);
            } else {
                ((OnPagedViewChangeListener) listener).onStopTracking(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
        }
        // Snaps to currentPage only when no animation is running, so a relayout mid-scroll does
        // not cut the animation short. It also corrects scrollX after a width change.
        if (scroller.isFinished()) {
            scrollTo(currentPage * w, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch that lands while an animation is still running is taken by this view at
                // once, not passed to a child.
                tracking = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is farther than the system touch slop from where it went down,
                // the gesture becomes a drag and the children stop receiving it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    tracking = true;
                    lastX = ev.getX();
                    notifyTracking(true);
                }
                break;
            default:
                break;
        }
        return tracking;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is inverted into scroll, so moving the finger 10 px left scrolls
                // 10 px right. The result is clamped between the first and last page's offsets, so
                // there is no overscroll.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = Math.max(0, (getPageCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // Rounds to the nearest page by adding half a width: with width 400, scrollX 250
                // gives (250 + 200) / 400 = 1.
                int target = getWidth() == 0 ? currentPage : (getScrollX() + getWidth() / 2) / getWidth();
                // A positive velocity means the finger moved right, toward the previous page. A
                // fast fling forces at least one page back, or forward for a negative velocity,
                // and smoothScrollToPage then clamps the target into range.
                if (vx > SNAP_VELOCITY) {
                    target = Math.min(target, currentPage - 1);
                } else if (vx < -SNAP_VELOCITY) {
                    target = Math.max(target, currentPage + 1);
                }
                smoothScrollToPage(target);
                velocityTracker.recycle();
                velocityTracker = null;
                if (tracking) {
                    tracking = false;
                    notifyTracking(false);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
