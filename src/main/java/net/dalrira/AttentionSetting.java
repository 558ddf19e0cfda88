/*
 * Groups four text values, one each for online status, word signature, audio signature and photos,
 * that make up an attention setting; each is an independent serializable string with its own
 * accessor pair.
 */
package net.dalrira;

import java.io.Serializable;

public class AttentionSetting implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields start null, and nothing here checks or converts their contents, so any
	 * format is left to the code that sets them.
	 */
	private String onlineAttentionStr;
	private String wordSignAttentionStr;
	private String audioSignAttentionStr;
	private String photosAttentionStr;

	public String getOnlineAttentionStr() {
		return onlineAttentionStr;
	}

	public void setOnlineAttentionStr(String onlineAttentionStr) {
		this.onlineAttentionStr = onlineAttentionStr;
	}

	public String getWordSignAttentionStr() {
		return wordSignAttentionStr;
	}

	public void setWordSignAttentionStr(String wordSignAttentionStr) {
		this.wordSignAttentionStr = wordSignAttentionStr;
	}

	public String getAudioSignAttentionStr() {
		return audioSignAttentionStr;
	}

	public void setAudioSignAttentionStr(String audioSignAttentionStr) {
		this.audioSignAttentionStr = audioSignAttentionStr;
	}

	public String getPhotosAttentionStr() {
		return photosAttentionStr;
	}

	public void setPhotosAttentionStr(String photosAttentionStr) {
		this.photosAttentionStr = photosAttentionStr;
	}
}
