/*
 * The dialog is built completely in the constructor, so the caller only has to show it. The
 * picture spans the screen width and wraps its height, and a touch outside cancels the dialog.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

/**
 * The new-user gift of the plaza: one picture; a tap on it runs the given listener.
 */
class PlazaGiftDialog extends Dialog {

    PlazaGiftDialog(Context context, View.OnClickListener gotoListener) {
        super(context, R.style.mydialog);
        View view = View.inflate(context, R.layout.guild_gift, null);
        setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the main layout gets the given listener; nothing here dismisses the dialog on that
        // tap.
        view.findViewById(R.id.guild_main_layout).setOnClickListener(gotoListener);
        setCanceledOnTouchOutside(true);
    }
}
