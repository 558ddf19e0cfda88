/*
 * Stateless string, date and view helpers. They cover blank and empty tests, jid and email suffix
 * stripping, and format checks for email addresses, phone numbers and digit strings. They also do
 * phone masking, random strings, mm:ss durations and discount labels, load gift animation bitmaps,
 * and hide a view after a frame animation's total duration.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextDateUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static String emailRegex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    private static Pattern emailPattern = Pattern.compile(emailRegex);

    public static boolean isBlank(String str) {
        // trim strips characters at or below a space, so "  " counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null and "" count as empty; unlike isBlank, whitespace does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String randomString(int size) {
        return randomAlphaNumeric(size);
    }

    public static String removeEmailSuffix(String emailAdd) {
        // Null and whitespace-only input come back unchanged; otherwise everything from the first
        // '@' is dropped, so "bob@mk" gives "bob".
        if (emailAdd == null || emailAdd.trim().equals("")) {
            return emailAdd;
        }
        int index = emailAdd.indexOf("@");
        if (index == -1) {
            return emailAdd;
        }
        return emailAdd.substring(0, index);
    }

    public static boolean isSameDay(Date dayOne, Date dayTwo) {
        // Compares day of month, month and year with the Date getters, which use the default time
        // zone, and ignores the time of day; a null argument throws.
        return dayOne.getDate() == dayTwo.getDate() && dayOne.getMonth() == dayTwo.getMonth() && dayOne.getYear() == dayTwo.getYear();
    }

    public static byte[] decodeBase64(String val) {
        byte[] arr = Base64.decode(val);
        return arr;
    }

    public static boolean isNullOrBlankString(String userName) {
        // Null, whitespace-only input and the literal "null" in any case count as blank; " null "
        // with spaces is not caught by the last test, because it compares the untrimmed text.
        boolean isBlank = (userName == null) || "".equals(userName.trim());
        return isBlank || "null".equalsIgnoreCase(userName);
    }

    public static boolean isEmail(String email) {
        // matches requires the whole string to fit the pattern, and null input throws.
        Matcher m = emailPattern.matcher(email);
        return m.matches();
    }

    public static boolean isPhoneNumber(String phoneStr) {
        boolean isPhone = false;
        // Digit-only strings of 11 or more characters that start with 1 pass; there is no upper
        // length limit, so 12 digits pass too.
        if (!TextUtils.isEmpty(phoneStr) && TextUtils.isDigitsOnly(phoneStr) && phoneStr.length() >= 11
                && phoneStr.startsWith("1")) {
            isPhone = true;
        }
        return isPhone;
    }

    public static boolean isDigitsString(String content) {
        boolean isDigitsString = false;
        if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content) && content.length() >= 1) {
            isDigitsString = true;
        }
        return isDigitsString;
    }

    public static String maskPhoneNumber(String phoneStr) {
        String maskedStr = "";
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() >= 8) {
            // Every occurrence of the four characters at indexes 3 to 6 is replaced, not only that
            // position; "12345678901" gives "123****8901". Input shorter than 8 characters gives
            // "".
            maskedStr = phoneStr.replace(phoneStr.substring(3, 7), "****");
        }
        return maskedStr;
    }

    public static List<String> extractNumbers(String raw) {
        List<String> result = new ArrayList<String>();
        // Each non-digit becomes a comma before splitting, and empty pieces are dropped; "a12b3"
        // gives ["12", "3"]. Null input throws.
        String cleaned = raw.replaceAll("[^0-9]", ",");
        for (String str : cleaned.split(",")) {
            if (str.length() > 0) {
                result.add(str);
            }
        }
        return result;
    }

    /**
     * 去掉 jid 后的 '@mk'
     */
    public static String stripMkTag(String jid) {
        // Null or empty input gives ""; otherwise every "@mk" is removed, and the result is
        // trimmed only when one was present.
        String plainJid = "";
        if (TextUtils.isEmpty(jid)) {
            return plainJid;
        }
        plainJid = jid;
        if (jid.contains("@mk")) {
            plainJid = jid.replace("@mk", "").trim();
        }
        return plainJid;
    }

    public static String randomAlphaNumeric(int size) {
        String alphaNumeric = "";
        Random random = new Random();

        for (int i = 0; i < size; i++) {
            // Each position picks letter or digit with even odds, so digits make up about half the
            // output; a size of 0 or less gives "".
            String str = (random.nextInt(2) % 2 == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(str)) {
                // The letter base is 65 ('A') or 97 ('a'), plus 0 to 25 picks the letter.
                int nextInt = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                alphaNumeric += (char) (nextInt + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(str)) {
                alphaNumeric += String.valueOf(random.nextInt(10));
            }
        }
        return alphaNumeric;
    }

    public static String formatDuration(int totalSecond) {
        // Hours are computed but not printed, so the output is mm:ss of the remainder; 3725
        // seconds gives hour 1, minute 2, second 5, and so "02:05".
        int hour = totalSecond / 3600;
        int minute = (totalSecond - hour * 3600) / 60;
        int second = totalSecond - hour * 3600 - minute * 60;
        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            if (minute < 10) {
                sb.append("0");
            }
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append("00:");
        }

        if (second > 0) {
            if (second < 10) {
                sb.append("0");
            }
            sb.append(second);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public static String formatDiscount(String discountRatio) {
        if (TextUtils.isEmpty(discountRatio)) {
            return "";
        }

        // The ratio is divided by ten, so "85" gives "8.5折"; non-numeric input throws
        // NumberFormatException.
        float number = Float.parseFloat(discountRatio);
        return String.valueOf(number / 10f) + "折";
    }

    public static int getAnimationDuration(AnimationDrawable ad) {
        // Sums the frame durations in milliseconds; an animation with no frames gives 0.
        int animationDuration = 0;
        int numOfFrames = ad.getNumberOfFrames();
        for (int i = 0; i < numOfFrames; i++) {
            int duration = ad.getDuration(i);
            animationDuration += duration;
        }
        return animationDuration;
    }

    public static void hideViewAfterAnimation(final View v, AnimationDrawable ad) {
        int animationDuration = getAnimationDuration(ad);
        // The view is hidden after one pass through all frames; this method does not start the
        // animation.
        v.postDelayed(new HideViewRunnable(v), animationDuration);
    }

    public static Bitmap decodeLocalBitmap(String folderName, String fileName) {
        ChatGiftAnimManager chatGiftAnimManager = ChatGiftAnimManager.getInstance();
        String animPath = chatGiftAnimManager.getAnimPath(folderName, fileName);
        // decodeFile returns null when the file at the path built by ChatGiftAnimManager cannot be
        // decoded.
        Bitmap bm = BitmapFactory.decodeFile(animPath);
        return bm;
    }

    public static BitmapDrawable loadBitmapDrawable(String folderName, String fileName) {
        Bitmap bm = decodeLocalBitmap(folderName, fileName);
        // The app's resources supply the display density; a null bitmap still produces a drawable.
        BitmapDrawable bmd = new BitmapDrawable(App.ctx.getResources(), bm);
        return bmd;
    }

    /**
     * NOTE: only Chinese or alphanumeric (including English characters) are
     * supported
     */
    public static String removeSpecialChars(String content) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and CJK characters from U+4E00 to U+9FA5, then trims;
        // "Hi, 你好!" gives "Hi你好".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx.trim());
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }
}
