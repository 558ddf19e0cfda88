package net.dalrira.event;

/**
 * 摇一摇说话
 */

public class SetShakeVoiceEvent {
    /**
     * Per the note below, 1 means success and 0 failure; the default of 0 therefore reads as
     * failure.
     */
    public int code=0;
    //1成功   0失败
}
