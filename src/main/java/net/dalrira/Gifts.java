/*
 * Describes one gift item as a flat set of mostly String attributes: identifiers, a price for each
 * VIP tier, category, counts, descriptions, a discount window, and custom text and voice. Values
 * go in through setters and come out through getters. Beyond storage there are three pieces of
 * logic: getPriceOf picks the price that matches a user's VIP level, getMoneyTypeInt reads
 * moneyType as an int, and equals and hashCode treat two gifts as the same when their fileid
 * strings match. Most String fields start as empty text, but several start null, so check a
 * field's initializer before dereferencing it. Instances are Serializable and hold a mutable list
 * of Sender entries.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.Serializable;
import java.util.ArrayList;

public class Gifts implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized Gifts fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1262600507053159027L;
	public static final String TYPE_FOR_USE = "use";
	public static final String TYPE_FOR_FREE = "free";
	public static String MONEY_TYPE_YUANBAO = "jindou";
	public static String MONEY_TYPE_GOLD = "gold";
	/**
	 * Holds the same text as MONEY_TYPE_GOLD, so a stored "gold" compares equal to both constants.
	 */
	public static final String TYPE_FOR_EXCHANGE_GOLD = "gold";
	public static final String TYPE_FOR_EXCHANGE_OBJECT = "exchange";

	public static String KIND_TYPE = "REAL_GIFT";
	private String kind;
	/**
	 * Public fields read and written directly rather than through accessors; isSelect and
	 * typeIsGold start false and yinbi starts as "".
	 */
	public boolean isSelect;
	public String yinbi ="";
		public boolean typeIsGold = false;

	/**
	 * @return the kind
	 */
	public String getKind() {
		return kind;
	}

	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(String kind) {
		this.kind = kind;
	}

	/**
	 * Leaves every field at its declared initializer. Most Strings become "", while kind,
	 * hotLevel, sell, categoryFileid, categoryName, sex, displayDateText, backpic, sendNick,
	 * gifttext, giftvoice, voclen, customizeid, discountScale, is_buy, showmall, url1, url2 and
	 * is_honor stay null.
	 */
	public Gifts() {
	}

	public void setId(String origin) {
		this.id = origin;
	}

	public String getId() {
		return this.id;
	}

	private String msgId = "";

	public void setMsgId(String origin) {
		this.msgId = origin;
	}

	public String getmsgId() {
		return this.msgId;
	}

	/**
	 * fileid is the only field used by equals and hashCode, so changing it on a gift already used
	 * as a HashSet element or HashMap key puts it in the wrong bucket, and later lookups miss it.
	 */
	public void setFileId(String origin) {
		this.fileid = origin;
	}

	public String getFileId() {
		return this.fileid;
	}

	public void setName(String origin) {
		this.name = origin;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Base price; getPriceOf returns it for a null user and for any VIP level other than 1, 2 or
	 * 3.
	 */
	public void setPrice(String origin) {
		this.price = origin;
	}

	public String getPrice() {
		return this.price;
	}

	/**
	 * Each tier price is used by getPriceOf only when the user's VIP level equals its number.
	 */
	public void setPriceVip1(String vip1) {
		this.priceVip1 = vip1;
	}

	public String getPriceVip1() {
		return this.priceVip1;
	}

	public void setPriceVip2(String vip2) {
		this.priceVip2 = vip2;
	}

	public String getPriceVip2() {
		return this.priceVip2;
	}

	public void setPriceVip3(String vip3) {
		this.priceVip3 = vip3;
	}

	public String getPriceVip3() {
		return this.priceVip3;
	}

	public void setType(String origin) {
		this.type = origin;
	}

	public String getType() {
		return this.type;
	}

	public void setJid(String origin) {
		this.jid = origin;
	}

	public String getJid() {
		return this.jid;
	}

	public void setNick(String origin) {
		this.nick = origin;
	}

	public String getNick() {
		return this.nick;
	}

	public void setExchangeRate(String origin) {
		this.exchangeRate = origin;
	}

	public String getExchangeRate() {
		return this.exchangeRate;
	}

	public void setPeriod(String origin) {
		this.period = origin;
	}

	public String getPeriod() {
		return this.period;
	}

	public void setCost(String origin) {
		this.cost = origin;
	}

	public String getCost() {
		return this.cost;
	}

	public void setFunction(String origin) {
		this.function = origin;
	}

	public String getFunction() {
		return this.function;
	}

	public void setCount(String origin) {
		this.count = origin;
	}

	public String getCount() {
		return this.count;
	}

	public void setSumCount(String origin) {
		this.sumCount = origin;
	}

	public String getSumCount() {
		return this.sumCount;
	}

	public void setImagePath(String origin) {
		this.imagePath = origin;
	}

	public String getImagePath() {
		return this.imagePath;
	}

	public void setGold(String origin) {
		this.gold = origin;
	}

	public String getGold() {
		return this.gold;
	}

	public void setPoints(String origin) {
		this.points = origin;
	}

	public String getPoints() {
		return this.points;
	}

	public void setPrecious(String origin) {
		this.precious = origin;
	}

	public String getPrecious() {
		return this.precious;
	}

	public void setDay(String origin) {
		this.day = origin;
	}

	public String getDay() {
		return this.day;
	}

	public void setRecieveTime(long recieveTime) {
		this.recieveTime = recieveTime;
	}

	public long getRecieveTime() {
		return recieveTime;
	}

	/**
	 * Declared after the accessors that use them; Java runs these initializers before any
	 * constructor body, so every one is already "" when a setter or getter is first called.
	 */
	private String id = "";
	private String fileid = "";
	private String name = "";
	private String price = "";
	private String type = "";
	private String jid = "";
	private String nick = "";
	private String exchangeRate = "";
	private String period = "";
	private String cost = "";
	private String function = "";
	private String priceVip1 = "";
	private String priceVip2 = "";
	private String priceVip3 = "";
	private String count = "";
	private String sumCount = "";
	private String imagePath = "";
	private String gold = "";
	private String day = "";
	private String points = "";
	private String precious = "";
	/**
	 * Unlike the block above, these five have no initializer and start null.
	 */
	private String hotLevel;
	private String sell;
	private String categoryFileid;
	private String categoryName;
	private String sex;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * recieveTime starts at 0, pointType at -1 and displayDateText at null rather than empty text.
	 */
	private long recieveTime = 0;
	private String displayDateText = null;
	private int pointType = -1;
	private String categoryId = "";
	private String exp = "";
	private String glamour = "";
	private String desc = "";
	private String moneyType = "";
	private boolean isLimit = false;
	private String desc2 = "";
	private boolean isMingren = false;

	private boolean isHot = false;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryFileid() {
		return categoryFileid;
	}

	public void setCategoryFileid(String categoryFileid) {
		this.categoryFileid = categoryFileid;
	}

	public boolean isMingren() {
		return isMingren;
	}

	public void setMingren(boolean isMingren) {
		this.isMingren = isMingren;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public String getHotLevel() {
		return hotLevel;
	}

	public void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}

	public String getSell() {
		return sell;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}

	public boolean isLimit() {
		return isLimit;
	}

	public void setLimit(boolean isLimit) {
		this.isLimit = isLimit;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc2() {
		return desc2;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	private boolean isTimerGift = false;
	/**
	 * 是否已经选中要送出的礼物
	 */
	private boolean isSend = false;

	/**
	 * 是每个礼物的发送者
	 */
	private ArrayList<Sender> senderList = new ArrayList<Sender>();

	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String origin) {
		this.displayDateText = origin;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	/**
	 * Returns the live list, not a copy, so adding to or clearing the result changes this gift.
	 */
	public ArrayList<Sender> getSenderList() {
		return senderList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getSenderList;
	 * passing null replaces the initial empty list with null.
	 */
	public void setSenderList(ArrayList<Sender> senderList) {
		this.senderList = senderList;
	}

	/**
	 * 传入资料的价格,会根据用户 的vip等级获取对应的价格
	 */
	public String getPriceOf(User user) {
		// A null user skips the level lookup and gets the base price instead of throwing.
		if (user == null) {
			return this.price;
		} else {
			// Example: a VIP level of 2 returns priceVip2, while 0, 4 or a negative level take the
			// default branch and return price. The result is "" if that tier was never set.
			switch (user.getViplevel()) {
			case 1:
				return this.priceVip1;
			case 2:
				return this.priceVip2;
			case 3:
				return this.priceVip3;
			default:
				return this.price;
			}
		}
	}

	public boolean isTimerGift() {
		return isTimerGift;
	}

	public void setIsTimerGift(boolean isTimerGift) {
		this.isTimerGift = isTimerGift;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	/**
	 * @return the moneyType
	 */
	public String getMoneyType() {
		return moneyType;
	}

	/**
	 * @param moneyType
	 *            the moneyType to set
	 */
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	/**
	 * Reads moneyType as an int through SafeParser, passing 0 as the default argument.
	 */
	public int getMoneyTypeInt() {
		return SafeParser.parseIntOrDefault(moneyType, 0);
	}

	@Override
	public int hashCode() {
		// Only fileid feeds the hash, which keeps it consistent with equals. With a null fileid
		// the result is 31*1+0 = 31; otherwise it is 31 + fileid.hashCode(), computed in int
		// arithmetic that may wrap around.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The identity check comes first. The null check and exact-class check that follow mean a
		// subclass instance never equals a Gifts, even with the same fileid.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Gifts other = (Gifts) obj;
		// Two gifts with equal fileid are equal whatever their name, price or other fields; two
		// null fileids also compare equal.
		if (fileid == null) {
			if (other.fileid != null)
				return false;
		} else if (!fileid.equals(other.fileid))
			return false;
		return true;
	}

	/**
	 * These four fields, fileid2 included, play no part in equals or hashCode.
	 */
	private String fileid2 = "";
	private String appear = "";
	private String senderavatar = "";
	private boolean isCustomGift = false;

	public String getFileid2() {
		return fileid2;
	}

	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}

	public String getAppear() {
		return appear;
	}

	public void setAppear(String appear) {
		this.appear = appear;
	}

	public String getSenderavatar() {
		return senderavatar;
	}

	public void setSenderavatar(String senderavatar) {
		this.senderavatar = senderavatar;
	}

	public void setCustomGift(boolean isCustomGift) {
		this.isCustomGift = isCustomGift;
	}

	public boolean isCustomGift() {
		return isCustomGift;
	}

	private boolean isNotice = false;
	private String backpic;
	private String sendNick;
	private String gifttext;
	private String giftvoice;
	private String voclen;

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public void setBackpic(String backpic) {
		this.backpic = backpic;
	}

	public String getBackpic() {
		return backpic;
	}

	public String getSendNick() {
		return sendNick;
	}

	public void setSendNick(String sendNick) {
		this.sendNick = sendNick;
	}

	public String getGifttext() {
		return gifttext;
	}

	public void setGifttext(String gifttext) {
		this.gifttext = gifttext;
	}

	public String getGiftvoice() {
		return giftvoice;
	}

	public void setGiftvoice(String giftvoice) {
		this.giftvoice = giftvoice;
	}

	public void setCustomizeid(String customizeid) {
		this.customizeid = customizeid;
	}

	public String getCustomizeid() {
		return customizeid;
	}

	public String getVoclen() {
		return voclen;
	}

	public void setVoclen(String voclen) {
		this.voclen = voclen;
	}

	private String customizeid;
	private boolean checked = false;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * The discount flag, scale and begin/end longs are only stored; getPriceOf does not read them,
	 * and begin and end default to 0.
	 */
	private boolean isMarry = false;
	private boolean isDiscount = false;
	private String discountScale;
	private long discountBegin;
	private long discountEnd;

	public boolean isMarry() {
		return isMarry;
	}

	public void setMarry(boolean isMarry) {
		this.isMarry = isMarry;
	}

	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getDiscountScale() {
		return discountScale;
	}

	public void setDiscountScale(String discountScale) {
		this.discountScale = discountScale;
	}

	public long getDiscountEnd() {
		return discountEnd;
	}

	public void setDiscountEnd(long discountEnd) {
		this.discountEnd = discountEnd;
	}

	public long getDiscountBegin() {
		return discountBegin;
	}

	public void setDiscountBegin(long discountBegin) {
		this.discountBegin = discountBegin;
	}

	/**
	 * Starts at 0, Java's default for an int field.
	 */
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	private String is_buy;

	public String getIs_buy() {
		return is_buy;
	}

	public void setIs_buy(String is_buy) {
		this.is_buy = is_buy;
	}
	
	/**
	 * Of these public fields only showmall also has accessors; url1, url2 and is_honor are read
	 * and written directly, and all four start null.
	 */
	public String showmall;
	public String url1;
	public String url2;
	public String is_honor;
	
	
	public String getShowmall() {
		return showmall;
	}
	public void setShowmall(String showmall) {
		this.showmall = showmall;
	}


}
