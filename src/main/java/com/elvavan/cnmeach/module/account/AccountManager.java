/*
 * Saves the signed-in user's profile, a summary of account figures, a few JSON-encoded beans and
 * many one-off app flags into the shared preferences held by App.settings, and reads them back.
 * The profile is spread over flat keys. List-like fields are stored as a count key plus indexed
 * keys with two-digit suffixes, so each loader reads exactly as many slots as its saver's count
 * says. Whole beans are serialized with fastjson under one key, and their loaders return a fresh
 * empty object when parsing fails. Some keys are scoped per user through App.myAccount's username
 * or App.myVcard's id, so those calls need that object set first.
 */
package com.elvavan.cnmeach.module.account;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.ShowPetBean;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;
import com.elvavan.cnmeach.module.throwball.Ball;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.dalrira.AreaTitle;
import net.dalrira.Experience;
import net.dalrira.Gifts;
import net.dalrira.IconBean;
import net.dalrira.Job;
import net.dalrira.NewMyInfo;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.Photo;
import net.dalrira.SystemSettings;
import net.dalrira.UserPraise;
import net.dalrira.VipBean;
import net.dalrira.Voiceintro;

import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and reads or writes App.settings, committing
 * each editor synchronously.
 */
public class AccountManager {
    /**
     * Returned by getRegisterStep when no step has ever been saved.
     */
    public static final int REGISTER_NONE = -1;
    /**
     * The non-negative step values record which registration screen was reached, saved through
     * saveRegisterStep.
     */
    public static final int REGISTER_IN_SELECT_SEX = 0;
    public static final int REGISTER_IN_ENTER_NICK_NAME = 1;
    
    /**
     * Rebuilds a User from the keys saveMyVcard writes. When App.settings is null it returns a
     * bare User on which no setter has been called. Missing keys fall back to the default given in
     * each getter call: empty string, 0, -1 or false.
     */
    public static  User loadMyVcard() {
    	User account = new User();
        SharedPreferences settings = App.settings;
        if(null != settings)
        {
        	account.setIsVip(settings.getBoolean("isVip", false));
            account.setNick(settings.getString("myName", ""));
            account.setPhone(settings.getString("phone", ""));
            account.setEmail(settings.getString("email", ""));
            account.setSex(settings.getString("sex", ""));
            account.setJid(settings.getString("jid", ""));
            account.setProvince(settings.getString("province", ""));
            account.setCity(settings.getString("city", ""));
            account.setLocation(settings.getString("location",""));
            account.setBirthday(settings.getString("birthday", ""));
            account.setConstellations(settings.getString("constellations", ""));
            account.setSignature(settings.getString("signature",""));
            account.setPopularity(settings.getString("Popularity", ""));
            account.setCollectingnum(settings.getString("collectingnum", ""));
            account.setHeight(settings.getString("height",""));
            account.setWeight(settings.getString("weight",""));
            account.setMarriystatus(settings.getString("marriystatus",""));
            
            // NumOfMedals sizes the read, but loadMedals drops empty ids, so the list can be
            // shorter than the count. For example, a count of 3 with medalid_01 empty yields two
            // medals.
            int i = settings.getInt("NumOfMedals", 0);
            account.setNumOfMedals(i);
            account.setMedals(loadMedals(i));
            
            // loadPhotos reads exactly this many slots. A slot that was skipped on save still
            // produces a Photo, filled from whatever that slot last held or from empty strings.
            i = settings.getInt("NumofPic", 0);
            account.setNumofPic(i);
            account.setPhotos(loadPhotos(i));
            
            // The voice intro lives under short unprefixed keys (url, vol and so on) shared by the
            // whole preferences file.
            account.setVoiceintro(loadVoiceintro());
            
            i = settings.getInt("interestcount", 0);            
            account.setInterests(loadInterests(i));
            
            account.setJob(loadJob());
            account.setPosition(settings.getString("position", ""));
            
            account.setSynchronized(settings.getBoolean("isSynchronized",false));
 
             i = settings.getInt("giftcount", 0);
             account.setGifts(loadGifts(i));
             
             // The count is stored as an int, but the setter takes text, so it is concatenated
             // onto an empty string; 0 becomes "0".
             account.setAppraiseCount(""+settings.getInt("appraisecount", 0));
             account.setVisits(settings.getString("visits", ""));
             
        	// These cur, next and level keys are separate from the newmyinvo_cur and related keys
        	// written by saveNewMyInfo.
        	account.setExperience(loadExperience());
        	account.setGlamour(settings.getString("glamour", ""));
        	account.setVauthed(settings.getInt("vauthed", -1));
        	
        	// titles2count sizes the indexed id/flag pairs. Because they are rebuilt into a
        	// HashMap, repeated ids collapse into one entry.
        	i = settings.getInt("titles2count", 0);
    		
    		account.setTitles2(loadTitles2(i));
    		account.setViplevel(settings.getInt("viplevel", -1));
    		
    		
    		account.setMyPoints(settings.getString("points", ""));
    		account.setMyGold(settings.getString("gold", ""));
    		
    		// The same stored count sets both the count text and the number of praise slots read.
    		// A slot never written comes back as a praise with empty text.
    		account.setCustomAppraiseCount(""+settings.getInt("customappraisecount", 0));
    		account.setUserCustomPraiseList(loadCustomPraises(settings.getInt("customappraisecount", 0)));
    		
    		// homeEffects is stored as the string form of the effect value and turned back into a
    		// value here by DataUtils.praseToAnimationType.
    		account.setHomeEffects(DataUtils.praseToAnimationType(settings.getString("homeEffects", "")));
    		account.setChatTools(settings.getString("chatTools",""));
    		
    		account.setHalloffame(settings.getString("halloffame",""));
    		account.setGlobalGlmour(settings.getInt("meililevel", 0));
    		account.setGlobalGreet(settings.getInt("nvshenlevel",0));
    		account.setMasterHonor(settings.getInt("masterHonor", 0));
    		account.setvAuthPos(settings.getInt("vauthPos", -1));
    		
    		
    		account.setWeiBoIsBind(settings.getInt("weiboIsBind", 0));
    		account.setWeibo_nick(settings.getString("weiboNick", ""));
    		account.setWeibo_uid(settings.getString("weiboUid", ""));
    		
    		account.setEmailIsBind(settings.getInt("emailIsBind", 0));
    		account.setEmail_addr(settings.getString("emailadd", ""));
    		account.setEmail_pwd(settings.getString("emailpas", ""));
    		
    		account.setIconBackground(settings.getString("iconbackground", ""));
    		
    		// The default of -1 makes getMyAreaTitles skip its loop and return an empty list.
    		// Every entry it does return carries the same values, because all are read from one
    		// set of keys.
    		account.setAreaTitles(AccountManager.getMyAreaTitles(settings.getInt("areaTitlesCount", -1)));
    		account.setAreaGlobalGlmour(settings.getInt("areaGlobalGlmour", 0));//地区魅力值排名
    		account.setAreaGlobalGreet(settings.getInt("areaGlobalGreet", 0));//地区女神值排名
    		account.setGift_fileid(settings.getString("gift_fileid", ""));
    		account.setHonors_fileid(settings.getString("honors_fileid", ""));
    		account.setCar_count(settings.getInt("car_count", 0));
    		account.setCar_fileid(settings.getString("car_fileid", ""));
    		
    		account.setShowani_id(settings.getString("showani_id", ""));
    		account.setShowani_name(settings.getString("showani_name", ""));
    		account.setShowani_icon(settings.getString("showani_icon", ""));
    		
    		
    		account.setCur_count(settings.getString("cur_count", ""));//道具获取次数
    		account.setMax_count(settings.getString("max_count", ""));//道具赠送占总数的比
    		account.setBorder(settings.getString("border",""));//红钻S皇冠
    		account.setFamname(settings.getString("famname", ""));//红钻
    		
    		account.setShowHeadWidget_icon(settings.getString("showHeadWidget_icon", ""));//贵族头像装饰
    		account.setShowHeadWidget_num(settings.getString("showHeadWidget_num", ""));//贵族头像装饰
    		account.setYellowDiamondLevel(settings.getInt("yellowDiamondLevel", 0));//黄钻等级

        }
    	return account;
    }
    
    /**
     * The key is the current username plus "_saveOrgConfigInfo", so App.myAccount must be set. If
     * parsing throws or yields null, a new empty bean is returned, so callers never receive null.
     */
    public static OrgConfigInfoBean loadOrgConfigInfo() {
    	
    	String jsonStr = App.settings.getString(App.myAccount.getUsername() + "_" + "saveOrgConfigInfo", "");
    	OrgConfigInfoBean test = null;
    	try {
    		test = JSON.parseObject(jsonStr, OrgConfigInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

    	test = test == null ? new OrgConfigInfoBean() : test;
    	return test;
    }
    
    /**
     * Serializes the whole bean to JSON under the same user-scoped key that loadOrgConfigInfo
     * reads.
     */
    public static void saveOrgConfigInfo(OrgConfigInfoBean info) {
    	
    	String jsonStr = JSON.toJSONString(info);
    	App.settings.edit().putString(App.myAccount.getUsername() + "_" + "saveOrgConfigInfo", jsonStr).commit();
    }

    /**
     * Scalar fields go on one editor that is committed at the end. Each list helper (saveGifts,
     * savePhotos and others) opens and commits its own editor first, so the indexed slots are
     * stored before the counts that point at them. Counts are the list sizes. Leftover slots from
     * a longer earlier list stay in the file but are never read, because loaders stop at the
     * count.
     */
    public static void saveMyVcard(User vCard){
        if (null == App.settings) {
            return;
        }
        SharedPreferences.Editor set = App.settings.edit();
        set.putString("myName", vCard.getNick());
        set.putString("phone", vCard.getPhone());
        set.putString("email", vCard.getEmail());
        set.putString("sex", vCard.getSex());
        set.putString("jid", vCard.getJid());
        set.putString("province", vCard.getProvince());
        set.putString("city", vCard.getCity());
        set.putString("location",vCard.getLocation());
        set.putString("birthday", vCard.getBirtyday());
        set.putString("signature", vCard.getSignature());
        set.putBoolean("isVip", vCard.isVip());
        set.putInt("NumOfMedals", vCard.getMedals().size());
        set.putInt("NumofPic", vCard.getPhotos().size());
        set.putString("Popularity", vCard.getPopularity());
        set.putString("constellations",vCard.getConstellations());
        set.putInt("interestcount", vCard.getInterests().size());
        set.putString("position", vCard.getPosition());
        set.putString("collectingnum", vCard.getCollectingnum());
        set.putString("height", vCard.getHeight());
        set.putString("weight", vCard.getWeight());
        set.putString("marriystatus", vCard.getMarriystatus());
        
        // Gift slots are written and committed by saveGifts before giftcount is queued on this
        // editor.
        saveGifts(vCard.getGifts());
        set.putInt("giftcount", vCard.getGifts().size());
        
        set.putInt("appraisecount",vCard.getAppraiseCount());
        
        savePhotos(vCard.getPhotos());
        saveMedals(vCard.getMedals());
        saveInterests(vCard.getInterests());
        saveVoiceintro(vCard.getVoiceintro());
        saveJob(vCard.getJob());
        set.putBoolean("isSynchronized", vCard.isSynchronized());
        set.putString("visits", vCard.getVisits());
        saveExperience(vCard.getExperience());
        
        set.putString("glamour", vCard.getGlamour());
        set.putInt("vauthed", vCard.getVauthed());
        
        // The count equals the map size, which matches the number of id/flag pairs saveTitles2
        // writes.
        set.putInt("titles2count",vCard.getTitles2().size());
		
		saveTitles2(vCard.getTitles2());
		
		set.putInt("viplevel", vCard.getViplevel());
		set.putString("points", vCard.getMyPoint());
		set.putString("gold", vCard.getMyGold());
		saveCustomPraises(vCard.getUserCustomPraiseList());
		// This count comes from getCustomAppraiseCount rather than from the list size, and
		// loadMyVcard uses it to decide how many customapprise_ slots to read.
		set.putInt("customappraisecount", vCard.getCustomAppraiseCount());
		
		// Stored as the value's string form; loadMyVcard converts it back with
		// DataUtils.praseToAnimationType.
		set.putString("homeEffects", ""+vCard.getHomeEffects());
		set.putString("chatTools", vCard.getChatTools());
		set.putString("halloffame", vCard.getHalloffame());
		set.putInt("meililevel", vCard.getGlobalGlmour());
		set.putInt("nvshenlevel", vCard.getGlobalGreet());
		set.putInt("masterHonor", vCard.getMasterHonor());
		set.putInt("vauthPos", vCard.getvAuthPos());
		
		set.putInt("weiboIsBind", vCard.getWeiBoIsBind());
		set.putString("weiboNick", vCard.getWeibo_nick());
		set.putString("weiboUid", vCard.getWeibo_uid());
		
		set.putInt("emailIsBind", vCard.getEmailIsBind());
		set.putString("emailadd", vCard.getEmail_addr());
		set.putString("emailpas", vCard.getEmail_pwd());
		set.putString("iconbackground", vCard.getIconBackground());
		//地区称号
		saveMyAreaTitles(vCard.getAreaTitles());
		// The stored size tells getMyAreaTitles how many entries to build on the next load.
		set.putInt("areaTitlesCount", vCard.getAreaTitles().size());
		set.putInt("areaGlobalGlmour", vCard.getAreaGlobalGlmour());
		set.putInt("areaGlobalGreet", vCard.getAreaGlobalGreet());
		//贵族
		set.putString("gift_fileid", vCard.getGift_fileid());
		set.putString("honors_fileid", vCard.getHonors_fileid());
		set.putInt("car_count", vCard.getCar_count());
		set.putString("car_fileid", vCard.getCar_fileid());
		
		set.putString("showani_id", vCard.getShowani_id());
		set.putString("showani_name", vCard.getShowani_name());
		set.putString("showani_icon", vCard.getShowani_icon());
		
		
		set.putString("cur_count", vCard.getCur_count());//道具获取次数
		set.putString("max_count", vCard.getMax_count());//道具赠送占总数的比
		set.putString("border", vCard.getBorder());//红钻S皇冠
		set.putString("famname", vCard.getFamname());//红钻
		set.putString("showHeadWidget_icon", vCard.getShowHeadWidget_icon());//贵族头像装饰
		set.putString("showHeadWidget_num", vCard.getShowHeadWidget_num());//贵族头像装饰
		set.putInt("yellowDiamondLevel", vCard.getYellowDiamondLevel());//黄钻等级
		
        // One commit covers every scalar field above. The list helpers have already committed
        // their own editors.
        set.commit();
    }
    
    /**
     * Uses newmyinvo_-prefixed keys so that these values do not overwrite the profile's own keys
     * such as border, famname, cur or level. info must be non-null, because the log line reads it
     * before any check.
     */
    public static void saveNewMyInfo(NewMyInfo info) {
    	
    	Mylog2.logError("saveNewMyInfo-----1111333454555---->>>" + info + "===>>" + info.getJindou() + "===>>" + info.getNumOfPic());
    	
        if (null == App.settings) {
            return;
        }
        SharedPreferences.Editor set = App.settings.edit();
        set.putString("newmyinvo_nick", info.getNick());
        set.putString("newmyinvo_avatar", info.getAvatar());
        set.putInt("newmyinvo_vauthed", info.getVauthed());
        set.putString("newmyinvo_gold", info.getGold());
        set.putString("newmyinvo_jindou", info.getJindou());
        set.putInt("newmyinvo_viplevel", info.getViplevel());
        set.putString("newmyinvo_cur", info.getCur());
        set.putString("newmyinvo_next", info.getNext());
        set.putString("newmyinvo_level", info.getLevel());
        set.putString("newmyinvo_gift_count", info.getGift_count());
        set.putString("newmyinvo_honors_count", info.getHonors_count());
        set.putString("newmyinvo_fans_count", info.getFans_count());
        set.putString("newmyinvo_numOfPic", info.getNumOfPic());
        set.putInt("newmyinvo_famouslevel", info.getFamouslevel());
        set.putString("newmyinvo_vauthurl", info.getVauthUrl());
        set.putString("newmyinvo_border", info.getBorder());
        set.putString("newmyinvo_famname", info.getFamname());
        set.putString("newmyinvo_is_cash_show", info.getIs_cash_show());
        
        set.commit();
    }
    
    /**
     * Mirrors saveNewMyInfo key by key. With no settings it returns an empty NewMyInfo. Missing
     * vauthed and viplevel default to -1, and missing famouslevel defaults to 0.
     */
    public static NewMyInfo loadNewMyInfo() {
    	NewMyInfo info = new NewMyInfo();

    	if(null != App.settings) {
    		info.setNick(App.settings.getString("newmyinvo_nick", ""));
            info.setAvatar(App.settings.getString("newmyinvo_avatar", ""));
            info.setVauthed(App.settings.getInt("newmyinvo_vauthed", -1));
            info.setGold(App.settings.getString("newmyinvo_gold", ""));
            info.setJindou(App.settings.getString("newmyinvo_jindou", ""));
            info.setViplevel(App.settings.getInt("newmyinvo_viplevel", -1));
            info.setCur(App.settings.getString("newmyinvo_cur", ""));
            info.setNext(App.settings.getString("newmyinvo_next", ""));
            info.setLevel(App.settings.getString("newmyinvo_level", ""));
            info.setGift_count(App.settings.getString("newmyinvo_gift_count", ""));
            info.setHonors_count(App.settings.getString("newmyinvo_honors_count", ""));
            info.setFans_count(App.settings.getString("newmyinvo_fans_count", ""));
            info.setNumOfPic(App.settings.getString("newmyinvo_numOfPic", ""));
            info.setFamouslevel(App.settings.getInt("newmyinvo_famouslevel", 0));
            info.setVauthUrl(App.settings.getString("newmyinvo_vauthurl", ""));
            info.setBorder(App.settings.getString("newmyinvo_border", ""));
            info.setFamname(App.settings.getString("newmyinvo_famname", ""));
            info.setIs_cash_show(App.settings.getString("newmyinvo_is_cash_show", ""));
    	}
    	
    	
    	Mylog2.logError("saveNewMyInfo-----3333---->>>" + info + "===>>" + info.getJindou() + "===>>" + info.getNumOfPic());
    	
    	return info;
    }
    
    /**
     * The whole list is written as one JSON array under a key that is not scoped to the user.
     */
    public static void saveVipCenterInfo(ArrayList<VipBean> vipList) {
    	
    	String jsonStr = JSON.toJSONString(vipList);
    	
    	App.settings.edit().putString("vipcenter_info", jsonStr).commit();
    }
    
    /**
     * Never returns null. A missing key, a parse error or a failed cast to ArrayList is caught,
     * and the result falls back to an empty list.
     */
    public static ArrayList<VipBean> loadVipCenterInfo() {
    	
    	String jsonStr = App.settings.getString("vipcenter_info", "");
    	
    	ArrayList<VipBean> test = null;
    	try {
    		test = (ArrayList<VipBean>) JSON.parseArray(jsonStr, VipBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	test = test == null ? new ArrayList<VipBean>() : test;
    	return test;
    }
    
    /**
     * Stored as one JSON array under a fixed key that loadMyThrowBall reads.
     */
    public static void saveMyThrowBall(ArrayList<Ball> throwBallList) {
    	
    	String jsonStr = JSON.toJSONString(throwBallList);
    	
    	App.settings.edit().putString("mythrowball_info", jsonStr).commit();
    }
    
    /**
     * Any exception while parsing is caught, and an empty list is returned in place of null.
     */
    public static ArrayList<Ball> loadMyThrowBall() {
    	
    	String jsonStr = App.settings.getString("mythrowball_info", "");
    	
    	ArrayList<Ball> test = null;
    	try {
    		test = (ArrayList<Ball>) JSON.parseArray(jsonStr, Ball.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	test = test == null ? new ArrayList<Ball>() : test;
    	return test;
    }
    
    /**
     * Keyed by username plus MyConstants.SAVE_MYPET_INFO, so App.myAccount must be set before this
     * runs.
     */
    public static void saveMyPetInfo(ShowPetBean.Showpet petBean) {
    	
    	String jsonStr = JSON.toJSONString(petBean);
    	
    	App.settings.edit().putString(App.myAccount.getUsername() + MyConstants.SAVE_MYPET_INFO, jsonStr).commit();
    }
    
    /**
     * Reads the same user-scoped key. A parse failure or null result gives a new empty Showpet.
     */
    public static ShowPetBean.Showpet loadMyPetInfo() {
    	
    	String jsonStr = App.settings.getString(App.myAccount.getUsername() + MyConstants.SAVE_MYPET_INFO, "");
    	
    	ShowPetBean.Showpet test = null;
    	try {
    		test = JSON.parseObject(jsonStr, ShowPetBean.Showpet.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	test = test == null ? new ShowPetBean.Showpet() : test;
    	return test;
    }
    
    /**
     * Every value in the app icon map is cast to an org.json JSONObject and copied as its JSON
     * text into the save map under the same type key. The whole bean is then serialized with
     * fastjson under the caller-chosen key. loadAppIcon reverses this step. A null bean writes
     * nothing.
     */
    public static void saveAppIcon(IconBean iconBean, String iconPrefConfig) {
    	
    	if (null != iconBean) {
    		
    		Iterator iterator = iconBean.getAppIconMap().keySet().iterator();
    		
    		while (iterator.hasNext()) {
    			String type = (String) iterator.next();
    			JSONObject jsonObject = (JSONObject) iconBean.getAppIconMap().get(type);
    			iconBean.getSaveAppIconMap().put(type, jsonObject.toString());
    		}
    		
    		String jsonStr = JSON.toJSONString(iconBean);
    		App.settings.edit().putString(iconPrefConfig, jsonStr).commit();
    	}
    }

    /**
     * After parsing, the saved JSON text is turned back into org.json JSONObjects. This only
     * happens for types that also appear as keys in the parsed app icon map. If parsing yields
     * null, the next dereference throws, the exception is caught, and a new IconBean is returned.
     */
    public static IconBean loadAppIcon(String iconPrefConfig) {
    	
    	String jsonStr = App.settings.getString(iconPrefConfig, "");
    	
    	IconBean test = null;
    	try {
    		test = JSON.parseObject(jsonStr, IconBean.class);
    		Iterator iteratorSave = test.getSaveAppIconMap().keySet().iterator();
    		while (iteratorSave.hasNext()) {
    			String type = (String) iteratorSave.next();
    			// The inner scan works as a key lookup. With saved types {a, b} and icon keys {a},
    			// only a is replaced, and b stays as text only.
    			Iterator tempIterator = test.getAppIconMap().keySet().iterator();
    			while (tempIterator.hasNext()) {
    				String tempType = (String) tempIterator.next();
    				if (type.equals(tempType)) {
    					String jsonString = (String) test.getSaveAppIconMap().get(type);
    					JSONObject jsonObject = new JSONObject(jsonString);
    					// put only replaces the value of a key that is already present, so it is
    					// not a structural change to the map whose key set is being iterated.
    					test.getAppIconMap().put(tempType, jsonObject);
					}
				}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	test = test == null ? new IconBean() : test;
    	return test;
    }

    /**
     * The step is saved globally, not per user; getRegisterStep reads it back.
     */
    public static void saveRegisterStep(int step){
        App.settings.edit().putInt("registerStep",step).commit();
    }

    public static int getRegisterStep(){
        return App.settings.getInt("registerStep",REGISTER_NONE);
    }

    /**
     * Adds one to the stored refusal count on each call, starting from 0.
     */
    public static void setRefuseRecommandDateUserCount(){
        int count = App.settings.getInt("refuseRecommandUsercount", 0);
        count++;
        App.settings.edit().putInt("refuseRecommandUsercount", count).commit();
    }
    
    /**
     * Returns false only while the count is exactly 10. After ten refusals it is false, and an
     * eleventh increment makes it true again.
     */
    public static boolean showMeTheRecommandDateUser(){
        if (App.settings.getInt("refuseRecommandUsercount", 0) == 10)
            return false;
        return true;
    }

    public static boolean isFirstDate(){
        return App.settings.getBoolean("firstState", false);   
    }

    public static void setFirstDateState(boolean boo){
        App.settings.edit().putBoolean("firstState", boo).commit();
    }
    /**
     * Defaults to 0 when no value has been saved.
     */
    public static int getSuccessDateTime(){
        return App.settings.getInt("firstSuccessState", 0);   
    }
    public static void setSuccessDateTime(int count){
        App.settings.edit().putInt("firstSuccessState", count).commit();
    }
    /**
     * Scoped by the id from App.myVcard.getIdFromJid(), so each account keeps its own time; the
     * default is 0.
     */
    public static long getPlazaFreeTime(){
        return App.settings.getLong("plazafreetime"+App.myVcard.getIdFromJid(), 0);   
    }
    public static void savePlazaFreeTime(long time){
        App.settings.edit().putLong("plazafreetime" + App.myVcard.getIdFromJid(), time).commit();
    }
    /**
     * Per-account key built from the same jid-derived id; the default is an empty string.
     */
    public static String getNewBlogVersion(){
        return App.settings.getString("newblogversion" + App.myVcard.getIdFromJid(), "");   
    }
    public static void saveNewBlogVersion(String time){
        App.settings.edit().putString("newblogversion" + App.myVcard.getIdFromJid(), time).commit();
    }
    
    /**
     * Per-account key, as with the blog version above.
     */
    public static String getNewGuideVersion(){
        return App.settings.getString("newguideversion" + App.myVcard.getIdFromJid(), "");   
    }
    public static void saveNewGuideVersion(String time){
        App.settings.edit().putString("newguideversion" + App.myVcard.getIdFromJid(), time).commit();
    }
    
    public static boolean isIntimateFriend(){
        return App.settings.getBoolean("IntimateFriend" , false);   
    }
    public static void setIntimateFriend(boolean boo){
        App.settings.edit().putBoolean("IntimateFriend" , boo).commit();   
    }
    
    public static boolean isDataTransed(){
        return App.settings.getBoolean("dataTransed" , false);   
    }
    public static void setDataTransed(boolean boo){
        App.settings.edit().putBoolean("dataTransed" , boo).commit();   
    }
    
    public static void setFirstFastDating(boolean boo){
        App.settings.edit().putBoolean("isFirstDating" , boo).commit();    
    }
    /**
     * Defaults to true, so the first check reports a first dating until setFirstFastDating stores
     * otherwise.
     */
    public static boolean isFirstFastDating(){
        return App.settings.getBoolean("isFirstDating" , true);   
    }
    
    /**
     * Read-then-write increment of the shared counter that isShowNewFastDatingAlert checks.
     */
    public static void setNewFastDatingTime(){
        int time = getNewFastDatingTime();       
        time++;
        App.settings.edit().putInt("NewFastDatingTime" , time).commit();     
    }
    public static void setNewFastDatingTime(int time){       
        App.settings.edit().putInt("NewFastDatingTime" , time).commit();     
    }
    public static int getNewFastDatingTime(){
        return App.settings.getInt("NewFastDatingTime" , 0);   
    }
    /**
     * True while the count is at most 2, so the alert shows for counts 0, 1 and 2 and stops after
     * the third increment.
     */
    public static boolean isShowNewFastDatingAlert(){
        int time = getNewFastDatingTime();
        if(time <= 2){
            return true;
        }
        return false;
    }
    
    public static void setLoveBallDatingTime(){
        int time = getLoveBallDatingTime();       
        time++;
        App.settings.edit().putInt("LoveBallDatingTime" , time).commit();     
    }
    public static void setLoveBallDatingTime(int time){       
        App.settings.edit().putInt("LoveBallDatingTime" , time).commit();     
    }
    public static int getLoveBallDatingTime(){
        return App.settings.getInt("LoveBallDatingTime" , 0);   
    }
    /**
     * Same scheme with a limit of 4: counts 0 through 4 show the alert, and the fifth increment
     * hides it.
     */
    public static boolean isShowLoveBallDatingAlert(){
        int time = getLoveBallDatingTime();
        if(time <= 4){
            return true;
        }
        return false;
    }
    
    public static boolean isActiviySusccess(){
        return App.settings.getBoolean("isActiveSuccess" , false);  
    }
    /**
     * Only ever writes true; nothing in this class sets the flag back.
     */
    public static void setActiveSuccess(){
        App.settings.edit().putBoolean("isActiveSuccess" , true).commit();    
    }
    public static void setUserOptState(boolean boo){
        App.settings.edit().putBoolean("isUserOptSave" , true).commit();    
    }
    public static boolean isUserOptSave(){
        return App.settings.getBoolean("isUserOptSave" , false);  
    }
    public static void setCheckUserFriends(boolean boo){
        App.settings.edit().putBoolean("isCheckUserFriends" , boo).commit();    
    }
    public static boolean isCheckUserFriends(){
        return App.settings.getBoolean("isCheckUserFriends" , false);  
    }

    /**
     * The actual reading happens in queryVoiceintro.
     */
    private static Voiceintro loadVoiceintro(){
    	Voiceintro voiceintro = new Voiceintro();
        return queryVoiceintro();
    }
    
    private static void saveVoiceintro(Voiceintro voiceintro){  
        writeVoiceintro(voiceintro);
    }
    
    
    
    /**
     * Numbers are stored as strings by concatenation, which is why queryVoiceintro parses them
     * back with Integer.parseInt. voiceintro must be non-null.
     */
    private static void writeVoiceintro(Voiceintro voiceintro){
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        set.putString("url", voiceintro.getVoiceFileUrl());
        set.putString("frep", voiceintro.getVoiceFreq()+"");
        set.putString("score", voiceintro.getVoiceScore()+"");
        set.putString("tim", voiceintro.getVoiceTimbre()+"");
        set.putString("tone", voiceintro.getVoiceTone()+"");
        set.putString("vol", voiceintro.getVoiceVol()+"");
        set.commit();
    }
    
    /**
     * Missing numeric keys default to "0", which parses to 0. A stored value that is not an
     * integer makes parseInt throw out of this method.
     */
    private static Voiceintro queryVoiceintro(){
    	Voiceintro voiceintro = new Voiceintro();
    	if(null != App.settings)
    	{
    		voiceintro.setVoiceFileUrl(App.settings.getString("url", ""));
            voiceintro.setVoiceFreq(Integer.parseInt(App.settings.getString("frep", "0")));
            voiceintro.setVoiceScore(Integer.parseInt(App.settings.getString("score", "0")));
            voiceintro.setVoiceTimbre(Integer.parseInt(App.settings.getString("tim", "0")));
            voiceintro.setVoiceTone(Integer.parseInt(App.settings.getString("tone", "0")));
            voiceintro.setVoiceVol(Integer.parseInt(App.settings.getString("vol", "0")));
    	}
    	
        return voiceintro;
    }
    
    
    /**
     * Unlike most loaders here, it does not check App.settings for null. Its caller, loadMyVcard,
     * only reaches it inside that check.
     */
    private static Experience loadExperience() {
    	Experience e = new Experience();
    	e.setCur(App.settings.getString("cur", ""));
    	e.setNext(App.settings.getString("next",""));
    	e.setLevel(App.settings.getString("level", ""));
    	return e;
    }
    
    /**
     * Slot keys pad the index to at least two digits: index 3 gives customapprise_03, while index
     * 100 gives customapprise_100.
     */
    private static ArrayList<UserPraise> loadCustomPraises(int count) {
    	
    	ArrayList<UserPraise> customPraise = new ArrayList<UserPraise>();

    	for(int i = 0; i<count; i++){     		
    		UserPraise ap = new UserPraise();
    		ap.setText(App.settings.getString("customapprise_"+String.format("%02d", i),""));
    		customPraise.add(ap);
    	}
    	    
    	return customPraise;
    	
    }
    /**
     * Ids become map keys. Several never-written slots all read as the key "", so they collapse
     * into one entry.
     */
    private static HashMap<String,Boolean> loadTitles2(int count) {
    	
    	HashMap<String,Boolean> titles2 = new HashMap<String,Boolean>();

    	for(int i = 0; i<count; i++){
    		titles2.put(App.settings.getString("titles2Id_"+String.format("%02d", i),""), 
    				App.settings.getBoolean("titles2Plaza_"+String.format("%02d", i),false));
    		
    	}
    	    
    	return titles2;
    	
    }
    
    /**
     * Reads paired id and name slots, intid_NN and intname_NN, written by saveInterests.
     */
    private static ArrayList<Interest> loadInterests(int count) {
    	
    	ArrayList<Interest> interests = new ArrayList<Interest>();

    	for(int i = 0; i<count; i++){
    		
    		Interest interest = new Interest();
    		interest.setInterest_id(App.settings.getString("intid_"+String.format("%02d", i),""));
    		interest.setInterest_name(App.settings.getString("intname_"+String.format("%02d", i),""));
    		interests.add(interest);
    		
    	}
    	return interests;
    }
    
    /**
     * experience must be non-null. These keys are the ones loadExperience reads back.
     */
    private static void saveExperience(Experience experience) {
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        set.putString("cur", experience.getCur());
        set.putString("next", experience.getNext());
        set.putString("level", experience.getLevel());
        set.commit();
    }
    
    /**
     * Null praises or null text are skipped, but the index still advances. Saving [a, null, c]
     * writes slots 00 and 02, and slot 01 keeps whatever it held before.
     */
    private static void saveCustomPraises(ArrayList<UserPraise> customPraise){
    	
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        int approisecount = customPraise.size();
        UserPraise ap;
        for(int i = 0; i<approisecount; i++)
        {
        	ap = customPraise.get(i);
        	if(ap!=null && ap.getText() !=null)
        		set.putString("customapprise_"+String.format("%02d", i), customPraise.get(i).getText());
        }
        set.commit();
    }

    /**
     * 保存称号
     * */
    private static void saveTitles2(HashMap<String,Boolean> titles2){
    	
    	// Slot numbers follow HashMap iteration order rather than insertion order; this does not
    	// matter because loadTitles2 rebuilds a HashMap.
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        Iterator iterator = titles2.keySet().iterator();
        int i=0;
        while(iterator.hasNext()){
        	String key = (String)iterator.next();
        	set.putString("titles2Id_"+String.format("%02d", i), key);
        	set.putBoolean("titles2Plaza_"+String.format("%02d", i), titles2.get(key));
        	i++;
        }
        
        set.commit();
    }
    
    
    /**
     * Every entry must be non-null. Slot i holds the i-th interest, matching the interestcount
     * that saveMyVcard stores.
     */
    private static void saveInterests(ArrayList<Interest> interests) {
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        int m = interests.size();
        Interest interest;
        for(int i = 0; i<m; i++){
        	interest = interests.get(i);
            set.putString("intid_"+String.format("%02d", i), interest.getInterest_id());
            set.putString("intname_"+String.format("%02d", i), interest.getInterest_name());
        }
        set.commit();
    }
    
    
    /**
     * 所有称号共用同一组键,只会留下最后一个
     * */
    public static void saveMyAreaTitles(ArrayList<AreaTitle> titles) {
    	SharedPreferences settings = App.settings;
        if(null == settings) {
        	return;
        }
        
        SharedPreferences.Editor set = settings.edit();
        
        // An empty list writes nothing, so previously stored area values remain.
        for(AreaTitle areaTitle :titles){
        	set.putInt("areaid_", areaTitle.getId());
            set.putString("area_", areaTitle.getArea());
            set.putInt("areaplaza_", areaTitle.getPlaza());
        }
        set.commit();
    }
    
    /**
     * A count of zero or less returns an empty list. Missing id and plaza values come back as -1
     * and a missing area as "".
     */
    public static ArrayList<AreaTitle> getMyAreaTitles(int count){
    	ArrayList<AreaTitle> titles = new ArrayList<AreaTitle>();
    	for(int i = 0; i < count; i++){
    		AreaTitle a = new AreaTitle();
    		a.setId(App.settings.getInt("areaid_", -1));
    		a.setArea(App.settings.getString("area_",""));
    		a.setPlaza(App.settings.getInt("areaplaza_", -1));
    		titles.add(a);
    	}
    	return titles;
    }
    
    /**
     * A null photo leaves its slot untouched while the index moves on, yet loadPhotos still reads
     * that slot. Any exception is printed and swallowed before commit, so none of the queued slots
     * are stored.
     */
    private static void savePhotos(ArrayList<Photo> photos) {
    	
    	try {
	    	SharedPreferences settings = App.settings;
	    	if(null == settings)
	    	{
	    		return;
	    	}
	        
	        SharedPreferences.Editor set = settings.edit();
	        int m = photos.size();
	        Photo photo;
	        for(int i = 0; i<m; i++){
	        	photo = photos.get(i);
	        	if(null != photo)
	        	{
		            set.putString("picid_"+String.format("%02d", i), photo.getPicFileid());
		            set.putString("picPath_"+String.format("%02d", i), photo.getPicPath());
		            set.putString("Thumbid_"+String.format("%02d", i), photo.getThumbnailFileid());
		            set.putString("ThumbPath_"+String.format("%02d", i), photo.getThumbnailPath());
                    set.putBoolean("vauthed_"+String.format("%02d", i), photo.isVauth());
	        	}
	        }
	        set.commit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    
    
    /**
     * Each photo's order is its slot index as text, so the third photo gets "2".
     */
    private static ArrayList<Photo> loadPhotos(int count) {
    	ArrayList<Photo> photos = new ArrayList<Photo>();

    	for(int i = 0; i<count; i++){
    		Photo photo = new Photo();
    		photo.setOrder(String.valueOf(i));
    		photo.setPicFileid(App.settings.getString("picid_"+String.format("%02d", i),""));
    		photo.setPicPath(App.settings.getString("picPath_"+String.format("%02d", i),""));
    		photo.setThumbnailFileid(App.settings.getString("Thumbid_"+String.format("%02d", i),""));
    		photo.setThumbnailPath(App.settings.getString("ThumbPath_"+String.format("%02d", i),""));
    		photo.setVauth(App.settings.getBoolean("vauthed_"+String.format("%02d", i), false));
    		photos.add(photo);
    	}
    	return photos;
    }
    
    /**
     * Each gift must be non-null. Slots giftid_NN and giftcount_NN match the giftcount that
     * saveMyVcard writes.
     */
    private static void saveGifts(ArrayList<Gifts> gifts) {
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        SharedPreferences.Editor set = settings.edit();
        int m = gifts.size();
        Gifts gift;
        for(int i = 0; i<m; i++){
        	gift = gifts.get(i);
            set.putString("giftid_"+String.format("%02d", i), gift.getFileId());
            set.putString("giftcount_"+String.format("%02d", i),gift.getCount());
        }
        set.commit();
    }
    
    
    
    private static ArrayList<Gifts> loadGifts(int count) {
    	ArrayList<Gifts> gifts = new ArrayList<Gifts>();

    	for(int i = 0; i<count; i++){
    		Gifts gift = new Gifts();
    		gift.setFileId(App.settings.getString("giftid_"+String.format("%02d", i),""));
    		gift.setCount(App.settings.getString("giftcount_"+String.format("%02d", i),""));
    		gifts.add(gift);
    	}
    	return gifts;
    }
    
    /**
     * Dereferences App.settings directly. In saveMyVcard that is only reached after its own null
     * check has passed.
     */
    private static void saveMedals(ArrayList<String> medals) {
    	SharedPreferences settings = App.settings;
        SharedPreferences.Editor set = settings.edit();
        int m = medals.size();
        for(int i = 0; i<m; i++){
            set.putString("medalid_"+String.format("%02d", i), medals.get(i));
        }
        set.commit();
    }
    
    /**
     * Empty ids are skipped rather than added, so gaps never appear as blank medals.
     */
    private static ArrayList<String> loadMedals(int count) {
    	ArrayList<String> medals = new ArrayList<String>();

    	for(int i = 0; i<count; i++){
    		String medal = App.settings.getString("medalid_"+String.format("%02d", i),"");
    		if(medal.length()>0)
    			medals.add(medal);
    	}
    	return medals;
    }
    
    /**
     * A null job is swapped for a new Job so that both job keys are still written.
     */
    private static void saveJob(Job job) {
    	SharedPreferences settings = App.settings;
        if(null == settings)
            return;
        if(job == null){
        	job = new Job();
        }
        SharedPreferences.Editor set = settings.edit();
        set.putString("job_id", job.getid());
        set.putString("job_name", job.getname());
        set.commit();
    }
    
    /**
     * Returns an empty Job when settings are absent or the keys are missing.
     */
    private static Job loadJob() {
    	Job job = new Job();
    	if(null != App.settings)
    	{
	    	job.setid(App.settings.getString("job_id", ""));
			job.setname(App.settings.getString("job_name", ""));
    	}
        return job;
    }

    /**
     * The parameter is the settings bean; the preferences file is always reached through
     * App.settings. Do-not-disturb is saved only under dnd_state_new.
     */
    public static void saveSystemSettings(SystemSettings settings){
    	if(null != App.settings)
    	{
	        SharedPreferences.Editor set = App.settings.edit();
	        set.putBoolean("ring_state", settings.isRingOn());
	        set.putBoolean("vibrate_state", settings.isVibrateOn());
	        set.putBoolean("distance_state", settings.isShowDistance());
	        set.putBoolean("pic_state", settings.isShowPic());
	        set.putBoolean("silent_state", settings.isSilentPeriodOn());
	        set.putBoolean("gps_state", settings.isNeedEnableGpsModule());
	        set.putBoolean("bgm_state", settings.isBgmOn());
	        set.putString("dnd_state_new",settings.getIsInDndState());
	        set.putString("start_time", settings.getStartTime());
	        set.putString("end_time", settings.getEndTime());
	        set.putBoolean("cache_state", settings.isNeedCleanCache());
	        set.putBoolean("shield_state", settings.isShield());
	        set.putBoolean("issendshowshield_state", settings.isSendShowShield());
	        set.putBoolean("isstrangershowshield_state", settings.isStrangerShowShield());
	        set.putBoolean("isNewvoice", settings.isNewvoice());
	        set.putBoolean("isVisit", settings.isVisit());
	        set.putBoolean("isOpenShakeVoice", settings.isOpenShakeVoice());
	        
	        set.commit();
    	}
    }
    
    /**
     * Returns a fresh SystemSettings when no preferences exist. Otherwise every missing key takes
     * the default shown, mostly true.
     */
    public static SystemSettings loadSystemSettings(){
		SystemSettings setting = new SystemSettings();

    	if(null != App.settings)
    	{
	    	setting.setRingState(App.settings.getBoolean("ring_state", true));
			setting.setVibrateState(App.settings.getBoolean("vibrate_state",
					true));
			setting.setShowDistanceState(App.settings.getBoolean(
					"distance_state", true));
			setting.setShowPicState(App.settings.getBoolean("pic_state", true));
			setting
					.setEnableGpsState(App.settings.getBoolean("gps_state",
							true));
			setting.setBgmState(App.settings.getBoolean("bgm_state", true));
			// On first use, an older boolean dnd_state is carried over. If dnd_state_new is
			// missing or "0", a true old flag becomes "1" and a false one becomes "0"; any other
			// new value wins. Example: new value absent and old value true gives "1".
			if (App.isFirstUse) {
				String isDnd = App.settings.getString("dnd_state_new", "0");
				if (isDnd.equals("0")) {
					if (App.settings.getBoolean("dnd_state", false)) {
						setting.setIsInDndState("1");
					} else {
						setting.setIsInDndState("0");
					}
					
				} else {
					setting.setIsInDndState(isDnd);
				}
			} else {
				setting.setIsInDndState(App.settings.getString("dnd_state_new",
						"0"));
			}
			setting.setSilentPeriodState(App.settings.getBoolean("silent_state",
			false));
			// With nothing saved, the silent period runs from 09:00 to 23:00.
			setting.setStartTime(App.settings.getString("start_time", "09:00"));
			setting.setEndTime(App.settings.getString("end_time", "23:00"));
			setting.setNeedCleanCache(App.settings.getBoolean("cache_state",
			true));
			//屏蔽
			setting.setShield(App.settings.getBoolean("shield_state",
			false));
			setting.setSendShowShield(App.settings.getBoolean("issendshowshield_state", true));
			setting.setStrangerShowShield(App.settings.getBoolean("isstrangershowshield_state", true));
			setting.setVisit(App.settings.getBoolean("isVisit", true));
			// For these two flags the fallback is the bean's own freshly constructed value, so a
			// missing key leaves that default in place.
			setting.setNewvoice(App.settings.getBoolean("isNewvoice", setting.isNewvoice()));
			setting.setOpenShakeVoice(App.settings.getBoolean("isOpenShakeVoice", setting.isOpenShakeVoice()));
    	}
		
		return setting;
	}

}
