/*
 * Pins the branches of TextDateUtils' static helpers with one case per rule. The helpers cover
 * duration formatting, phone checking and masking, blank and email tests, jid and content
 * cleaning, discount text and same-day comparison. Each assertion is independent, and null and
 * too-short inputs are checked alongside the normal ones.
 */
package com.elvavan.cnmeach.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branches of the first commit's text and date formatting rules. */
@RunWith(RobolectricTestRunner.class)
public class TextDateUtilsTest {

    @Test
    public void formatDurationDropsHoursAndPadsMinutesAndSeconds() {
        // 3725 s is 1 h 2 min 5 s. The hour is dropped, leaving 02:05.
        assertEquals("02:05", TextDateUtils.formatDuration(3725));
        assertEquals("00:00", TextDateUtils.formatDuration(0));
        // 600 s gives 10:00: minutes are padded to two digits and the result does not roll into
        // hours.
        assertEquals("10:00", TextDateUtils.formatDuration(600));
        assertEquals("00:59", TextDateUtils.formatDuration(59));
    }

    @Test
    public void phoneRulesCheckAndMask() {
        assertTrue(TextDateUtils.isPhoneNumber("13812345678"));
        // The refused numbers, in turn: a first digit other than 1, only ten digits, and a letter
        // in the last place.
        assertFalse(TextDateUtils.isPhoneNumber("23812345678"));
        assertFalse(TextDateUtils.isPhoneNumber("1381234567"));
        assertFalse(TextDateUtils.isPhoneNumber("1381234567a"));
        assertFalse(TextDateUtils.isPhoneNumber(null));
        // The middle four digits become asterisks, keeping three at the front and four at the end.
        // A seven-digit input or null returns an empty string rather than a partial mask.
        assertEquals("138****5678", TextDateUtils.maskPhoneNumber("13812345678"));
        assertEquals("", TextDateUtils.maskPhoneNumber("1234567"));
        assertEquals("", TextDateUtils.maskPhoneNumber(null));
    }

    @Test
    public void blankAndEmailRules() {
        assertTrue(TextDateUtils.isNullOrBlankString(null));
        assertTrue(TextDateUtils.isNullOrBlankString("  "));
        // The literal text NULL counts as blank, just as whitespace alone does.
        assertTrue(TextDateUtils.isNullOrBlankString("NULL"));
        assertFalse(TextDateUtils.isNullOrBlankString("bob"));
        assertTrue(TextDateUtils.isEmail("a.b@c.com"));
        // A domain without a dot and an address containing a space are both refused.
        assertFalse(TextDateUtils.isEmail("a@b"));
        assertFalse(TextDateUtils.isEmail("x a@b.com"));
        // The text from @ onward is removed; input without @ comes back unchanged, and null stays
        // null.
        assertEquals("a", TextDateUtils.removeEmailSuffix("a@b.com"));
        assertEquals("abc", TextDateUtils.removeEmailSuffix("abc"));
        assertNull(TextDateUtils.removeEmailSuffix(null));
    }

    @Test
    public void jidAndContentCleaning() {
        // Only the @mk suffix is stripped. Other @ parts are kept, and null gives an empty string.
        assertEquals("123", TextDateUtils.stripMkTag("123@mk"));
        assertEquals("x@y", TextDateUtils.stripMkTag("x@y"));
        assertEquals("", TextDateUtils.stripMkTag(null));
        // Each run of digits is returned as its own string, in order. The minus sign acts as a
        // separator, not as part of a number.
        assertEquals(Arrays.asList("12", "345"), TextDateUtils.extractNumbers("a12b-345"));
        // Chinese and Latin letters stay; the comma, space and exclamation mark are removed.
        assertEquals("你好World", TextDateUtils.removeSpecialChars("你好, World!"));
    }

    @Test
    public void discountAndSameDay() {
        // The input is read as tenths, so 85 becomes 8.5 followed by the suffix; an empty input
        // gives an empty result.
        assertEquals("8.5折", TextDateUtils.formatDiscount("85"));
        assertEquals("", TextDateUtils.formatDiscount(""));
        // The deprecated Date constructor counts years from 1900 and months from 0. The first pair
        // differs only in time of day, and the second pair is the same day and month a year apart.
        assertTrue(TextDateUtils.isSameDay(new Date(120, 0, 5, 1, 0), new Date(120, 0, 5, 23, 59)));
        assertFalse(TextDateUtils.isSameDay(new Date(120, 0, 5), new Date(121, 0, 5)));
    }
}
