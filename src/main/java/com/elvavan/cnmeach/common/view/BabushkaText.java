/*
 * Collects styled text pieces in order and, on display, joins them into one spanned string in
 * which each piece carries only the styles it set. Pieces come from Piece.Builder, or from
 * SpanBuilder, which resets the view first and then appends colour-only pieces. Nothing is shown
 * until display runs, and reset empties both the list and the shown text.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 由多段文字拼成的 TextView, 每段可有自己的颜色, 字号, 背景和字形. addPiece 之后 display 才显示.
 */
public class BabushkaText extends TextView {

    /**
     * Kept across display calls, so calling display again after more addPiece calls redraws every
     * piece, the old ones included.
     */
    private final ArrayList<Piece> pieces = new ArrayList<Piece>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    public void appendPiece(Piece piece) {
        addPiece(piece);
    }

    public void addSpan(Piece piece) {
        addPiece(piece);
    }

    /** 清掉所有段 */
    public void reset() {
        pieces.clear();
        setText("");
    }

    /** 按各段拼出文字并显示 */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // start and end are the piece's offsets in the joined text: pieces "Hi" then "Bob"
            // give spans over [0,2) and [2,5).
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            // Zero means not set, so a colour that is exactly 0 (fully transparent black) is never
            // applied; colours parsed from "#rrggbb" are opaque and so never 0.
            if (piece.textColor != 0) {
                // EXCLUSIVE_EXCLUSIVE means text inserted later right at a piece's edge does not
                // take that piece's style.
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.backgroundColor != 0) {
                builder.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A size of 0 or less leaves the view's own text size in place.
            if (piece.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(piece.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.style != 0) {
                builder.setSpan(new StyleSpan(piece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /** 从头拼新的一组段, 每段文字带颜色 */
    public SpanBuilder spanBuilder() {
        // Resetting first means pieces added earlier are not shown alongside the new ones.
        reset();
        return new SpanBuilder(this);
    }

    /** 一段文字和它的样式 */
    public static class Piece {
        /**
         * Holds the builder's values as they were at build time; any zero field means that style
         * is skipped in display.
         */
        final String text;
        final int textColor;
        final int backgroundColor;
        final int textSize;
        final int style;

        Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            backgroundColor = builder.backgroundColor;
            textSize = builder.textSize;
            style = builder.style;
        }

        public static class Builder {
            private final String text;
            private int textColor;
            private int backgroundColor;
            private int textSize;
            private int style;

            public Builder(String text) {
                // Null text becomes empty, so display never appends null.
                this.text = text == null ? "" : text;
            }

            public Builder textColor(int color) {
                textColor = color;
                return this;
            }

            public Builder backgroundColor(int color) {
                backgroundColor = color;
                return this;
            }

            /** 像素 */
            public Builder textSize(int size) {
                textSize = size;
                return this;
            }

            /** Typeface.BOLD 等 */
            public Builder style(int style) {
                this.style = style;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }

    /** 依次追加带颜色的段, display 时显示到所属的 BabushkaText */
    public static class SpanBuilder {
        private final BabushkaText owner;

        SpanBuilder(BabushkaText owner) {
            this.owner = owner;
        }

        /** color 为 "#rrggbb" */
        public SpanBuilder append(String text, String color) {
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a
            // bad colour fails here, before the piece is added.
            owner.addPiece(new Piece.Builder(text).textColor(Color.parseColor(color)).build());
            return this;
        }

        public void display() {
            owner.display();
        }

        /** 与 Piece.Builder 相同的段构造 */
        public static class SpanPiece extends Piece.Builder {
            public SpanPiece(String text) {
                super(text);
            }

            /**
             * Returns SpanPiece so chained calls keep the subclass type.
             */
            @Override
            public SpanPiece textColor(int color) {
                super.textColor(color);
                return this;
            }
        }
    }
}
