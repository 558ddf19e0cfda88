/*
 * Lookup table from each PalazaAnimationType ordinal to a small case number. Six magic or drop
 * constants get the numbers 1 to 6, and every other ordinal keeps the array default of 0.
 */
package com.elvavan.cnmeach.module.animation;

class PalazaAnimationTypeSwitchMap {
	/**
	 * Sized by values().length so that every constant's ordinal is a valid index; for example
	 * TYPE_PLAZA_DROP_SHIT's slot, wherever its ordinal falls, holds 5.
	 */
	static final int[] $SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType = new int[NewAnimationActivity.PalazaAnimationType
			.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time raises
		// NoSuchFieldError, which is swallowed; only that slot stays 0 while the rest still fill.
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY
					.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_LIKE
					.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_I_LOVE_YOU
					.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_YOUR_BITCH
					.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_DROP_SHIT
					.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL
					.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
