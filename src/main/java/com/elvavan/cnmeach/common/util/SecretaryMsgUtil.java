/*
 * Renders a chat transcript into a vertical LinearLayout that it creates and places inside the
 * given ScrollView, one inflated row per message. setMessages_queue rebuilds the whole list, and
 * setMessage appends one message unless its id was shown before. Both go through getView, which
 * records the message in totalMsgList, picks a left or right row layout by sender, decides whether
 * to show a time header, and fills in text or decoded image content. Across calls the class keeps
 * lastMsgDate for time headers, isSelf set by the latest inflation, and a bitmap cache keyed by
 * message id. Scrolling to the end is posted through a Handler so it runs after new rows are laid
 * out, which means calls must come from a thread with a Looper, normally the main thread.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alstudio.view.image.RoundedDrawable;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.dalrira.Message;

public class SecretaryMsgUtil{
	
	
	private LayoutInflater inflater;
	/**
	 * The ScrollView's single child; every message row is added here, and scrollTask reads its
	 * measured height.
	 */
	LinearLayout container;
	BaseActivity activity = null;

	ScrollView scrollView;
	private ArrayList<Message> messages = new ArrayList<Message>();
	/** 记录已经展示过的消息 */
	public ArrayList<Message> totalMsgList = new ArrayList<Message>();
	/**
	 * Written by inflateItemView for each row and read later in getView for the avatar and image
	 * gravity, so it only matches the current message after inflation.
	 */
	private boolean isSelf = false;
	/**
	 * Five minutes in milliseconds: a time header is shown when a message is more than this after
	 * the last message that showed one.
	 */
	private long timeGapMillis = 300000;
	/**
	 * Decoded image bitmaps keyed by message id, so redrawing an image message after
	 * setMessages_queue does not decode its body again; nothing removes entries here.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Date of the last row that showed a time header, not simply the previous message; null means
	 * the next row always shows a header.
	 */
	private Date lastMsgDate;

	/**
	 * The container is attached to the ScrollView during construction, so the ScrollView must not
	 * already hold a child.
	 */
	public SecretaryMsgUtil(BaseActivity activity,ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
		container = createContainer();
		this.scrollView.addView(container);
		inflater = LayoutInflater.from(activity);
	}

	private LinearLayout createContainer() {
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.setFocusable(true);
		container.setOrientation(LinearLayout.VERTICAL);
		return container;
	}

	public void clear() {
		container.removeAllViews();
	}

	/**
	 * Clears the rows and redraws every message in order, resetting lastMsgDate so the first row
	 * gets a time header. Only the last message is checked for the money limit; all others have
	 * the flag cleared. An index of -1 posts a scroll to the bottom 50 ms later, and any other
	 * index leaves the scroll position alone. A null list just clears the view. totalMsgList is
	 * not reset, so redrawn messages are appended to it again.
	 */
	public void setMessages_queue(final ArrayList<Message> origiMessages,
			int index) {
		container.removeAllViews();
		if (origiMessages != null) {
			lastMsgDate = null;
			messages = origiMessages;
			for (int j = 0; j < messages.size(); j++) {
				final Message msg = origiMessages.get(j);
				msg.isMoneyLimit = false;
				if (j == origiMessages.size() - 1) {
					if (MoneyLimitUtil.isMoneyLimitMsg(activity, msg.getBody())) {
						msg.isMoneyLimit = true;
					}
				}

				if (j == index - 1) {
					addMessageView(msg);
				} else {
					addMessageView(msg);
				}
			}
			if (index == -1) {
				new Handler().postDelayed(scrollTask, 50);
			}
		}
	}

	private void addMessageView(Message msg) {
		View itemView = getView(msg);
		container.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Appends one message, skipping it when a message with the same id has already passed through
	 * getView, including those drawn by setMessages_queue. The money-limit flag is evaluated for
	 * every appended message, and a bottom scroll is posted 50 ms later so the new row has been
	 * measured. getMsgId must not return null, since it is the receiver of equals.
	 */
	public void setMessage(final Message msg) {
		boolean sameFlag = false;
		if (totalMsgList != null && totalMsgList.size() != 0) {
			for (int i = 0; i < totalMsgList.size(); i++) {
				if (msg.getMsgId().equals(totalMsgList.get(i).getMsgId())) {
					sameFlag = true;
				}
			}
		}
		if (!sameFlag) {
			msg.isMoneyLimit = false;
			if (MoneyLimitUtil.isMoneyLimitMsg(activity, msg.getBody())) {
				msg.isMoneyLimit = true;
			}
			View itemView = getView(msg);
			container.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			new Handler().postDelayed(scrollTask, 50);
		}
	}

	/**
	 * 为消息创建对应的视图
	 */
	public View getView(Message msg) {
		View convertView = null;
		
		if (msg == null) {
			return null;
		}

		Drawable bitmapDrawable = null;
		// Recorded before the view is built; this list is what setMessage compares ids against.
		totalMsgList.add(msg);
		MessageViewHolder viewHolder = new MessageViewHolder();
		// Must run before isSelf is read below, because inflation sets it from the sender.
		convertView = inflateItemView(msg);
		viewHolder.avatarView = (NetworkedCacheableImageView)convertView.findViewById(R.id.chat_avatar);
		viewHolder.contentLayout = convertView.findViewById(R.id.chat_text_layout);
		viewHolder.contentText = (TextView) convertView.findViewById(R.id.chatText);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.timetemp);
		viewHolder.imageView = (ImageView) convertView.findViewById(R.id.chatImage);

		Date msgDate = msg.getDate();
		// Example: messages at 10:00, 10:03 and 10:06 show a header at 10:00, hide it at 10:03 (3
		// minutes is not over the gap) and show it at 10:06 (6 minutes after 10:00), which becomes
		// the new reference. A message with no date gives curTime 0, a negative interval, and no
		// header.
		if (lastMsgDate == null) {
			lastMsgDate = msgDate;
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(DateUtils.getChatShowtime(lastMsgDate));
		} else {
			long lastTime = lastMsgDate.getTime();
			long curTime = msgDate != null ? msgDate.getTime() : 0;
			long interval = curTime - lastTime;
			if (interval > timeGapMillis) {
				lastMsgDate = msgDate;
				viewHolder.timeText.setText(DateUtils.getChatShowtime(lastMsgDate));
				viewHolder.timeText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.timeText.setVisibility(View.GONE);
			}
		}
		
		
		if (isSelf) {
			viewHolder.avatarView.loadImage(App.getBareFileId(App.myVcard.getAvatar()),false,100.0f,getClass().getSimpleName());
		} else {
			viewHolder.avatarView.setImageResource(R.drawable.news_icon_xiaocairen);
		}

		// Types 0 and 32 are drawn as text, type 3 as an image, and any other type hides the text
		// bubble.
		switch (msg.getType()) {
		case 0:
		case 32:
			LinearLayout.LayoutParams textLayout;
			if (msg.getFrom() == null  || !msg.getFrom().equals(App.myVcard.getJid())) {
				// 对方的消息
				textLayout = (LinearLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
				// The bubble keeps a margin of a fifth of the screen width on its far side, so on
				// a 1080 px screen it stays 216 px clear of that edge.
				textLayout.rightMargin = App.screen_width / 5;
				textLayout.gravity = Gravity.LEFT;
				viewHolder.avatarView.setVisibility(View.VISIBLE);
			} else {
				textLayout = (LinearLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
				textLayout.leftMargin = App.screen_width / 5;
				textLayout.gravity = Gravity.RIGHT;
				viewHolder.avatarView.setVisibility(View.VISIBLE);
			}
			viewHolder.contentLayout.setLayoutParams(textLayout);
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			viewHolder.contentText.setVisibility(View.VISIBLE);
			// Body must be non-null here; HTML line breaks become newlines for the TextView.
			String content = msg.getBody().replaceAll("<br>", "\n");
			viewHolder.contentText.setText(content);
			break;
		
		case 3:
			

			viewHolder.imageView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams imageLayout = null;
			if (msg.getFrom() == null || !msg.getFrom().equals(App.myVcard.getJid())) {
				imageLayout = (FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
				imageLayout.rightMargin = App.screen_width / 5;
				imageLayout.gravity = Gravity.LEFT;
				viewHolder.avatarView.setVisibility(View.VISIBLE);
			} else {
				imageLayout = (FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
				imageLayout.leftMargin = App.screen_width / 5;
				imageLayout.gravity = Gravity.RIGHT;
				viewHolder.avatarView.setVisibility(View.VISIBLE);
			}
			viewHolder.imageView.setLayoutParams(imageLayout);
			View image_rl = convertView.findViewById(R.id.chat_image_layout);
			image_rl.setVisibility(View.VISIBLE);

			// Image bodies are decoded once per message id; only non-empty bodies are cached, so
			// an empty body is checked again each time its row is built.
			if (!bitmapCache.containsKey(msg.getMsgId())) {
				Bitmap bitmap = null;
				if (msg.getBody() != null && msg.getBody().length() > 0) {
					bitmap = BitmapUtil.unCompressImage(msg.getBody());
					bitmapDrawable = new RoundedDrawable(bitmap).setCornerRadius(8);
				}
				if (bitmapDrawable != null) {
					bitmapCache.put(msg.getMsgId(), bitmap);
				}

			} else {
				Bitmap bitmap = bitmapCache.get(msg.getMsgId());
				if (bitmap != null) {
					bitmapDrawable = new RoundedDrawable(bitmap).setCornerRadius(8);
				}
			}
			if (bitmapDrawable != null) {
				// Shown size is the drawable's intrinsic size times density over two, so a 200 px
				// wide drawable at density 3.0 becomes 300 px. These params replace the margin
				// params set above.
				int width = (int) (bitmapDrawable.getIntrinsicWidth()
						* App.density / 2f);
				int height = (int) (bitmapDrawable.getIntrinsicHeight()
						* App.density / 2f);
				if (isSelf) {
					viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.RIGHT));
				} else {
					viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.LEFT));
				}
				viewHolder.imageView.setImageDrawable(bitmapDrawable);
				System.gc();
			} else {
				viewHolder.imageView
						.setImageResource(R.drawable.pulltorefresh_down_arrow);
			}

			// The message rides on the view's tag for the click listener.
			viewHolder.imageView.setTag(msg);
			viewHolder.imageView.setOnClickListener(new ViewPicClickListener(this));
			break;
		
		default:
			viewHolder.contentLayout.setVisibility(View.GONE);
			viewHolder.contentText.setVisibility(View.GONE);

			break;
		}
		return convertView;
	}

	private class MessageViewHolder {
		public NetworkedCacheableImageView avatarView;
		public View contentLayout;
		public TextView contentText;
		public TextView timeText;
		public ImageView imageView;
	}

	/**
	 * Picks the left-hand layout for messages from anyone but the current account, including those
	 * with no sender, and records the choice in isSelf.
	 */
	private View inflateItemView(Message msg) {
		View itemView = null;
		if (msg.getFrom() == null || !msg.getFrom().equals(App.myVcard.getJid())) {
			itemView = inflater.inflate(R.layout.chat_secretary_left_item, null);
			isSelf = false;
		} else {
			itemView = inflater.inflate(R.layout.chat_secretary_right_item, null);
			isSelf = true;
		}
		return itemView;
	}

	public void scrollToBottom() {
		new Handler().postDelayed(scrollTask, 150);
	}

	/**
	 * fullScroll moves to the bottom, and scrollTo then uses the container's measured height,
	 * which is only current once the posted delay has let layout run.
	 */
	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			scrollView.scrollTo(0, container.getMeasuredHeight());
		}
	};

}
