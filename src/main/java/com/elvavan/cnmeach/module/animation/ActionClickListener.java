/*
 * Click handler that forwards every click on its view to the activity's performAction method.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final NewAnimationActivity activity;
	ActionClickListener(NewAnimationActivity a){ activity = a; }
	public void onClick(View v) { activity.performAction(); }
}
