/*
 * One interface with a method for each kind of result, so a single implementer receives all of
 * them. The arguments are whatever the matching parser produced. Many methods carry a code next to
 * their data, and an implementer should look at that code before relying on the rest.
 */
package net.calnovan;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.ALCelebrity;
import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.BuyPersonRecommendedBackground;
import net.dalrira.Gifts;
import net.dalrira.Intimate;
import net.dalrira.MarryInfo;
import net.dalrira.MarryProps;
import net.dalrira.OrganizationMember;
import net.dalrira.PlazaSendFlowerInfo;
import net.dalrira.ProtectInfo;
import net.dalrira.RankLocation;
import net.dalrira.RankingUser;
import net.dalrira.ServerInfo;

import java.util.ArrayList;

/**
 * Receives what the session reports: the distributor answer, the HTTP checks and the replies of
 * the IQ parsers registered in IqDispatcher.parsers.
 */
public interface ConnectionListener {
	void onGetDistributorInfoEvent(ServerInfo info, int code);

	/**
	 * Both validity checks report an int rather than a boolean.
	 */
	void onHttpGetCheckCodeValidEvent(int valid);

	void onHttpGetCheckEmailValidEvent(int valid);

	void onHttpCheckVerificationEvent(int result, String errorDesc);

	void onHttpGetVerificationImageEvent(int result, Bitmap image);

	/**
	 * The list comes with a total count and a more flag, so an implementer can page without
	 * counting the list itself.
	 */
	void onGetMemberOfFame(ArrayList<ALCelebrity> members, int total, boolean more);

	void onJxaActicityBuyPersonRecommendedResult(BuyPersonRecommendedBackground result);

	void onJxaAddSwornMemberResponse(int code, Intimate intimate);

	void onJxaCancelSwornSuccess(int code, Intimate intimate);

	void onJxaResponseSwornInviteSuccess(int code, Intimate intimate);

	void onJxaGetCustomGiftsDetail(Gifts gifts);

	/**
	 * Each ranking comes as one page of users plus a more flag.
	 */
	void onJxaGetGlobalGlmourList(ArrayList<RankingUser> users, boolean more);

	void onJxaGetGlobalPopularList(ArrayList<RankingUser> users, boolean more);

	void onJxaGetLikePeopleOfLookList(ArrayList<User> users);

	void onJxaGetNewPeopleList(ArrayList<User> users);

	void onJxaGetLimitGiftRemainderCount(String giftId, int count);

	void onJxaGetLockLoveBallResult(int code, String ballId, String ballJid);

	void onJxaGetLoginReward(int code, AwardInfo award);

	void onJxaGetMarryInfoResult(MarryInfo info, int code);

	/**
	 * The props arrive already split into five lists by category, so an implementer does not need
	 * to sort them.
	 */
	void onJxaGetMarryPropsList(int code, ArrayList<MarryProps> styleProps, ArrayList<MarryProps> dressProps,
			ArrayList<MarryProps> ringProps, ArrayList<MarryProps> otherProps, ArrayList<MarryProps> giftProps);

	void onJxaGetMyAttentionSetting(AttentionSetting setting);

	void onJxaGetOrgnizationVip(int code, ArrayList<OrganizationMember> members);

	void onJxaGetPraisePlazaVoiceResult(int code, String msgId, String orgId);

	void onJxaGetProtectPriceList(int code, ArrayList<ProtectInfo> prices);

	/**
	 * Several values arrive in one call for the same reply: the owner flag, the users, the protect
	 * info and the points text.
	 */
	void onJxaGetProtectorList(int code, boolean isMineProtect, ArrayList<User> users, ProtectInfo info, String pointsText);

	void onJxaGetRemoveProtect(int code, boolean removed);

	void onJxaGetTaskShareText(int code, String text, String link, String type);

	void onJxaGetUseProtect(int code, String errorDesc);

	void onJxaOrganizationPlazaShutUpResult(int code, String jid);

	void onJxaPlazaExit(String group);

	void onJxaPlazaFontTool(String color, String endTime);

	void onJxaPlazaSenderList(int code, PlazaSendFlowerInfo info);

	void onJxaPlazaSendFlowerSuccess(int code, Tweet tweet, String errorDesc);

	void onJxaPublishOrganizationResult(int code);

	void onJxaRemoveOrganizationBlackListResult(int code, String jid);

	/**
	 * Two overloads share this name. Which one runs depends on whether the parser produced a list
	 * of location strings or a single RankLocation, so an implementer must handle both.
	 */
	void onJxaReqMyselfLocation(int code, ArrayList<String> locations);

	void onJxaReqMyselfLocation(int code, RankLocation location);

	void onJxaUpgradeProtectLevel(int code, String newLevel, String errorDesc);
}
