/*
 * Shows or hides the soft keyboard of an activity through the InputMethodManager.
 */
package com.elvavan.cnmeach.common.util.android.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.common.base.BaseActivity;

public class KeyboardUtils {

    public static  void  showSoftInput(BaseActivity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so calling it while the keyboard is shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static  void  hideSoftInput(BaseActivity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view's window token; with no focus, nothing happens.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        if(activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
