/*
 * Starts one background thread per request so that network calls leave the calling thread at once.
 * Each static method builds a thread object from its arguments, calls start and returns void,
 * which gives the caller no handle to join or cancel. Most methods take an HttpCallback, and the
 * worker threads call it from their own thread. Calls are independent, so two requests started
 * together may finish and call back in either order.
 */
package net.calnovan;

import android.os.Bundle;

import com.elvavan.cnmeach.common.util.RequestCallbacks;

import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.MissionHttpRqWrap;
import net.dalrira.RankData;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.UploadLbsInfoHttpWrap;

public final class HttpDataAsynHelper {

    private static String TAG = "HttpDataAsynHelper";
    /**
     * Callers implement this to receive outcomes; the request threads call it on the worker
     * thread, so Android view updates must be posted to the main thread.
     */
    public interface HttpCallback {
        public void onSuccess(Bundle data);

        /**
         * Request-specific results such as GoogleChargeHttpResultWrap, GetSystemAwardResult or
         * UploadLbsInfoResult arrive through this base type, so implementations cast to the type
         * their request returns. The value is null if the request helper returned null.
         */
        public void onResult(HttpResultWrap object);

        /**
         * Receives any Exception the request threw; in that case onResult is not called for the
         * same request.
         */
        public void onFailure(Exception e);
    }

    /**
     * sendGift and sendGiftAlt accept the same SendGiftHttpRqWrap but start different thread
     * classes, so switching between them changes which thread carries the request.
     */
    public static void sendGift(SendGiftHttpRqWrap rqWrap,
            HttpCallback callback) {
        SendGiftThread thread = new SendGiftThread(rqWrap, callback);
        thread.start();
    }

    public static void sendGiftAlt(SendGiftHttpRqWrap rqWrap,
            HttpCallback callback) {
        BuyGiftToPackageThread thread = new BuyGiftToPackageThread(rqWrap,
                callback);
        thread.start();
    }

    public static void buyPrivilege(BuyPrivilegeHttpRqWrap rqWrap,
            HttpCallback callback) {
        BuyPrivilegeThread thread = new BuyPrivilegeThread(rqWrap, callback);
        thread.start();
    }

    public static void requestGoldAward(GoldAwardHttpRqWrap rqWrap,
            HttpCallback callback) {
        GoldAwardRequestThread thread = new GoldAwardRequestThread(rqWrap,
                callback);
        thread.start();
    }

    public static void uploadLbsInfo(UploadLbsInfoHttpWrap rqWrap,
            HttpCallback callback) {
        UploadLbsInfoThread thread = new UploadLbsInfoThread(rqWrap, callback);
        thread.start();
    }

    public static void requestMyDateRecords(HttpRqWrap rqWrap,
            HttpCallback callback) {
        MyDateRecordsThread thread = new MyDateRecordsThread(rqWrap, callback);
        thread.start();
    }

    /**
     * The Yeepay, Alipay, auth-check, China Mobile, China Unicom, Weixin and recharge-status
     * methods below all take a GoogleChargeHttpRqWrap. They differ only in the thread class, and
     * so in which HttpDataHelper request is made.
     */
    public static void uploadYeepayOrder(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        YeepayOrderThread thread = new YeepayOrderThread(rqWrap, callback);
        thread.start();
    }

    public static void uploadAlipayOrder(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        AlipayOrderThread thread = new AlipayOrderThread(rqWrap, callback);
        thread.start();
    }

    public static void checkAlipayAuthCode(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        AlipayAuthCheckThread thread = new AlipayAuthCheckThread(rqWrap,
                callback);
        thread.start();
    }

    public static void uploadChinaMobileOrder(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        ChinaMobileOrderThread thread = new ChinaMobileOrderThread(rqWrap,
                callback);
        thread.start();
    }

    public static void uploadChinaUnicomOrder(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        ChinaUnicomOrderThread thread = new ChinaUnicomOrderThread(rqWrap,
                callback);
        thread.start();
    }

    public static void uploadWeixinOrder(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        WeixinOrderThread thread = new WeixinOrderThread(rqWrap,
                callback);
        thread.start();
    }

    public static void requestRechargeStatus(GoogleChargeHttpRqWrap rqWrap,
            HttpCallback callback) {
        RechargeStatusThread thread = new RechargeStatusThread(rqWrap,
                callback);
        thread.start();
    }

    public static void requestMission(MissionHttpRqWrap rqWrap,
            HttpCallback callback) {
        ActivityListThread thread = new ActivityListThread(rqWrap,
                callback);
        thread.start();
    }

    /**
     * requestMissionAward and requestMissionAwardAlt take the same MissionAwardHttpRqWrap but
     * start MissionAwardThread and NewMissionAwardThread respectively, so they are separate paths.
     */
    public static void requestMissionAward(MissionAwardHttpRqWrap rqWrap,
            HttpCallback callback) {
        MissionAwardThread thread = new MissionAwardThread(rqWrap,
                callback);
        thread.start();
    }

    /**
     * submitPair, submitPairAlt, submitTriple and startTask take no callback, so these calls tell
     * the caller nothing about completion or failure.
     */
    public static void submitPair(String action, String tag) {
        TransDataThread thread = new TransDataThread(action,tag);
        thread.start();
    }

    public static void submitPairAlt(String action, String tag) {
        IntimateFriendThread thread = new IntimateFriendThread(action,tag);
        thread.start();
    }

    /**
     * Argument order matters: action, data, tag and cjid are passed positionally to
     * FinishTaskThread, and because all four are Strings, a swap still compiles.
     */
    public static void submitQuad(String action,String data,String tag,String cjid,
            HttpCallback callback) {
        FinishTaskThread thread = new FinishTaskThread(action, data,tag, cjid,callback);
        thread.start();
    }

    public static void submitTriple(String uuid, String sessionId, String behavior) {
        ActivateUserThread thread = new ActivateUserThread(uuid, sessionId, behavior);
        thread.start();
    }

    /**
     * The ad-cover and pet-data tasks report through AdHttpHelper.ObjectCallback and
     * AdHttpHelper.StringCallback instead of HttpCallback.
     */
    public static void startAdCoverTask(AdHttpHelper.ObjectCallback callback) {
        AdCoverThread thread = new AdCoverThread(callback);
        thread.start();
    }

    public static void startPetDataTask(AdHttpHelper.StringCallback callback, String name) {
        PetDataThread thread = new PetDataThread(callback, name);
        thread.start();
    }

    public static void startTask() {
        PushUserIdThread thread = new PushUserIdThread();
        thread.start();
    }

    public static void requestMissionAwardAlt(MissionAwardHttpRqWrap rqWrap,
            HttpCallback callback) {
        NewMissionAwardThread thread = new NewMissionAwardThread(rqWrap,
                callback);
        thread.start();
    }

    /**
     * The String parameters are forwarded positionally, so callers must keep the activittyId,
     * userId, activitType order.
     */
    public static void requestRank(RankData rankData, String activittyId, String userId, String activitType, HttpCallback callback) {
        RankListThread thread = new RankListThread(rankData, activittyId, userId, activitType, callback);
        thread.start();
    }

    public static void requestUpPay(UPPayInfo upPayInfo, HttpCallback callback) {
        UpPayUploadThread thread = new UpPayUploadThread(upPayInfo, callback);
        thread.start();
    }

    /**
     * All four Strings are forwarded positionally to SubmitFourStringsThread, and no callback is
     * taken.
     */
    public static void submitFourStrings(String action, String tag,String s, String s2) {
        SubmitFourStringsThread thread = new SubmitFourStringsThread(action,tag,s,s2);
        thread.start();
    }

    /**
     * Uses the roster listener from the common utilities rather than HttpCallback.
     */
    public static void submitFiveStrings(String action, String tag,String s, String s2, String s3,
            com.elvavan.cnmeach.common.util.roster.RosterListener callback) {
        // The five Strings and the listener are passed to RosterThread in parameter order.
        RosterThread thread = new RosterThread(action,tag,s,s2,s3,callback);
        thread.start();
    }
}
