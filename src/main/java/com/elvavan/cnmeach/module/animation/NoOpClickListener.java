/*
 * Click listener that takes clicks and does nothing, so taps on its view trigger no action.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final NewAnimationActivity activity;
	NoOpClickListener(NewAnimationActivity a){ activity = a; }
	public void onClick(View v) { /* no op*/ }
}
