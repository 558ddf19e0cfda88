/*
 * Click listener that ends the given AboutActivity through its finish, which also unregisters that
 * activity's update receiver.
 */
package com.elvavan.cnmeach.module.about;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final AboutActivity activity;

	BackClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	
}
