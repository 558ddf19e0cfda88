/*
 * Decides what the scene dialog's action button does for one scene, using the scene's price
 * string, purchased flag and identity code together with the user's card in App.myVcard. A free or
 * already purchased scene toggles: if it matches the current chatsences value, "0" is applied;
 * otherwise the scene's item id is applied. An unpurchased scene goes through a balance check by
 * price type and an identity check before purchaseScene is called. Identity 1 needs getViplevel()
 * above 0, identity 2 needs getFamouslevel() above 0, and identity 0 needs nothing. Every branch
 * ends by closing the activity's dialog when one is set.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.BaseScene;

/**
 * Handles the scene dialog's action button: applies, removes or purchases the scene,
 * then dismisses the scene dialog.
 */
class ScenePurchaseClickListener implements View.OnClickListener {
    final PersonalityDecorateActivity activity;
    final BaseScene scene;

    ScenePurchaseClickListener(PersonalityDecorateActivity activity, BaseScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        // price == 0 (free scenes, scencePiece "0"): apply/remove instead of purchase
        if ("0".equals(scene.getScencePiece())) {
            // Item ids are compared as ints, and an id that fails to parse counts as 0. For
            // example, with chatsences 12 and item id "12", "0" is applied instead of the scene.
            final int currentScene = App.myVcard.chatsences;
            final int clickedScene = SafeParser.parseIntOrDefault(scene.getItemId(), 0);
            if (currentScene == clickedScene) {
                activity.applySceneById("0");
            } else {
                // Identity codes other than 0, 1 and 2 match no case, so nothing is applied for
                // them.
                switch (scene.getIdentity()) {
                    case 0:
                        activity.applySceneById(scene.getItemId());
                        break;
                    case 1:
                        if (App.myVcard.getViplevel() > 0) {
                            activity.applySceneById(scene.getItemId());
                        } else {
                            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_become_vip_use_scene));
                        }
                        break;
                    case 2:
                        if (App.myVcard.getFamouslevel() > 0) {
                            activity.applySceneById(scene.getItemId());
                        } else {
                            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_become_celebrity_use_scene));
                        }
                        break;
                }
            }
        } else {
            // Already purchased: apply/deselect directly
            if (scene.getPurchased() == 1) {
                final int currentScene = App.myVcard.chatsences;
                final int clickedScene = SafeParser.parseIntOrDefault(scene.getItemId(), 0);
                if (currentScene == clickedScene) {
                    activity.applySceneById("0");
                } else {
                    activity.applySceneById(scene.getItemId());
                }
            } else {
                // Not purchased: check identity and balance, then purchase
                boolean hasIdentity = false;

                // hasIdentity stays false for identity codes other than 0, 1 and 2. Such scenes
                // end in the lack-of-purchase toast unless the funds dialog is shown first.
                switch (scene.getIdentity()) {
                    case 0:
                        hasIdentity = true;
                        break;
                    case 1:
                        hasIdentity = App.myVcard.getViplevel() > 0 ? true : false;
                        break;
                    case 2:
                        hasIdentity = App.myVcard.getFamouslevel() > 0 ? true : false;
                        break;
                }

                // An unparsable price becomes 0. Price types other than 1 and 2 skip the balance
                // check and leave lacksFunds false.
                final int price = SafeParser.parseIntOrDefault(scene.getScencePiece(), 0);
                boolean lacksFunds = false;
                String shortfallText = null;

                // For type 1, GoldBalanceUtil decides whether the balance covers the price. If it
                // does not, the shortfall it returns is joined with the yuanbao unit label to fill
                // the placeholder of the price-difference message.
                if (scene.getPricetype() == 1) {
                    // Price in yuanbao
                    if (GoldBalanceUtil.hasEnoughGoldEquivalent(price)) {
                        lacksFunds = false;
                    } else {
                        shortfallText = GoldBalanceUtil.getCombinedShortfall(price) + activity.getString(R.string.string_yuanbao);
                        lacksFunds = true;
                    }
                } else if (scene.getPricetype() == 2) {
                    // Price in gold
                    if (GoldBalanceUtil.hasEnoughGold(price)) {
                        lacksFunds = false;
                    } else {
                        shortfallText = GoldBalanceUtil.getGoldShortfall(price) + activity.getString(R.string.exchange_gold_title);
                        lacksFunds = false;
                    }
                }

                // The funds dialog takes precedence over the identity check, so it appears even
                // when the user also lacks the needed identity.
                if (lacksFunds) {
                    // Show insufficient balance dialog
                    String message = String.format(activity.getResources().getString(R.string.string_buy_scene_price_difference), shortfallText);

                    final AlertDialogUtil dialog = new AlertDialogUtil(activity, false, false,
                            activity.getString(R.string.string_no_money_alert),
                            message, null);
                    dialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
                    dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

                    dialog.setRightKeyListener(new NoMoneyDialogRightKeyListener(this, dialog));

                    dialog.setLeftKeyListener(new NoMoneyDialogLeftKeyListener(this, dialog));

                    dialog.showDialog();
                } else if (hasIdentity) {
                    activity.purchaseScene(scene.getItemId());
                } else {
                    ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_lack_of_purchase));
                }
            }
        }

        // Runs on every branch, including right after the funds dialog is shown, so the scene
        // dialog closes whether or not anything was applied or bought.
        if (null != activity.dialog){
            activity.dialog.dismiss();
        }
    }
}
