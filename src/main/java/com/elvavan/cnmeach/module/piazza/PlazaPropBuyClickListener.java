/*
 * Runs when a prop is chosen for purchase in the send-prop dialog. It closes the confirm dialog
 * and checks the user's balance against the prop's price. If the balance is short it builds an
 * out-of-balance dialog whose buttons use PlazaBuyPropCancelListener and
 * PlazaBuyPropWalletListener; otherwise it broadcasts a gift request for the tweet's author.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.Prop;

class PlazaPropBuyClickListener implements View.OnClickListener {
    private final PlazaSendPropDialog propDialog;
    private final AlertDialog alertDialog;
    private final Prop prop;
    /**
     * Package-visible because PlazaBuyPropWalletListener reads it to build and start the wallet
     * intent.
     */
    final Context context;
    private final Tweet tweet;

    PlazaPropBuyClickListener(PlazaSendPropDialog propDialog, AlertDialog alertDialog, Prop prop, Context context, Tweet tweet) {
        this.propDialog = propDialog;
        this.alertDialog = alertDialog;
        this.prop = prop;
        this.context = context;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();

        // The price string is parsed with 0 passed to SafeParser as the default value.
        int gold = SafeParser.parseIntOrDefault(prop.getPropGold(), 0);
        // Props whose money type is "jindou" are checked with hasEnoughGoldEquivalent, and every
        // other money type with hasEnoughGold; needToShow is true when the chosen check fails.
        boolean needToShow = "jindou".equals(prop.getMoneyType()) ? !GoldBalanceUtil.hasEnoughGoldEquivalent(gold) : !GoldBalanceUtil.hasEnoughGold(gold);

        if (needToShow) {
            AlertDialog ad = new AlertDialog.Builder(context).create();

            View contentView = App.layoutinflater.inflate(
                    R.layout.dialog_to_buy_prop, null);

            TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            TextView tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
            TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
            AutoBgButton btn_cancel = (AutoBgButton) contentView.findViewById(R.id.btn_cancel);
            AutoBgButton btn_ok = (AutoBgButton) contentView.findViewById(R.id.btn_ok);
            tv_title.setText(context.getResources().getString(R.string.string_no_money_alert));
            tv_desc.setText(context.getResources().getString(R.string.string_no_money_alert_content));
            tv_price.setVisibility(View.GONE);
            btn_cancel.setOnClickListener(new PlazaBuyPropCancelListener(this, ad));
            btn_ok.setOnClickListener(new PlazaBuyPropWalletListener(this, ad));
            // show() runs before setContentView on the window because an AlertDialog installs its
            // own content when first shown, which would replace a layout set earlier.
            ad.show();
            ad.getWindow().setContentView(contentView);
        } else {
            Intent intent = new Intent();
            // With enough balance, the request goes out as a broadcast carrying the prop id, the
            // tweet author's username as jid, and notice set to true.
            intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            intent.putExtra("id", prop.getId());
            intent.putExtra("jid", tweet.getUsername());
            intent.putExtra("notice", true);
            App.ctx.sendBroadcast(intent);
        }
    }
}
