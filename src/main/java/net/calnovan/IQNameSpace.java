/*
 * Collects the namespace strings for the client's server requests and notifications, with one
 * public constant per operation, loosely grouped by feature: login steps, chat rooms, groups,
 * marriage, sworn relations, rankings, games, the backpack and more. The class holds no state and
 * no logic. It only supplies exact literals, and changing even one character of a value produces a
 * different namespace. Every value is a compile-time constant string, so Java copies it into each
 * class that refers to it, and a changed value reaches those classes only after they are
 * recompiled. A few pairs of constants hold the same string, so anything keyed on the value alone
 * treats each pair as one.
 */
package net.calnovan;

/**
 * Every member is a public static final String made of colon-separated segments. There are no
 * instance fields or methods, so the class is only used through its static names. Some lines write
 * final static and others static final, which means the same thing in Java.
 */
public class IQNameSpace {
	// 登录,录第一步:
	public static final String NS_GET_VAUTH_USER_LIST = "jabber:moblve:vauth:users:latest"; // 登录引导,获取认证用户

	// VIP,成长,等级栏目的查询
	public static final String NS_GET_VIPCENTER_INFO = "jabber:props:vipinfo";

	// 首页横幅广告位信息获取
	public static final String NS_AD_BANNER = "jabber:iq:login:process:topbanner2";

	/**
	 * The prefix here is jabber:moblve, which is a different string from the jabber:moblove prefix
	 * most constants use, so values under one prefix never equal values under the other.
	 */
	public final static String NS_GET_HELP_VIDEO = "jabber:moblve:media:fetch"; // 获取视频列表

	// 注册
	public final static String NS_REGISTER = "jabber:iq:register";

	// 联系人
	public static final String NS_ROSTER = "jabber:iq:roster";
	// 自动补全搜索
	public static final String NS_SUGGEST = "jabber:iq:suggest";

	// 搜索
	public static final String NS_SEARCH = "jabber:iq:search";
	/**
	 * This is the NS_SEARCH value with an :advanced segment appended, so it is a separate
	 * namespace, though both start with jabber:iq:search.
	 */
	public static final String NS_ADVANCE_SEARCH = "jabber:iq:search:advanced";// 高级搜索

	// 独白
	public static final String NS_EDIT_PERSON_INTRO = "jabber:iq:moblove:individual:edit";

	/**
	 * Holds exactly the same string as NS_GET_CHATBAR_INFO_REFRESH below, so both names yield one
	 * namespace and a comparison by value cannot tell which name was used.
	 */
	public static final String NS_CHATBAR_INFO_REFRESH = "chatbar:info:refresh";
	public static final String NS_GET_CHATBAR_INFO_REFRESH = "chatbar:info:refresh"; // 刷新聊吧信息
	// 发送一条聊吧消息
	public static final String NS_GET_CHATBAR_MSG_SEND = "chatbar:msg:send";
	// 获取聊吧消息列表
	public static final String NS_GET_CHATBAR_MSG_LIST = "chatbar:msg:list";
	// 有新消息(新)
	public static final String NS_CHATBAR_MSG_NEW = "chatbar:msg:new";
	/**
	 * The chat-room values in this block begin directly with chatbar: and have no jabber: prefix,
	 * unlike most of the class.
	 */
	public static final String NS_GET_SHARE_CHATBAR_MSG = "chatbar:share:msg";
	public static final String NS_GET_CHATBAR_LIST = "chatbar:onlinebar:list";// 获取聊吧地图列表
	/**
	 * The name uses LIAOBA where its neighbours use CHATBAR, but the value sits in the same
	 * chatbar: space as the rest of the group.
	 */
	public static final String NS_CREATE_LIAOBA = "chatbar:create"; // 创建聊吧
	public static final String NS_GET_MY_CHATBAR_INFO = "chatbar:barinfo"; // 获取我的个人聊吧信息
	public static final String NS_GET_CHATBAR_MODIFY = "chatbar:modify"; // 个人设置我的聊吧信息(聊吧编辑)
	/**
	 * Like NS_CREATE_LIAOBA, the name says LIAOBA while the value is a plain chatbar: entry; here
	 * the value asks for a tag list.
	 */
	public static final String NS_LIAOBA_TAGS = "chatbar:taglist"; // 个人设置我的聊吧信息(聊吧标签)
	public static final String NS_CHATBAR_MEMBER_LIST = "chatbar:member:list";// 获取聊吧成员列表
	/**
	 * Pairs with the quit notification below; the two values share the chatbar:user: stem and
	 * differ only in the enter or quit segment.
	 */
	public static final String NS_CHATBAR_USER_ENTER_NOTIFY = "chatbar:user:enter:notify";// 有人进入聊吧的通知
	public static final String NS_CHATBAR_USER_QUIT_NOTIFY = "chatbar:user:quit:notify";// 有人离开聊吧的通知
	public static final String NS_GET_CHATBAR_AD_INFO = "chatbar:abs"; // 获取聊天头部广告内容
	/**
	 * Compare with NS_CHATBAR_AUTO_GRAB_PACKET: that value reads packet:auto:grab, this one reads
	 * redpacket:grab, so the two never collide.
	 */
	public static final String NS_CHATBAR_GRAB_PACKET = "chatbar:redpacket:grab"; // 抢拍红包
	/**
	 * This value uses the word packet where the other red-packet values use redpacket, so it is
	 * not one of the chatbar:...:redpacket: names.
	 */
	public static final String NS_CHATBAR_AVILABLE_PACKET_COUNT = "chatbar:effect:packet:num"; // 获取可拍红包个数
	/**
	 * This value and NS_CHATBAR_SEND_PACKET_HISTORY both end in redpacket:history and differ only
	 * in the grab or send segment before it.
	 */
	public static final String NS_CHATBAR_GRAB_PACKET_HISTORY = "chatbar:grab:redpacket:history"; // 获取抢拍红包的历史记录
	public static final String NS_CHATBAR_PACKET_DETAIL = "chatbar:send:redpacket:record"; // 获取我发出的红包详情
	public static final String NS_CHATBAR_SEND_PACKET_HISTORY = "chatbar:send:redpacket:history"; // 获取发红包的历史记录
	/**
	 * The name is in pinyin, but the value chatbar:redpacket:send mirrors chatbar:redpacket:grab
	 * used for grabbing.
	 */
	public static final String NS_SEND_HONGBAO = "chatbar:redpacket:send"; // 发红包
	public static final String NS_GET_RECOMMEND_CHATBAR = "chatbar:recommend:bar:list"; // 获取推荐的聊吧列表
	public static final String NS_GET_CHATBAR_REPORT = "chatbar:report"; // 举报聊吧
	public static final String NS_CHATBAR_AUTO_GRAB_PACKET = "chatbar:packet:auto:grab"; // 自动抢拍红包
	/**
	 * The chat-room skill values are chatbar:skill:use and chatbar:skill:list. They are distinct
	 * from NS_USE_SKILL and NS_GET_SKILL_LIST, which live under jabber:moblove:skill.
	 */
	public static final String NS_USE_INTERACT_SKILL = "chatbar:skill:use"; // 使用聊吧技能
	public static final String NS_GET_CHATBAR_SKILL_LIST = "chatbar:skill:list"; // 获取聊吧技能列表
	public static final String NS_CHATBAR_HISTORY = "chatbar:visit:history"; // 聊吧访问记录
	public static final String NS_CLICK_ENTER_CHATBAR = "chatbar:enter"; // 进入聊吧
	/**
	 * chatbar:quit is not the same as chatbar:user:quit:notify in NS_CHATBAR_USER_QUIT_NOTIFY; the
	 * notification value has extra segments.
	 */
	public static final String NS_EXIT_CHATBAR = "chatbar:quit"; // 退出聊吧
	public static final String NS_KICKOUT = "chatbar:user:kick"; // 踢出聊吧用户
	/**
	 * The three scene values share the moblove:chatsences prefix, which has no jabber: part and is
	 * spelled chatsences; the buy and default-set entries reuse it verbatim.
	 */
	public static final String NS_GET_CHAT_SCENE_LIST = "moblove:chatsences:list"; // 获取聊吧场景列表
	public static final String NS_BUY_SCENE = "moblove:chatsences:buy"; // 购买聊吧场景
	public static final String NS_SET_DEFAULT_SCENE = "moblove:chatsences:defaultset"; // 设置默认场景
	/**
	 * This value and NS_FORBIDDENWORD share the jabber:iq:chat: stem.
	 */
	public static final String NS_SET_CHAT_TYPE = "jabber:iq:chat:settype";// 设置用户聊天身份
	public static final String NS_FORBIDDENWORD = "jabber:iq:chat:forbiddenword";// 聊天屏蔽词
	/**
	 * Six values from here down share the jabber:moblove:loveprotect stem;
	 * NS_GET_MY_PROTECT_USER_LIST after them switches to the nagual stem.
	 */
	public static final String NS_UPGRADE_PROTECT_LEVEL = "jabber:moblove:loveprotect:upgrade";// 关爱守护升级
	public static final String NS_GET_PROTECT_INFO = "jabber:moblove:loveprotect:info";// 获取个人关爱信息
	public static final String NS_PROTECT_PRICE_LIST = "jabber:moblove:loveprotect:price";// 关爱守护价格单
	public static final String NS_SETTING_MY_ATTENTION = "jabber:moblove:loveprotect:setting:modify";// 设置守护/特别关注
	public static final String NS_MY_ATTENTION_SETTING = "jabber:moblove:loveprotect:setting:get";// 获取我的守护/特别关注，机器人设置
	/**
	 * loveprotect:dissolve is a different string from the nagual:dissolve held by CANCEL_GUARD,
	 * even though both describe ending a guard.
	 */
	public static final String NS_REMOVE_PROTECT = "jabber:moblove:loveprotect:dissolve";// 解除私人守护
	/**
	 * nagual:fanout pairs with the nagual:fanin value of NS_GET_PROTECTOR_LIST; only the last
	 * segment differs.
	 */
	public static final String NS_GET_MY_PROTECT_USER_LIST = "jabber:moblove:nagual:fanout";// 获取我守护的用户列表;

	/**
	 * The value is NS_LOGIN_REWARD with a :take segment appended, so the two are separate
	 * namespaces.
	 */
	public final static String NS_GET_LOGIN_AWARD = "jabber:iq:moblove:login:award:take"; // 获取登录奖励

	/**
	 * Shares the jabber:props prefix with NS_GET_VIPCENTER_INFO and NS_PLAZA_BUY_PROP_LIST rather
	 * than the jabber:iq prefix.
	 */
	public final static String NS_GET_REWARD_PROP = "jabber:props:newuser:reward:prop"; // 新用户奖励

	/**
	 * Bind and unbind differ only in the final segment under jabber:iq:weibo:sina.
	 */
	public static final String NS_GET_WEIBO_BIND_RESULT = "jabber:iq:weibo:sina:bind";// 绑定
	public static final String NS_GET_WEIBO_UNBIND_RESULT = "jabber:iq:weibo:sina:unbind";// 解绑;

	/**
	 * The name mixes Email with upper-case words, but the value is lower case and sits beside
	 * NS_GET_EMAIL_RESULT under jabber:iq:email.
	 */
	public static final String NS_GET_Email_SEND_AGAIN = "jabber:iq:email:sendagain";

	public static final String NS_GET_EMAIL_RESULT = "jabber:iq:email:bind";// 邮箱绑定

	/**
	 * The favorites values share jabber:iq:moblove:favorites; the special add and delete pair
	 * differ only in their middle segment.
	 */
	public static final String NS_ADD_SPCIAL_FOUSE = "jabber:iq:moblove:favorites:add:special";// 添加特别关注
	public static final String NS_DEL_SPCIAL_FOUSE = "jabber:iq:moblove:favorites:del:special";// 删除特别关注
	public static final String NS_GET_KEY_ATTENTION = "jabber:iq:moblove:favorites:key:attention";// 重点关注
	public static final String NS_GET_KEY_ATTENTION_LIST = "jabber:iq:moblove:favorites:attention:request";// 获取关注列表

	/**
	 * The three collect values share the jabber:iq:collect: stem and end in add, delete or mylist.
	 */
	public final static String NS_COLLECT_ADD = "jabber:iq:collect:add";
	public final static String NS_COLLECT_DELETE = "jabber:iq:collect:delete";
	public final static String NS_COLLECT_MYLIST = "jabber:iq:collect:mylist";
	/**
	 * Popular and glamour totals differ only in the segment after ranking:. The name
	 * NS_GLOBAL_GLMOUR is spelled differently from its value's glamour segment.
	 */
	public final static String NS_GLOBAL_POPULAR = "jabber:iq:moblove:ranking:popular:total"; // 我的人气榜列表(总)
	public final static String NS_GLOBAL_GLMOUR = "jabber:iq:moblove:ranking:glamour:total"; // 我的魅力榜列表(总)
	/**
	 * uservcard1 differs from the uservcard2 of NS_GET_USER_VCARD_2 only in its final digit.
	 */
	public final static String NS_GET_ME_INFO = "jabber:iq:moblove:uservcard1"; // 获取自己的个人信息
	/**
	 * This and the next constant use a REQUEST_ name prefix and a jabber:search value prefix,
	 * which is not the jabber:iq:search used by NS_SEARCH.
	 */
	public static final String REQUEST_POINT_RECOMMOND_SYSTEM_MSG = "jabber:search:point:recommend:systemmsg"; // 根据时段获取不同的自动消息
	public static final String REQUEST_CHAT_TWOMIN_NOREPLY = "jabber:search:chat:recommend:user"; // 请求2分钟未回复对话
	public final static String NS_MYMEACHLIFE = "jabber:iq:moblove:mymeachlife"; // 个人资料模块中的奖品墙
	/**
	 * Honors are listed here; NS_ACTIVIE_MEDAL reaches a single item under the same honors stem
	 * with honors:item:light.
	 */
	public final static String NS_MEDAL = "jabber:iq:moblove:honors:list"; // 个人勋章列表

	public static final String NS_ACTIVITY_VOTE = "jabber:iq:meachact:join";// 参与投票
	/**
	 * One of several jabber:iq:registercheck values, together with the verify-code, password-reset
	 * and phone-check constants further down.
	 */
	public static final String NS_BIND_PHONE = "jabber:iq:registercheck:bindphone";// 绑定手机

	// 登录第二步:送一手
	public static final String NS_TUIJIAN_KUANG = "jabber:iq:moblove:dailyrecom"; // 获取每日推荐
	/**
	 * newnearby is a distinct value from the jabber:iq:search:nearby held by NS_GET_NEARBY.
	 */
	public final static String NS_REQUEST_PEOPLE_NEARBY = "jabber:iq:search:newnearby"; // 获取附近的人
	/**
	 * The value is spelled recmmend; NS_LIKE_PEOPLE uses the same jabber:iq:recmmend stem, and
	 * both differ from recommend used elsewhere.
	 */
	public static final String NS_NEW_PEOPLE = "jabber:iq:recmmend:latest"; // 最新加入的人
	public static final String NS_GET_RECOMMEND_DATA = "jabber:iq:moblove:recusers:lastlogin"; // 获取推荐用户

	// 登录第三步:获取用户资料
	public static final String NS_GET_USER_VCARD_2 = "jabber:iq:moblove:uservcard2"; // 获取用户信息以及个人魅力
	/**
	 * Although the name reads PHPTOS, the value's last segment is photos under the
	 * jabber:iq:moblove:vcard stem.
	 */
	public final static String NS_REQUEST_USER_PHPTOS = "jabber:iq:moblove:vcard:photos"; // 获取用户照片相册
	/**
	 * Recommended card backgrounds and their purchase share jabber:iq:vcard. Group and dating
	 * backgrounds use the organizations and dating stems instead, so none of these values
	 * coincide.
	 */
	public static final String NS_GET_RECOMMENDED_BACKGROUND = "jabber:iq:vcard:recommend:backgrounds"; // 获取名片推荐背景
	public static final String NS_GET_RECOMMENDED_BACKGROUND_BUY = "jabber:iq:vcard:backgrounds:buy"; // 购买名片背景

	// 群操作
	public static final String NS_ORGANIZATIONS_GETALL = "jabber:iq:organizations:getall";// 获取群

	// 登录第四步:获取别人资料
	public static final String REQUEST_GUARD_USER_INFO = "jabber:moblove:nagual:info"; // 用户守护信息
	/**
	 * Both head-widget values use the avartar:pendant stem and differ only in list or effect.
	 * Their names also differ: one starts with REQUEST_ and the other has no prefix.
	 */
	public static final String REQUEST_HEAD_WIDGET_SETTING_LIST = "jabber:iq:moblove:avartar:pendant:list"; // 头饰列表设置
	public static final String HEAD_WIDGET_SETTING = "jabber:iq:moblove:avartar:pendant:effect";// 头饰设置

	// 群操作
	public static final String NS_ORGANIZATION_TOUTIAO_THEMES = "jabber:iq:organizations:rank:headline:themes";// 获取群头条主题列表
	/**
	 * The request, reject and agree values, plus NS_ORGANIZATION_JOIN and
	 * NS_ORGANIZATION_JOIN_SUCCESS, all start with jabber:iq:organizations:join.
	 */
	public static final String NS_ORGANIZATION_JOIN_REQUEST = "jabber:iq:organizations:join:request";// 申请加群
	public static final String NS_ORGANIZATION_JOIN_REJECT = "jabber:iq:organizations:join:reject";// 拒绝（被邀请人）
	public static final String NS_ORGANIZATION_JOIN_ARGEE = "jabber:iq:organizations:join:agree";// 同意（被邀请人）
	/**
	 * The final segment is infor, which is not info, so it must be kept as written to stay the
	 * same namespace.
	 */
	public static final String NS_ORGANIZATION_INFOR = "jabber:iq:organizations:infor";// 群信息
	public static final String NS_ORGANIZATION_RECOMMEND_BACKGROUDS = "jabber:iq:organizations:recommend:backgrounds";// 获取群推荐背景
	public static final String NS_ORGANIZATION_SPECIFIC_QUERY = "jabber:iq:organizations:specific:query"; // 群身份查询
	public static final String NS_ORGANIZATION_JOIN = "jabber:iq:organizations:join";// 加群操作
	public static final String NS_ORGANIZATION_SIGNED = "jabber:iq:organizations:signed";// 群签到
	public static final String NS_GET_RECOMMEND_ORG = "jabber:iq:organizations:recommend";// 获取推荐群
	public static final String NS_GET_SEARCH_ORG = "jabber:iq:organizations:search";// 搜索群
	public static final String NS_GET_ORGANIZATION_FUNDS_LIST = "jabber:iq:organizations:fundgold:list";// 群基金列表
	/**
	 * Listed among the group operations, but the value sits under jabber:iq:plaza.
	 * NS_OGRANIZATION_OTHER_MESSAGE extends it with :tip.
	 */
	public static final String NS_ORGANIZATION_PLAZA_NEWMESSAGE = "jabber:iq:plaza:newmessage";// 获取回复留言
	// shake
	public static final String NS_SHAKE_GET_CHATBAR = "chatbar:shake"; // 摇摇获取附近聊吧

	/**
	 * Set and list share the jabber:iq:moblove:vcard:chatgift stem.
	 */
	public static final String REQUEST_RECEIVE_GIFT_SETTING = "jabber:iq:moblove:vcard:chatgift:set"; // 施法或者跑跑.设置接收礼物
	public static final String REQUEST_RECEIVE_GIFT_SETTING_LIST = "jabber:iq:moblove:vcard:chatgift:list"; // 施法或者跑跑.获取接受礼物信息

	// 登录第五步:获取用户动态
	public static final String NS_DYNAMIC_PIC = "jabber:iq:moblove:loginprocess:dynamic:pic";// 动态图标

	// 邀请注册
	public static final String NS_GET_REGISTER_INVITE_CODE = "jabber:talrera:invite";// 获得邀请短信

	// 好友列表
	public static final String NS_MINI_VCARD = "jabber:iq:moblove:minivcard";// 好友小名片
	public static final String NS_MY_FRIENDS = "jabber:iq:moblove:friends";// 好友列表
	/**
	 * This is the NS_MY_FRIENDS value with :ver appended; request_FriendsWeixin extends the same
	 * stem with :weixin.
	 */
	public static final String NS_FRIEND_LIST_VERSION = "jabber:iq:moblove:friends:ver";// 好友版本号
	/**
	 * The three card values share jabber:iq:moblove:vcard and end in home, achievement or
	 * relation.
	 */
	public static final String NS_GET_USER_HOME_BASE = "jabber:iq:moblove:vcard:home";// 我的名片-基本概况
	public static final String NS_GET_USER_HOME_ACHIEVEMENT = "jabber:iq:moblove:vcard:achievement";// 我的名片-我的成就
	public static final String NS_GET_USER_HOME_RELATION = "jabber:iq:moblove:vcard:relation";// 我的名片-关系
	/**
	 * The apprentice value uses its own jabber:iq:apprentice stem with a list:other tail.
	 */
	public static final String NS_USER_APPRENTICE = "jabber:iq:apprentice:list:other";// 他人的徒弟列表

	// 签到奖励
	public static final String NS_LOGIN_REWARD = "jabber:iq:moblove:login:award";// 签到奖励

	/**
	 * Shares no suffix with NS_REQUEST_PEOPLE_NEARBY; the other value ends in newnearby.
	 */
	public static final String NS_GET_NEARBY = "jabber:iq:search:nearby";

	// 位置
	public static final String NS_GET_CITY_LOCATION = "jabber:talrera:location:area";// 获取城市区域
	/**
	 * This is the NS_GET_CITY_LOCATION value with :all appended, under the jabber:talrera prefix.
	 */
	public static final String NS_GET_LOCATION_All = "jabber:talrera:location:area:all";// 获取全部区域
	/**
	 * Get and set differ only in their second-to-last segment, so the two values never match each
	 * other.
	 */
	public static final String NS_GET_LOCATION_URL = "jabber:talrera:get:location";// 获取位置
	public static final String NS_SET_LOCATION_URL = "jabber:talrera:set:location";// 设置位置

	/**
	 * Uses jabber:moblove:home, the same stem NS_GET_HOME_DATA extends with :all.
	 */
	public static final String NS_GET_INTERESTED_LIST = "jabber:moblove:home:interest"; // 获取每日推荐列表

	/** 手机注册-获取验证码 */
	public final static String NS_PHONE_REGISTER_CREATE_VERIFY_CODE = "jabber:iq:registercheck:createverifycode";
	/** 手机重置密码-获取验证码 */
	public final static String NS_PHONE_RESET_PWD_CREATE_VERIFY_CODE = "jabber:iq:registercheck:createpasswdverifycode";
	/** 手机重置密码 */
	public final static String NS_PHONE_RESET_PWD = "jabber:iq:registercheck:phoneresetpasswd";
	/**
	 * intimate:reply is a separate value from intimate:replynotify in NS_GET_GET_SWORN_STATUS;
	 * only a plain string compare would tell them apart.
	 */
	public final static String NS_GET_AGREE_SWORN_INVITE = "jabber:moblove:intimate:reply";// 拒绝接受同意金兰
	public final static String NS_GET_SWORN_RED_PACKET = "jabber:moblove:intimate:envelope"; // 结拜红包口令操作
	// 确认注册
	public final static String NS_CHECK_VERIFY_CODE = "jabber:iq:registercheck:checkverifycode";

	/** 登录第三步:获取用户信息 动态礼品红包颜色等 */
	public final static String NS_USER_CENTER = "jabber:iq:moblove:selfcenter";// 用户信息

	/** 获取关系列表 */
	public final static String NS_GET_LITANG_JIEYI_INFO = "jabber:moblove:intimate:list";

	/** 开通超值守护 */
	public final static String NS_USE_PROTECT = "jabber:moblove:nagual:start";
	/** 取消私人守护 */
	public final static String CANCEL_GUARD = "jabber:moblove:nagual:dissolve";

	/** Plaza */
	public final static String NS_PLAZA_EXIT = "jabber:iq:plaza:exit";
	/**
	 * Publish and exit share jabber:iq:plaza.
	 */
	public final static String NS_PLAZA_PUBLISH = "jabber:iq:plaza:publish";// 广场发言
	/**
	 * The name places it in the plaza, but the value begins with jabber:props, like the VIP and
	 * new-user reward values.
	 */
	public static final String NS_PLAZA_BUY_PROP_LIST = "jabber:props:plaza:buy:prop:list";// 聊吧购买道具列表

	/**
	 * A sibling of the other registercheck values; it ends in the single segment phone.
	 */
	public final static String NS_CHECK_PHONE_EXIST = "jabber:iq:registercheck:phone";

	/** 获取热门语音列表 */
	public final static String NS_GET_HOT_VOICE_MESSAGE = "jabber:iq:plaza:tweetlist:hotvoices";

	public final static String NS_GET_ROBOT_CHAT = "jabber:iq:robotmgr:getrobot";

	/** 获取下载后台 */
	public static final String NS_DOWNLOAD_BACKEND = "jabber:iq:moblove:fileid:notify";

	/** 获取当前商城所有礼品 名称/id/下载地址/资源id/图片地址/金额/图片本地url/播放地址 */
	public static final String NS_UPDATE_LOCAL_GIFTS = "jabber:moblove:gift:list:modify";
	/** 限量礼物剩余数量 */
	public static final String NS_CHECK_LIMIT_GIFT_REMAINDER = "jabber:moblove:gift:limit";
	/** 摇一摇 选择用户 */
	public static final String request_ShookGetuser = "jabber:iq:moblove:shook:getuser";
	/** 摇一摇 语音接口 */
	public static final String SET_SHAKE_VOICE = "jabber:iq:moblove:shook:voice:set";

	/** 可能想要认识的人-拒绝推荐 */
	public static final String NS_LIKE_PEOPLE = "jabber:iq:recmmend:interest";

	/**
	 * 新功能模块
	 */
	/** 请求获取主页数据 */
	public static final String NS_GET_HOME_DATA = "jabber:moblove:home:all";

	/** 请求获取消息用过近2周 在线 3,4月没接受的用户列表 */
	public static final String NS_GET_FAXIAN_LOOK = "jabber:search:users:online";
	/** 乐币价格 */
	public static final String NS_GET_LUCK_PRICE_LIST = "jabber:iq:chance:useprop:list";
	/** 使用幸运币 */
	public static final String NS_USE_HOLY_WATER = "jabber:iq:chance:add:useprop";

	/** 捡幸运币API */
	public static final String NS_PICK_LOVE_BALL = "jabber:iq:chance:add";

	/** 登定开奖看是否算你中奖 */
	public static final String NS_LOTTERY_SUCCESS = "jabber:iq:eventaward:open";

	/** 幸运转盘首页信息 */
	public static final String NS_REQUEST_LUCKY_WHEEL_INFO = "jabber:iq:moblove:turnplate:home";
	/** 幸运转盘下注 */
	public static final String NS_REQUEST_LUCKY_WHEEL_XIAZHU = "jabber:iq:moblove:turnplate:putstake";

	/** 圣水 建议时间调用获取免费圣水 */
	public static final String NS_FREE_LOVE_BALL_CHANCE = "jabber:iq:chance:remain";

	/**
	 * Another plaza value, ending in font:tool.
	 */
	public static final String NS_PLAZA_FONT_TOOL = "jabber:iq:plaza:font:tool";

	/** 推荐真情话，到聊吧 */
	public static final String NS_PLAZA_TRUEWORDS_RECOMMEND = "jabber:iq:plaza:truewords:recommend";

	/** 送花 */
	public static final String NS_GET_PLAZA_SEND_FLOWER = "jabber:iq:plaza:voice:favor";
	/** 送花价格单 */
	public static final String NS_GET_FLOWER_PRICE_LIST = "jabber:iq:plaza:voice:favor:pricelist";
	/** 送花用户列表 */
	public static final String NS_GET_PLAZA_SENDER_LIST = "jabber:iq:plaza:voice:favor:userlist";

	/**
	 * 请求宠物主页头像
	 */
	public static final String request_UsersAni = "jabber:plaza:showing:list";

	/**
	 * 用户选择出动哪个宠物信息
	 */
	public static final String request_SelectAni = "jabber:plaza:showing:use";

	/**
	 * 全国 本土 排名 0 全国 排名 ,1 本土排名
	 */
	public static final String NS_ORGANIZATION_ALL_RANK = "jabber:iq:organizations:rank:getall";

	/**
	 * 全国 本土 魅力 浪漫 热度 排名
	 */
	public static final String NS_ORGANIZATION_HOT_RANK = "jabber:iq:organizations:orgrank:flowers";

	/**
	 * The flowers, glory and active rankings all use jabber:iq:organizations:orgrank, while
	 * NS_ORGANIZATION_ALL_RANK uses rank:getall.
	 */
	public static final String NS_ORGANIZATION_WEI_WANG_RANK = "jabber:iq:organizations:orgrank:glory";

	public static final String NS_ORGANIZATION_ACTIVE_RANK = "jabber:iq:organizations:orgrank:active";

	/**
	 * 制定个人榜 个人日贡献榜 人气榜 在chartType请求列表参数制定对应榜单,0,是总个人魅力榜 2是总个人人气榜 6总个人 个人日贡献榜 9
	 * 人气周排 1 总个人礼物贡献榜
	 */
	public static final String NS_GET_RANK_DATA = "jabber:iq:moblove:rankingnew:list";

	/**
	 * 群访客
	 */
	public static final String NS_GET_ORGNIZATION_VIP = "jabber:iq:organizations:visitant";

	/**
	 * 获取全部等级荣誉勋章
	 */
	public static final String NS_HALL_OF_FAME = "jabber:iq:moblove:hall:of:fame:list";
	/**
	 * 按等级获取荣誉勋章
	 */
	public static final String NS_HALL_OF_FAME_LEVEL = "jabber:iq:moblove:hall:of:fame:list:level";
	/**
	 * 获取莹玉完成详情
	 */
	public static final String NS_HALL_OF_FAME_SPEC = "jabber:iq:moblove:hall:of:fame:spec";
	// 斗马发起比赛
	public static final String NS_CHECK_HORSE_MATCH_STATUS = "jabber:moblove:horsematch:status";
	// 主动订阅状态，斗马通知个人状态
	public static final String NS_HORSE_MATCH_STATUS_NOTIFY = "jabber:moblove:horsematch:status";
	// 个人报名
	public static final String NS_HORSE_MATCH_STATEIN = "jabber:moblove:horsematch:stakein";
	// 斗马排行
	public static final String NS_HORSE_MATCH_RANK = "jabber:moblove:horsematch:rank";
	// 我参加的记录
	public static final String NS_HORSE_MATCH_MY_RECORD = "jabber:moblove:horsematch:record";
	/**
	 * The subscribe and unsubscribe values append :sub or :unsub to the horsematch:status value
	 * shared by NS_CHECK_HORSE_MATCH_STATUS and NS_HORSE_MATCH_STATUS_NOTIFY, which are themselves
	 * identical strings.
	 */
	public static final String NS_SUB_HORSE_MATCH_STATUS = "jabber:moblove:horsematch:status:sub";// 订阅
	public static final String NS_UNSUB_HORSE_MATCH_STATUS = "jabber:moblove:horsematch:status:unsub";// 取消订阅
	/**
	 * Sits next to the horse-match values but uses the jabber:iq:organizations prefix.
	 */
	public static final String NS_GET_HONGBAO_FREE_TIME = "jabber:iq:organizations:free:redbag";

	/** 创建魔术秀房间 */
	public final static String NS_CREATE_SHOW_ROOM = "jabber:moblove:showinfo:create";

	/**
	 * The show values from here to NS_SHOW_DATING_THREE_RANK share jabber:moblove:showinfo with
	 * NS_CREATE_SHOW_ROOM.
	 */
	public static final String NS_ADD_SHOW_ROSE = "jabber:moblove:showinfo:freeflower:add";

	public static final String NS_SHOW_DATING_RECOMMEND = "jabber:moblove:showinfo:favorite";

	public static final String NS_SHOW_DATING_HOME = "jabber:moblove:showinfo:home";

	public static final String NS_SHOW_DATING_SEARCH = "jabber:moblove:showinfo:search";

	public static final String NS_SHOW_DATING_THREE_RANK = "jabber:moblove:showinfo:rank";

	/**
	 * The pet values use jabber:iq:pet, a different stem from the jabber:plaza:showing values of
	 * request_UsersAni and request_SelectAni.
	 */
	public final static String request_GetShowpet = "jabber:iq:pet:get:showpet";// 获取跟随宠
	public final static String request_AniConf = "jabber:iq:pet:ani:conf";// 获取配置宠

	/**
	 * The prefix is jabber:vcard without the iq segment used by the jabber:iq:moblove:vcard
	 * values.
	 */
	public final static String request_DayActivity = "jabber:vcard:users:day:activity";// 获取每日活跃度

	public static final String NS_GET_SWORN_CONDITION = "jabber:moblove:intimate:restrict";// 拜结之前判断操作条件

	public static final String REQUEST_CHAT_GIFT_ANIMATION = "jabber:moblove:gift:chat:animation"; // 设置礼物动画
	/**
	 * Pairs with NS_ORGANIZATION_TOUTIAO_THEMES; both share organizations:rank:headline and end in
	 * apply or themes.
	 */
	public static final String NS_ORGANIZATION_REQUEST_TOUTIAO = "jabber:iq:organizations:rank:headline:apply";// 申请头条

	/** 背包 */
	public static final String NS_USE_PACKAGE_PROPS = "jabber:iq:moblove:bag:effective";// 背包使用道具接口
	/**
	 * The bag values share jabber:iq:moblove:bag and end in effective, bagdelete, addcells,
	 * cellprice or props:request.
	 */
	public static final String NS_DELETE_PACKAGE_PROPS = "jabber:iq:moblove:bag:bagdelete";// 背包删除道具接口
	public static final String NS_PACKAGE_EXPANSION = "jabber:iq:moblove:bag:addcells";// 背包扩充格子数
	public static final String NS_GET_EXPANSION_PRICE = "jabber:iq:moblove:bag:cellprice";// 获取扩充数价格
	public static final String NS_GET_PACKAGE_LIST = "jabber:iq:moblove:bag:props:request";// 获取背包道具

	/**
	 * The marriage invitation values share jabber:moblove:marriage:invitation. The quick-invite
	 * list uses quickinv instead, and the detail value ends in the segment datail.
	 */
	public static final String NS_GET_FAST_INVITE_DATA = "jabber:moblove:marriage:quickinv:list";// 求婚 快捷方式。获取邀请群的人员列表
	public static final String NS_SEND_INVITATION = "jabber:moblove:marriage:invitation:send";// 发送婚礼邀请
	public static final String NS_BUY_INVITATION = "jabber:moblove:marriage:invitation:buy";// 购买请帖
	public static final String NS_GET_INVICATION = "jabber:moblove:marriage:invitation:request";// 获取请帖
	public static final String NS_GET_INVITATION_INFO = "jabber:moblove:marriage:invitation:price";// 请帖价格
	public static final String NS_GET_LOOK_OVER_INVICATION = "jabber:moblove:marriage:invitation:datail";// 查看请帖详情

	/**
	 * This plaza forbid value reads speak:forbid, the reverse order of forbid:speak in
	 * NS_SET_ORGANIZATION_PLAZA_SHUTUP, so the two are distinct.
	 */
	public static final String NS_ZHIZUN_FORBID = "jabber:iq:plaza:speak:forbid";// 致尊禁言

	// 星团
	public static final String NS_GET_BALL_POOL = "jabber:moblove:ball:ballpool:get";
	/**
	 * Most values in this block use jabber:moblove:ball, but this one uses ballmsg and
	 * NS_DELETE_THROWBALL uses userball.
	 */
	public static final String NS_NEW_THROWBALL_NUM = "jabber:moblove:ballmsg:unread";
	public static final String NS_GET_ThrowBall = "jabber:moblove:ball:throwball:get";
	public static final String NS_DELETE_THROWBALL = "jabber:moblove:userball:del";
	/**
	 * ball:receive is a prefix of the ball:receive:get value in NS_GET_THROWBALL; the two are
	 * different namespaces.
	 */
	public static final String NS_GET_PICK_THROWBALL = "jabber:moblove:ball:receive";
	public static final String NS_GET_BALL_RECORD_LIST = "jabber:moblove:ball:record";
	public static final String NS_GET_Throw = "jabber:moblove:ball:throw";
	public static final String NS_GET_THROW_AWAY_THROWBALL = "jabber:moblove:ball:throwball:kick";
	public static final String NS_GET_THROWBALL = "jabber:moblove:ball:receive:get";// 获取捡起来大星团
	public static final String NS_GET_BALL_POP_RANK_LIST = "jabber:moblove:ball:ranking";// 获取大星团人气排行榜

	/**
	 * Uses the REQUEST_ prefix with a jabber:iq:organizations value like the other group
	 * constants.
	 */
	public static final String REQUEST_HOT_ORG = "jabber:iq:organizations:hot:org";// 乐群模块，获取热门群组

	public static final String request_FriendsWeixin = "jabber:iq:moblove:friends:weixin";

	public static final String NS_TASK_SHARE_TEXT = "jabber:moblove:description:words";
	public static final String NS_TASK_NOTIFY = "jabber:moblove:task:notify";// 任务通知
	public static final String NS_SHARE_DONE = "jabber:moblove:share:done";// 分享完成
	/**
	 * The value contains the digits 360 inside the operation segment; they are part of the
	 * literal.
	 */
	public static final String NS_360_REWARD = "jabber:moblove:operation:360regreward";// 360注册奖励
	/**
	 * The app-praise pop-up uses jabber:iq:goodpraise, while the praise action in NS_TO_PRAISE_APP
	 * uses jabber:iq:moblove:praiseapp.
	 */
	public static final String NS_GET_APP_PRAISE = "jabber:iq:goodpraise:pop";// 好评弹窗
	public static final String NS_TO_PRAISE_APP = "jabber:iq:moblove:praiseapp";// 给应用好评
	/** 充值 */
	public static final String NS_CHARGE_INDEX_INFO = "jabber:moblove:charge:home";// 充值首页
	/**
	 * Both charge values share jabber:moblove:charge.
	 */
	public static final String NS_CHARGE_AMOUNT_LIST = "jabber:moblove:charge:amount:list";// 充值金额列表
	/** 求婚列表详情 */
	public static final String NS_LOOK_PROPOSE_DETAIL = "jabber:moblove:marriage:request:info";// 求婚列表详情
	/**
	 * Marriage response, request details and the send constant NS_SEND_PROPOSE all sit under
	 * jabber:moblove:marriage with different tails.
	 */
	public static final String NS_RESPONSE_PROPOSE = "jabber:moblove:marriage:response";// 求婚相应时候

	/** 结婚 */
	public static final String NS_MARRY_SATAUS = "jabber:moblove:marriage:data";// 婚姻数据
	/**
	 * lovezone is extended twice below with :dynamic:list and :dynamic:send.
	 */
	public static final String NS_GET_MARRY_INFO = "jabber:moblove:marriage:lovezone";// 爱情空间
	public static final String NS_GET_LOVE_HOME_INFO = "jabber:moblove:marriage:lovezone:dynamic:list";// 爱情空间动态列表
	public static final String NS_SET_LOVE_MSG = "jabber:moblove:marriage:lovezone:dynamic:send";// 发送爱情空间动态
	public static final String NS_GET_MARRIAGE_CERTIFICATE = "jabber:moblove:marriage:certificate";// 结婚证
	/**
	 * NS_DIVORCE_RESPONSE and NS_CANCEL_DIVORCE_RESPONSE append :response and :cancel to this
	 * divorce value.
	 */
	public static final String NS_SET_LOVE_DIVORCE = "jabber:moblove:marriage:divorce";// 离婚
	public static final String NS_GET_LITANG_WED_INFO = "jabber:moblove:marriage:curweddings";// 当前婚礼
	public static final String NS_GET_LITANG_WED_RANK_LIST = "jabber:moblove:marriage:rank";// 婚姻排行
	public static final String NS_WEDDING_LIST = "jabber:moblove:marriage:pairs";// 婚礼列表
	public static final String NS_GET_WEDDING_EFFECTS = "jabber:moblove:wedding:special:effect";// 使用婚礼特效道具
	public static final String NS_GET_JOIN_WEDDING = "jabber:moblove:wedding:join";// 申请进入婚礼页面
	/**
	 * Although the name says MARRIAGE, the value is under jabber:moblove:wedding, unlike
	 * NS_GET_LITANG_WED_RANK_LIST, which uses marriage:rank.
	 */
	public static final String NS_GET_MARRIAGE_RANK_LIST = "jabber:moblove:wedding:rank";// 我参与的婚礼
	public static final String NS_GET_WEDDING_CER = "jabber:moblove:marriage:wedding:info";
	public static final String NS_SUBMIT_WEDDING_CER = "jabber:moblove:marriage:wedding:submit";
	/**
	 * The request and push values share wedding:animsg and end in all or push.
	 */
	public static final String NS_GET_JOIN_WEDDING_PA_MA_DENG = "jabber:moblove:wedding:animsg:all";// 请求题拍马屁
	public static final String NS_GET_JOIN_WEDDING_PA_MA_DENG_SERIVER = "jabber:moblove:wedding:animsg:push";// 提拍了
	public static final String NS_WEDDING_FINISH = "jabber:moblove:wedding:over";// 婚礼结束
	public static final String NS_WEDDING_GUEST_NUM = "jabber:moblove:wedding:user:change";// 婚礼嘉宾内容更新
	public static final String NS_EXIT_WEDDING = "jabber:moblove:wedding:exit";// 婚礼退出
	public static final String NS_WEDDING_YES_I_DO = "jabber:moblove:wedding:confirm";// Yes I do
	public static final String NS_WEDDING_VIP_COMMING = "jabber:moblove:wedding:vip:coming";// 嘉宾进入通知
	public static final String NS_WEDDING_STATUS = "jabber:moblove:wedding:doing";
	public static final String NS_SEND_WEDDING_CHAT_MSG = "jabber:moblove:wedding:livemsg:send";
	/**
	 * livemsg is extended by NS_SEND_WEDDING_CHAT_MSG with :send and by NS_WEDDING_HISTORY_MSG
	 * with :list.
	 */
	public static final String NS_SERVER_WEDDING_CHAT_MSG = "jabber:moblove:wedding:livemsg";
	public static final String NS_WEDDING_CHANGE_RING = "jabber:moblove:wedding:ring:give";// 交换戒指
	public static final String NS_WEDDING_HISTORY_MSG = "jabber:moblove:wedding:livemsg:list";
	public static final String NS_RESET_WEDDING_CD = "jabber:moblove:wedding:cd:reset";
	public static final String NS_WEDDING_RED_PADCKET_AND_SUGAR = "jabber:moblove:wedding:giftrain:take";// 红包与糖果
	public static final String NS_WEDDING_GIFT_INFO = "jabber:moblove:wedding:gift:price";// 获取红包是否免费信息
	/**
	 * Grouped with the wedding constants, but the value uses marriage:rain instead of wedding.
	 */
	public static final String NS_WEDDING_RED_AND_SUGAR_NUM = "jabber:moblove:marriage:rain:freecount";// 获取糖果免费次数
	public static final String NS_WEDDING_SEND_GIFT_FOR_HUSBAND_AND_WIFE = "jabber:moblove:wedding:giftrain";// 送红包、糖果给新人
	public static final String NS_WEDDING_SEND_GIFT_FOR_GUEST = "jabber:moblove:wedding:sendgift";// 包括坐下、给分娘、闹洞送礼物—
	public static final String NS_WEDDING_GREET_PRICE = "jabber:moblove:wedding:greet:price";// 获取价格单
	public static final String NS_WEDDING_HELI = "jabber:moblove:marriage:reward";// 发喜糖
	public static final String NS_WEDDING_MEILI = "jabber:moblove:wedding:timeglamour";// 获得时时魅力榜
	// 礼物排行榜
	public static final String NS_WEDDING_GIFT_RANK = "jabber:iq:marriage:gifts:rank";// 礼物排行榜
	/**
	 * Under jabber:iq:marriage, a different prefix from the jabber:moblove:marriage stem used by
	 * most marriage values.
	 */
	public static final String NS_WEDDING_GIFT_LIST = "jabber:iq:marriage:gifts:list";// 请求（新人，绯闻，排行）传（1，2，3）
	public static final String NS_MARRIAGE_HECI = "jabber:moblove:wedding:greet:send";// 贺词宣读
	/**
	 * Carries the same description as NS_MARRIAGE_HECI, yet its value ends in greet:new rather
	 * than greet:send, so the two are distinct namespaces.
	 */
	public static final String NS_MARRIAGE_HECI_UPDATE = "jabber:moblove:wedding:greet:new";// 贺词宣读
	// 大富翁
	public static final String NS_ROBBER_START = "jabber:moblove:robber:start";
	public static final String NS_ROBBER_SHOW = "jabber:moblove:robber:show";
	public static final String NS_EXIT_ROBBER = "jabber:moblove:robber:abort";
	/**
	 * Placed among the robber values, but its value is under jabber:moblove:marriage.
	 */
	public static final String NS_MARRY_PROPS_LIST = "jabber:moblove:marriage:props:list";// 求婚道具列表
	public static final String NS_CHECK_ROBBER_INFO = "jabber:moblove:robber:status";
	// 答题
	public static final String NS_REQUEST_DATI = "jabber:moblove:knowledgecontest:info";
	/**
	 * The three quiz values share jabber:moblove:knowledgecontest and end in info, right or exit.
	 */
	public static final String NS_REQUEST_DATI_RIGHT = "jabber:moblove:knowledgecontest:right";
	public static final String NS_EXIT_DATI = "jabber:moblove:knowledgecontest:exit";
	// 座驾升级
	public static final String NS_UPGRADE_CAR = "jabber:moblove:saddle:upgrade";
	// 结拜
	public static final String NS_GET_CAN_WITH_ME_SWORN_PERSON = "jabber:moblove:intimate:validusers";
	/**
	 * The sworn-relation values below share jabber:moblove:intimate; seniority is spelled senority
	 * in NS_SET_SWORN_RANK's value.
	 */
	public static final String NS_GET_REQUEST_WITH_MY_FRIEND_SWORN = "jabber:moblove:intimate:invite";
	public static final String NS_REQUEST_CANCEL_SWORN_INVITE = "jabber:moblove:intimate:cancel";// 取消结拜邀请
	public static final String NS_GET_GET_SWORN_STATUS = "jabber:moblove:intimate:replynotify";// 结拜回复通知
	public static final String NS_GET_ADD_SWORN_MEMBER = "jabber:moblove:intimate:addmember";// 添加结拜成员
	public static final String NS_GET_SWORN_DETAILS = "jabber:moblove:intimate:detail";// 结拜详情
	public static final String NS_GET_TOTEM_JINLAN = "jabber:moblove:intimate:totem";// 金兰图腾
	public static final String NS_SET_OR_MODIFY_SWORN_NAME = "jabber:moblove:intimate:modname";// 设置或修改结拜名
	public static final String NS_SET_SWORN_RANK = "jabber:moblove:intimate:senority";// 设置结拜排行
	public static final String NS_GET_LITANG_JIEYI_RANK_LIST = "jabber:moblove:intimate:record";// 结拜记录

	/**
	 * finish and rite are further tails on the same intimate stem.
	 */
	public static final String NS_GET_SWORN_COMPLETE = "jabber:moblove:intimate:finish";
	public static final String NS_GET_SWORN_STYLE = "jabber:moblove:intimate:rite";

	public static final String NS_GET_EXITS_SWORN = "jabber:moblove:intimate:quit";

	/**
	 * Config and label values share jabber:iq:organizations, and the two label entries differ only
	 * in add or del.
	 */
	public static final String REQUEST_ORG_CONFIG_INFO = "jabber:iq:organizations:conf";// 获取群组基本配置信息
	public static final String REQUEST_ORG_ADD_LABEL = "jabber:iq:organizations:add:label";// 申请添加群组标签
	public static final String REQUEST_ORG_DELETE_LABEL = "jabber:iq:organizations:del:label";// 删除群组标签
	public static final String REQUEST_ORG_LIST = "jabber:iq:organizations:get:orglist";// 热门群组页面的各分类已有群组列表

	/**
	 * These values use the spelling organzations, which is a different string from organizations,
	 * so they never equal any jabber:iq:organizations value; NS_FILL_DATING uses it too.
	 */
	public static final String NS_ORG_ZHAOMU_HOMEINFO = "jabber:iq:organzations:recruit:home";// 一键招募首页信息
	public static final String NS_ORG_ZHAOMU_LIST_INFO = "jabber:iq:organzations:recruit:list";// 获取招募列表信息
	public static final String NS_RENMING_ORG_BOSS = "jabber:iq:organzations:setadmin";// 任命群组管理员
	public static final String NS_ORG_RSPINVITE = "jabber:iq:organzations:rspinvite";// 邀请用户进群组
	public static final String NS_ORG_SET_ZHAOMU_INFO = "jabber:iq:organzations:recruit:send";// 设置
	/**
	 * 天梯1 跑马 跑马漫游FM5
	 */
	public static final String NS_GET_SPEED_PASSION_LIST = "moblove:saddle:rank:passive";// 获取热情榜
	/**
	 * The saddle rank values start with moblove: and have no jabber: prefix;
	 * NS_GET_LAST_WEEK_TOTAL_MILEAGE_LIST appends :lastweek to this one.
	 */
	public static final String NS_GET_DUIMIAN_F1_DATA = "moblove:saddle:rank:mileage";// 获取Fm5

	/**
	 * 跑马漫游FM5
	 */
	public static final String NS_GET_LAST_WEEK_TOTAL_MILEAGE_LIST = "moblove:saddle:rank:mileage:lastweek";// 获取上周乐币榜
	/**
	 * Subscribe, unsubscribe, state and addgas share moblove:saddle, with no jabber: prefix.
	 */
	public static final String NS_SET_SUBSCRIBE_CAR_NOTICE = "moblove:saddle:sub";// 订阅车辆状态
	public static final String NS_SET_UNSUBSCRIBE_CAR_NOTICE = "moblove:saddle:unsub";
	public static final String NS_USER_CAR_CHANGE_NOTICE = "moblove:saddle:state"; // 服务端状态变化
	public static final String NS_SET_CAR_ADD_OIL = "moblove:saddle:addgas";
	/**
	 * Listen and praise share jabber:iq:plaza:voice, as do the favor values for sending flowers.
	 */
	public static final String NS_PLAZA_VOICE_LISTEN = "jabber:iq:plaza:voice:listen";
	public static final String NS_PLAZA_VOICE_PRAISE = "jabber:iq:plaza:voice:praise";
	/**
	 * The last segment is llist2, which must stay exactly as written to be the same namespace.
	 */
	public static final String NS_MAGIC_SHOW = "jabber:iq:plaza:magicshow:llist2";

	/** 跑马漫游房间屏蔽 50内必选座驾 */
	public static final String NS_JABBER_MOBLOVE_CAR_PROPS_CHECK = "jabber:moblove:car:props:check";
	/**
	 * The car values use jabber:moblove:car, separate from the moblove:saddle values above.
	 */
	public static final String NS_JABBER_MOBLOVE_CAR_BUY_CHECK = "jabber:moblove:car:buy:check";
	public static final String NS_JABBER_MOBLOVE_CAR_ADD_COPILOT = "jabber:moblove:car:copilot:set";
	public static final String NS_JABBER_MOBLOVE_CAR_REMOME_COPILOT = "jabber:moblove:car:copilot:del";

	/** 新 排行榜单 */
	public static final String NS_FLOWERBALL_RANKING = "jabber:iq:flowerball:ranking";
	/**
	 * The flowerball values share jabber:iq:flowerball; the trends entries end in get, add or
	 * exit.
	 */
	public static final String NS_FLOWERBALL_TRENDS_GET = "jabber:iq:flowerball:trends:get";
	public static final String NS_FLOWERBALL_TRENDS_ADD = "jabber:iq:flowerball:trends:add";
	public static final String NS_FLOWERBALL_TRENDS_EXIT = "jabber:iq:flowerball:trends:exit";
	public static final String NS_LOCK_LOVE_BALL = "jabber:iq:flowerball:pickup:lock";

	/**
	 * NS_REQ_ORG_BOX holds this same string, NS_REQ_EXIT_ORG_BOX matches NS_ORG_BOX_EXIT, and
	 * NS_REQ_OPEN_ORG_BOX matches NS_OPEN_ORG_BOX, so each pair is one namespace.
	 */
	public static final String NS_ORG_BOX_INFO = "jabber:moblove:orgbox:info";
	public static final String NS_OPEN_ORG_BOX = "jabber:moblove:orgbox:open";
	public static final String NS_ORG_BOX_EXIT = "jabber:moblove:orgbox:exit";
	public static final String NS_REQ_ORG_BOX = "jabber:moblove:orgbox:info";
	public static final String NS_REQ_EXIT_ORG_BOX = "jabber:moblove:orgbox:exit";

	/**
	 * List and use share jabber:iq:dating:magicface.
	 */
	public static final String NS_CHAT_MAGIC_FACE_LIST = "jabber:iq:dating:magicface:list";// 魔法表情列表

	public static final String NS_CHAT_MAGIC_FACE_USE = "jabber:iq:dating:magicface:use";// 魔法表情使用
	/** 展示 */
	public static final String NS_CHOOICE_CARD_DYNAMIC = "jabber:moblove:turncard:dynamic";
	/**
	 * The card values share jabber:moblove:turncard and end in dynamic, exit, join or commit.
	 */
	public static final String NS_EXIT_CHOOICE_CARD = "jabber:moblove:turncard:exit";
	public static final String NS_JOIN_CHOOICE_CARD = "jabber:moblove:turncard:join";
	public static final String NS_SEND_CHOOICE_CARD = "jabber:moblove:turncard:commit";
	/**
	 * Uses marriage:heating although it sits with the card values.
	 */
	public static final String NS_LOVE_HUG_OR_KISS = "jabber:moblove:marriage:heating";// 亲吻
	/** 游戏领域 */
	public static final String NS_MARMOT_GAME_PROPS = "jabber:moblove:game:useprop";
	/**
	 * The game values share jabber:moblove:game; the invite pair differs only in out or reply.
	 */
	public static final String NS_GET_ALREADY_PK_PERSON = "jabber:moblove:game:recentpk";// 最近PK过的人
	public static final String NS_GET_GAME_RANK = "jabber:moblove:game:ranking";// 游戏排行
	public static final String NS_SEND_GAME_INVATE = "jabber:moblove:game:invite:out";// 发出游戏邀请
	public static final String NS_SET_RESPONSE_GAME_INVITE = "jabber:moblove:game:invite:reply";// 回复游戏邀请

	/**
	 * The custom gift values share jabber:moblove:gift:custom and end in list, detail or backpic.
	 */
	public static final String NS_CUSTOM_GIFTS_LISTS = "jabber:moblove:gift:custom:list";// 定制礼物列表

	public static final String NS_CUSTOM_GIFT_DETAIL = "jabber:moblove:gift:custom:detail";// 获取自定义礼物单个内容

	public static final String NS_CUSTOM_GIFT_BACKGROUND = "jabber:moblove:gift:custom:backpic"; // 定制礼物界面背景图

	public static final String NS_ORGANIZATION_KICKOUT = "jabber:iq:organizations:kickout"; // 开除成员
	public static final String NS_INVATE_USER_TO_ORG = "jabber:iq:organizations:invite"; // 需要邀请群

	public static final String NS_CHECK_USERINFO_MASS = "jabber:iq:moblove:userinfo:mass"; // 群发检测用户信息

	public static final String NS_ORGANIZATION_EDIT = "jabber:iq:organizations:edit"; // 编辑群

	/**
	 * Same string as NS_OPEN_ORG_BOX.
	 */
	public final static String NS_REQ_OPEN_ORG_BOX = "jabber:moblove:orgbox:open";

	/**
	 * Ends in freeredpkt, a different segment from the free:redbag of NS_GET_HONGBAO_FREE_TIME.
	 */
	public static final String NS_MAGIC_FREE_CNT = "jabber:iq:organizations:freeredpkt"; // 获取免费魔术红包个数

	public static final String NS_ORGANIZATION_MEMBERS_LIST = "jabber:iq:organizations:members:list";

	public static final String NS_SEND_PROPOSE = "jabber:moblove:marriage:request:send";// 求婚相应

	public static final String NS_SET_ORGANIZATION_PLAZA_SHUTUP = "jabber:iq:organizations:forbid:speak";// 禁言群聊天室成员
	/**
	 * The notification value is NS_ORGANIZATION_PLAZA_PRICE_LIST with :notify appended.
	 */
	public static final String NS_ORGANIZATION_PLAZA_PRICE_LIST_NOFITY = "jabber:iq:plaza:org:price:list:notify"; // 押金到账提醒

	public static final String NS_ORGANIZATION_PLAZA_PRICE_LIST = "jabber:iq:plaza:org:price:list";// 群聊天室价目单请求

	/**
	 * Song history, deletion and the personal list share jabber:iq:plaza:songs, while the hot and
	 * ranking values use jabber:iq:kge and jabber:iq:kgerank.
	 */
	public final static String NS_KGE_HISTORY = "jabber:iq:plaza:songs:history";

	public final static String NS_PRESENCE_EFFECT_QUERY = "jabber:iq:plaza:presence:effect:query";

	public final static String NS_MY_HOT_LIST_INFO = "jabber:iq:moblove:ranking:mydata";

	public final static String NS_GET_KGE_HOT = "jabber:iq:kge:hot";
	public final static String DELETE_KGE_SONG = "jabber:iq:plaza:songs:delete";

	public final static String NS_GET_KGE_DETAILS = "jabber:iq:kgerank:users";

	public final static String NS_GET_KGE_PERSONAL_DETAILS = "jabber:iq:plaza:songs:list";

	/**
	 * Another jabber:iq:moblove:ranking value, alongside NS_MY_HOT_LIST_INFO and the total
	 * rankings.
	 */
	public static final String NS_GIFT_SENDERS_RANK = "jabber:iq:moblove:ranking:recvgifts";

	/**
	 * nagual:price is a different namespace from the loveprotect:price of NS_PROTECT_PRICE_LIST.
	 */
	public static final String OPEND_GUARD_LIST_DATA = "jabber:moblove:nagual:price";// 开通守护

	public static final String NS_SET_PULISH_ORGNIZATION_NOTICE = "jabber:iq:organizations:notice";// 群发布通知

	public static final String NS_ORGANIZATION_AWARD_CEREMONY = "jabber:iq:organizations:award:ceremony";// 参与授予仪式

	public static final String NS_FILL_DATING = "jabber:iq:organzations:sign:repair";// 赴师赴约补报名

	public static final String NS_CHECK_ADS_WALL = "jabber:iq:adswall:selected";// 广告位审核

	/**
	 * Commit and query share jabber:iq:dating:infor.
	 */
	public final static String NS_COMMIT_MY_DATING_PROFILE = "jabber:iq:dating:infor:commit";

	public final static String NS_GET_MY_DATING_PROFILE = "jabber:iq:dating:infor:query";

	public final static String NS_GET_SKILL_LIST = "jabber:moblove:skill:list";
	/**
	 * The put:notify value is on the same jabber:moblove:skill stem as use and list.
	 */
	public final static String NS_USE_SKILL = "jabber:moblove:skill:use";// 使用技能
	public final static String NS_BE_USE_SKILL = "jabber:moblove:skill:put:notify";// 被使用技能通知

	public final static String NS_UPLOAD_AVATAR = "jabber:iq:moblove:vcard:edit";

	/**
	 * Appoint and relieve share organizations:cochairman and differ only in the final segment.
	 */
	public final static String NS_ORGANIZATION_COCHAIRMAN_APPOINT = "jabber:iq:organizations:cochairman:appoint"; // 群 ，增加副群主
	/**
	 * The group honors list uses jabber:iq:moblove:orghonors, not the jabber:iq:organizations
	 * prefix.
	 */
	public final static String NS_ORGANIZATION_HONORS = "jabber:iq:moblove:orghonors:list";// 获取群的荣誉列表

	/**
	 * This is the personal blacklist under jabber:iq:moblove; the group blacklist values below use
	 * jabber:iq:organizations:blacklist.
	 */
	public final static String NS_BLACKLIST_INPUT = "jabber:iq:moblove:blacklist:change";// 黑名单输入

	public final static String NS_ACTIVIE_MEDAL = "jabber:iq:moblove:honors:item:light";// 点亮或熄灭勋章

	public static final String NS_ORGANIZATION_COCHAIRMAN_RELIEVE = "jabber:iq:organizations:cochairman:relieve";// 罢免副群主

	/**
	 * Create, dissolve and exit are single segments after jabber:iq:organizations.
	 */
	public static final String NS_ORGANIZATION_CREATE = "jabber:iq:organizations:create";// 创建群
	public static final String NS_ORGANIZATION_DISSOLVE = "jabber:iq:organizations:dissolve";// 解散群
	public static final String NS_ORGANIZATION_EXIT = "jabber:iq:organizations:exit";// 退出群
	/**
	 * Breaking a sworn relation uses intimate:broken, separate from intimate:quit in
	 * NS_GET_EXITS_SWORN.
	 */
	public static final String NS_GET_SWORN_BROKEN = "jabber:moblove:intimate:broken";// 解除关系

	public static final String NS_ORGANIZATION_JOIN_SUCCESS = "jabber:iq:organizations:join:success";// 推送入群消息

	/**
	 * The group blacklist values end in get, add or del after blacklist:.
	 */
	public static final String NS_GET_ORGANIZATION_BLACK_LIST = "jabber:iq:organizations:blacklist:get";// 群黑名单list
	public static final String NS_SET_ADD_ORGANIZATION_BLACK_LIST = "jabber:iq:organizations:blacklist:add";// 加入群黑名单
	public static final String NS_SET_REMOVE_ORGANIZATION_BLACK_LIST = "jabber:iq:organizations:blacklist:del";// 移出群黑名单

	/**
	 * This list of sworn friends uses the intimate:toots tail.
	 */
	public static final String NS_GET_MY_INTICATE_FRIENDS_LIST = "jabber:moblove:intimate:toots"; // 我的结拜列表

	/**
	 * The stone values share jabber:moblove:marriage:stone and end in info, make or users.
	 */
	public static final String NS_LOOK_SINCERITY_STONE = "jabber:moblove:marriage:stone:info";// 爱的物证
	public static final String NS_MADE_SINCERITY_STONE = "jabber:moblove:marriage:stone:make";// 制作制作爱的物证
	public static final String NS_GET_SINCIRITY_STONE_USER_LIST = "jabber:moblove:marriage:stone:users";// 已拥有爱的物证的用户列表

	public static final String NS_ORGANIZATION_REQLIST = "jabber:iq:organizations:reqlist";// 请求入群信息

	public static final String NS_OGRANIZATION_OTHER_MESSAGE = "jabber:iq:plaza:newmessage:tip"; // 其他人留言

	// 每日签到
	public static final String NS_LOGIN_REWARD_NEW = "jabber:iq:login:sign:reward:list";

	// 签到奖励
	public static final String NS_LOGIN_REWARD_GET_NEW = "jabber:iq:moblove:vcard:sign:reward:get";

	// 签到奖励
	public static final String NS_LOGIN_REWARD_REPAIR_NEW = "jabber:iq:moblove:vcard:sign:reward:repair";

	/**
	 * The value ends in the segment statc under jabber:moblove:wedding.
	 */
	public static final String NS_GET_MARRIAGE_MEMORRY = "jabber:moblove:wedding:statc"; // 婚礼纪念

	public static final String NS_GET_PROTECTOR_LIST = "jabber:moblove:nagual:fanin";

	/**
	 * The partner values share jabber:iq:dating:get and differ in partner versus multipartner.
	 */
	public static final String NS_GET_FAST_DATING_PARTNER = "jabber:iq:dating:get:partner"; // 获取约会伴侣
	public static final String NS_DATING_MULTI_PARTNER = "jabber:iq:dating:get:multipartner"; // 获取约会(房间)伴侣
	public static final String NS_GET_DATING_SCENE_BACKGROUD = "jabber:iq:dating:backgrounds:list"; // 获取约会聊天背景
	public static final String NS_GET_BUY_DATING_SCENE_BACKGROUD = "jabber:iq:dating:backgrounds:buy"; // 购买约会聊天背景
	/**
	 * jabber:face:list has no iq or dating segment, unlike the dating values around it.
	 */
	public static final String NS_GET_DATING_CHAT_FACE = "jabber:face:list"; // 获取表情
	/**
	 * The visitors and red-dot values share jabber:iq:moblove:vcard2.
	 */
	public static final String GET_VISIT_INFO = "jabber:iq:moblove:vcard2:getvisitors";
	public static final String GAME_PARK_HOT_HINT = "jabber:iq:moblove:vcard2:reddot";

	/**
	 * Both divorce values extend jabber:moblove:marriage:divorce, and neither equals
	 * NS_SET_LOVE_DIVORCE itself.
	 */
	public static final String NS_DIVORCE_RESPONSE = "jabber:moblove:marriage:divorce:response";
	public static final String NS_CANCEL_DIVORCE_RESPONSE = "jabber:moblove:marriage:divorce:cancel";
}
