/*
 * Letter index drawn as 27 evenly spaced labels, # then A to Z. A touch maps its fraction of the
 * height to a section index and moves the bound list to that section's first row. bindList must be
 * called first, or touches are ignored.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 列表右侧的字母索引: 按下或滑到某个字母时, 列表跳到该字母的第一项.
 */
public class SideBar extends View {

    private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private SectionIndexer indexer;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** indexer 的分区即 LETTERS 的下标 */
    public void bindList(ListView listView, SectionIndexer indexer) {
        this.listView = listView;
        this.indexer = indexer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before binding leaves the touch unhandled, so the parent can take it.
        if (listView == null || indexer == null || getHeight() == 0) {
            return false;
        }
        // A touch at half the height gives 0.5 * 27 = 13.5, which is section 13, the letter M.
        int section = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped because a drag keeps reporting y above or below the view.
        section = Math.max(0, Math.min(LETTERS.length - 1, section));
        int position = indexer.getPositionForSection(section);
        // A negative position from the indexer leaves the list where it is.
        if (position >= 0) {
            listView.setSelection(position);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each baseline sits a quarter of a slot above that slot's bottom, roughly centring
            // the letter.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h / 4, paint);
        }
    }
}
