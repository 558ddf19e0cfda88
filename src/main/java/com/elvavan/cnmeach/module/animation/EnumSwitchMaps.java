/*
 * Builds three static lookup tables, one each for ALXmppEventType, GoldEgg.EGGTYPE and
 * NewAnimationActivity.PalazaAnimationType. Each table is an int array sized to its enum's
 * values() and indexed by a constant's ordinal, and each listed constant gets a fixed number
 * starting at 1. All three arrays are filled once, while the class is initialized, and they are
 * package-private so code in this package can read them. Each entry is written in its own try
 * block, so a constant absent from the enum loaded at run time leaves only that slot at 0 and does
 * not stop the class from loading.
 */
package com.elvavan.cnmeach.module.animation;

import net.dalrira.GoldEgg;
import net.calnovan.ALXmppEventType;

/**
 * Declares only static arrays and the initializer that fills them, so its whole job is done when
 * the class is first touched.
 */
class EnumSwitchMaps {
    /**
     * Created in its declaration. Static initializers run in textual order, so this array already
     * exists when the static block below writes into it. Its length follows
     * ALXmppEventType.values(), so it grows with the enum without edits here.
     */
    static final int[] $SwitchMap$net$util$ALXmppEventType = new int[ALXmppEventType.values().length];
    /**
     * Left unassigned at the declaration and created inside the static block; Java requires a
     * static final field to be assigned exactly once before the initializer finishes.
     */
    static final int[] $SwitchMap$net$pojo$GoldEgg$EGGTYPE;
    /**
     * Receives 41 numbers, 1 through 41, one per PalazaAnimationType constant named in the static
     * block.
     */
    static final int[] $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType;

    static {
        // Only SHOW_GRAB_BONUS_RAIN gets a number here, 1, and every other ALXmppEventType
        // constant keeps the int default 0.
        try {
            // Indexing by ordinal() ties the slot to the constant's declared position in its enum.
            // If the enum is reordered, the slot moves but the number stored for that constant
            // stays the same.
            $SwitchMap$net$util$ALXmppEventType[ALXmppEventType.SHOW_GRAB_BONUS_RAIN.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Allocated here, after the ALXmppEventType entry is written, with one slot per EGGTYPE
        // constant, all starting at 0.
        $SwitchMap$net$pojo$GoldEgg$EGGTYPE = new int[GoldEgg.EGGTYPE.values().length];
        // If the EGGTYPE class loaded at run time has no GOLDEGG_GOLD, this field access throws
        // NoSuchFieldError. The empty catch swallows it and the slot stays 0, and the next try
        // still runs.
        try {
            // GOLDEGG_GOLD maps to 1, and the five constants after it take 2 through 6 in the
            // order written. A constant added to this list needs 7 to keep every number distinct.
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_GOLD.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_JINDOU.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_GIFT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_EXP.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_GLAMOUR.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // GOLDEGG_BADGE takes the highest EGGTYPE number, 6, and any EGGTYPE constant not
            // named in these six blocks reads as 0.
            $SwitchMap$net$pojo$GoldEgg$EGGTYPE[GoldEgg.EGGTYPE.GOLDEGG_BADGE.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Created the same way as the EGGTYPE array. Worked example: if all 41 constants resolve,
        // the slot at TYPE_PLAZA_CAR.ordinal() ends at 17, the slot at TYPE_PLAZA_RICH.ordinal()
        // ends at 41, and any PalazaAnimationType constant not named below stays 0.
        $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType = new int[NewAnimationActivity.PalazaAnimationType.values().length];
        // Each try guards a single constant, so one failed lookup never keeps the other 40 entries
        // from being set.
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_GIFT_OF_RAIN.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_SHOW_RANK_PEOPLE_IN.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SHOW_LOTTERY_RESULT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_I_LOVE_YOU.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_LIKE.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_DROP_SHIT.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // The numbers follow the order of these statements, not the enum's ordinals;
        // TYPE_PLAZA_DROP_SHIT gets 7 here whatever its position in PalazaAnimationType.
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_YOUR_BITCH.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SHOW_UFO_ANIMATION.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SHOW_RED_PACKAGE_RESULT.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SEND_FLOWER_TWO_RESULT.ordinal()] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SEND_FLOWER_ONE_RESULT.ordinal()] = 13;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SWORN_COMPLETE.ordinal()] = 14;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAX_COLEBRITY.ordinal()] = 15;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_NORMAL_COLEBRITY.ordinal()] = 16;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // TYPE_PLAZA_CAR and TYPE_PLAZA_CAR_UPGRADE get separate numbers, 17 and 20, so each can
        // be told apart in a lookup.
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_CAR.ordinal()] = 17;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_ORG_MASTER.ordinal()] = 18;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_DOWNLOAD.ordinal()] = 19;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_CAR_UPGRADE.ordinal()] = 20;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SUPER_COLEBRITY.ordinal()] = 21;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_VIP_COMEING.ordinal()] = 22;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_VIP_NO_ONE_COMEING.ordinal()] = 23;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_GODDESS_COME.ordinal()] = 24;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_NEW_PEOPLE_COME.ordinal()] = 25;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MEILI_COME.ordinal()] = 26;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_RICH_PEOPLE_COME.ordinal()] = 27;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MERRY_CHRISTMAS_PEOPLE_COME.ordinal()] = 28;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // TYPE_PLAZA_MERRY_CHRISTMAS (29) is numbered separately from
        // TYPE_PLAZA_MERRY_CHRISTMAS_PEOPLE_COME (28), so a lookup can tell them apart.
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MERRY_CHRISTMAS.ordinal()] = 29;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_HAPPY_NEW_YEAR.ordinal()] = 30;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_GOLD_ZONE.ordinal()] = 31;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_GONGXI.ordinal()] = 32;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_AWARD_SUCCESS.ordinal()] = 33;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_KONGMINGDENG.ordinal()] = 34;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_QIXI_COME.ordinal()] = 35;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_FLY_PIG.ordinal()] = 36;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_FLY_HORSE.ordinal()] = 37;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_JACKFRUIT.ordinal()] = 38;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SORRY_BOY.ordinal()] = 39;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SORRY_GIRL.ordinal()] = 40;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // Last entry, 41. The array length comes from values(), so a new PalazaAnimationType
            // constant needs no resize here, only a new try block with the next free number, 42,
            // if it needs its own number.
            $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_RICH.ordinal()] = 41;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
