/*
 * Static helpers that show, hide, fill or clear small badge views such as the famous-user icon,
 * setting visibility together with the content; all but setLeftDrawable ignore a null view.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 名人标识等小块控件的显示/隐藏和文字. 都可传 null.
 */
public class FamousIconHelper {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * showView and hideView are aliases of show and hide.
     */
    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    /** 设文字并显示 */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** 设字符串资源并显示 */
    public static void setText(TextView view, int resId) {
        if (view != null) {
            // Resolves the id with the view's own context, then sets and shows it through setText.
            setText(view, view.getContext().getText(resId));
        }
    }

    /** 有文字时显示, 没有时隐藏 */
    public static void applyTo(TextView view) {
        if (view != null) {
            // Hidden for null or empty text, shown otherwise.
            view.setVisibility(view.getText() == null || view.getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** 清掉名人标识图片并隐藏 */
    public static void resetFamousIcon(ImageView view) {
        if (view != null) {
            // Clearing the drawable as well as hiding the view keeps the old image from coming
            // back if the view is shown again.
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
    }

    /** 文字左边放一个图标 */
    public static void setLeftDrawable(Context context, TextView view, int resId) {
        // Unlike the other helpers, this one uses context and view without a check, so both must
        // be non-null.
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // natural size; the other three slots are cleared.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }
}
