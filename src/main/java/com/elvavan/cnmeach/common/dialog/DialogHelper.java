/*
 * Static helpers for building dialogs. createBottomDialog wraps a given view in a dialog that
 * spans the screen width, takes its height from the content and sits at the bottom of the screen.
 * showYellowVipDialog builds and shows an AlertDialogUtil prompt. Its left button goes through
 * HuangzuanBuyListener, which dismisses the prompt and opens the purchase screen. Its right button
 * only dismisses the prompt, through DismissClickListener.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

public class DialogHelper {

    public static Dialog createBottomDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.riseDialog);
        // FILL_PARENT is the older name of MATCH_PARENT. Sizing both the content view and the
        // window makes the dialog span the screen width while its height follows the content.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        // A transparent window background lets the content layout's own background show instead of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }
    
    public static void showYellowVipDialog(Activity activity) {
        View contentView = App.layoutinflater.inflate(R.layout.chat_open_yellow_vip_diglog_content_view, null);
        AlertDialogUtil dialog = new AlertDialogUtil(activity, false, true, "", "", contentView);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        // The message goes straight onto the inflated view, because the title and message passed
        // to AlertDialogUtil are empty strings.
        msg.setText(App.ctx.getString(R.string.str_open_huangzuan_to_send_yinbi));
        dialog.setLeftButtonName(App.ctx.getString(R.string.str_go_open));
        dialog.setRightButtonName(App.ctx.getString(R.string.dialog_cancel));
        dialog.setLeftKeyListener(new HuangzuanBuyListener(dialog, activity));
        dialog.setRightKeyListener(new DismissClickListener(dialog));
        dialog.showDialog();
    }
}
