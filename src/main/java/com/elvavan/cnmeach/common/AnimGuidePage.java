/*
 * Activity that shows an animated guide over the screen. It inflates the guide layout, makes a
 * click anywhere on the root close the page, and starts the looping animation of the arrow and
 * hand views through AnimGuideLoopRunnable.
 */
package com.elvavan.cnmeach.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;

public class AnimGuidePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anim_guide_page);
		ViewGroup root = (ViewGroup) findViewById(R.id.root);
		root.setOnClickListener(new AnimGuideFinishListener(this));
		View handView = findViewById(R.id.shou);
		View arrowView = findViewById(R.id.jiantou);
		
		// A zero delay still goes through the view's message queue, so the first animation run
		// happens after onCreate has returned rather than inside it.
		arrowView.postDelayed(new AnimGuideLoopRunnable(this, arrowView, handView), 0L);
	}
}
