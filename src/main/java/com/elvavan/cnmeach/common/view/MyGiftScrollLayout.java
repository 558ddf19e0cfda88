/*
 * Lays its children side by side, each one a full screen wide, and shows one screen at a time
 * through the scroll offset. A drag scrolls directly. On release, a fast fling moves one screen,
 * otherwise the layout settles on the nearest screen, and a Scroller animates the settle through
 * computeScroll. curScreen is the one page index that setCurScreen, snapToScreen, layout and the
 * touch handling all read and update. The listener hears about a page change from setCurScreen
 * every time and from snapToScreen only when the page actually changes.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏滑动的容器: 每个子 View 占一屏, 手指滑动后停在最近的一屏, 换屏时通知监听者.
 */
public class MyGiftScrollLayout extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageChange(int page);
    }

    /**
     * Fling threshold in pixels per second. It is compared with the velocity computed over 1000 ms
     * below.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int curScreen;
    private float lastX;
    private boolean dragging;
    private OnPageChangeListener pageChangeListener;

    public MyGiftScrollLayout(Context context) {
        this(context, null);
    }

    public MyGiftScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getCurScreen() {
        return curScreen;
    }

    /** 直接跳到第 screen 屏 */
    public void setCurScreen(int screen) {
        // Clamped into the child range. With no children, min gives -1 and max lifts it back to 0.
        curScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Before the first layout the width is 0, so this scroll does nothing, but onLayout
        // scrolls to curScreen once the width is known.
        scrollTo(curScreen * getWidth(), 0);
        notifyPage();
    }

    public void snapToScreen(int screen) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int dx = screen * getWidth() - getScrollX();
        // Duration in ms equals the distance in pixels, so a 720 px snap takes 720 ms and a snap
        // already in place takes 0.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        // Worked out before curScreen is overwritten, so the listener only fires on a real change.
        boolean changed = screen != curScreen;
        curScreen = screen;
        invalidate();
        if (changed) {
            notifyPage();
        }
    }

    private void notifyPage() {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(curScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children get exactly the parent's specs, so each one is as wide as this layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Child i always takes slot i*width, even when earlier children are GONE, so
                // screen numbers match child indices.
                child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
            }
        }
        // Keeps the current screen in view after a resize, when the width has changed.
        scrollTo(curScreen * width, 0);
    }

    @Override
    public void computeScroll() {
        // Moves to the next Scroller position each frame and asks for another frame until the snap
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            // A touch that lands while a snap is still running is taken straight away, so the user
            // can catch the moving page.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // Horizontal travel beyond the system touch slop starts a drag. Smaller moves leave
            // the events with the children.
            if (Math.abs(ev.getX() - lastX) > touchSlop) {
                dragging = true;
            }
            break;
        default:
            dragging = false;
            break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, starting with the current
        // move, which then uses the lastX recorded here at the down.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // The content moves opposite to the finger: a finger moving right by 20 px gives dx =
            // -20, which scrolls toward the previous screen.
            int dx = (int) (lastX - x);
            lastX = x;
            scrollBy(dx, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float vx = velocityTracker.getXVelocity();
            // A positive velocity means the finger moved right, so the previous screen is shown. A
            // fling past either end falls through to the nearest-screen rule.
            if (vx > SNAP_VELOCITY && curScreen > 0) {
                snapToScreen(curScreen - 1);
            } else if (vx < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                snapToScreen(curScreen + 1);
            } else if (getWidth() > 0) {
                // Rounds to the nearest screen. With width 720, scrollX 1000 gives 1360/720 = 1,
                // and scrollX 1100 gives 1460/720 = 2.
                snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
            }
            // The tracker is recycled at the end of each gesture and a new one is obtained for the
            // next event.
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        default:
            break;
        }
        return true;
    }
}
