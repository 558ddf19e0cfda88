/*
 * Holds a voice intro: a voice file url, plus int score, freq, vol, timbre, tone and audioLen
 * values. The ints default to 0 and the url to null, which is what a UserThrowBallBean exposes
 * before its Voiceintro is filled.
 */
package net.dalrira;

import java.io.Serializable;

public class Voiceintro implements Serializable {

	private static final long serialVersionUID = 1L;
	private String voiceFileUrl;
	private int voiceScore;
	private int voiceFreq;
	private int voiceVol;
	private int voiceTimbre;
	private int voiceTone;
	/**
	 * audioLen is an int with no unit recorded here; it is stored and returned without range
	 * checks.
	 */
	private int audioLen;

	public String getVoiceFileUrl() {
		return voiceFileUrl;
	}

	public void setVoiceFileUrl(String voiceFileUrl) {
		this.voiceFileUrl = voiceFileUrl;
	}

	public int getVoiceScore() {
		return voiceScore;
	}

	public void setVoiceScore(int voiceScore) {
		this.voiceScore = voiceScore;
	}

	public int getVoiceFreq() {
		return voiceFreq;
	}

	public void setVoiceFreq(int voiceFreq) {
		this.voiceFreq = voiceFreq;
	}

	public int getVoiceVol() {
		return voiceVol;
	}

	public void setVoiceVol(int voiceVol) {
		this.voiceVol = voiceVol;
	}

	public int getVoiceTimbre() {
		return voiceTimbre;
	}

	public void setVoiceTimbre(int voiceTimbre) {
		this.voiceTimbre = voiceTimbre;
	}

	public int getVoiceTone() {
		return voiceTone;
	}

	public void setVoiceTone(int voiceTone) {
		this.voiceTone = voiceTone;
	}

	public int getAudioLen() {
		return audioLen;
	}

	public void setAudioLen(int audioLen) {
		this.audioLen = audioLen;
	}
}
