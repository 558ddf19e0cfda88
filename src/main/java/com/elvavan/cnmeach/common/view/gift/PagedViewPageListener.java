/*
 * Keeps the send-gift popup in step with its paged gift list. On each page change it rewrites the
 * popup's position text, name, price with money icon, broadcast checkbox and description from the
 * gift at that page, and stores that gift as the one to send. Tracking events are ignored.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.text.TextUtils;
import android.view.View;

import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.Gifts;

class PagedViewPageListener implements PagedView.PageChangeListener {
    final GiftPopWindow owner;
    final int pageCount;
    final Gifts gift;

    PagedViewPageListener(GiftPopWindow giftPopWindow, int pageCount, Gifts gift) {
        this.owner = giftPopWindow;
        this.pageCount = pageCount;
        this.gift = gift;
    }

    @Override
    public void onTrackingStopped(PagedView pagedView) {
    }

    @Override
    public void onTrackingStarted(PagedView pagedView) {
    }

    @Override
    public void onPageChanged(PagedView pagedView, int previousPage, int page) {
        // Pages are zero-based while the text is one-based: page 2 of 5 shows "3/5".
        owner.positionText = (page + 1) + "/" + pageCount;
        owner.sendIndicator.setText(owner.positionText);
        owner.curGiftName = ((Gifts) owner.giftList2.get(page)).getName();
        owner.giftName.setText(owner.curGiftName);
        // The page index doubles as swornTypeIndex, so page order must match giftList2 order.
        owner.swornTypeIndex = page;

        // curSendGifts is static on GiftPopWindow, so this selection is what
        // SwornGiftChooseListener later sends.
        owner.curSendGifts = (Gifts) owner.giftList2.get(page);

        // The jinbi icon is the default, replaced by yinbi for yuanbao-priced gifts.
        owner.moneyIconRes = R.drawable.yy_liwu_icon_jinbi;
        owner.isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(((Gifts) owner.giftList2.get(page)).getMoneyType());

        if (owner.isYuanbao) {
            owner.moneyIconRes = R.drawable.yy_liwu_icon_yinbi;
        }
        owner.setPriceDrawable(owner.moneyIconRes, owner.giftPrice, 1);
        owner.giftPrice.setText(((Gifts) owner.giftList2.get(page)).getPrice());

        // The checkbox shows only when the gift's precious field is the string "true".
        if (!TextUtils.isEmpty(owner.curSendGifts.getPrecious()) && (owner.curSendGifts.getPrecious().equals("true"))) {
            owner.broadcastCheckBox.setVisibility(View.VISIBLE);
        } else {
            owner.broadcastCheckBox.setVisibility(View.GONE);
        }
        // Checks the gift given at construction while the text comes from the page's gift;
        // otherwise curDesc keeps its earlier text.
        if ((App.dbUtil.loadCurGiftById(gift.getId()) != null) && (!TextUtils
                .isEmpty(gift.getDesc2()))) {
            owner.curDesc = ((Gifts) owner.giftList2.get(page)).getDesc2();
        }
        owner.receiverData.setText(owner.curDesc);
    }
}
