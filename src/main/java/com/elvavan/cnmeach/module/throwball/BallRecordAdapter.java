package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.Random;

import net.dalrira.DateRecords;

public class BallRecordAdapter extends NewViewAdapter {

	private ArrayList<BallRecordItem> mDatas;
	private Context mContext;

	public BallRecordAdapter(Context ctx, ArrayList<BallRecordItem> datas) {
		this.mDatas = datas;
		this.mContext = ctx;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int index) {
		return mDatas.get(index);
	}

	/**
	 * Empties the list and then drops the reference, so the adapter holds no data afterwards.
	 */
	@Override
	public void clear() {

		if (mDatas != null) {
			mDatas.clear();
			mDatas = null;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ball_record, null);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.msgView = (TextView) convertView
					.findViewById(R.id.tv_msg);
			viewHolder.lineView = (ImageView) convertView
					.findViewById(R.id.iv_line_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BallRecordItem item = mDatas.get(position);

		// Item times are in seconds; multiplying by 1000L keeps the milliseconds in long
		// arithmetic, since, for example, 3,000,000 seconds gives 3,000,000,000, which is past the
		// int limit.
		viewHolder.timeView
				.setText(DateUtils.getFormatTime2(item.getTime() * 1000L));

		if (!TextUtils.isEmpty(item.getContent())) {
			dealBody(viewHolder.msgView, item.getContent());
		} else {
			// Clears text left over from a recycled row.
			viewHolder.msgView.setText("");
		}

		if (position == 0) {
			// INVISIBLE keeps the line's space, so the first row lines up with the others.
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private class ViewHolder {

		TextView timeView;
		TextView msgView;
		ImageView lineView;
	}

	/**
	 * LinkMovementMethod makes the spans respond to touches. The text is then copied, all of its
	 * spans are removed, and only URL and image spans are put back over their original ranges,
	 * with each URL span replaced by a MyURLSpan. Any other styling from the HTML is therefore
	 * dropped.
	 */
	private void dealBody(TextView bodyTextView, String body) {
		bodyTextView.setText(Html.fromHtml(body));
		bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = bodyTextView.getText();

		// 带有URLSpan或ImageSpan的字符串
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) bodyTextView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// 得到文本中所有的ImageSpan
			ImageSpan[] imgs = sp.getSpans(0, end, ImageSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan span : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(span),
						sp.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan image : imgs) {
				style.setSpan(image, sp.getSpanStart(image),
						sp.getSpanEnd(image),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			bodyTextView.setText(style);
		}
	}

	private class MyURLSpan extends ClickableSpan {
		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// The parent sets the link colour and the underline; only the colour is replaced here,
			// so links stay underlined.
			ds.setColor(Color.parseColor("#009fe8"));
		}

		@Override
		public void onClick(View widget) {
			handleGoto(mUrl);
		}

		public String mUrl;
	}

	private void handleGoto(String urlGoto) {
		if (!TextUtils.isEmpty(urlGoto)) {
			if (urlGoto.startsWith("app://vcard?")) {
				int format1 = urlGoto.indexOf("username");
				String id = urlGoto.substring(format1 + 9);
				if (id != null) {
					if (!urlGoto.contains("@mk")) {
						id = urlGoto.substring(format1 + 9) + "@mk";
					} else {
						id = urlGoto.substring(format1 + 9);
					}
				} else {
					id = "";
				}
				User user = new User();
				user.setJid(id);
				Intent intent = new Intent(mContext, NewFriendInfo.class);
				intent.putExtra("user", user);
				((BaseActivity) mContext).startMyActivity(intent);
			} else if (urlGoto.startsWith("app://chat?")
					&& (urlGoto.indexOf("=") < urlGoto.length())) {
				int s = urlGoto.indexOf("?") + 1;
				String username = "";
				String nick = "";
				String avatar = "";
				String parameters = urlGoto.substring(s);
				String[] par = parameters.split("&");
				if (par.length > 0) {
					for (int i = 0; i < par.length; i++) {
						String[] keyAndValue = par[i].split("=");
						if (keyAndValue.length == 2) {
							if (keyAndValue[0].equals("username")) {
								username = keyAndValue[1];
								if (!username.contains("@mk")) {
									username = username + "@mk";
								}
							} else if (keyAndValue[0].equals("nick")) {
								nick = keyAndValue[1];
							} else if (keyAndValue[0].equals("avatar")) {
								avatar = keyAndValue[1];
							}
						}
					}
				}

				User user = new User();
				user.setJid(username);
				user.setNick(nick);
				user.setmAvatar(avatar);
				toChat(user);
			}
		}
	}

	private void toChat(User user) {
		// An existing dating record for the jid is reused; otherwise a new one is built and stored
		// in DatingRecordManager before the chat opens.
		DateRecords info = App.getDatingRecordFromTaskList(user.getJid());
		if (info == null) {
			info = createDate(user);
			DatingRecordManager.getInstance().addRecord(info);
		}
		if (info != null) {
			ChatMain.isClearAllBmCache = false;
			Intent intent = new Intent(mContext, ChatMain.class);
			// CLEAR_TOP closes activities above an existing ChatMain instead of stacking another
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("info", info);
			((BaseActivity) mContext).startMyActivity(intent);
		}
	}

	private DateRecords createDate(User user) {
		Random r = new Random();
		DateRecords record = new DateRecords();
		// The scene is a random string from "0" to "3", since nextInt(4) returns 0 through 3.
		int num = r.nextInt(4);
		record.setScene("" + num);
		record.setCreateType(0);
		record.setJid(user.getJid());
		record.setNick(user.getNick());
		record.setImageFileId(user.getThumbAvatar());
		record.setSex(user.getSex());
		record.setViplevel(user.getViplevel() + "");
		record.setVauthed(user.getVauthed() + "");
		if (user.getOrganization() != null) {
			record.setOrgName(user.getOrganization().getName());
		}
		// Vauthed is first stored as the number's string and is overwritten with "true" when that
		// number is 1.
		if ((user.getVauthed() == 1)) {
			record.setVauthed(true + "");
		}
		record.setBrotherType(user.getBrotherType());
		record.setIsfriend(user.getIsfriend());
		record.setGlobalGlmour(user.getGlobalGlmour());
		record.setGlobalGreet(user.getGlobalGreet());
		record.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
		record.setAreaGlobalGreet(user.getAreaGlobalGreet());
		record.setHalloffame(user.getHalloffame());
		record.setStarState(user.getStarState());
		record.setDateTime(System.currentTimeMillis());
		return record;
	}

	@Override
	public int getRealCount() {
		return mDatas.size();
	}

}
