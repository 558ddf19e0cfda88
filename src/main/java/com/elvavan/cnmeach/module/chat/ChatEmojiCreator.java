/*
 * Parcelable creator that rebuilds ChatEmoji objects from a Parcel and allocates typed arrays; the
 * untyped interface methods delegate to the typed helpers.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatEmojiCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel parcel) {
		return createEmoji(parcel);
	}

	public Object[] newArray(int i) {
		return newEmojiArray(i);
	}

	public ChatEmoji createEmoji(Parcel parcel) {
		return new ChatEmoji(parcel);
	}

	public ChatEmoji[] newEmojiArray(int i) {
		return new ChatEmoji[i];
	}
}
