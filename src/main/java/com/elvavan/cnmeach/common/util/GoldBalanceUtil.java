/*
 * Reads the current user's gold and yuanbao balances from App.myVcard, parsing each string with 0
 * as the default. It answers balance checks and shortfalls in two units: gold alone, or a combined
 * value in which one gold counts as ten yuanbao. Every method reads the balances again at call
 * time, so results follow the latest vcard values. It also opens the wallet screen for topping up.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.wallet.MyWallet;

public class GoldBalanceUtil {

    /**
     * Returns 0 only for a null user. For any other user the argument is not read, and the result
     * is the current yuanbao balance divided by 10 with truncation, so 25 yuanbao gives 2.
     */
    public static int getPointsForUser(User user) {
        if (user == null) {
            return 0;
        } return (int) getYuanbao() / 10;
    }

    public static long getGold() {
        return SafeParser.parseIntOrDefault(App.myVcard.getMyGold(), 0);
    }

    public static long getYuanbao() {
        return SafeParser.parseIntOrDefault(App.myVcard.getMyYuanbao(), 0);
    }

    /**
     * Adds gold to the yuanbao-derived points, so gold 3 and yuanbao 25 give 3 + 2 = 5.
     */
    public static long getTotalAssets() {
        return getGold() + getPointsForUser(App.myVcard);
    }

    public static boolean hasEnoughAssets(long amount) {
        return getTotalAssets() >= amount;
    }

    public static boolean hasEnoughGold(long amount) {
        return getGold() >= amount;
    }

    /**
     * Compares in yuanbao units with each gold counted as ten, so gold 3 and yuanbao 5 give 35.
     */
    public static boolean hasEnoughGoldEquivalent(long amount) {
        return (getGold() * 10) + getYuanbao() >= amount;
    }

    public static boolean hasEnoughTotalValue(long amount) {
        return (getGold() * 10) + getYuanbao() >= amount;
    }

    public static boolean hasEnoughGoldBalance(long amount) {
        return getGold() >= amount;
    }

    public static long getCombinedValue() {
        return (getGold() * 10) + getYuanbao();
    }

    public static long getCombinedShortfall(long required) {
        if (hasEnoughGoldEquivalent(required)) {
            return 0L;
        }

        // Reached only when the combined value is below required, so the absolute value equals
        // required minus combined, for example 50 − 35 = 15.
        return Math.abs(getCombinedValue() - required);
    }

    public static long getGoldShortfall(long required) {
        if (hasEnoughGold(required)) {
            return 0L;
        }

        return Math.abs(getGold() - required);
    }

    public static long getGoldDeficit(long amount) {
        if (hasEnoughGold(amount)) {
            return 0L;
        }

        return Math.abs(getGold() - amount);
    }

    /** 金币余额 */
    public static long getBalance() {
        return getGold();
    }

    public static boolean hasEnough(long amount) {
        return hasEnoughGold(amount);
    }

    /** 打开钱包去充值 */
    public static void startWalletActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
