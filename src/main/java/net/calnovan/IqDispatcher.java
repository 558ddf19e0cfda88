/*
 * Maps IQ content namespaces to parser objects and hands each incoming request to the matching
 * one. The constructor fills two HashMaps: one of IQPacketParser instances that report through a
 * ConnectionListener, and one of IQSimpleParser instances that report through an EventCallback.
 * dispatch looks up the request's content string in the first map and, on a miss, falls through to
 * dispatchSimple, which checks the second. A miss there drops the request without calling
 * anything. Both entry points are synchronized on the dispatcher, so parses on one instance run
 * one at a time, and any Exception a parser throws is caught and discarded.
 */
package net.calnovan;

import java.util.HashMap;

import net.welvelix.parser.iq.IQPacketParser;
import net.welvelix.parser.iq.IQSimpleParser;
import net.welvelix.parser.iq.PlazaFontToolParser;
import net.welvelix.parser.iq.PlazaExitParser;
import net.welvelix.parser.iq.ApprenticeListParser;
import net.welvelix.parser.iq.HallOfFameForGroupParser;
import net.welvelix.parser.iq.GetProtectorListIQParser;
import net.welvelix.parser.iq.GetTaskShareTextIQParser;
import net.welvelix.parser.iq.FastInviteIQParser;
import net.welvelix.parser.iq.ShutUpIQParser;
import net.welvelix.parser.iq.OrgVipIQParser;
import net.welvelix.parser.iq.ProtectPriceIQParser;
import net.welvelix.parser.iq.PublishNoticeIQParser;
import net.welvelix.parser.iq.RemoveBlackListIQParser;
import net.welvelix.parser.iq.RemoveProtectIQParser;
import net.welvelix.parser.iq.UpgradeProtectIQParser;
import net.welvelix.parser.iq.UseProtectIQParser;
import net.welvelix.parser.iq.PeopleNearbyIQParser;
import net.welvelix.parser.iq.BuyRecommendedBackgroundIQParser;
import net.welvelix.parser.iq.PersonRecommendBackgroundParser;
import net.welvelix.parser.iq.PickThrowBallParser;
import net.welvelix.parser.iq.PlazaBuyPropParser;
import net.welvelix.parser.iq.PlazaSendFlowerParser;
import net.welvelix.parser.iq.PlazaSenderListParser;
import net.welvelix.parser.iq.PlazaVoicePraiseParser;
import net.welvelix.parser.iq.ErrorOnlyIQParser;
import net.welvelix.parser.iq.PraiseAppParser;
import net.welvelix.parser.iq.MarryInfoParser2;
import net.welvelix.parser.iq.ProposeDetailParser;
import net.welvelix.parser.iq.RankDataParser;
import net.welvelix.parser.iq.ReceiveGiftSettingListParser;
import net.welvelix.parser.iq.ReceiveGiftSettingParser;
import net.welvelix.parser.iq.EmptyIQParser;
import net.welvelix.parser.iq.RemoveCopilotParser;
import net.welvelix.parser.iq.RenameOrgBossParser;
import net.welvelix.parser.iq.SwornInviteResponseParser;
import net.welvelix.parser.iq.CancelSwornInviteParser;
import net.welvelix.parser.iq.QuestionListParser;
import net.welvelix.parser.iq.ProtectInfoIQParser;
import net.welvelix.parser.iq.SwornQuitParser;
import net.welvelix.parser.iq.SwornTotemParser;
import net.welvelix.parser.iq.MultiPartnerParser;
import net.welvelix.parser.iq.SwornBrokenParser;
import net.welvelix.parser.iq.SwornFinishParser;
import net.welvelix.parser.iq.SwornDetailParser;
import net.welvelix.parser.iq.SwornRenameParser;
import net.welvelix.parser.iq.SwornSeniorityParser;
import net.welvelix.parser.iq.SwornEnvelopeParser;
import net.welvelix.parser.iq.SwornRiteParser;
import net.welvelix.parser.iq.VcardPhotosParser;
import net.welvelix.parser.iq.WeddingCdResetParser;
import net.welvelix.parser.iq.DivorceResponseParser;
import net.welvelix.parser.iq.MarriageResponseParser;
import net.welvelix.parser.iq.RobberShowParser;
import net.welvelix.parser.iq.RobberStartParser;
import net.welvelix.parser.iq.OrgInviteResponseParser;
import net.welvelix.parser.iq.LoveZoneDynamicSendParser;
import net.welvelix.parser.iq.MarriageRequestSendParser;
import net.welvelix.parser.iq.ChatSceneDefaultSetParser;
import net.welvelix.parser.iq.ShookVoiceSetParser;
import net.welvelix.parser.iq.ModifyAttentionSettingParser;
import net.welvelix.parser.iq.SkillListParser;
import net.welvelix.parser.iq.SaddlePassiveRankParser;
import net.welvelix.parser.iq.MarriageStoneUsersParser;
import net.welvelix.parser.iq.WeddingSubmitParser;
import net.welvelix.parser.iq.SaddleSubParser;
import net.welvelix.parser.iq.ThrowBallKickParser;
import net.welvelix.parser.iq.DailyRecommendParser;
import net.welvelix.parser.iq.GiftListModifyParser;
import net.welvelix.parser.iq.SaddleUpgradeParser;
import net.welvelix.parser.iq.VcardEditParser;
import net.welvelix.parser.iq.BagEffectiveParser;
import net.welvelix.parser.iq.SkillUseParser;
import net.welvelix.parser.iq.SaddleStateParser;
import net.welvelix.parser.iq.SelfCenterParser;
import net.welvelix.parser.iq.VcardAchievementParser;
import net.welvelix.parser.iq.VcardHomeParser;
import net.welvelix.parser.iq.VcardRelationParser;
import net.welvelix.parser.iq.LatestUsersParser;
import net.welvelix.parser.iq.WeddingRingGiveParser;
import net.welvelix.parser.iq.WeddingLiveMsgSendParser;
import net.welvelix.parser.iq.WeddingLiveMsgParser;
import net.welvelix.parser.iq.WeddingSpecialEffectParser;
import net.welvelix.parser.iq.WeddingExitParser;
import net.welvelix.parser.iq.WeddingOverParser;
import net.welvelix.parser.iq.WeddingGiftPriceParser;
import net.welvelix.parser.iq.MarriageGiftsListParser;
import net.welvelix.parser.iq.MarriageGiftsRankParser;
import net.welvelix.parser.iq.WeddingGreetPriceParser;
import net.welvelix.parser.iq.WeddingUserChangeParser;
import net.welvelix.parser.iq.MarriageRewardParser;
import net.welvelix.parser.iq.WeddingLiveMsgListParser;
import net.welvelix.parser.iq.MarriagePairsParser;
import net.welvelix.parser.iq.WeddingTimeGlamourParser;
import net.welvelix.parser.iq.WeddingAniMsgPushParser;
import net.welvelix.parser.iq.WeddingSendGiftParser;
import net.welvelix.parser.iq.WeddingGiftRainParser;
import net.welvelix.parser.iq.WeddingDoingParser;
import net.welvelix.parser.iq.WeddingGiftRainTakeParser;
import net.welvelix.parser.iq.WeddingVipComingParser;
import net.welvelix.parser.iq.WeddingConfirmParser;
import net.welvelix.parser.iq.SwornInviteParser;
import net.welvelix.parser.iq.PlazaSpeakForbidParser;
import net.welvelix.parser.iq.LockLoveBallIqParser;
import net.welvelix.parser.iq.ChanceUsePropListParser;
import net.welvelix.parser.iq.EventAwardOpenParser;
import net.welvelix.parser.iq.MeachActJoinParser;
import net.welvelix.parser.iq.SwornTootsParser;
import net.welvelix.parser.iq.SwornValidUsersParser;
import net.welvelix.parser.iq.SwornReplyNotifyParser;
import net.welvelix.parser.iq.HotVoicesParser;
import net.welvelix.parser.iq.SwornMemberAddParser;
import net.welvelix.parser.iq.SwornRestrictParser;
import net.welvelix.parser.iq.OrgBlackListParser;
import net.welvelix.parser.iq.OrgFundGoldListParser;
import net.welvelix.parser.iq.AddBlackListIQParser;
import net.welvelix.parser.iq.PresenceEffectQueryParser;
import net.welvelix.parser.iq.TurnCardCommitParser;
import net.welvelix.parser.iq.TurnCardDynamicParser;
import net.welvelix.parser.iq.TurnCardJoinParser;
import net.welvelix.parser.iq.OrgGloryRankParser;
import net.welvelix.parser.iq.OrgActiveRankParser;
import net.welvelix.parser.iq.OrgFlowersRankParser;
import net.welvelix.parser.iq.OrgRankAllParser;
import net.welvelix.parser.iq.HeadlineThemesParser;
import net.welvelix.parser.iq.HeadlineApplyParser;
import net.welvelix.parser.iq.CustomGiftListParser;
import net.welvelix.parser.iq.CustomGiftDetailParser;
import net.welvelix.parser.iq.CustomGiftBackPicParser;
import net.welvelix.parser.iq.RegisterRewardParser;
import net.welvelix.parser.iq.IndividualEditParser;
import net.welvelix.parser.iq.GetProtectedListIQParser;
import net.welvelix.parser.iq.LikePeopleIqParser;
import net.welvelix.parser.iq.NewPeopleListParser;
import net.welvelix.parser.iq.AttentionSettingParser;
import net.welvelix.parser.iq.MarryInfoParser;
import net.welvelix.parser.iq.DivorceParser;
import net.welvelix.parser.iq.LoveZoneDynamicListParser;
import net.welvelix.parser.iq.WeddingJoinParser;
import net.welvelix.parser.iq.MarriageStoneMakeParser;
import net.welvelix.parser.iq.MarriageStoneInfoParser;
import net.welvelix.parser.iq.MarriageHeatingParser;
import net.welvelix.parser.iq.MarryPropsListParser;
import net.welvelix.parser.iq.InvitationRequestParser;
import net.welvelix.parser.iq.LoginRewardIqParser;
import net.welvelix.parser.iq.LoginAwardParser;
import net.welvelix.parser.iq.OrgFreeRedPacketParser;
import net.welvelix.parser.iq.OrgRecommendParser;
import net.welvelix.parser.iq.OrgInviteParser;
import net.welvelix.parser.iq.WeddingCerParser;
import net.welvelix.parser.iq.InvitationPriceParser;
import net.welvelix.parser.iq.InvitationBuyParser;
import net.welvelix.parser.iq.InvitationSendParser;
import net.welvelix.parser.iq.QuickInvitationListParser;
import net.welvelix.parser.iq.DivorceCancelParser;
import net.welvelix.parser.iq.RainFreeCountParser;
import net.welvelix.parser.iq.WeddingAniMsgAllParser;
import net.welvelix.parser.iq.MedalListParser;
import net.welvelix.parser.iq.OrgSearchParser;
import net.welvelix.parser.iq.KgeRankDetailsParser;
import net.welvelix.parser.iq.KgePersonalDetailsParser;
import net.welvelix.parser.iq.HorseMatchStatusParser;
import net.welvelix.parser.iq.HorseMatchRankParser;
import net.welvelix.parser.iq.HorseMatchRecordParser;
import net.welvelix.parser.iq.HorseMatchStakeInParser;
import net.welvelix.parser.iq.HorseMatchStatusSubParser;
import net.welvelix.parser.iq.WeddingGreetSendParser;
import net.welvelix.parser.iq.WeddingGreetNewParser;
import net.welvelix.parser.iq.ChargeHomeParser;
import net.welvelix.parser.iq.ChargeListParser;
import net.welvelix.parser.iq.RankingMyDataParser;
import net.welvelix.parser.iq.GiftSenderRankParser;
import net.welvelix.parser.iq.FriendsListParser;
import net.welvelix.parser.iq.MiniVcardParser;
import net.welvelix.parser.iq.FriendsVersionParser;
import net.welvelix.parser.iq.SongsHistoryParser;
import net.welvelix.parser.iq.RobberStatusParser;
import net.welvelix.parser.iq.ShareDoneParser;
import net.welvelix.parser.iq.ContestRightParser;
import net.welvelix.parser.iq.ContestExitParser;
import net.welvelix.parser.iq.OrgBoxInfoParser;
import net.welvelix.parser.iq.OrgBoxOpenParser;
import net.welvelix.parser.iq.CheckAdsWallParser;
import net.welvelix.parser.iq.VerifyCodeParser;
import net.welvelix.parser.iq.PhoneCheckParser;
import net.welvelix.parser.iq.ForbiddenWordParser;
import net.welvelix.parser.iq.BlackListChangeParser;
import net.welvelix.parser.iq.OrgZhaoMuInfoParser;
import net.welvelix.parser.iq.OrgZhaoMuListParser;
import net.welvelix.parser.iq.OrgZhaoMuSetParser;
import net.welvelix.parser.iq.WeddingListIqParser;
import net.welvelix.parser.iq.WeddingRankListIqParser;
import net.welvelix.parser.iq.SwornRecordParser;
import net.welvelix.parser.iq.SwornListParser;
import net.welvelix.parser.iq.HomeAllParser;
import net.welvelix.parser.iq.HomeInterestParser;
import net.welvelix.parser.iq.HelpVideoParser;
import net.welvelix.parser.iq.NearbySearchParser;
import net.welvelix.parser.iq.AttentionRequestParser;
import net.welvelix.parser.iq.KeyAttentionParser;
import net.welvelix.parser.iq.BindPhoneParser;
import net.welvelix.parser.iq.SaddleMileageRankParser;
import net.welvelix.parser.iq.SaddleLastWeekMileageParser;
import net.welvelix.parser.iq.BagPropsParser;
import net.welvelix.parser.iq.BagCellPriceParser;
import net.welvelix.parser.iq.SaddleAddGasParser;
import net.welvelix.parser.iq.BagAddCellsParser;
import net.welvelix.parser.iq.ChatSceneListParser;
import net.welvelix.parser.iq.BagDeleteParser;
import net.welvelix.parser.iq.ChatSceneBuyParser;
import net.welvelix.parser.iq.SkillPutNotifyParser;
import net.welvelix.parser.iq.LookListParser;
import net.welvelix.parser.iq.OrgFreeRedBagParser;
import net.welvelix.parser.iq.MyInfoParser;
import net.welvelix.parser.iq.UserInfoIqParser;
import net.welvelix.parser.iq.VipInfoParser;
import net.welvelix.parser.iq.SetCopilotParser;
import net.welvelix.parser.iq.MarriageRankParser;
import net.welvelix.parser.iq.MarriageCertificateParser;
import net.welvelix.parser.iq.WeddingStatParser;
import net.welvelix.parser.iq.BallReceiveGetParser;
import net.welvelix.parser.iq.BallRankingParser;
import net.welvelix.parser.iq.BallRecordParser;
import net.welvelix.parser.iq.UserBallDeleteParser;
import net.welvelix.parser.iq.ThrowBallNumParser;
import net.welvelix.parser.iq.VcardRedDotParser;
import net.welvelix.parser.iq.ChatRecommendUserParser;
import net.welvelix.parser.iq.ChatGiftAnimParser;
import net.welvelix.parser.iq.OrgAddLabelParser;
import net.welvelix.parser.iq.OrgDeleteLabelParser;
import net.welvelix.parser.iq.OrgFlagConfigParser;
import net.welvelix.parser.iq.HotOrgParser;
import net.welvelix.parser.iq.RecommendOrgListParser;
import net.welvelix.parser.iq.SignRewardListParser;
import net.welvelix.parser.iq.LoginAwardRepairIqParser;
import net.welvelix.parser.iq.LoginAwardGetIqParser;
import net.welvelix.parser.iq.AppPraiseIQParser;
import net.welvelix.parser.iq.SongsDeleteParser;
import net.welvelix.parser.iq.HeadWidgetSettingListParser;
import net.welvelix.parser.iq.HeadWidgetSettingParser;
import net.welvelix.parser.iq.NagualInfoParser;
import net.welvelix.parser.iq.NagualDissolveParser;
import net.welvelix.parser.iq.VisitorsParser;
import net.welvelix.parser.iq.LuckyWheelParser;
import net.welvelix.parser.iq.TurnplateStakeParser;

/**
 * Routes IQ results to the parser registered for their namespace.
 */
public class IqDispatcher {

    /**
     * Keyed by the exact content namespace string a request carries, with values that receive the
     * ConnectionListener passed to dispatch. Keys here take precedence over simpleParsers, because
     * dispatch reads this map first and tries the other one only when this lookup returns null.
     * HashMap.put replaces the value on a repeated key, so a namespace maps to at most one parser
     * instance per table: the one put last.
     */
    private HashMap<String, IQPacketParser> parsers = new HashMap<>();
    //带有回调event的解析器
    private HashMap<String, IQSimpleParser> simpleParsers = new HashMap<>();

    /**
     * Until both registration calls return, the tables are incomplete. A lookup for a namespace
     * not yet put simply falls through and does nothing, so both tables must be filled before the
     * first dispatch.
     */
    public IqDispatcher() {
        // Runs first, while simpleParsers is still the empty map from its field initializer. Any
        // parser constructed with this inside registerParsers therefore receives a dispatcher
        // whose simple table holds no entries yet.
        registerParsers();
        // Runs second. Parsers built with this during this pass see a complete packet table, but a
        // simple table that holds only the entries put before them.
        registerSimpleParsers();
    }

    /**
     * Being public, this can be invoked after construction. A second call builds fresh parser
     * objects and puts them under the same keys, replacing the earlier instances, and leaves the
     * simple table untouched. Order inside the method matters only when a key repeats, because the
     * later put wins.
     */
    public void registerParsers() {
        // Keys are compared through String.equals by the HashMap, so a match must be exact and
        // case-sensitive, and the colon-separated segments form no hierarchy. For example, content
        // "jabber:iq:moblove:hall:of:fame:list" reaches this parser, while
        // "jabber:iq:moblove:hall:of:fame:list:level" does not and is found later in
        // simpleParsers. The entries from here to the location-area one pass the dispatcher itself
        // to each parser constructor.
        parsers.put("jabber:iq:moblove:hall:of:fame:list", new HallOfFameListParser(this));
        parsers.put("jabber:iq:moblove:ranking:popular:total", new PopularRankingParser(this));
        parsers.put("jabber:iq:moblove:ranking:glamour:total", new GlamourRankingParser(this));
        parsers.put("jabber:iq:login:process:topbanner2", new TopBannerParser(this));
        // The organization entries here go to the packet table. Other organization namespaces,
        // such as "jabber:iq:organizations:edit" and "jabber:iq:organizations:create", are
        // registered in simpleParsers instead. Which table holds a namespace decides which
        // callback type the result arrives on.
        parsers.put("jabber:iq:organizations:infor", new OrgInfoParser(this));
        parsers.put("jabber:iq:organizations:kickout", new OrgKickOutParser(this));
        parsers.put("jabber:iq:organizations:dissolve", new OrgDissolveParser(this));
        parsers.put("jabber:iq:organizations:join", new OrgJoinParser(this));
        parsers.put("jabber:iq:organizations:join:request", new OrgJoinRequestParser(this));
        parsers.put("jabber:iq:organizations:join:agree", new OrgJoinAgreeParser(this));
        parsers.put("jabber:iq:organizations:join:success", new OrgJoinSuccessParser(this));
        parsers.put("jabber:iq:organizations:exit", new OrgExitParser(this));
        parsers.put("jabber:iq:organizations:join:reject", new OrgJoinRejectParser(this));
        parsers.put("jabber:iq:plaza:org:price:list", new PlazaOrgPriceListParser(this));
        // This key is distinct from the one above even though it extends it. Content ending in
        // ":notify" is matched whole and reaches only PlazaOrgPriceNotifyParser, never
        // PlazaOrgPriceListParser.
        parsers.put("jabber:iq:plaza:org:price:list:notify", new PlazaOrgPriceNotifyParser(this));
        parsers.put("jabber:iq:plaza:newmessage", new PlazaNewMessageParser(this));
        parsers.put("jabber:iq:plaza:publish", new PlazaPublishParser(this));
        parsers.put("jabber:iq:plaza:voice:favor:pricelist", new FlowerPriceListParser(this));
        parsers.put("jabber:iq:plaza:newmessage:tip", new PlazaNewMessageTipParser(this));
        parsers.put("jabber:iq:plaza:font:tool", new PlazaFontToolParser(this));
        parsers.put("jabber:iq:plaza:exit", new PlazaExitParser(this));
        parsers.put("jabber:iq:organizations:recommend:backgrounds", new OrgRecommendBackgroundsParser(this));
        parsers.put("jabber:moblove:gift:limit", new GiftLimitParser(this));
        parsers.put("jabber:iq:search:advanced", new AdvancedSearchParser(this));
        parsers.put("jabber:iq:flowerball:trends:get", new FlowerBallTrendsGetParser(this));
        parsers.put("jabber:iq:flowerball:trends:add", new FlowerBallTrendsAddParser(this));
        parsers.put("jabber:iq:dating:infor:query", new DatingInfoQueryParser(this));
        parsers.put("jabber:iq:moblove:favorites:add:special", new SpecialFavoriteAddParser(this));
        parsers.put("jabber:iq:dating:backgrounds:list", new DatingBackgroundsListParser(this));
        parsers.put("jabber:iq:dating:backgrounds:buy", new DatingBackgroundsBuyParser(this));
        parsers.put("jabber:face:list", new FaceListParser(this));
        parsers.put("jabber:iq:moblove:favorites:del:special", new SpecialFavoriteDelParser(this));
        parsers.put("jabber:talrera:get:location", new GetLocationParser(this));
        parsers.put("jabber:talrera:set:location", new SetLocationParser(this));
        parsers.put("jabber:talrera:location:area:all", new AllLocationAreasParser(this));
        // From this entry to the end of the method, no parser receives the dispatcher at
        // construction. Most are built with no arguments; the apprentice entries below take an
        // event constant instead.
        parsers.put("jabber:iq:flowerball:pickup:lock", new LockLoveBallIqParser());
        parsers.put("jabber:iq:chance:useprop:list", new ChanceUsePropListParser());
        parsers.put("jabber:iq:eventaward:open", new EventAwardOpenParser());
        parsers.put("jabber:iq:meachact:join", new MeachActJoinParser());
        parsers.put("jabber:iq:vcard:backgrounds:buy", new BuyRecommendedBackgroundIQParser());
        // Three keys share the "jabber:iq:plaza:voice:favor" stem: this one, ":userlist" on the
        // next line and ":pricelist" earlier. Exact matching keeps them apart, so each of these
        // results is parsed by its own class.
        parsers.put("jabber:iq:plaza:voice:favor", new PlazaSendFlowerParser());
        parsers.put("jabber:iq:plaza:voice:favor:userlist", new PlazaSenderListParser());
        parsers.put("jabber:moblove:intimate:toots", new SwornTootsParser());
        parsers.put("jabber:moblove:intimate:validusers", new SwornValidUsersParser());
        parsers.put("jabber:moblove:intimate:invite", new SwornInviteParser());
        parsers.put("jabber:iq:moblove:vcard:photos", new VcardPhotosParser());
        parsers.put("jabber:moblove:intimate:totem", new SwornTotemParser());
        parsers.put("jabber:moblove:intimate:modname", new SwornRenameParser());
        // The "jabber:moblove:intimate:" namespaces are split between the tables. This key and the
        // other intimate keys in this method deliver through ConnectionListener.
        // "jabber:moblove:intimate:record" and "jabber:moblove:intimate:list" are registered in
        // simpleParsers and deliver through EventCallback.
        parsers.put("jabber:moblove:intimate:detail", new SwornDetailParser());
        // One parser class is registered under four keys, each as a separate instance built with
        // an Events constant. The parsing class is shared, and the constant passed to its
        // constructor is what tells the instances apart.
        parsers.put("jabber:iq:apprentice:beg:list", new net.welvelix.parser.iq.ApprenticeBegListParser(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_GET_THE_APPRENTICE_BEG_LIST));
        parsers.put("jabber:iq:apprentice:beg:handle", new net.welvelix.parser.iq.ApprenticeBegListParser(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT));
        // This entry is built with the same Events constant as the ":handle" entry above. Results
        // for "jabber:iq:apprentice:beg" and "jabber:iq:apprentice:beg:handle" therefore go to
        // instances holding identical constants, and differ only in which key matched.
        parsers.put("jabber:iq:apprentice:beg", new net.welvelix.parser.iq.ApprenticeBegListParser(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT));
        // Unlike the three preceding apprentice entries, this instance is given the count-received
        // constant.
        parsers.put("jabber:iq:apprentice:beg:new", new net.welvelix.parser.iq.ApprenticeBegListParser(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED)); // 有人向我拜师 (推送)
        parsers.put("jabber:moblove:intimate:senority", new SwornSeniorityParser());
        parsers.put("jabber:moblove:intimate:rite", new SwornRiteParser());
        parsers.put("jabber:moblove:intimate:finish", new SwornFinishParser());
        parsers.put("jabber:moblove:intimate:broken", new SwornBrokenParser());
        parsers.put("jabber:moblove:intimate:envelope", new SwornEnvelopeParser());
        parsers.put("jabber:moblove:intimate:cancel", new CancelSwornInviteParser());
        parsers.put("jabber:moblove:intimate:reply", new SwornInviteResponseParser());
        parsers.put("jabber:moblove:intimate:quit", new SwornQuitParser());
        parsers.put("jabber:moblove:intimate:replynotify", new SwornReplyNotifyParser());
        parsers.put("jabber:iq:plaza:tweetlist:hotvoices", new HotVoicesParser());
        parsers.put("jabber:moblove:intimate:addmember", new SwornMemberAddParser());
        parsers.put("jabber:moblove:intimate:restrict", new SwornRestrictParser());
        parsers.put("jabber:iq:organizations:visitant", new OrgVipIQParser());
        parsers.put("jabber:iq:organizations:notice", new PublishNoticeIQParser());
        parsers.put("jabber:iq:organizations:forbid:speak", new ShutUpIQParser());
        parsers.put("jabber:iq:organizations:blacklist:get", new OrgBlackListParser());
        parsers.put("jabber:iq:organizations:fundgold:list", new OrgFundGoldListParser());
        // Adding and deleting an organization blacklist entry use separate keys and separate
        // parser classes. The user's own blacklist is registered elsewhere, under constant keys in
        // simpleParsers with UserBlackListParser.
        parsers.put("jabber:iq:organizations:blacklist:add", new AddBlackListIQParser());
        parsers.put("jabber:iq:organizations:blacklist:del", new RemoveBlackListIQParser());
        parsers.put("jabber:iq:plaza:presence:effect:query", new PresenceEffectQueryParser());
        parsers.put("jabber:moblove:turncard:commit", new TurnCardCommitParser());
        parsers.put("jabber:moblove:turncard:dynamic", new TurnCardDynamicParser());
        parsers.put("jabber:moblove:turncard:join", new TurnCardJoinParser());
        parsers.put("jabber:iq:organizations:orgrank:glory", new OrgGloryRankParser());
        parsers.put("jabber:iq:organizations:orgrank:active", new OrgActiveRankParser());
        parsers.put("jabber:iq:organizations:orgrank:flowers", new OrgFlowersRankParser());
        parsers.put("jabber:iq:organizations:rank:getall", new OrgRankAllParser());
        parsers.put("jabber:iq:organizations:rank:headline:themes", new HeadlineThemesParser());
        parsers.put("jabber:iq:organizations:rank:headline:apply", new HeadlineApplyParser());
        parsers.put("jabber:iq:plaza:voice:praise", new PlazaVoicePraiseParser());
        parsers.put("jabber:moblove:gift:custom:list", new CustomGiftListParser());
        parsers.put("jabber:moblove:gift:custom:detail", new CustomGiftDetailParser());
        parsers.put("jabber:moblove:gift:custom:backpic", new CustomGiftBackPicParser());
        parsers.put("jabber:moblove:operation:360regreward", new RegisterRewardParser());
        parsers.put("jabber:iq:moblove:individual:edit", new IndividualEditParser());
        parsers.put("jabber:moblove:description:words", new GetTaskShareTextIQParser());

        ///////////////////////////////////////////////守护情人
        //守护套餐接口
        parsers.put("jabber:moblove:nagual:price", new ProtectPriceIQParser());
        //使用
        parsers.put("jabber:moblove:nagual:start", new UseProtectIQParser());
        // A "loveprotect" dissolve result is parsed here and delivered via ConnectionListener.
        // "jabber:moblove:nagual:dissolve" is a different string registered in simpleParsers with
        // NagualDissolveParser, so the two never collide.
        parsers.put("jabber:moblove:loveprotect:dissolve", new RemoveProtectIQParser());
        //守护中的页面
        parsers.put("jabber:moblove:loveprotect:info", new ProtectInfoIQParser());
        parsers.put("jabber:moblove:nagual:fanin", new GetProtectorListIQParser());
        //情侣护花使者---守护列表
        parsers.put("jabber:moblove:nagual:fanout", new GetProtectedListIQParser());
        parsers.put("jabber:moblove:loveprotect:upgrade", new UpgradeProtectIQParser());

        // 可能喜欢
        parsers.put("jabber:iq:recmmend:interest", new LikePeopleIqParser());

        // The key is spelled "recmmend" as written here. An incoming namespace spelled any other
        // way misses this table and falls through to simpleParsers.
        parsers.put("jabber:iq:recmmend:latest", new NewPeopleListParser());
        //获取关注信息
        parsers.put("jabber:moblove:loveprotect:setting:get", new AttentionSettingParser());
        ///修改情侣关注信息
        parsers.put("jabber:moblove:loveprotect:setting:modify", new ModifyAttentionSettingParser());

        ///////////婚恋/////////////
        parsers.put("jabber:moblove:marriage:lovezone", new MarryInfoParser());
        // Divorce has this one key in the packet table. Its ":divorce:response" and
        // ":divorce:cancel" keys are in simpleParsers, so results from the same feature can arrive
        // on different callback types depending on the exact namespace.
        parsers.put("jabber:moblove:marriage:divorce", new DivorceParser());
        parsers.put("jabber:moblove:marriage:lovezone:dynamic:list", new LoveZoneDynamicListParser());
        parsers.put("jabber:moblove:marriage:lovezone:dynamic:send", new LoveZoneDynamicSendParser());
        // Wedding namespaces are split as well. Join, exit, live messages, gift rain and the other
        // keys in this block use ConnectionListener. ":wedding:timeglamour", ":wedding:cd:reset"
        // and the animation and greet keys are in simpleParsers.
        parsers.put("jabber:moblove:wedding:join", new WeddingJoinParser());
        parsers.put("jabber:moblove:wedding:livemsg:send", new WeddingLiveMsgSendParser());
        parsers.put("jabber:moblove:wedding:exit", new WeddingExitParser());
        parsers.put("jabber:moblove:wedding:livemsg", new WeddingLiveMsgParser());
        parsers.put("jabber:moblove:wedding:doing", new WeddingDoingParser());
        parsers.put("jabber:moblove:wedding:confirm", new WeddingConfirmParser());
        parsers.put("jabber:moblove:wedding:over", new WeddingOverParser());
        parsers.put("jabber:moblove:wedding:giftrain", new WeddingGiftRainParser());
        // ":giftrain:take" is its own key with its own parser. A take result is never handed to
        // WeddingGiftRainParser, despite the shared prefix.
        parsers.put("jabber:moblove:wedding:giftrain:take", new WeddingGiftRainTakeParser());
        parsers.put("jabber:moblove:wedding:sendgift", new WeddingSendGiftParser());
        parsers.put("jabber:moblove:wedding:ring:give", new WeddingRingGiveParser());
        parsers.put("jabber:moblove:wedding:livemsg:list", new WeddingLiveMsgListParser());
        parsers.put("jabber:moblove:wedding:gift:price", new WeddingGiftPriceParser());
        parsers.put("jabber:moblove:wedding:user:change", new WeddingUserChangeParser());
        //陪你晒幸福
        parsers.put("jabber:moblove:marriage:stone:users", new MarriageStoneUsersParser());
        parsers.put("jabber:moblove:marriage:stone:make", new MarriageStoneMakeParser());
        parsers.put("jabber:moblove:marriage:stone:info", new MarriageStoneInfoParser());
        //hot heating
        parsers.put("jabber:moblove:marriage:heating", new MarriageHeatingParser());
        //love prop
        parsers.put("jabber:moblove:marriage:props:list", new MarryPropsListParser());

        // Only the invitation request is in this table. Invitation price, buy, send and the
        // quick-invitation list are registered in simpleParsers, so a caller in the invitation
        // flow needs both callbacks supplied to dispatch.
        parsers.put("jabber:moblove:marriage:invitation:request", new InvitationRequestParser());
        //登录领奖励
        parsers.put("jabber:iq:moblove:login:award", new LoginRewardIqParser());
        // ":login:award:take" is matched separately from ":login:award" above. The sign-reward
        // list, repair and get keys are different strings again, registered in simpleParsers.
        parsers.put("jabber:iq:moblove:login:award:take", new LoginAwardParser());

        // "freeredpkt" and the "organzations:free:redbag" key in simpleParsers are different
        // strings bound to different parser classes. Each result goes only to its own entry.
        parsers.put("jabber:iq:organizations:freeredpkt", new OrgFreeRedPacketParser());
        parsers.put("jabber:iq:organizations:recommend", new OrgRecommendParser());
        // After this put the packet table is complete. Nothing in the class adds to it later,
        // except a further call to registerParsers.
        parsers.put("jabber:iq:organizations:invite", new OrgInviteParser());
    }

    /**
     * Fills the table consulted by dispatchSimple, which dispatch reaches on a miss in parsers. It
     * is private and called only from the constructor, so unlike registerParsers it cannot be
     * rerun from outside. Each entry maps a namespace to an IQSimpleParser that reports through
     * the EventCallback passed to dispatchSimple.
     */
    private void registerSimpleParsers() {
        // The entries before the location-area key are built without arguments. The block that
        // receives the dispatcher starts further down.
        simpleParsers.put("jabber:moblove:gift:list:modify", new GiftListModifyParser());
        simpleParsers.put("jabber:iq:pet:get:showpet", new ShowPetIQParser());
        simpleParsers.put("jabber:iq:pet:ani:conf", new AniConfParser());
        simpleParsers.put("jabber:vcard:users:day:activity", new DayActivityParser());
        simpleParsers.put("jabber:plaza:showing:list", new AniListParser());
        simpleParsers.put("jabber:plaza:showing:use", new SelectAniParser());
        simpleParsers.put("jabber:iq:moblove:friends:weixin", new FriendsWeixinParser());
        simpleParsers.put("jabber:iq:moblove:shook:getuser", new ShookGetUserParser());
        simpleParsers.put("jabber:moblove:marriage:request:send", new MarriageRequestSendParser());
        simpleParsers.put("jabber:iq:moblove:login:ads", new LoginAdsParse());
        simpleParsers.put("jabber:moblove:marriage:request:info", new ProposeDetailParser());
        simpleParsers.put("jabber:moblove:marriage:response", new MarriageResponseParser());
        simpleParsers.put("jabber:moblove:marriage:wedding:info", new WeddingCerParser());
        simpleParsers.put("jabber:moblove:marriage:invitation:price", new InvitationPriceParser());
        simpleParsers.put("jabber:moblove:marriage:invitation:buy", new InvitationBuyParser());
        simpleParsers.put("jabber:moblove:marriage:wedding:submit", new WeddingSubmitParser());
        simpleParsers.put("jabber:moblove:marriage:invitation:send", new InvitationSendParser());
        simpleParsers.put("jabber:moblove:marriage:quickinv:list", new QuickInvitationListParser());
        // The key reads ":invitation:datail" and must match the incoming string exactly. A
        // namespace spelled any other way finds no parser in either table and is dropped.
        simpleParsers.put("jabber:moblove:marriage:invitation:datail", new FastInviteIQParser());
        simpleParsers.put("jabber:moblove:marriage:data", new MarryInfoParser2());
        simpleParsers.put("jabber:moblove:marriage:reward", new MarriageRewardParser());
        simpleParsers.put("jabber:moblove:marriage:divorce:response", new DivorceResponseParser());
        simpleParsers.put("jabber:moblove:wedding:timeglamour", new WeddingTimeGlamourParser());
        simpleParsers.put("jabber:moblove:wedding:cd:reset", new WeddingCdResetParser());
        simpleParsers.put("jabber:moblove:marriage:divorce:cancel", new DivorceCancelParser());
        simpleParsers.put("jabber:iq:marriage:gifts:list", new MarriageGiftsListParser());
        simpleParsers.put("jabber:moblove:marriage:rain:freecount", new RainFreeCountParser());
        simpleParsers.put("jabber:moblove:wedding:vip:coming", new WeddingVipComingParser());

        simpleParsers.put("jabber:iq:marriage:gifts:rank", new MarriageGiftsRankParser());
        simpleParsers.put("jabber:moblove:wedding:animsg:all", new WeddingAniMsgAllParser());
        simpleParsers.put("jabber:moblove:wedding:animsg:push", new WeddingAniMsgPushParser());
        simpleParsers.put("jabber:moblove:wedding:special:effect", new WeddingSpecialEffectParser());
        simpleParsers.put("jabber:iq:vcard:recommend:backgrounds", new PersonRecommendBackgroundParser());

        // From here to the honors-light entry, each parser receives the dispatcher. Because this
        // runs during construction, the instance they get already has the full packet table but
        // only the simple entries put before them.
        simpleParsers.put("jabber:talrera:location:area", new LocationAreaParser(this));
        simpleParsers.put("jabber:iq:email:sendagain", new EmailSendAgainParser(this));
        simpleParsers.put("jabber:talrera:invite", new TalreraInviteParser(this));
        simpleParsers.put("jabber:iq:weibo:sina:bind", new SinaWeiboBindParser(this));
        simpleParsers.put("jabber:iq:weibo:sina:unbind", new SinaWeiboUnbindParser(this));
        simpleParsers.put("jabber:iq:email:bind", new EmailBindParser(this));
        simpleParsers.put("jabber:iq:plaza:truewords:recommend", new TrueWordsRecommendParser(this));
        simpleParsers.put("jabber:iq:moblove:orghonors:list", new OrgHonorsListParser(this));
        simpleParsers.put("jabber:iq:organizations:signed", new OrgSignedParser(this));
        simpleParsers.put("jabber:iq:dating:get:partner", new DatingPartnerParser(this));
        simpleParsers.put("jabber:iq:chance:add:useprop", new ChanceAddUsePropParser(this));
        simpleParsers.put("jabber:iq:chance:add", new ChanceAddParser(this));
        simpleParsers.put("jabber:iq:chance:remain", new ChanceRemainParser(this));
        simpleParsers.put("jabber:iq:flowerball:ranking", new FlowerBallRankingParser(this));
        simpleParsers.put("jabber:iq:organizations:edit", new OrgEditParser(this));
        simpleParsers.put("jabber:iq:organizations:cochairman:relieve", new OrgCochairmanRelieveParser(this));
        simpleParsers.put("jabber:iq:organizations:cochairman:appoint", new OrgCochairmanAppointParser(this));
        simpleParsers.put("jabber:iq:organizations:members:list", new OrgMembersListParser(this));
        simpleParsers.put("jabber:iq:organizations:specific:query", new OrgSpecificQueryParser(this));
        simpleParsers.put("jabber:iq:organizations:reqlist", new OrgRequestListParser(this));
        simpleParsers.put("jabber:iq:organizations:create", new OrgCreateParser(this));
        simpleParsers.put("jabber:iq:organizations:getall", new OrgGetAllParser(this));
        // ApprenticeListParser handles this namespace in the simple table. The apprentice beg keys
        // use ApprenticeBegListParser in the packet table.
        simpleParsers.put("jabber:iq:apprentice:list:other", new ApprenticeListParser(this));
        simpleParsers.put("jabber:iq:moblove:mymeachlife", new MyMeachLifeParser(this));
        simpleParsers.put("jabber:iq:moblove:hall:of:fame:spec", new HallOfFameSpecParser(this));
        simpleParsers.put("jabber:iq:moblove:honors:item:light", new HonorsItemLightParser(this));
        // Construction goes back to no arguments here. No parser registered after this line is
        // handed the dispatcher.
        simpleParsers.put("jabber:iq:moblove:honors:list", new MedalListParser());
        simpleParsers.put("jabber:iq:organizations:search", new OrgSearchParser());
        simpleParsers.put("jabber:iq:kgerank:users", new KgeRankDetailsParser());

        simpleParsers.put("jabber:iq:plaza:speak:forbid", new PlazaSpeakForbidParser());
        // The plaza songs list result is parsed by KgePersonalDetailsParser. The songs history and
        // delete keys have their own parsers.
        simpleParsers.put("jabber:iq:plaza:songs:list", new KgePersonalDetailsParser());
        simpleParsers.put("jabber:moblove:horsematch:status", new HorseMatchStatusParser());
        simpleParsers.put("jabber:moblove:horsematch:status", new HorseMatchStatusParser());
        simpleParsers.put("jabber:moblove:horsematch:rank", new HorseMatchRankParser());
        simpleParsers.put("jabber:moblove:horsematch:record", new HorseMatchRecordParser());
        simpleParsers.put("jabber:moblove:horsematch:stakein", new HorseMatchStakeInParser());
        // ":status:sub" is its own key. It does not share an entry with the ":status" key above,
        // because lookup compares whole strings.
        simpleParsers.put("jabber:moblove:horsematch:status:sub", new HorseMatchStatusSubParser());
        //新郎新娘打招呼
        simpleParsers.put("jabber:moblove:wedding:greet:send", new WeddingGreetSendParser());

        simpleParsers.put("jabber:moblove:wedding:greet:new", new WeddingGreetNewParser());

        simpleParsers.put("jabber:moblove:wedding:greet:price", new WeddingGreetPriceParser());
        // 充值
        simpleParsers.put("jabber:moblove:charge:home", new ChargeHomeParser());
        simpleParsers.put("jabber:moblove:charge:amount:list", new ChargeListParser());
        simpleParsers.put("jabber:iq:moblove:ranking:mydata", new RankingMyDataParser());
        // Keys spelled "organzations" are a separate set from the "organizations" ones.
        // "jabber:iq:organzations:setadmin" matches only as written, and nothing links it to
        // entries spelled the other way.
        simpleParsers.put("jabber:iq:organzations:setadmin", new RenameOrgBossParser());
        simpleParsers.put("jabber:iq:moblove:selfcenter", new SelfCenterParser());
        simpleParsers.put("jabber:iq:moblove:ranking:recvgifts", new GiftSenderRankParser());
        // This key and the next map to two separate FriendsListParser instances. Friend-list and
        // mass user-info results therefore share the same parsing class but not the same object.
        simpleParsers.put("jabber:iq:moblove:friends", new FriendsListParser());
        simpleParsers.put("jabber:iq:moblove:userinfo:mass", new FriendsListParser());
        simpleParsers.put("jabber:iq:moblove:minivcard", new MiniVcardParser());
        simpleParsers.put("jabber:iq:moblove:friends:ver", new FriendsVersionParser());


        //歌曲点播
        simpleParsers.put("jabber:iq:plaza:songs:history", new SongsHistoryParser());
        //寻爱通道
        simpleParsers.put("jabber:iq:dating:get:multipartner", new MultiPartnerParser());
        //跪求一个爱
        simpleParsers.put("jabber:moblove:marriage:pairs", new MarriagePairsParser());

        simpleParsers.put("jabber:moblove:robber:start", new RobberStartParser());
        simpleParsers.put("jabber:moblove:robber:show", new RobberShowParser());
        simpleParsers.put("jabber:moblove:robber:status", new RobberStatusParser());


        //分享成功统计
        simpleParsers.put("jabber:moblove:share:done", new ShareDoneParser());
        //参加答题活动
        simpleParsers.put("jabber:moblove:knowledgecontest:info", new QuestionListParser());
        //答题结果回复
        simpleParsers.put("jabber:moblove:knowledgecontest:right",new ContestRightParser());
        //退出答题活动
        simpleParsers.put("jabber:moblove:knowledgecontest:exit",new ContestExitParser());

        //获取装宝箱的信息
        simpleParsers.put("jabber:moblove:orgbox:info", new OrgBoxInfoParser());
        //打开宝箱
        simpleParsers.put("jabber:moblove:orgbox:open", new OrgBoxOpenParser());

        //获取广告点数
        simpleParsers.put("jabber:iq:adswall:selected", new CheckAdsWallParser());
        //发送验证码
        simpleParsers.put("jabber:iq:registercheck:createverifycode", new VerifyCodeParser());
        //设置密码
        simpleParsers.put("jabber:iq:registercheck:createpasswdverifycode", new VerifyCodeParser());
        //判断手机号是否绑定过
        simpleParsers.put("jabber:iq:registercheck:phone", new PhoneCheckParser());
        //重置密码
        simpleParsers.put("jabber:iq:registercheck:phoneresetpasswd", new VerifyCodeParser());
        //校验verifycode
        simpleParsers.put("jabber:iq:registercheck:checkverifycode", new VerifyCodeParser());
        //获取禁言关键词
        simpleParsers.put("jabber:iq:chat:forbiddenword", new ForbiddenWordParser());
        //回复大会邀请
        simpleParsers.put("jabber:iq:organzations:rspinvite", new OrgInviteResponseParser());

        // This literal key binds BlackListChangeParser. It is separate from the constant-keyed
        // UserBlackListParser entries below, and a namespace reaches only the entry whose string
        // it equals.
        simpleParsers.put("jabber:iq:moblove:blacklist:change", new BlackListChangeParser());
        //登录动画
        simpleParsers.put("jabber:iq:moblove:loginprocess:dynamic:pic", new DynamicPicParser());
        //每日推荐接口
        simpleParsers.put("jabber:iq:moblove:dailyrecom", new DailyRecommendParser());
        // The three recruit keys use the "organzations" spelling, and each maps to its own parser
        // class.
        simpleParsers.put("jabber:iq:organzations:recruit:home", new OrgZhaoMuInfoParser());
        simpleParsers.put("jabber:iq:organzations:recruit:list", new OrgZhaoMuListParser());
        simpleParsers.put("jabber:iq:organzations:recruit:send", new OrgZhaoMuSetParser());

        //热恋
        simpleParsers.put("jabber:iq:moblove:rankingnew:list", new RankDataParser());
        //婚礼列表
        simpleParsers.put("jabber:moblove:marriage:curweddings", new WeddingListIqParser());
        //婚礼秀
        simpleParsers.put("jabber:moblove:marriage:rank", new WeddingRankListIqParser());
        //贴心
        simpleParsers.put("jabber:moblove:intimate:record", new SwornRecordParser());
        // The sworn list shares the intimate prefix with packet-table keys such as
        // ":intimate:detail". It is registered here, though, so its result arrives through
        // EventCallback rather than ConnectionListener.
        simpleParsers.put("jabber:moblove:intimate:list", new SwornListParser());
        simpleParsers.put("jabber:iq:moblove:vcard:relation", new VcardRelationParser());
        simpleParsers.put("jabber:iq:kge:hot", new KgeHotParser());
        simpleParsers.put("jabber:iq:moblove:vcard:home", new VcardHomeParser());
        simpleParsers.put("jabber:iq:moblove:vcard:achievement", new VcardAchievementParser());

        //首页索引
        simpleParsers.put("jabber:moblove:home:all", new HomeAllParser());
        //谁在线获取数据
        simpleParsers.put("jabber:moblve:vauth:users:latest", new LatestUsersParser());
        simpleParsers.put("jabber:moblove:home:interest", new HomeInterestParser());
        // Keys under "jabber:moblve:" differ from "jabber:moblove:" by one letter and are matched
        // exactly as written.
        simpleParsers.put("jabber:moblve:media:fetch", new HelpVideoParser());

        simpleParsers.put("jabber:iq:moblove:recusers:lastlogin", new EmptyIQParser());
        //附近的人
        simpleParsers.put("jabber:iq:search:nearby", new NearbySearchParser());
        simpleParsers.put("jabber:iq:moblove:favorites:attention:request", new AttentionRequestParser());
        simpleParsers.put("jabber:iq:moblove:favorites:key:attention", new KeyAttentionParser());
        //绑定手机
        simpleParsers.put("jabber:iq:registercheck:bindphone", new BindPhoneParser());
        // Saddle keys here have no "jabber:" prefix, unlike most others. A namespace arriving as
        // "jabber:moblove:saddle:rank:mileage" would not match this entry, whereas the upgrade key
        // below does carry the prefix.
        simpleParsers.put("moblove:saddle:rank:mileage", new SaddleMileageRankParser());
        //守护排行榜
        simpleParsers.put("moblove:saddle:rank:passive", new SaddlePassiveRankParser());
        //上周里程
        simpleParsers.put("moblove:saddle:rank:mileage:lastweek", new SaddleLastWeekMileageParser());
        //列表升级
        simpleParsers.put("jabber:moblove:saddle:upgrade", new SaddleUpgradeParser());
        simpleParsers.put("moblove:saddle:sub", new SaddleSubParser());
        simpleParsers.put("moblove:saddle:state", new SaddleStateParser());
        //背包
        simpleParsers.put("jabber:iq:moblove:bag:props:request", new BagPropsParser());
        simpleParsers.put("jabber:iq:moblove:bag:cellprice", new BagCellPriceParser());
        //添加油壶
        simpleParsers.put("moblove:saddle:addgas", new SaddleAddGasParser());
        //添加格子
        simpleParsers.put("jabber:iq:moblove:bag:addcells", new BagAddCellsParser());

        //动态聊天窗口
        simpleParsers.put("moblove:chatsences:list", new ChatSceneListParser());
        //删除
        simpleParsers.put("jabber:iq:moblove:bag:bagdelete", new BagDeleteParser());
        //使用
        simpleParsers.put("jabber:iq:moblove:bag:effective", new BagEffectiveParser());
        // The "moblove:chatsences" keys also lack the prefix and are matched exactly as written.
        simpleParsers.put("moblove:chatsences:defaultset", new ChatSceneDefaultSetParser());
        //购买
        simpleParsers.put("moblove:chatsences:buy", new ChatSceneBuyParser());

        simpleParsers.put("jabber:moblove:skill:list", new SkillListParser());
        simpleParsers.put("jabber:moblove:skill:use", new SkillUseParser());
        simpleParsers.put("jabber:moblove:skill:put:notify", new SkillPutNotifyParser());
        simpleParsers.put("jabber:iq:moblove:praiseapp", new PraiseAppParser());
        //获取指定模块的光荣榜
        simpleParsers.put("jabber:iq:moblove:hall:of:fame:list:level", new HallOfFameForGroupParser());
        //获取诚意打招呼在线的用户
        simpleParsers.put("jabber:search:users:online", new LookListParser());
        //更新vcard
        simpleParsers.put("jabber:iq:moblove:vcard:edit", new VcardEditParser());

        simpleParsers.put("jabber:iq:organzations:free:redbag", new OrgFreeRedBagParser());
        // "uservcard1" and "uservcard2" are separate keys bound to different parser classes,
        // MyInfoParser and UserInfoIqParser.
        simpleParsers.put("jabber:iq:moblove:uservcard1", new MyInfoParser());
        simpleParsers.put("jabber:iq:moblove:uservcard2", new UserInfoIqParser());
        //关注, 取消关注
        simpleParsers.put("jabber:iq:roster", new RosterSetParser());
        //举报用户
        simpleParsers.put(TalreraService.NS_REPORT_USER, new ReportUserParser());
        //已登录时改密码
        simpleParsers.put(IQNameSpace.NS_REGISTER, new ChangePasswordParser());
        //自己的黑名单, 移出和加入黑名单
        simpleParsers.put(TalreraService.NS_USER_BLACK_LIST, new UserBlackListParser());
        // One UserBlackListParser class serves the get, delete and add keys, each as its own
        // instance. The keys are TalreraService constants, so the strings matched are whatever
        // those constants hold. If two of them were equal, the later put would keep the entry.
        simpleParsers.put(TalreraService.NS_DEL_USER_BLACK_LIST, new UserBlackListParser());
        simpleParsers.put(TalreraService.NS_ADD_USER_BLACK_LIST, new UserBlackListParser());
        //隐私设置
        simpleParsers.put(TalreraService.NS_GET_PRIVACY, new PrivacyParser());
        // Privacy get and set go to two PrivacyParser instances, so both results share one parsing
        // class.
        simpleParsers.put(TalreraService.NS_SET_PRIVACY, new PrivacyParser());
        //注销帐号
        simpleParsers.put(TalreraService.NS_CLOSE_ACCOUNT, new CloseAccountParser());
        //我的积分, 积分转让
        simpleParsers.put(TalreraService.NS_MY_POINTS, new PointsParser());
        // Points lookup and points transfer share the PointsParser class through two instances
        // under constant keys.
        simpleParsers.put(TalreraService.NS_TRANSFER_POINTS, new PointsParser());
        //收到的礼物的详情
        simpleParsers.put(TalreraService.NS_RECEIVE_GIFT_DETAIL, new GiftDetailParser());
        //道具的价格档
        simpleParsers.put(TalreraService.NS_PROPS_BUY_INFO, new PropsBuyInfoParser());
        // Buy-info and my-props results both go to PropsBuyInfoParser, each as its own instance.
        simpleParsers.put(TalreraService.NS_MY_PROPS, new PropsBuyInfoParser());
        simpleParsers.put("jabber:props:vipinfo", new VipInfoParser());
        //车
        //检查是否拥有搜索车
        simpleParsers.put("jabber:moblove:car:props:check", new CheckIsBuy());
        simpleParsers.put("jabber:moblove:car:buy:check", new CopilotCheck());
        //删除副驾
        simpleParsers.put("jabber:moblove:car:copilot:del", new RemoveCopilotParser());
        //添加副驾
        simpleParsers.put("jabber:moblove:car:copilot:set", new SetCopilotParser());
        //热恋排行
        simpleParsers.put("jabber:moblove:wedding:rank", new MarriageRankParser());
        //获取结婚证信息
        simpleParsers.put("jabber:moblove:marriage:certificate", new MarriageCertificateParser());
        //新用户礼包奖励
        simpleParsers.put("jabber:props:newuser:reward:prop", new EventPostingIqParser());
        simpleParsers.put("jabber:moblove:wedding:statc", new WeddingStatParser());
        //射箭
        simpleParsers.put("jabber:moblove:ball:receive", new PickThrowBallParser());
        // "jabber:moblove:ball:receive" and ":receive:get" are different keys. The first reaches
        // PickThrowBallParser, the second BallReceiveGetParser.
        simpleParsers.put("jabber:moblove:ball:receive:get", new BallReceiveGetParser());
        simpleParsers.put("jabber:moblove:ball:throwball:kick", new ThrowBallKickParser());
        simpleParsers.put("jabber:moblove:ball:ballpool:get", new ThrowBallPoolParser());
        simpleParsers.put("jabber:moblove:ball:throwball:get", new ThrowBallsParser());
        simpleParsers.put("jabber:moblove:ball:throw", new ThrowResultParser());

        //餐点收藏
        simpleParsers.put("jabber:iq:collect:mylist", new FavoriteListParser());
        //餐点收藏
        simpleParsers.put("jabber:iq:collect:add", new CollectAddParser());
        // Collect add and collect delete are separate keys with separate parser classes; the add
        // key is registered just above.
        simpleParsers.put("jabber:iq:collect:delete", new CollectDeleteParser());
        //射箭排名
        simpleParsers.put("jabber:moblove:ball:ranking", new BallRankingParser());
        simpleParsers.put("jabber:moblove:ball:record", new BallRecordParser());

        simpleParsers.put("jabber:moblove:userball:del", new UserBallDeleteParser());
        //射箭未读
        simpleParsers.put("jabber:moblove:ballmsg:unread", new ThrowBallNumParser());
        //editselfinfo 多选红点
        simpleParsers.put("jabber:iq:moblove:vcard2:reddot", new VcardRedDotParser());
        //获取推荐用户
        simpleParsers.put("jabber:search:chat:recommend:user", new ChatRecommendUserParser());
        //进入房间推荐
        simpleParsers.put("jabber:search:point:recommend:systemmsg", new ErrorOnlyIQParser());
        //聊天中的礼物动画
        simpleParsers.put("jabber:moblove:gift:chat:animation", new ChatGiftAnimParser());
        //添加组织标签
        simpleParsers.put("jabber:iq:organizations:add:label", new OrgAddLabelParser());
        //删除组织标签
        simpleParsers.put("jabber:iq:organizations:del:label", new OrgDeleteLabelParser());
        //修改组织标签
        simpleParsers.put("jabber:iq:organizations:conf", new OrgFlagConfigParser());
        //组织热恋值排名
        simpleParsers.put("jabber:iq:organizations:hot:org", new HotOrgParser());
        //加载推荐组织信息
        simpleParsers.put("jabber:iq:organizations:get:orglist", new RecommendOrgListParser());
        //聊天礼物
        simpleParsers.put("jabber:iq:moblove:vcard:chatgift:list", new ReceiveGiftSettingListParser());
        // The chat-gift list and set keys map to two different parser classes.
        simpleParsers.put("jabber:iq:moblove:vcard:chatgift:set", new ReceiveGiftSettingParser());
        //登录奖励
        simpleParsers.put("jabber:iq:login:sign:reward:list", new SignRewardListParser());
        // The repair and get keys sit under "vcard:sign:reward", while the list key uses
        // "login:sign:reward". They are three unrelated strings for the lookup.
        simpleParsers.put("jabber:iq:moblove:vcard:sign:reward:repair", new LoginAwardRepairIqParser());
        simpleParsers.put("jabber:iq:moblove:vcard:sign:reward:get", new LoginAwardGetIqParser());
        //购买邀请券
        simpleParsers.put("jabber:props:plaza:buy:prop:list", new PlazaBuyPropParser());
        //点赞信息
        simpleParsers.put("jabber:iq:goodpraise:pop", new AppPraiseIQParser());
        simpleParsers.put("jabber:iq:plaza:songs:delete", new SongsDeleteParser());
        //头像装饰
        simpleParsers.put("jabber:iq:moblove:avartar:pendant:list", new HeadWidgetSettingListParser());
        // The pendant list and pendant effect keys each bind their own parser.
        simpleParsers.put("jabber:iq:moblove:avartar:pendant:effect", new HeadWidgetSettingParser());
        //夫妻守护
        simpleParsers.put("jabber:moblove:nagual:info", new NagualInfoParser());
        // The info entry above and this one are the only "nagual" keys in this table. The price,
        // start, fanin and fanout ones are in the packet table.
        simpleParsers.put("jabber:moblove:nagual:dissolve", new NagualDissolveParser());
        //语音打招呼
        simpleParsers.put("jabber:iq:moblove:shook:voice:set", new ShookVoiceSetParser());

        // "jabber:iq:search:newnearby" is distinct from "jabber:iq:search:nearby", which is
        // registered earlier with NearbySearchParser. The two go to different classes.
        simpleParsers.put("jabber:iq:search:newnearby", new PeopleNearbyIQParser());
        simpleParsers.put("jabber:iq:moblove:vcard2:getvisitors", new VisitorsParser());
        //幸运轮盘
        simpleParsers.put("jabber:iq:moblove:turnplate:home", new LuckyWheelParser());
        // This is the last entry. After it the simple table is complete, and because the method is
        // private it is not refilled.
        simpleParsers.put("jabber:iq:moblove:turnplate:putstake", new TurnplateStakeParser());
    }



    /**
     * Entry point for an IQ result. The content string selects the parser; callback goes only to
     * packet-table parsers and eventcallback only to simple-table ones. A caller should pass both,
     * since it cannot tell in advance which table holds a namespace. The method holds the
     * dispatcher's lock for the whole parse, so dispatches on this instance run one at a time, and
     * the nested call to dispatchSimple re-enters the same monitor, which Java allows. A null
     * request throws NullPointerException outside the try.
     */
    public  synchronized void dispatch(IqRequest request, String jid,ConnectionListener callback,EventCallback eventcallback) {

        // Worked example: content "jabber:iq:organizations:exit" is found here, so OrgExitParser
        // runs with callback. "jabber:iq:organizations:edit" is absent, so control moves to
        // dispatchSimple and OrgEditParser runs with eventcallback. The packet table has only
        // literal keys, so null content misses here and falls through the same way.
        if (parsers.get(request.getContent())!=null){
            // The key is fetched a second time instead of reusing the result of the test. Both
            // lookups return the same parser unless the map changes in between.
            IQPacketParser iqPacketParser = parsers.get(request.getContent());

            try {
                // Any Exception from parsing, checked or runtime, stops here. It does not reach
                // the caller of dispatch or affect the next dispatch. Whether callback was invoked
                // before the failure depends on the parser, and an Error still propagates because
                // it is not an Exception.
                iqPacketParser.parseIQPackage(request,jid,callback);
            }catch (Exception e){
                // parse failures are ignored
            }
        }else{
            // Reached for every namespace missing from the packet table. eventcallback is
            // forwarded, and callback goes unused on this path.
            dispatchSimple(request, jid,eventcallback);
        }
    }

    /**
     * Looks the content up in simpleParsers only and, on a hit, parses with the EventCallback. It
     * is public and shares the dispatcher's monitor with dispatch, so it can be called directly
     * for namespaces known to live in this table. A miss returns without invoking the callback or
     * signalling the caller. For example, "jabber:iq:kgerank:users" reaches KgeRankDetailsParser,
     * while an unregistered namespace ends with no effect.
     */
    public  synchronized void dispatchSimple(IqRequest request, String jid, EventCallback callback) {

        // Null content misses unless one of the constant keys put in registerSimpleParsers is
        // itself null. HashMap accepts one null key, and that entry would then match.
        if (simpleParsers.get(request.getContent())!=null){
            IQSimpleParser parser = simpleParsers.get(request.getContent());

            try {
                // Handled as in dispatch: any Exception from the parser is swallowed. The
                // EventCallback may receive nothing for a failed parse, and the caller is not
                // told.
                parser.parseIQPackage(request,jid,callback);
            }catch (Exception e){
                // parse failures are ignored
            }
        }
    }
}
