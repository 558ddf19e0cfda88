/*
 * Checks GoldBalanceUtil's balance, shortfall and asset arithmetic. Before each case the helper
 * puts a fresh User into the static App.myVcard, with its gold and yuanbao figures given as text.
 * The util is then asked about that one vcard, so both tests depend on vcard running first.
 */
package com.elvavan.cnmeach.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The balance check on App.myVcard, whose gold and yuanbao the login parser stores as text. */
@RunWith(RobolectricTestRunner.class)
public class GoldBalanceUtilTest {

    /**
     * Replaces App.myVcard rather than editing it, so no figure from an earlier test survives.
     * Both values go in through string setters, which is why bad text such as "abc" can reach the
     * util at all.
     */
    private static void vcard(String gold, String yuanbao) {
        App.myVcard = new User();
        App.myVcard.setMyGold(gold);
        App.myVcard.setMyYuanbao(yuanbao);
    }

    @Test
    public void enoughAndShortfall() {
        vcard("5", "37");
        assertEquals(5, GoldBalanceUtil.getBalance());
        assertTrue(GoldBalanceUtil.hasEnough(5));
        assertFalse(GoldBalanceUtil.hasEnough(6));
        assertEquals(0, GoldBalanceUtil.getGoldShortfall(5));
        // The shortfall is the price minus the balance, 12 - 5 = 7, and it floors at 0 when the
        // balance covers the price.
        assertEquals(7, GoldBalanceUtil.getGoldShortfall(12));
        // gold plus yuanbao/10: 5 + 3
        assertEquals(8, GoldBalanceUtil.getTotalAssets());
        assertTrue(GoldBalanceUtil.hasEnoughAssets(8));
        assertFalse(GoldBalanceUtil.hasEnoughAssets(9));
        // in yuanbao units: 50 + 37
        assertTrue(GoldBalanceUtil.hasEnoughGoldEquivalent(87));
        assertEquals(0, GoldBalanceUtil.getCombinedShortfall(87));
        // The combined figure is counted in yuanbao: 5 gold * 10 + 37 = 87, so a price of 100
        // leaves 13 short.
        assertEquals(13, GoldBalanceUtil.getCombinedShortfall(100));
        assertEquals(0, GoldBalanceUtil.getPointsForUser(null));
    }

    @Test
    public void missingOrBadValuesCountAsZero() {
        // A null gold and a non-numeric yuanbao both read as 0, so the only price that can be met
        // is 0.
        vcard(null, "abc");
        assertEquals(0, GoldBalanceUtil.getBalance());
        assertTrue(GoldBalanceUtil.hasEnough(0));
        assertFalse(GoldBalanceUtil.hasEnough(1));
        assertEquals(1, GoldBalanceUtil.getGoldDeficit(1));
        assertEquals(0, GoldBalanceUtil.getTotalAssets());
    }
}
