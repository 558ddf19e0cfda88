/*
 * Shows upgrade prompts when a user's photo album reaches its cap or when viewing another album is
 * refused. Each public method matches an integer against the five photo-count constants, picks a
 * message and a button label from string resources, builds a dialog through AlertDialogCreator,
 * stores it in the shared static dialog field and shows it. The left button's listener carries the
 * matched number and the activity onward, while the right cancel button gets only its label.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnLeftButtonClickListener;

public class PhotoLimitUtils {
	/**
	 * Holds the most recently built dialog; every call that gets past its switches overwrites it,
	 * so only the latest dialog stays reachable here.
	 */
	static AlertDialogCreator dialog;

	/**
	 * Album caps per membership tier in ascending order: 20, 40, 60, 80 and 120 photos. The
	 * methods use them as switch keys, so a passed value must equal one exactly to get a matching
	 * message.
	 */
	public static final int NORMAL_MAX_PIC = 20;
	public static final int VIP1_MAX_PIC = 40;
	public static final int VIP2_MAX_PIC = 60;
	public static final int VIP3_MAX_PIC = 80;
	public static final int MINGREN1_MAX_PIC = 120;
	/**
	 * Set to the activity of the latest call to any method here.
	 */
	private static BaseActivity currentActivity;

	/**
	 * length is the current album size; for example 40 selects the vip2 text and a two-button
	 * dialog whose confirm listener receives 40. A value equal to none of the constants falls to
	 * default and still shows a two-button dialog with an empty message and label.
	 */
	public static void showAlbumFull(BaseActivity activity, int length) {
		currentActivity = activity;
		String content = "";
		String leftName = "";
		boolean isOneButton = false;

		switch (length) {
		case NORMAL_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_vip1);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			break;
		case VIP1_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_vip2);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip2);
			break;
		case VIP2_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_vip3);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip3);
			break;
		case VIP3_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_mingren);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_mingren);
			break;
		// At the top cap there is no further tier, so a single acknowledge button is shown and no
		// listener is attached.
		case MINGREN1_MAX_PIC:
			content = activity.getString(R.string.add_photo_top);
			leftName = activity.getString(R.string.dialog_know);
			isOneButton = true;
			break;
		default:
			break;

		}

		if (isOneButton) {
			dialog = AlertDialogCreator
					.createOneButtonNormalDialog(activity, false);
			dialog.setCentralButtonName(leftName);
		} else {
			dialog = AlertDialogCreator
					.createTwoButtonNormalDialog(activity, false);
			dialog.setLeftButtonName(leftName);
			dialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
			dialog.setLeftKeyListener(new PhotoLimitConfirmCallback(length,
					activity));
		}
		dialog.setTitle(activity.getString(R.string.string_reminder));
		dialog.setMessage(content);
		dialog.showDialog();

	}

	/**
	 * Compares myVipLevel and checkVipLevel against the same count constants. If myVipLevel equals
	 * NORMAL_MAX_PIC the method returns before building anything, so no dialog appears. The
	 * message comes only from checkVipLevel, and its switch also replaces leftName, so the first
	 * switch's label survives only when checkVipLevel matches none of its four cases, and then the
	 * message is empty.
	 */
	public static void showCheckAlbumFaild(BaseActivity activity,
			int myVipLevel, int checkVipLevel) {
		currentActivity = activity;
		String content = "";
		String leftName = "";

		switch (myVipLevel) {
		case NORMAL_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_vip1);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			return;
		case VIP1_MAX_PIC:
			content = activity
					.getString(R.string.view_photo_upgrade_to_vip1_prefix);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			break;
		case VIP2_MAX_PIC:
			content = activity
					.getString(R.string.view_photo_upgrade_to_vip2_prefix);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip2);
			break;
		case VIP3_MAX_PIC:
			content = activity
					.getString(R.string.view_photo_upgrade_to_vip3_prefix);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip3);
			break;
		case MINGREN1_MAX_PIC:
			content = activity
					.getString(R.string.view_photo_upgrade_to_mingren_prefix);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_mingren);
			break;
		default:
			break;

		}
		// checkVipLevel has no MINGREN1_MAX_PIC case, so 120 leaves the message empty.
		String message = "";
		switch (checkVipLevel) {
		case NORMAL_MAX_PIC:
			message = activity
					.getString(R.string.view_photo_upgrade_to_vip1);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			break;
		case VIP1_MAX_PIC:
			message = activity
					.getString(R.string.view_photo_upgrade_to_vip2);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip2);
			break;
		case VIP2_MAX_PIC:
			message = activity
					.getString(R.string.view_photo_upgrade_to_vip3);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_vip3);
			break;
		case VIP3_MAX_PIC:
			message = activity
					.getString(R.string.view_photo_upgrade_to_mingren);
			leftName = activity
					.getString(R.string.button_photo_upgrade_to_mingren);
			break;
		default:
			break;

		}

		dialog = AlertDialogCreator.createTwoButtonNormalDialog(activity, false);
		dialog.setLeftButtonName(leftName);
		dialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
		dialog.setLeftKeyListener(new PhotoLimitDismissCallback(checkVipLevel,
				activity));
		dialog.setTitle(activity.getString(R.string.string_reminder));
		dialog.setMessage(message);
		dialog.showDialog();

	}
	/**
	 * Same selection as the three-argument overload, including the early return for
	 * NORMAL_MAX_PIC. In addition, the caller's listener is wrapped with checkVipLevel into the
	 * left-button callback and is also registered as the dialog's event listener.
	 */
	public static void showCheckAlbumFaild(BaseActivity activity,
			int myVipLevel, int checkVipLevel,OnLeftButtonClickListener onLeftButtonClickListener) {
		currentActivity = activity;
		String content = "";
		String leftName = "";
		
		switch (myVipLevel) {
		case NORMAL_MAX_PIC:
			content = activity.getString(R.string.add_photo_upgrade_to_vip1);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			return;
		case VIP1_MAX_PIC:
			content = activity
			.getString(R.string.view_photo_upgrade_to_vip1_prefix);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			break;
		case VIP2_MAX_PIC:
			content = activity
			.getString(R.string.view_photo_upgrade_to_vip2_prefix);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_vip2);
			break;
		case VIP3_MAX_PIC:
			content = activity
			.getString(R.string.view_photo_upgrade_to_vip3_prefix);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_vip3);
			break;
		case MINGREN1_MAX_PIC:
			content = activity
			.getString(R.string.view_photo_upgrade_to_mingren_prefix);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_mingren);
			break;
		default:
			break;
			
		}
		String message = "";
		switch (checkVipLevel) {
		case NORMAL_MAX_PIC:
			message = activity
			.getString(R.string.view_photo_upgrade_to_vip1);
			leftName = activity.getString(R.string.button_upgrade_to_vip1);
			break;
		case VIP1_MAX_PIC:
			message = activity
			.getString(R.string.view_photo_upgrade_to_vip2);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_vip2);
			break;
		case VIP2_MAX_PIC:
			message = activity
			.getString(R.string.view_photo_upgrade_to_vip3);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_vip3);
			break;
		case VIP3_MAX_PIC:
			message = activity
			.getString(R.string.view_photo_upgrade_to_mingren);
			leftName = activity
			.getString(R.string.button_photo_upgrade_to_mingren);
			break;
		default:
			break;
			
		}
		
		dialog = AlertDialogCreator.createTwoButtonNormalDialog(activity, false);
		dialog.setLeftButtonName(leftName);
		dialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
		dialog.setLeftKeyListener(new PhotoLimitListenerCallback(onLeftButtonClickListener,checkVipLevel,
				activity));
		dialog.setTitle(activity.getString(R.string.string_reminder));
		dialog.setMessage(message);
		dialog.setDialogEventsListener(onLeftButtonClickListener);
		dialog.showDialog();
		
	}
}
