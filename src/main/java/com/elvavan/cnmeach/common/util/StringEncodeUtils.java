package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class StringEncodeUtils {

	private static final char[] quotEntity = "&quot;".toCharArray();

	private static final char[] aposEntity = "&apos;".toCharArray();

	private static final char[] ampEntity = "&amp;".toCharArray();

	private static final char[] ltEntity = "&lt;".toCharArray();

	private static final char[] gtEntity = "&gt;".toCharArray();

	private static MessageDigest digest = null;

	private static Random random = new Random();

	private static char[] alphabetChars = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	/**
	 * Cuts a user jid containing "@mk" at the '@' sign to make it more user
	 * friendly.
	 */
	public static String stripMkSuffix(String string) {
		// Only strings containing "@mk" are cut, at the first '@'. Null gives "".
		if (TextUtils.isEmpty(string)) {
			return "";
		}

		String displayName = string;
		if (string.contains("@mk")) {
			displayName = string.split("@")[0];
		}

		return displayName;
	}

	/**
	 * Encodes a byte array into Base64 notation without line breaks.
	 * 
	 * @param source The data to convert
	 */
	public static String encodeBase64(byte[] source) {
		return encodeBase64(source, false);
	}

	/**
	 * Encodes a byte array into Base64 notation.
	 * 
	 * @param source The data to convert
	 * @param lineBreaks break the encoded string into lines
	 */
	public static String encodeBase64(byte[] source, boolean lineBreaks) {
		return encodeBase64(source, 0, source.length, lineBreaks);
	}

	/**
	 * Encodes a byte array into Base64 notation.
	 * 
	 * @param source The data to convert
	 * @param off offset in array where conversion should begin
	 * @param len length of data to convert
	 * @param lineBreaks break the encoded string into lines
	 */
	public static String encodeBase64(byte[] source, int off, int len, boolean lineBreaks) {
		// Flag 8 asks Base64 for no line breaks; 0 keeps them.
		return Base64.encodeBytes(source, off, len, lineBreaks ? 0 : 8);
	}

	/**
	 * Returns the last matching index. When there is no match, or either argument is null, it
	 * returns 0, which looks the same as a match at 0.
	 */
	public static int indexOfString(String[] list, String target) {
		int pos = 0;
		if (list == null || target == null) {
			return pos;
		}
		for (int i = 0; i < list.length; i++) {
			pos = (target.equals(list[i]) || target == list[i]) ? i : pos;
		}

		return pos;
	}

	public static String[] getBirthYearOptions() {
		List<Integer> birthYearOfAge = new ArrayList<Integer>();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		String today = formatter.format(new Date(System.currentTimeMillis()));
		String yearStr = today.split("/")[0];
		if (yearStr != null && !"".equals(yearStr)) {
			int yearInt = Integer.parseInt(yearStr);
			// Example for 2024: years 1924 to 2009, 86 entries, for ages 15 to 100.
			for (int i = yearInt - 100; i <= yearInt - 15; ++i) {
				birthYearOfAge.add(i);
			}
		}
		String[] birthYearOfAgeArr = new String[birthYearOfAge.size()];
		for (int i = 0; i < birthYearOfAge.size(); ++i) {
			birthYearOfAgeArr[i] = birthYearOfAge.get(i) + "";
		}

		return birthYearOfAgeArr;
	}

	public static String getCurrentTimeString() {
		String date = "";
		try {
			// "hh" is the 12-hour clock with no AM/PM marker, so 1 pm and 1 am print the same.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd hh:mm:ss");

			String TimeNow = formatter.format(new Date(System.currentTimeMillis()));
			date = TimeNow;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Null input throws.
	 */
	public static String substringBeforeAt(String origin) {
		int index = origin.indexOf("@");
		return index != -1 ? origin.substring(0, origin.indexOf("@")) : origin;
	}

	public static boolean containsMoneyNotice(Context context, String message) {
		boolean containsMNotice = false;
		if (!TextUtils.isEmpty(message)) {
			String[] notices = context.getResources().getStringArray(R.array.chat_money_notice_arr);
			for (int i = 0; i < notices.length; ++i) {
				// True if any configured notice phrase appears anywhere in the message.
				containsMNotice = message.contains(notices[i]) ? true : containsMNotice;
			}
		}
		return containsMNotice;
	}

	public static void clearImage(ImageView imageView, int defaultDrawableRes) {
	}

	public static void initialize(Context context) {
	}

	/**
	 * Partial Fisher-Yates shuffle of 0 to 9, then the first six digits are used, so they are all
	 * distinct. A leading 0 gives a five-digit number.
	 */
	public static int generateRandomCode() {

		int[] a = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		Random rand = new Random();
		for (int i = 10; i > 1; i--) {
			int index = rand.nextInt(i);
			int k = a[index];
			a[index] = a[i - 1];
			a[i - 1] = k;

		}
		int result = 0;
		for (int i = 0; i < 6; i++) {
			result = result * 10 + a[i];
		}

		return result;

	}

	public static String generateTimestampId() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String gen = format.format(new Date()) + (new Random().nextInt());
		// The first 10 characters lie inside the 14-character timestamp, so the result is
		// yyyyMMddHH.
		return gen.substring(0, 10);
	}

	/**
	 * Remove the '@mk' suffix of a given string.
	 */
	public static String removeMkTag(String string) {
		// Removes every "@mk", not just a trailing one. Null input throws.
		if (string.contains("@mk")) {
			return string.replace("@mk", "");
		} else {
			return string;
		}
	}

	/**
	 * Remove the string starts from the '@' sign. This method treat null as
	 * empty string.
	 */
	public static String removeAtSuffix(String string) {
		String result = "";
		if (TextUtils.isEmpty(string)) {
			return result;
		} else if (string.contains("@")) {
			result = string != null && string.length() > 0 ? string.substring(0, string.indexOf("@")) : "";
		} else {
			result = string;
		}
		return result;
	}

	public static String getCurrencyName(String currencyUnit) {
		String currencyName = "";
		if (TextUtils.isEmpty(currencyUnit)) {
			return currencyName;
		}
		// Any unit other than "gold" is treated as silver.
		currencyName = currencyUnit.equals("gold") ? "金币" : "银币";
		return currencyName;
	}

}
