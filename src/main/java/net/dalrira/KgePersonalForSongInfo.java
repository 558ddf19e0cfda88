/*
 * Serializable record of one song's id, length, URL, praise count and flower count, plus playback
 * bookkeeping: an audio state drawn from the four AUDIO_ constants and a separate playing flag.
 * The two are stored independently, so setting one never updates the other.
 */
package net.dalrira;

import java.io.Serializable;

public class KgePersonalForSongInfo implements Serializable{
    private static final long serialVersionUID = -7286668106739315093L;
    
	private  String songId;//歌曲id
	private  String songLen;//歌长
	private  String songUrl;//歌曲url
	private  int praiseNum;//点赞数
	private  int flowersNum;//鲜花数
	
	public String bubble;//气泡
	
	public boolean isUploadEvaluate;//是否上传评价
	/**
	 * The four states take the values 0 to 3; setAudioState accepts any int without checking it
	 * against them.
	 */
	public static final  int AUDIO_IDLE		 =0;//空闲
	public static final  int AUDIO_DOWNLOADING =1;//下载文件中
	public static final  int AUDIO_PLAYING     =2;//播放中
	public static final  int AUDIO_PAUSE		 =3;//播放暂停
	/**
	 * Starts at AUDIO_IDLE, so a freshly built object reports idle until a caller changes it.
	 */
	private int audioState=AUDIO_IDLE;
		
	private boolean isPlaying=false;//是否播放中
	
	public String getSongId() {
		return songId;
	}
	public void setSongId(String songId) {
		this.songId = songId;
	}
	public String getSongLen() {
		return songLen;
	}
	public void setSongLen(String songLen) {
		this.songLen = songLen;
	}
	public String getSongUrl() {
		return songUrl;
	}
	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public int getFlowersNum() {
		return flowersNum;
	}
	public void setFlowersNum(int flowersNum) {
		this.flowersNum = flowersNum;
	}
	
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	public boolean isPlaying() {
		return isPlaying;
	}
	
	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}
	public int getAudioState() {
		return audioState;
	}
}
