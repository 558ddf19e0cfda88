/*
 * Background task that saves each Skill in the first list argument through App.dbUtil, one call
 * per item. Only params[0] is read, and an empty list saves nothing.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Skill;

class SaveSkillTask extends AsyncTask<ArrayList<Skill>, Void, Void> {
	final BaseActivity activity;

	SaveSkillTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(ArrayList<Skill>... params) {
		for (Skill skill : params[0]) {
			App.dbUtil.saveSkill(skill);
		}
		return null;
	}
}
