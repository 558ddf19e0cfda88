/*
 * Keeps the user's notification and privacy preferences as a serializable bean: ring, vibrate,
 * picture and distance display, background music, GPS, cache cleaning, shielding, voice and visit
 * flags. Most toggles default to on; silent period and shield start off. The do-not-disturb state
 * is a string defaulting to "0", and the silent period bounds are strings that start as null.
 * Setter names do not always match the getters (setRingState pairs with isRingOn,
 * setEnableGpsState with isNeedEnableGpsModule).
 */
package net.dalrira;

import java.io.Serializable;

public class SystemSettings implements Serializable {
    /**
     * Fixed so previously serialized settings objects keep deserializing after compatible edits.
     */
    private static final long serialVersionUID = 7001924279362640229L;

    private boolean isRingOn = true;
    private boolean isVibrateOn = true;
    private boolean isShowPic = true;
    private boolean isShowDis = true;
    private boolean isBgmOn = true;
    private boolean isSilentPeriodEnable = false;
    private boolean isNeedEnableGpsModule = true;
    private boolean isNeedCleanCache = true;

    /**
     * A string flag rather than a boolean; starts as "0".
     */
    private String isInDndState = "0";
    /**
     * Both silent period bounds stay null until set, so readers of getStartTime and getEndTime
     * must handle null.
     */
    private String silentStartTime = null;
    private String silentEndTime = null;
    private boolean isShield = false;

    private boolean isSendShowShield = true;
    private boolean isStrangerShowShield = true;
    
    private boolean isNewvoice = true;
    
    private boolean isVisit = true;

    /**
     * Returns false whatever the fields hold; no field backs it.
     */
    public boolean isInBlockStranger(){
    	return false;
    }
    
    
    public void setRingState(boolean ringstate) {
        isRingOn = ringstate;
    }

    public boolean isRingOn() {
        return isRingOn;
    }

    public void setVibrateState(boolean vibratorstate) {
        isVibrateOn = vibratorstate;
    }

    public boolean isVibrateOn() {
        return isVibrateOn;
    }

    public void setShowPicState(boolean showpicstate) {
        isShowPic = showpicstate;
    }

    public boolean isShowPic() {
        return isShowPic;
    }

    public void setShowDistanceState(boolean state) {
        isShowDis = state;
    }

    public boolean isShowDistance() {
        return isShowDis;
    }

    public void setSilentPeriodState(boolean silentstate) {
        isSilentPeriodEnable = silentstate;
    }

    public boolean isSilentPeriodOn() {
        return isSilentPeriodEnable;
    }

    public void setEnableGpsState(boolean enablegpsstate) {
        isNeedEnableGpsModule = enablegpsstate;
    }

    public boolean isNeedEnableGpsModule() {
        return isNeedEnableGpsModule;
    }

    public void setNeedCleanCache(boolean state) {
        isNeedCleanCache = state;
    }

    public boolean isNeedCleanCache() {
        return isNeedCleanCache;
    }

    public void setBgmState(boolean bgmstate) {
        isBgmOn = bgmstate;
    }

    public boolean isBgmOn() {
        return isBgmOn;
    }

    public void setIsInDndState(String dndstate) {
        isInDndState = dndstate;
    }

    public String getIsInDndState() {
        return isInDndState;
    }

    public void setStartTime(String starttime) {
        silentStartTime = starttime;
    }

    public String getStartTime() {
        return silentStartTime;
    }

    public void setEndTime(String endtime) {
        silentEndTime = endtime;
    }

    public String getEndTime() {
        return silentEndTime;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    public SystemSettings(){

    }

    public boolean isSendShowShield() {
        return isSendShowShield;
    }

    public void setSendShowShield(boolean isSendShowShield) {
        this.isSendShowShield = isSendShowShield;
    }

    public boolean isStrangerShowShield() {
        return isStrangerShowShield;
    }

    public void setStrangerShowShield(boolean isStrangerShowShield) {
        this.isStrangerShowShield = isStrangerShowShield;
    }

    public boolean isNewvoice() {
        return isNewvoice;
    }

    public void setNewvoice(boolean isNewvoice) {
        this.isNewvoice = isNewvoice;
    }

    public void setVisit(boolean isVisit) {
        this.isVisit = isVisit;
    }

    public boolean isVisit() {
        return isVisit;
    }

    /**
     * Declared apart from the other fields but initialised the same way, defaulting to true.
     */
    private boolean isOpenShakeVoice = true;

    public boolean isOpenShakeVoice() {
        return isOpenShakeVoice;
    }

    public void setOpenShakeVoice(boolean isOpenShakeVoice) {
        this.isOpenShakeVoice = isOpenShakeVoice;
    }
}
