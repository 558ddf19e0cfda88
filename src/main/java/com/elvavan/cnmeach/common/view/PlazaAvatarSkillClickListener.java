/*
 * Closes the avatar dialog and opens a PlazaUserSkillDialog for the tweet. The dialog is filled
 * with every skill loaded from the app database.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.PlazaUserSkillDialog;

import java.util.List;

import net.dalrira.Skill;

class PlazaAvatarSkillClickListener implements View.OnClickListener {
	final PlazaAvatarClickListener outer;
	final Dialog dialog;

	PlazaAvatarSkillClickListener(PlazaAvatarClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// use skill
		dialog.dismiss();
		// The database load runs on the click's thread before the dialog is built.
		List<Skill> skills = App.dbUtil.loadAllSkill();
		PlazaUserSkillDialog dialoge = new PlazaUserSkillDialog(
				outer.context);
		dialoge.setSkills(outer.tweet, skills);
		dialoge.show();
	}
}
