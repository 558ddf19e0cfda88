/*
 * A Dialog without the system title that wraps any layout given by resource id in a fixed frame.
 * The frame has a title bar with a help icon on the left, a centered title and a close icon on the
 * right, then the content, then a full-width bottom button. A title can be set before or after
 * setContentView; its text is kept and applied when the bar is built. The bottom-button and
 * help-icon setters look their views up by id, so setContentView(int) must have run first, and
 * clicks on the close icon reach onClick, which dismisses the dialog.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

/**
 * 带标题栏的对话框: 标题栏有说明(问号)和关闭按钮, 内容下方是一个底部按钮.
 * 子类用 setContentView 放自己的内容, 再设问号和底部按钮的点击.
 */
public class BaseTitleDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    private TextView titleView;
    private ImageView closeView;
    private CharSequence titleText;

    public BaseTitleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 内容外面套上标题栏和底部按钮 */
    @Override
    public void setContentView(int layoutResID) {
        Context ctx = getContext();
        // Ten density-independent pixels in real pixels; at density 2.0 this gives 20.
        int pad = (int) (10 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout bar = new FrameLayout(ctx);
        titleView = new TextView(ctx);
        // Applies a title set before the bar existed; without one, titleText is still null.
        titleView.setText(titleText);
        titleView.setPadding(pad, pad, pad, pad);
        bar.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView question = new ImageView(ctx);
        question.setId(R.id.iv_question);
        question.setImageResource(android.R.drawable.ic_menu_help);
        bar.addView(question, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        closeView = new ImageView(ctx);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(this);
        bar.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        root.addView(bar);

        // Inflating with root as parent but attachToRoot false gives the content LinearLayout
        // params, and addView then places it between the bar and the bottom button.
        root.addView(LayoutInflater.from(ctx).inflate(layoutResID, root, false));

        Button bottom = new Button(ctx);
        bottom.setId(R.id.ab_bottom);
        root.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only this int overload wraps content; setContentView(View) is not overridden here and
        // reaches Dialog without the frame.
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Kept for setContentView; the view itself is updated only when it already exists.
        titleText = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    /**
     * findViewById only finds the button after setContentView(int) has built the frame.
     */
    public void setBottomButtonText(CharSequence text) {
        ((Button) findViewById(R.id.ab_bottom)).setText(text);
    }

    public void setBottomButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.ab_bottom).setOnClickListener(listener);
    }

    public void setQuestionClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_question).setOnClickListener(listener);
    }

    /** 关闭按钮关掉对话框; 子类处理其余按钮后先调用这里 */
    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        }
    }
}
