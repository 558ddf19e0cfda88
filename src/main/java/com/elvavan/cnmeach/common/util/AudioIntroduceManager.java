/*
 * Holds one lazily created shared instance that, on Wi-Fi only, downloads an introductory media
 * file from the media server into App.VIDEO_PATH, and records in a saved preference whether that
 * file has been played.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;

public class AudioIntroduceManager {
	
	public static String AUDIO_INTRODECE_URL_SUFIX = "moblove_worldview3.mp4";
	
	private static AudioIntroduceManager instance;
	
	public static AudioIntroduceManager getInstance(){
		if (instance == null) {
			instance = new AudioIntroduceManager();
		}
		return instance;
	}

	/**
	 * Does nothing when Wi-Fi is off; the URL is built from App.serverInfo each time this is
	 * called.
	 */
	public void downLoad(){
		if(NetworkUtils.isWifiConnected(App.ctx)){
			String url = "http://"+App.serverInfo.getMediaServerIp()
			+":"+App.serverInfo.getMediaServerPort()
			+ "/MediaServerMblove/servlet/Proxy/PhotoServlet/"+AUDIO_INTRODECE_URL_SUFIX;
			TalreraHttp.createHttp().download(url, App.VIDEO_PATH, AUDIO_INTRODECE_URL_SUFIX, true, true, new AudioDownloadListener(this));
		}
	}
	
	/**
	 * Returns "" when the file is absent; isNeedShow and isExist treat that as not downloaded.
	 */
	public String getResFilePath(){
		File file = new File(App.VIDEO_PATH+"/"+AUDIO_INTRODECE_URL_SUFIX);
		if(file.exists()){
			return file.getAbsolutePath();
		}
		return "";
	}
	
	public boolean isNeedShow(){
		return !TextUtils.isEmpty(getResFilePath())&&!isPlayed();
	}
	public boolean isExist(){
		return !TextUtils.isEmpty(getResFilePath());
	}

	public boolean isPlayed() {
		return PreferenceUtils.getBooleanVal("audio_introdece_played", false);
	}

	public void save() {
		PreferenceUtils.saveBooleanVal("audio_introdece_played", true);
	}
}
