/*
 * Turns emoticon codes in text into inline images. On first use the singleton builds every code:
 * named ones from SmileLayoutInitUtil.smilenames, then numbered ones written {00}, {01} and so on.
 * It compiles them into one regex alternation, and buildSmileySpannable puts an ImageSpan over
 * each match.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.elvavan.cnmeach.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyParser {

	private int smileCount;
	private String[] smileNames;
	private Pattern pattern;
	private static SmileyParser instance;

	private SmileyParser() {
		smileCount = SmileLayoutInitUtil.simlepids.length;
		smileNames = buildSmileKeys();
		pattern = buildSmilePattern();
	}

	/**
	 * 根据传入字符串构建Spannable
	 */
	public CharSequence buildSmileySpannable(CharSequence text) {
		// store original text
		SpannableStringBuilder sb = new SpannableStringBuilder(text);

		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			Drawable drawable = null;
			if(matcher.group().contains("{")){
				// For a match like {03}, the characters at positions 1 and 2 are digits, so it
				// maps to simlepticons[3]. Other braced matches are found by name in smilenames
				// and use the drawable at the same index in simleptexts.
				if(matcher.group().substring(1,3).matches("\\d*")){
					int key = Integer.parseInt(matcher.group().substring(1,3));
					drawable = App.ctx.getResources().getDrawable(SmileLayoutInitUtil.simlepticons[key]);
				}else{
					int key = StringEncodeUtils.indexOfString(SmileLayoutInitUtil.smilenames, matcher.group()+"");
					drawable = App.ctx.getResources().getDrawable(SmileLayoutInitUtil.simleptexts[key]);
				}
			}

			// Images are scaled to two thirds of their intrinsic size, so a 48 by 48 drawable
			// becomes 32 by 32.
			drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()/1.5),
					(int)(drawable.getIntrinsicHeight()/1.5));

			ImageSpan span = new ImageSpan(drawable);
			sb.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return sb;
	}

	/**
	 * 构建与输入表情相匹配的pattern
	 */
	private Pattern buildSmilePattern() {
		StringBuilder patternString = new StringBuilder(smileNames.length * 4);
		patternString.append('(');
		for (String s : smileNames) {
			// Quoting makes braces literal. Where two keys match at the same position, the one
			// earlier in the alternation wins.
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * 构建表情字符串
	 */
	private String[] buildSmileKeys() {
		String[] keys = new String[smileCount + SmileLayoutInitUtil.simlepticons.length];
		for (int i = 0; i < smileCount + SmileLayoutInitUtil.simlepticons.length; i++) {
			if (i < SmileLayoutInitUtil.smilenames.length) {
				keys[i] = SmileLayoutInitUtil.smilenames[i];
			} else {
				// Numbered keys are zero-padded to two digits, so the entry 5 places past the
				// named ones becomes {05}.
				String faceKey = i - SmileLayoutInitUtil.smilenames.length < 10 ? 
						"0" + String.valueOf(i - SmileLayoutInitUtil.smilenames.length) : 
							String.valueOf(i - SmileLayoutInitUtil.smilenames.length);
				keys[i] = "{" + faceKey + "}";
			}
		}
		return keys;
	}

	public static SmileyParser getInstance() {
		if (null == instance) {
			instance = new SmileyParser();
		}
		return instance;
	}
}
