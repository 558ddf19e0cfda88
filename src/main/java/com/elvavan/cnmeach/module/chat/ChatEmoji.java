/*
 * Parcelable holder of two strings, a name and a cover path. writeToParcel writes name then cover,
 * and the Parcel constructor reads them back in that same order, which the two must keep. CREATOR,
 * a ChatEmojiCreator, is what the platform uses to rebuild instances from a parcel.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face of a downloaded emotion package: its name (the face's key when sent) and the path of
 * its cover image.
 */
public class ChatEmoji implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ChatEmojiCreator();

    private String name;
    private String cover;

    public ChatEmoji(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }

    ChatEmoji(Parcel parcel) {
        name = parcel.readString();
        cover = parcel.readString();
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cover);
    }
}
