/*
 * Data model for one page of favorited chat messages. A response owns a page, and the page owns a
 * cursor and the items the adapter shows. Each item holds server fields as strings, plus two local
 * playback fields that the adapter and AudioClickListener change in place.
 */
package com.elvavan.cnmeach.module.chat.fav;

import java.util.ArrayList;
import java.util.List;

public class FavChatResponse {
    public FavChatResponse() {
        super();
    }

    /**
     * Starts as an empty page, so a response with no items still yields an empty list.
     */
    private FavChatPage page = new FavChatPage();

    public FavChatPage getPage() {
        return page;
    }

    public static class FavChatPage {
        /**
         * Written through setCursor only; the class has no getter for it.
         */
        private String cursor;
        /**
         * getItems returns this list itself, so callers that remove entries change the page.
         */
        private List<FavChatItem> items = new ArrayList<FavChatItem>();

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public List<FavChatItem> getItems() {
            return items;
        }

        public static class FavChatItem {
            private String nick;
            /**
             * Seconds since the epoch, as text.
             */
            private String dateline;
            /**
             * Whole seconds, as text. The adapter and click listener parse it with
             * Integer.parseInt.
             */
            private String duration;
            private String senderId;
            private String id;
            private String avatarId;
            /**
             * The adapter draws content for "text", "image" and "audio"; any other value shows
             * only the avatar, nick and date.
             */
            private String type;
            private String body;
            private String fileId;
            /**
             * Client-side state from 0 to 3, defaulting to 0, so a fresh item shows as stopped.
             */
            private int playState;
            /**
             * Toggled on a first tap and cleared on error; rows are drawn from playState, not from
             * this flag.
             */
            private boolean playing;

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getSenderId() {
                return senderId;
            }

            public void setSenderId(String senderId) {
                this.senderId = senderId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAvatarId() {
                return avatarId;
            }

            public void setAvatarId(String avatarId) {
                this.avatarId = avatarId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public int getPlayState() {
                return playState;
            }

            public void setPlayState(int playState) {
                this.playState = playState;
            }

            public boolean isPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
