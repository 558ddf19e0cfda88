/*
 * Draws the current Movie frame centred in the view and keeps asking for redraws while visible, so
 * the animation loops by elapsed time rather than by frame count. setMovie resets the start time
 * and requests a new layout and a redraw. onMeasure sizes the view to the movie within the
 * parent's limits, and onDraw picks the frame from uptime.
 */
package com.elvavan.cnmeach.common.view.gifplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 GIF(Movie)的 View, 循环播放, 居中按原始大小画出.
 */
public class GifMovieView extends View {

    private Movie movie;
    private long movieStart;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null 时清空 */
    public void setMovie(Movie movie) {
        this.movie = movie;
        // Zero means not started; the next onDraw records the real start time.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public void setMovieResource(int resId) {
        setMovie(Movie.decodeStream(getResources().openRawResource(resId)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A movie reporting zero duration counts as 1000 ms, so the modulo never divides by zero.
        // With duration 800 and 1900 ms elapsed, the frame time is 300.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        // Offsets go negative when the view is smaller than the movie, cropping both sides evenly.
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // Redraws are scheduled only while visible, which stops the loop when hidden.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
