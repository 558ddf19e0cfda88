/*
 * Carries a task id, share description and share url as a Parcelable so instances can be passed
 * between Android components. The Parcel constructor and writeToParcel form a pair that must read
 * and write the three strings in the same order.
 */
package net.dalrira;

import android.os.Parcel;
import android.os.Parcelable;

/** 任务分享的文案, 通过 Intent 以 Parcelable 列表传递 */
public class ShareTaskItem implements Parcelable {

	private String taskId;
	private String shareDesc;
	private String shareUrl;

	public ShareTaskItem() {
	}

	/**
	 * Reads taskId, shareDesc, then shareUrl, the exact order writeToParcel writes them;
	 * reordering either side swaps the values.
	 */
	protected ShareTaskItem(Parcel in) {
		taskId = in.readString();
		shareDesc = in.readString();
		shareUrl = in.readString();
	}

	/**
	 * Android rebuilds single items and arrays through this static CREATOR when unparceling;
	 * newArray returns an array of nulls of the requested size.
	 */
	public static final Creator<ShareTaskItem> CREATOR = new Creator<ShareTaskItem>() {
		@Override
		public ShareTaskItem createFromParcel(Parcel in) {
			return new ShareTaskItem(in);
		}

		@Override
		public ShareTaskItem[] newArray(int size) {
			return new ShareTaskItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(taskId);
		dest.writeString(shareDesc);
		dest.writeString(shareUrl);
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
