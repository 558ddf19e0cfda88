/*
 * Click handler that forwards every click on its view to the activity's performTextAction method.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class TextActionClickListener implements View.OnClickListener {
	final NewAnimationActivity activity;
	TextActionClickListener(NewAnimationActivity a){ activity = a; }
	public void onClick(View v) { activity.performTextAction(); }
}
