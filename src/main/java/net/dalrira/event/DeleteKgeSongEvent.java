/*
 * Data holder for a result code, zero by default, and song id.
 */
package net.dalrira.event;

/**
 * 删除颗歌的歌曲
 */

public class DeleteKgeSongEvent {
    public int code=0;
    public String songId;
}
