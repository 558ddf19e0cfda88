/*
 * Holds one plaza tweet as a serializable value object. It is mostly String fields with plain
 * accessors, plus the nested TweetSkill and VoiceFlowers holders and references to TweetGame,
 * TweetTruewords and MagicItem. Setters store values as given, with no checks, so unset fields
 * stay null (or 0 / false) and readers must handle that. Java serialization writes the whole
 * object graph, so every object reachable from a field must be Serializable, or writing fails with
 * NotSerializableException.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.TweetGame;
import net.dalrira.TweetTruewords;

/**
 * 广场的一条留言（文字或语音），由广场消息的解析器填充，在列表、置顶和动画里显示。
 */
public class Tweet implements Serializable {

	/**
	 * An explicit value stops the JVM from deriving one from the class shape, so adding a field
	 * does not by itself make older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The public fields are read and written directly. otherNick and otherAvatar have getters but
	 * no setters, so they change only by assignment.
	 */
	public String otherNick;// 留言里同框的另一人
	public String otherAvatar;
	/**
	 * This is a String, not a boolean, so callers must compare the text. null means it was never
	 * set.
	 */
	public String isCopitop;// "true" 为副驾驶同框留言
	public String bubble;// 语音气泡
	/**
	 * maoXianGame and tweetGame are separate references. Setting one leaves the other unchanged.
	 */
	public TweetGame maoXianGame;// 公会冒险游戏
	/**
	 * id is an int, so an unparsed tweet reads as 0, not null.
	 */
	private int id;
	private String username;
	private String nick;
	private String avatar;
	private String sex;
	private String body;
	private String time;
	private String type;
	private String subtype;
	private String audioUrl;
	/**
	 * audioLen, playCount, flowers and heartCount are Strings. Any numeric use means parsing them,
	 * which fails on null or non-numeric text.
	 */
	private String audioLen;
	private String playCount;
	private String flowers;
	private String heartCount;
	/**
	 * hot, animate and idCard default to 0 when never set.
	 */
	private int hot;
	private int animate;
	private String vip;
	private String vauthed;
	private int idCard;
	private String identify;
	private String identifyColor;
	private String color;
	private String color2;
	private String title;
	private String titlecolor;
	private String group;
	private String border;
	private String actor;
	private String marryId;
	private String saddle;
	private String car_minifileid;
	private String carnum;
	private String carnum_type;
	private String user_petid;
	private String pet_fileid;
	private String orgId;
	private String orgname;
	private String orgrank;
	private String orgPosition;
	private String orgFlagId;
	private String orgFlagName;
	private String giftid;
	private String mediaFileId;
	private String smallMediaFileId;
	/**
	 * Stored and returned unchanged, like the other String fields.
	 */
	private String s1;
	private String palaceSendNick;
	private String palaceSendAvatar;
	private String palaceRecvNick;
	private String palaceRecvAvatar;
	private String teamName;
	private String swornComplete;
	/**
	 * Both the list and the setter's argument are kept by reference, so changes a caller makes to
	 * the list show up in this tweet.
	 */
	private ArrayList<String> swornCompleteList;
	/**
	 * The nested objects are null until their setters are called.
	 */
	private MagicItem magicItem;
	private TweetSkill skill;
	private VoiceFlowers voiceFlowers;
	private TweetGame tweetGame;
	private TweetTruewords tweetTruewords;
	private String jindou;
	private String glod;
	/**
	 * freeCount defaults to 0.
	 */
	private int freeCount;
	/**
	 * This flag is not transient, so it is serialized, and a copy that is read back keeps the
	 * value it had when written.
	 */
	private boolean animationRun;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getAudioLen() {
		return audioLen;
	}

	public void setAudioLen(String audioLen) {
		this.audioLen = audioLen;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getFlowers() {
		return flowers;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public String getHeartCount() {
		return heartCount;
	}

	public void setHeartCount(String heartCount) {
		this.heartCount = heartCount;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public int getAnimate() {
		return animate;
	}

	public void setAnimate(int animate) {
		this.animate = animate;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getVauthed() {
		return vauthed;
	}

	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}

	public int getIdCard() {
		return idCard;
	}

	public void setIdCard(int idCard) {
		this.idCard = idCard;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getIdentifyColor() {
		return identifyColor;
	}

	public void setIdentifyColor(String identifyColor) {
		this.identifyColor = identifyColor;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor2() {
		return color2;
	}

	public void setColor2(String color2) {
		this.color2 = color2;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitlecolor() {
		return titlecolor;
	}

	public void setTitlecolor(String titlecolor) {
		this.titlecolor = titlecolor;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public String getSaddle() {
		return saddle;
	}

	public void setSaddle(String saddle) {
		this.saddle = saddle;
	}

	public String getCar_minifileid() {
		return car_minifileid;
	}

	public void setCar_minifileid(String car_minifileid) {
		this.car_minifileid = car_minifileid;
	}

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getCarnum_type() {
		return carnum_type;
	}

	public void setCarnum_type(String carnum_type) {
		this.carnum_type = carnum_type;
	}

	public String getUser_petid() {
		return user_petid;
	}

	public void setUser_petid(String user_petid) {
		this.user_petid = user_petid;
	}

	public String getPet_fileid() {
		return pet_fileid;
	}

	public void setPet_fileid(String pet_fileid) {
		this.pet_fileid = pet_fileid;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgrank() {
		return orgrank;
	}

	public void setOrgrank(String orgrank) {
		this.orgrank = orgrank;
	}

	public String getOrgPosition() {
		return orgPosition;
	}

	public void setOrgPosition(String orgPosition) {
		this.orgPosition = orgPosition;
	}

	public String getOrgFlagId() {
		return orgFlagId;
	}

	public void setOrgFlagId(String orgFlagId) {
		this.orgFlagId = orgFlagId;
	}

	public String getOrgFlagName() {
		return orgFlagName;
	}

	public void setOrgFlagName(String orgFlagName) {
		this.orgFlagName = orgFlagName;
	}

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public String getMediaFileId() {
		return mediaFileId;
	}

	public void setMediaFileId(String mediaFileId) {
		this.mediaFileId = mediaFileId;
	}

	public String getSmallMediaFileId() {
		return smallMediaFileId;
	}

	public void setSmallMediaFileId(String smallMediaFileId) {
		this.smallMediaFileId = smallMediaFileId;
	}

	public String getS1() {
		return s1;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public String getPalaceSendNick() {
		return palaceSendNick;
	}

	public void setPalaceSendNick(String palaceSendNick) {
		this.palaceSendNick = palaceSendNick;
	}

	public String getPalaceSendAvatar() {
		return palaceSendAvatar;
	}

	public void setPalaceSendAvatar(String palaceSendAvatar) {
		this.palaceSendAvatar = palaceSendAvatar;
	}

	public String getPalaceRecvNick() {
		return palaceRecvNick;
	}

	public void setPalaceRecvNick(String palaceRecvNick) {
		this.palaceRecvNick = palaceRecvNick;
	}

	public String getPalaceRecvAvatar() {
		return palaceRecvAvatar;
	}

	public void setPalaceRecvAvatar(String palaceRecvAvatar) {
		this.palaceRecvAvatar = palaceRecvAvatar;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getSwornComplete() {
		return swornComplete;
	}

	public void setSwornComplete(String swornComplete) {
		this.swornComplete = swornComplete;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null if nothing was set.
	 */
	public ArrayList<String> getSwornCompleteList() {
		return swornCompleteList;
	}

	public void setSwornCompleteList(ArrayList<String> swornCompleteList) {
		this.swornCompleteList = swornCompleteList;
	}

	public MagicItem getMagicItem() {
		return magicItem;
	}

	public void setMagicItem(MagicItem magicItem) {
		this.magicItem = magicItem;
	}

	public TweetSkill getSkill() {
		return skill;
	}

	public void setSkill(TweetSkill skill) {
		this.skill = skill;
	}

	public VoiceFlowers getVoiceFlowers() {
		return voiceFlowers;
	}

	public void setVoiceFlowers(VoiceFlowers voiceFlowers) {
		this.voiceFlowers = voiceFlowers;
	}

	public TweetGame getTweetGame() {
		return tweetGame;
	}

	public void setTweetGame(TweetGame tweetGame) {
		this.tweetGame = tweetGame;
	}

	public TweetTruewords getTweetTruewords() {
		return tweetTruewords;
	}

	public void setTweetTruewords(TweetTruewords tweetTruewords) {
		this.tweetTruewords = tweetTruewords;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getGlod() {
		return glod;
	}

	public void setGlod(String glod) {
		this.glod = glod;
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(int freeCount) {
		this.freeCount = freeCount;
	}

	public boolean isAnimationRun() {
		return animationRun;
	}

	public void setAnimationRun(boolean animationRun) {
		this.animationRun = animationRun;
	}

	/**
	 * These getters pair with the public fields above. Writes go straight to the fields.
	 */
	public String getOtherNick() {
		return otherNick;
	}

	public String getOtherAvatar() {
		return otherAvatar;
	}

	/** 使用在留言上的技能：技能编号和施放者头像 */
	public static class TweetSkill implements Serializable {
		private static final long serialVersionUID = 1L;
		private String skid;
		private String fromavatar;

		public String getSkid() {
			return skid;
		}

		public void setSkid(String skid) {
			this.skid = skid;
		}

		public String getFromavatar() {
			return fromavatar;
		}

		public void setFromavatar(String fromavatar) {
			this.fromavatar = fromavatar;
		}
	}

	/** 给语音留言送花：送花人与收花人的头像和花的数量 */
	public static class VoiceFlowers implements Serializable {
		private static final long serialVersionUID = 1L;
		private String senderFileId;
		private String receiverFileId;
		/**
		 * This count is a long, while Tweet.flowers is a String, so the two need conversion before
		 * they can be compared.
		 */
		private long flowers;

		public String getSenderFileId() {
			return senderFileId;
		}

		public void setSenderFileId(String senderFileId) {
			this.senderFileId = senderFileId;
		}

		public String getReceiverFileId() {
			return receiverFileId;
		}

		public void setReceiverFileId(String receiverFileId) {
			this.receiverFileId = receiverFileId;
		}

		public long getFlowers() {
			return flowers;
		}

		public void setFlowers(long flowers) {
			this.flowers = flowers;
		}
	}
}
