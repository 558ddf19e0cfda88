/*
 * Background task that saves each BaseScene in the first list argument through App.dbUtil, one at
 * a time. Only params[0] is read, so further lists passed to execute are ignored, and an empty
 * list saves nothing.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.BaseScene;

class SaveDynamicTask extends AsyncTask<ArrayList<BaseScene>, Void, Void> {
	final BaseActivity activity;

	SaveDynamicTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(ArrayList<BaseScene>... params) {
		for (BaseScene dynamics : params[0]) {
			App.dbUtil.saveDynamic(dynamics);
		}
		return null;
	}
	
}
