/*
 * Handles a click on a tweet author's avatar in the plaza list. For the signed-in user's own tweet
 * it logs an analytics event and hands message 101, carrying the jid in an Intent, directly to the
 * list item's handler. For anyone else it opens a bottom dialog built from
 * plaza_onclick_avater_popup. Each of its five entries gets a listener holding this object and the
 * dialog, which lets them reach the tweet, context and item.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.piazza.Tweet;

class PlazaAvatarClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Tweet tweet;
	final Context context;

	PlazaAvatarClickListener(PlazaSweetListItem item, Tweet tweet,
			Context context) {
		this.item = item;
		this.tweet = tweet;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// Compares the jid in App.myVcard with the tweet's username; a null myVcard or jid throws
		// here.
		if (App.myVcard.getJid().equals(tweet.getUsername())) {
			UmengUtils.onEvent(context, "PLAZA_VIEW_CLICK_ACATAR", null, null);
			Message msg = new Message();
			msg.what = 101;
			Intent intent = new Intent();
			intent.putExtra("jid", tweet.getUsername());
			msg.obj = intent;
			// dispatchMessage runs the handler on this thread at once rather than queueing the
			// message.
			item.mHandler.dispatchMessage(msg);
		} else {
			final View popupContent = App.layoutinflater.inflate(
					R.layout.plaza_onclick_avater_popup, null);
			final Dialog dialog = DialogHelper.createBottomDialog(context,
					popupContent);
			TextView tv_nick = (TextView) popupContent
					.findViewById(R.id.tv_nick);
			TextView tv_go_home = (TextView) popupContent
					.findViewById(R.id.tv_go_home);
			TextView tv_ta = (TextView) popupContent.findViewById(R.id.tv_ta);
			TextView tv_use_skill = (TextView) popupContent
					.findViewById(R.id.tv_use_skill);
			TextView tv_send_prop = (TextView) popupContent
					.findViewById(R.id.tv_send_prop);
			TextView tv_cancel = (TextView) popupContent
					.findViewById(R.id.tv_cancel);
			// Concatenating with an empty string turns a null nick into the text "null".
			tv_nick.setText("" + tweet.getNick());
			tv_go_home.setOnClickListener(new PlazaAvatarHomeClickListener(this, dialog));
			tv_ta.setOnClickListener(new PlazaAvatarTweetClickListener(this, dialog));
			tv_use_skill.setOnClickListener(new PlazaAvatarSkillClickListener(this, dialog));
			tv_send_prop.setOnClickListener(new PlazaAvatarPropClickListener(this, dialog));
			tv_cancel.setOnClickListener(new PlazaAvatarCancelClickListener(this, dialog));
			// The dialog is shown only after all five entry listeners are attached.
			dialog.show();
		}
	}

}
