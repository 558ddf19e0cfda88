/*
 * Serializable bag of share fields. It has a fixed serialVersionUID and public fields that are
 * read and written directly, with no checks.
 */
package com.elvavan.cnmeach.module.weiboshare;

import java.io.Serializable;

/**
 * 分享的内容：类型、文字、微信链接，及抽奖金币、性别、称赞等附加内容
 */
public class ShareContentParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public int mShareType;
	public String shareContent;
	public String weiXinToUrl;
	public String mGold;
	public String mSex;
	public String mPraise;
}
