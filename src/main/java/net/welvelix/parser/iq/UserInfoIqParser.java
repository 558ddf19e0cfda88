/*
 * Turns a user-profile IQ result stream into one User object and hands it to an event callback.
 * parseIQPackage resets the per-request state and calls parseStream, which drives the start-tag
 * and end-tag callbacks below. processResultStartTag writes scalar values straight onto the user
 * or appends to buffers. Boolean "in..." flags set at a container's start tag decide where nested
 * item, user and fellow elements go. processEndTag attaches the buffers to the user and clears the
 * flags, and processEndDocument calls finish, which posts a GET_MY_VCARD_2 event with the error
 * code and the user. All of this state lives in instance fields shared between callbacks, so a
 * second parse started on the same instance before the first ends would overwrite it.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.alutils.BooleanParser;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;
import com.elvavan.cnmeach.module.personalinfo.SimpleUser;
import com.elvavan.cnmeach.module.personalinfo.SwornInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.ApprenticeStatus;
import net.dalrira.AreaTitle;
import net.dalrira.Car;
import net.dalrira.CustTitles;
import net.dalrira.Experience;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Photo;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Acts as its own parse listener, so parseStream calls back into this instance; every callback
 * reads the element currently being visited through getText and getAttValue.
 */
public class UserInfoIqParser extends BaseIqParser implements IqParseListener {
	
	/**
	 * Only an element with exactly this name inside an error response sets errorCode.
	 */
	private final String errorTag = "error";
	/**
	 * Created fresh for each request and filled in place by every branch; finish sends this same
	 * object as the event data.
	 */
	private User user;
	/**
	 * The container flags below are raised by a container's start tag and lowered by its end tag;
	 * while one is true, matching child elements are routed into the buffer for that container.
	 */
	private boolean inApprentices;
	private boolean inSwornInfo;
	private boolean inProtector;
	private boolean inAreaTitles;
	private boolean inNewTitles;
	private boolean inHonors;
	private boolean inPraise;
	private boolean inInterests;
	/**
	 * Replaced with a new list at each apprentices start tag and attached to the user at its end
	 * tag.
	 */
	private ArrayList<SimpleUser> apprentices;
	private ArrayList<AreaTitle> areaTitles;
	/**
	 * Keyed by each item's id attribute, so a repeated id keeps only the last CustTitles seen with
	 * it.
	 */
	private HashMap<String, CustTitles> custTitles;
	/**
	 * Kept in document order, because processEndTag resolves the vauthed photo by its position in
	 * this list.
	 */
	private ArrayList<Photo> photos;
	private boolean inNagual;
	/**
	 * Replaced with a new list at each nagual start tag and attached to the user at its end tag.
	 */
	private ArrayList<User> guardList;
	private ArrayList<Gifts> gifts;
	private ArrayList<Honor> honors;
	private  ArrayList<UserPraise> praises;
	/**
	 * Unlike the other buffers, this list is set on the user again after every car element rather
	 * than at an end tag.
	 */
	private ArrayList<Car> cars;

	@Override
	public void parseIQPackage(IqRequest iq, String toStream, EventCallback callback) throws Exception {
		user = null;
		photos = null;
		areaTitles = null;
		custTitles = null;
		inAreaTitles = false;
		inNewTitles = false;
		inHonors = false;
		inPraise = false;
		gifts = null;
		honors = null;
		praises = null;
		errorCode = 0;
		user = new User();
		photos = new ArrayList<Photo>();
		areaTitles = new ArrayList<AreaTitle>();
		custTitles = new HashMap<String, CustTitles>();
		gifts = new ArrayList<Gifts>();
		honors = new ArrayList<Honor>();
		praises = new ArrayList<UserPraise>();
		cars = new ArrayList<Car>();
		this.callback = callback;
		parseStream(iq, toStream, this);
	}
	
	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTag)) {
			errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}
	@Override
	public void processResultStartTag(String name) {
		// Branches are tested in order and the first matching name wins, so a name listed twice
		// only ever reaches its first branch.
		if ("jid".equals(name)){
			user.setJid(getText());
		}else if ("event".equals(name)) {
			MainPageActivityVote vote = new MainPageActivityVote();
			vote.setFileId(getAttValue("fileid"));
			vote.setUrl(getAttValue("url"));
			vote.setType(getAttValue("type"));
			vote.setNumber(getAttValue("number"));
			vote.setTitle(getAttValue("title"));
			vote.setDesc(getAttValue("desc"));
			user.setVote(vote);
		} else if ("nick".equals(name)) {
			user.setNick(getText());
		} else if ("province".equals(name)) {
			user.setProvince(getText());
		} else if ("city".equals(name)) {
			user.setCity(getText());
		} else if ("sex".equals(name)) {
			user.setSex(getText());
		} else if ("masternum".equals(name)) {
			// The master count is kept in the static App field as well as on the user's relation,
			// so each parsed profile overwrites the global value.
			App.masterNum = SafeParser.parseIntOrDefault(getText(), 0);
			user.getRelation().setMasternum(App.masterNum);
		} else if ("birthday".equals(name)) {
			user.setBirthday(getText());
		} else if ("height".equals(name)) {
			user.setHeight(getText());
		} else if ("weight".equals(name)) {
			user.setWeight(getText());
		} else if ("olc".equals(name)) {
			user.setOlc(getText());
		} else if ("marriystatus".equals(name)) {
			user.setMarriystatus(getText());
		} else if ("lastlogin".equals(name)) {
			// The timestamp is parsed as a long, with 0 when it is missing or unparseable.
			user.setLastLoginTimeStamp(SafeParser.parseLongOrIntDefault(getText(), 0));
		} else if ("email".equals(name)) {
			user.setEmail(getText());
		} else if ("position".equals(name)) {
			user.setPosition(getText());
		}else if("online".equals(name)){
			String online = getText();
			// A blank or missing value leaves the online state untouched; any other text except
			// the exact "false", for example "true" or "1", marks the user online.
			if(!TextDateUtils.isNullOrBlankString(online)){
				if(online.equals("false")){
					user.setOnline(false);
				}else{
					user.setOnline(true);
				}
			}
		} else if ("sig".equals(name)) {
			user.setSignature(getText());
		} else if ("undisturbedstatus".equals(name)) {
			user.setUndisturbedstatus(getText());
		} else if ("photos".equals(name)) {
			// 优先取图片的数量
			user.setNumofPic(SafeParser.parseIntOrDefault(getAttValue("cur_count"), 0));
		} else if ("photo".equals(name)) {
			// The index attribute is kept as the photo's order string, but the vauthed lookup at
			// the photos end tag uses list position, not this value.
			Photo photo = new Photo();
			photo.setThumbnailFileid(getAttValue("small_pic"));
			photo.setOrder(getAttValue("index"));
			photo.setPicFileid(getAttValue("large_pic"));
			photos.add(photo);
		}else if("avatar".equals(name)){
			user.setPicindex(getAttValue("picindex"));
			user.setLarge_avatar(getAttValue("large_avatar"));
			user.setSmall_avatar(getAttValue("small_avatar"));
			String fileId = getText();
			user.setImageFileId(fileId);
		} else if ("status".equals(name)) {
			user.setStatus(SafeParser.parseIntOrDefault(getText(), 0));
		} else if ("voiceintro".equals(name)) {
			String voiceUrl2 = getAttValue("newurl");
			String voiceUrl = getAttValue("url");
			// A non-empty newurl replaces the plain url attribute as the voice file address.
			if(!TextUtils.isEmpty(voiceUrl2)){
				voiceUrl = voiceUrl2;
			}
			String scoreStr = getAttValue("score");
			String lenStr = getAttValue("len");
			int voiceScore = 0;
			// Each numeric attribute counts only when it is all digits; "85" gives 85, while
			// "8.5", "-3" or a missing attribute all give 0.
			if(null != scoreStr && scoreStr.length() > 0 && scoreStr.matches("\\d*")){
				voiceScore = SafeParser.parseIntOrDefault(scoreStr, 0);
			}
			String freqStr = getAttValue("freq");
			int freq = 0;
			if(null != freqStr && freqStr.length() > 0 && freqStr.matches("\\d*")){
				freq = SafeParser.parseIntOrDefault(freqStr, 0);
			}
			String volStr = getAttValue("vol");
			int vol = 0;
			if(null != volStr && volStr.length() > 0 && volStr.matches("\\d*")){
				vol = SafeParser.parseIntOrDefault(volStr, 0);
			}
			String timbreStr = getAttValue("timbre");
			int timbre = 0;
			if(null != timbreStr && timbreStr.length() > 0 && timbreStr.matches("\\d*")){
				timbre = SafeParser.parseIntOrDefault(timbreStr, 0);
			}
			String toneStr = getAttValue("tone");
			int tone = 0;
			if(null != toneStr && toneStr.length() > 0 && toneStr.matches("\\d*")){
				tone = SafeParser.parseIntOrDefault(toneStr, 0);
			}
			Voiceintro voiceintro = new Voiceintro();
			voiceintro.setVoiceFileUrl(voiceUrl);
			voiceintro.setVoiceScore(voiceScore);
			voiceintro.setVoiceFreq(freq);
			voiceintro.setVoiceVol(vol);
			voiceintro.setVoiceTimbre(timbre);
			voiceintro.setVoiceTone(tone);
			// The length gets no digit check; SafeParser falls back to 0 on bad input.
			voiceintro.setAudioLen(SafeParser.parseIntOrDefault(lenStr, 0));
			user.setVoiceintro(voiceintro);
		} else if ("exp".equals(name)) {
			Experience experience = new Experience();
			experience.setCur(getAttValue("cur"));
			experience.setNext(getAttValue("next"));
			experience.setLevel(getAttValue("level"));
			user.setExperience(experience);
		} else if ("glamour".equals(name)) {//魅力
			user.setGlamour(getText());
		} else if ("gold".equals(name)) {// 自己的余额: 金币和元宝, 只在自己的资料里
			user.setMyGold(getText());
		} else if ("jindou".equals(name)) {
			user.setMyYuanbao(getText());
		} else if ("vauthed".equals(name)) {
			// Index -1 means no verification photo. The photos end tag replaces vAuthPicUrl with
			// that photo's thumbnail only if this element is parsed before the closing photos tag.
			user.setvAuthPos(SafeParser.parseIntOrDefault(getAttValue("index"),-1));
			user.vAuthPicUrl = getAttValue("url");
			String vauthValue = getText();
			// Empty or non-digit text leaves the user's existing verification value as it was.
			if(null != vauthValue && vauthValue.length() > 0 && vauthValue.matches("\\d*")){
				user.setVauthed(SafeParser.parseIntOrDefault(vauthValue, 0));
			}
		} else if ("viplevel".equals(name)) {
			String tmpLev = getText();
			// The blank check is needed because the pattern also matches an empty string; digit
			// text is then parsed with Integer.parseInt directly.
			if (!TextDateUtils.isNullOrBlankString(tmpLev) && tmpLev.matches("\\d*")) {
				user.setViplevel(Integer.parseInt(tmpLev));
			}
		} else if ("starlevel".equals(name)) {
			user.setStarState(SafeParser.parseIntOrDefault(getText(),0));
		} else if ("famouslevel".equals(name)) {
			// Defaults to -1 rather than 0 when the text is missing or unparseable.
			user.setFamouslevel(SafeParser.parseIntOrDefault(getText(),-1));
		} else if ("homepage".equals(name)) {
			String pic = getAttValue("pic");
			user.setHomePic(pic);
			String appearStr = getAttValue("appear");
			user.setHomeActivityAppear(SafeParser.parseIntOrDefault(appearStr, 0));
			String home = getText();
			// Empty text leaves the home effects and effect id unset; otherwise the same string is
			// both parsed into effects and kept raw as the id.
			if (!TextUtils.isEmpty(home)) {
				user.setHomeEffects(DataUtils.parseHomeEffects(home));
				user.setHomeEffectId(home);	
			}
			
		} else if ("collectingnum".equals(name)) {
			user.setCollectingnum(getText());
		} else if ("apprentice".equals(name)) {
			user.setApprenticeStatus(new ApprenticeStatus(SafeParser.parseIntOrDefault(getText(), 0)));
		}else if("nagual".equals(name)){
			inNagual = true;
			guardList = new ArrayList<User>();
		}else if("apprentices".equals(name)){//师傅的徒弟列表
			inApprentices = true;
			apprentices = new ArrayList<SimpleUser>();
		}else if ("collectingnum".equals(name)) {
			user.setCollectingnum(getText());
		} else if ("areatitles".equals(name)) {
			inAreaTitles = true;
		} else if ("item".equals(name)) {
			if (inAreaTitles) {
				AreaTitle areaTitle = new AreaTitle();
				String id = getAttValue("id");
				areaTitle.setId(SafeParser.parseIntOrDefault(id, 0));
				areaTitle.setArea(getAttValue("area"));
				areaTitle.setPlaza(SafeParser.parseIntOrDefault(getAttValue("plaza"), 0));
				areaTitles.add(areaTitle);
			} else if (inNewTitles) {
				String fileid = getAttValue("fileid");
				String name2 = getAttValue("name");
				String url = getAttValue("url");
				String number = getAttValue("number");
				CustTitles custtitles = new CustTitles();
				custtitles.setFileid(fileid);
				custtitles.setName(name2);
				custtitles.setUrl(url);
				custtitles.setNumber(number);
				// This id becomes the map key; a missing id still creates an entry under the key
				// returned by getAttValue.
				String id = getAttValue("id");
				
				custtitles.setPlaza(getAttValue("plaza"));
				// 按 id 存入 map
				custTitles.put(id, custtitles);
			} else if (inHonors) {
				String fileid = getAttValue("fileid");
				String light = getAttValue("light");
				Honor h = new Honor(light,fileid);
				honors.add(h);
			} else if (inPraise) {
				UserPraise praise = new UserPraise();
				praise.setHalloffame(getAttValue("halloffame"));
				// The dateline is read as a long so values past int range are kept; bad input
				// gives 0.
				praise.setPraiseSecond(SafeParser.parseLongOrIntDefault(getAttValue("dateline"), 0));
				praise.setText(getText());
				praises.add(praise);
			} else if (inInterests) {
				InterestItem interestItem = new InterestItem();
				interestItem.setId(SafeParser.parseIntOrDefault(getAttValue("id"),0));
				interestItem.setName(getAttValue("name"));
				// Interest items go straight onto the user's own list rather than a buffer
				// attached at an end tag.
				user.getmInterestItems().add(interestItem);
			}
		} else if ("stressgift".equals(name)) {//贴画
			// Each stressgift element replaces the previous one, so only the last one in the
			// stream remains.
			Gifts stressgift = new Gifts();
			String giftId = getAttValue("id");
			String giftName = getAttValue("name");
			String fileId = getAttValue("fileid");
			String fileId2 = getAttValue("fileid2");
			String appear = getAttValue("appear");
			String jid = getAttValue("senderjid");
			String nick = getAttValue("sendernick");
			String senderavatar = getAttValue("senderavatar");
			stressgift.setId(giftId);
			stressgift.setName(giftName);
			stressgift.setFileId(fileId);
			stressgift.setFileid2(fileId2);
			stressgift.setAppear(appear);
			stressgift.setJid(jid);
			stressgift.setNick(nick);
			stressgift.setSenderavatar(senderavatar);
			user.setSpecGift(stressgift);
		} else if ("meililevel".equals(name)) {//自己全广播的魅力等级
			user.setGlobalGlmour(SafeParser.parseIntOrDefault(getText(),0));
		} else if ("nvshenlevel".equals(name)) {//自己全广播女神等级
			user.setGlobalGreet(SafeParser.parseIntOrDefault(getText(),0));
		} else if ("background".equals(name)) {
			user.setIconBackground(getText());
		} else if ("covergodness".equals(name)) {
			user.setCovergodness(SafeParser.parseIntOrDefault(getText(), 0));
		} else if ("activity".equals(name)) {
			user.setActivityName(getAttValue("name"));
			user.setActivityUrl(getAttValue("url"));
		} else if ("newtitles".equals(name)) {
			inNewTitles = true;
		} else if ("avatar".equals(name)) {
			
		} else if ("hat".equals(name)) {
			user.setHatImage(getAttValue("fileid"));
		} else if ("org".equals(name)){
			VcardOrg org = new VcardOrg();
			org.setId(getAttValue("id"));
			org.setName(getAttValue("name"));
			user.setOrganization(org);
		}else if ("kge".equals(name)) {
			user.kgeFlowers = getAttValue("flowers");
			user.kgetPraise = getAttValue("praise");
			user.kgeCount = getAttValue("count");
			user.kgeLen = getAttValue("lastlen");
			user.bubble = getAttValue("bubble");
		} else if ("regtype".equals(name)) {
			user.regType = getText();
		} else if ("show".equals(name)) {
			user.showPlazaIp = getAttValue("host");
			user.showPlazaPort = getAttValue("port");
			user.roomId = getAttValue("roomid");
			user.showLevel = getAttValue("lev");
			user.showScore = getAttValue("score");
			user.roomName = getAttValue("name");
		} else if ("shen".equals(name)) {
			// The three values are written onto the user's existing gold-info object rather than a
			// new one.
			user.getGoldInfo().setType(getAttValue("type"));
			user.getGoldInfo().setLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0 ));
			user.getGoldInfo().setGap(SafeParser.parseIntOrDefault(getAttValue("gap"), 0));
		} else if ("favorite".equals(name)) {
			String noteName = getAttValue("notename");
			String special = getAttValue("special");
			user.setSpecial_focus(special);
			// An empty notename keeps any note name already on the user.
			if(!TextUtils.isEmpty(noteName)){
				user.setNoteName(noteName);
			}
			String favoriteString = getText();
			// Reset to false first, so anything but the exact text "true", including missing text,
			// ends as not favorite.
			user.setIsFavorite(false);
			if(null != favoriteString && favoriteString.equals("true")){
				user.setIsFavorite(true);
			}
		} else if ("inblacklist".equals(name)) {
			boolean inblack = BooleanParser.parseBoolean(getText());
			user.setInblacklist(inblack);
		} else if ("blackme".equals(name)) {
			boolean blackme = BooleanParser.parseBoolean(getText());
			user.setBlackme(blackme);
		} else if ("gifts".equals(name)) {
			user.setGiftCount(getAttValue("count"));
		} else if ("gift".equals(name)) {
			Gifts gift = new Gifts();
			gift.setName(getAttValue("name"));
			gift.setId(getAttValue("id"));
			gift.setType(getAttValue("type"));
			// The gift's file id is taken from the url2 attribute.
			gift.setFileId(getAttValue("url2"));
			gift.setCount(getAttValue("count"));
			gift.setSumCount(gift.getCount()); // the received-gift grid and details show sumCount
			gifts.add(gift);
		} else if ("honors".equals(name)) {
			// The count attribute is stored as the honors count separately from the honor items
			// collected afterwards.
			int honorsCount = SafeParser.parseIntOrDefault(getAttValue("count"),0);
			user.setHonorsCount(honorsCount);
			inHonors = true;
		} else if ("praise".equals(name)) {
			user.setCustomAppraiseCount(getAttValue("count"));
			inPraise = true;
		} else if ("hotdegree".equals(name)) {
			user.setHotdegree(getAttValue("value"));
		} else if ("fans_count".equals(name)) {
			// The count is also written into collectingnum as text, for example 12 becomes "12",
			// so whichever of collectingnum or fans_count comes later in the stream wins.
			int count = SafeParser.parseIntOrDefault(getText(), 0);
			user.setFans_count(count);
			user.setCollectingnum(count + "");
		} else if ("relation".equals(name)) {
			user.setRelation(BooleanParser.parseBoolean(getText(),false));
		} else if ("favoured".equals(name)) {
			user.setFavoured(SafeParser.parseIntOrDefault(getText(), 0));
		} else if ("user".equals(name)) {
			// The three flags are checked independently, so a user element inside several open
			// containers is added to every matching list; outside them it is ignored.
			if(inApprentices){
				SimpleUser simpleUser = new SimpleUser();
				simpleUser.setJid((getAttValue("jid")));
				simpleUser.setAvatar((getAttValue("avatar")));
				// The apprentice's level comes from the element text, defaulting to -1.
				simpleUser.setFamlevel((SafeParser.parseIntOrDefault(getText(), -1)));
				apprentices.add(simpleUser);
			}
			if (inProtector) {
				User u = new User();
				u.setJid(getAttValue("jid"));
				u.setmAvatar(getAttValue("avatar"));
				u.getRelation().setLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
				u.getRelation().setProtectDays(SafeParser.parseIntOrDefault(getAttValue("days"), 0));
				user.getRelation().getProtectorList().add(u);
			}
			if(inNagual){
				User u = new User();
				u.setJid(getAttValue("jid"));
				u.setmAvatar(getAttValue("avatar"));
				guardList.add(u);
			}
		} else if ("master".equals(name)) {
			SimpleUser master = new SimpleUser();
			master.setJid(getAttValue("jid"));
			master.setNick(getAttValue("nick"));
			master.setAvatar(getAttValue("avatar"));
			master.setViplevel(SafeParser.parseIntOrDefault(getAttValue("viplevel"), -1));
			master.setHalloffame(SafeParser.parseIntOrDefault(getAttValue("halloffame"),0));
			master.setStar(SafeParser.parseIntOrDefault(getAttValue("star"),0));
			master.setOrganizationname(getAttValue("organizationname"));
			master.setBirthday(getAttValue("birthday"));
			master.setVauthed(SafeParser.parseIntOrDefault(getAttValue("vauthed"), -1));
			user.setmMaster(master);
		} else if ("jiebai".equals(name)) {
			// A new SwornInfo replaces any earlier one, and the raised flag lets the following
			// fellow elements attach to it.
			inSwornInfo = true;
			SwornInfo swornInfo = new SwornInfo();
			swornInfo.setId(getAttValue("id"));
			swornInfo.setName(getAttValue("name"));
			swornInfo.setStatus(getAttValue("status"));
			swornInfo.setCallname(getAttValue("callname"));
			swornInfo.setIsaddnew(SafeParser.parseIntOrDefault(getAttValue("isaddnew"),0));
			swornInfo.setIsmodiinfo(SafeParser.parseIntOrDefault(getAttValue("ismodinfo"),0));
			swornInfo.setIsmejoin(SafeParser.parseIntOrDefault(getAttValue("ismejoin"),0));
			user.setmSwornInfo(swornInfo);
		} else if ("fellow".equals(name) && inSwornInfo) {
			// Fellows are accepted only while the jiebai flag is raised; elsewhere a fellow
			// element matches no branch and is ignored.
			SimpleUser simpleUser = new SimpleUser();
			simpleUser.setAvatar(getAttValue("avatar"));
			simpleUser.setIsjoin(SafeParser.parseIntOrDefault(getAttValue("isjoin"),0));
			user.getmSwornInfo().getFellows().add(simpleUser);
		} else if ("protector".equals(name)) {
			// The protector users that follow are appended to the relation's protector list, while
			// this element's own attributes set the mine, other and level values.
			inProtector = true;
			user.getRelation().setMineProtect(BooleanParser.parseBoolean(getAttValue("mine"),false));
			user.getRelation().setOtherProtect(BooleanParser.parseBoolean(getAttValue("other"),false));
			user.getRelation().setLevel(SafeParser.parseIntOrDefault( getAttValue("protectlev"),0));
		} else if ("marry".equals(name)) {
			user.getRelation().setMarryId(getAttValue("id"));
			user.getRelation().setMarStatus(SafeParser.parseIntOrDefault( getAttValue("status"),0));
			user.getRelation().setMarryLevel(SafeParser.parseIntOrDefault(getAttValue("level"),0));
			user.getRelation().setLoverJid(getAttValue("lover"));
			user.getRelation().setLoverAvatar(getAttValue("avatar"));
			user.getRelation().setLoverActor(getAttValue("actor"));
		} else if ("chatsences".equals(name)) {
			user.chatsences = SafeParser.parseIntOrDefault(getText(),0);
		} else if("interests".equals(name) && !inInterests){
			inInterests = true;
		}else if("car".equals(name)){
			Car car = new Car();
			car.setFileid(getAttValue("fileid"));
			car.setCarid(getAttValue("carid"));
			car.setIs_copilot(getAttValue("is_copilot"));
			car.setcName(getAttValue("carname"));
			car.setCarnum(getAttValue("carnum"));
			car.setCarnum_type(getAttValue("carnum_type"));
			cars.add(car);
			user.setCars(cars);
		}
		else if("cusfam".equals(name)){//普通用户的族身份信息
			user.border = getAttValue("border");
			user.famname = getAttValue("famname");
		}else if("apendant".equals(name)){
		    user.setApendantName(getAttValue("props_name"));
		    user.setApendantCount(SafeParser.parseIntOrDefault(getAttValue("count"), 0));
        }else if ("privi".equals(name)) {	// 权限设置
        	// Boolean.parseBoolean gives true only for "true" in any letter case; a missing
        	// attribute gives false.
        	user.setIsReviewImages(Boolean.parseBoolean(getAttValue("photo")));
        	user.setIsReviewVauth(Boolean.parseBoolean(getAttValue("vauth")));
		}else if("huangzuan".equals(name)){
			String end = getAttValue("end");
			// The end attribute is parsed with Long.parseLong only when non-empty.
			if(!TextUtils.isEmpty(end)){
				user.setYellowDiamondExpired(Long.parseLong(end));
			}
			String huangzuan = getText();
			// The blank check guards the digit pattern, which would otherwise accept an empty
			// string.
			if (!TextDateUtils.isNullOrBlankString(huangzuan) && huangzuan.matches("\\d*")) {
				user.setYellowDiamondLevel(Integer.parseInt(huangzuan));
			}
		}
	}

	@Override
	public void processEndTag(String name) {
		if ("areatitles".equals(name)) {
			user.setAreaTitles(areaTitles);
			inAreaTitles = false;
		} else if ("newtitles".equals(name)) {
			user.setTitles3(custTitles);
			inNewTitles = false;
		} else if ("photos".equals(name)) {
			// Maps the vauthed index onto the collected photos; for example, index 2 with three
			// photos uses the third photo's thumbnail, while index 3 or -1 leaves vAuthPicUrl as
			// set from the vauthed url attribute.
			if (user.getvAuthPos() != -1 && user.getvAuthPos() < photos.size()) {
				Photo p = photos.get(user.getvAuthPos());
				user.vAuthPicUrl = p.getThumbnailFileid();
			}
			user.setPhotos(photos);
		} else if ("honors".equals(name)) {
			user.setHonors(honors);
			inHonors = false;
		} else if ("praise".equals(name)) {
			user.setUserCustomPraiseList(praises);
			inPraise = false;
		} else if ("gifts".equals(name)) {
			// Gifts collection needs no flag because gift elements are matched by name wherever
			// they appear.
			user.setGifts(gifts);
		} else if("apprentices".equals(name)){
			inApprentices = false;
			user.setmApprentice(apprentices);
		}else if ("jiebai".equals(name)) {
			inSwornInfo = false;
		} else if ("protector".equals(name)) {
			inProtector = false;
		} else if ("interests".equals(name)) {
			inInterests = false;
		}else if("nagual".equals(name)){
			inNagual = false;
			user.setGuardList(guardList);
		}
	}

	@Override
	public void processStartDocument() {
	}
	@Override
	public void processEndDocument() {
		// The end of the document is what triggers delivery of the parsed user.
		finish();
	}
	@Override
	protected void finish() {
		super.finish();
		if (null != callback) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_MY_VCARD_2);
			event.setResponseCode(errorCode);
			event.setData(user);
			callback.onEvent(event);
		}
	}

}
