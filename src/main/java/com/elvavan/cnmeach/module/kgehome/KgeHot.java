/*
 * One entry of the K-song hot list. parse copies twelve string attributes from a parsed IQ node.
 * The playing, audioState and isUploadEvaluate fields are client-side state that parse never
 * touches; KgeHotFragment sets them during playback.
 */
package com.elvavan.cnmeach.module.kgehome;

import net.welvelix.parser.iq.BaseIqParser;

public class KgeHot{
    public String username;
    public String nick;
    public String sex;
    public String avatar;
    public String viplevel;
    public String msgid;
    public String orgid;
    public String voicefile;
    public String voicelen;
    public String praise = "0";//点赞人数
    public String flowers;//鲜花数
    public String bubble;
    /**
     * Set by KgeHotFragment once the play-count broadcast has gone out for this entry, so that
     * broadcast is sent at most once per object.
     */
    public boolean isUploadEvaluate;

    private boolean playing;


    /**
     * KgeHotFragment writes 0 on stop or error, 2 on play or progress, and 3 on pause.
     */
    private int audioState;

    public void parse(BaseIqParser node) {
        username = node.getAttValue("username");
        nick = node.getAttValue("nick");
        sex = node.getAttValue("sex");
        avatar = node.getAttValue("avatar");
        viplevel = node.getAttValue("viplevel");
        msgid = node.getAttValue("msgid");
        orgid = node.getAttValue("orgid");
        voicefile = node.getAttValue("voicefile");
        voicelen = node.getAttValue("voicelen");
        flowers = node.getAttValue("flowers");
        // Replaces the "0" default with whatever the node holds; onPraiseResult later parses this
        // value as an integer.
        praise = node.getAttValue("praise");
        bubble = node.getAttValue("bubble");
    }

    public int getAudioState() {
        return audioState;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
