/*
 * Lays out a gift list as a grid of rows of three, each row a GiftItemView. getCount turns the
 * gift count into a row count, and getView fills a row's three slots from the flat list. Setters
 * hand each newly built row view the send, buy and dismiss callbacks, the direct flag and five
 * shared drawables. clear drops the list, context and callbacks and recycles those drawables,
 * after which getCount returns 0.
 */
package com.elvavan.cnmeach.module.gift;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.gift.GiftItemView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class GiftCategoryAdapter extends ViewAdapter {
    private final String TAG = "GiftCategoryAdapter";
    /**
     * Flat list of gifts: row r shows indexes 3r, 3r+1 and 3r+2. It is the same list object the
     * caller passed in, so clear empties the caller's list too.
     */
    private ArrayList<Gifts> giftsList = null;

    private BaseActivity mContext = null;
    private PopupWindowFactory.DismissListener dismissCallback;
    private GiftPopWindow.SendGiftCallback callback;
    private boolean direct;
    private boolean isForLoveBall = false;
    private boolean showImg = true;


    private ArrayList<Integer> sections = null;


    /**
     * These five drawables are shared by every row view through markBitmapsReady and are recycled
     * here when the adapter is cleared.
     */
    private BitmapDrawable gift_icon_limit_for_item;
    private BitmapDrawable gift_icon_hot_for_item;
    private BitmapDrawable gift_icon_celebrity_for_item;
    private BitmapDrawable new_store_listbg;
    private BitmapDrawable new_store_listbg2;
    private GiftItemView.BuyGiftCallback buyGiftCallback;


    public GiftCategoryAdapter(ArrayList<Gifts> giftsList, BaseActivity mContext,
                               PopupWindowFactory.DismissListener dismissCallback) {
        this.giftsList = giftsList;
        this.mContext = mContext;
        this.dismissCallback = dismissCallback;
    }


    public void setSendList(ArrayList<Gifts> list) {
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }



    public void setSections(ArrayList<Integer> list) {
    }

    public void setCallback(GiftPopWindow.SendGiftCallback callback) {
        this.callback = callback;
    }

    public void setBuyGiftCallback(GiftItemView.BuyGiftCallback buyGiftCallback) {
        this.buyGiftCallback = buyGiftCallback;
    }


    /**
     * Read only when a row view is first created, so a change reaches only rows built afterwards;
     * the same holds for the callbacks and drawables.
     */
    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    /**
     * Unlike direct, this flag is pushed to the row on every bind, so a change takes effect on the
     * next getView.
     */
    public void setForLoveBall(boolean isForLoveBall) {
        this.isForLoveBall = isForLoveBall;
    }

    public boolean isForLoveBall() {
        return this.isForLoveBall;
    }

    /**
     * Afterwards the adapter holds no list, so getCount returns 0; the context and the send and
     * dismiss callbacks are nulled and the five drawables recycled.
     */
    public void clear() {
        super.clear();
        mContext = null;
        if (giftsList != null) {
            giftsList.clear();
            giftsList = null;
        }
        if (sections != null) {
            sections.clear();
            sections = null;
        }
        callback = null;
        dismissCallback = null;
        recycleDefaultBitmap();
    }

    protected void recycleDefaultBitmap() {
        super.recycleDefaultBitmap();
        BitmapRecycler.recycle(gift_icon_celebrity_for_item);
        BitmapRecycler.recycle(gift_icon_hot_for_item);
        BitmapRecycler.recycle(gift_icon_limit_for_item);
        BitmapRecycler.recycle(new_store_listbg);
        BitmapRecycler.recycle(new_store_listbg2);
    }

    public void setBitmapDrawable(BitmapDrawable giftIconLimitForItem,
                                  BitmapDrawable giftIconHotForItem, BitmapDrawable giftIconCelebrityForItem,
                                  BitmapDrawable newStoreListbg, BitmapDrawable newStoreListbg2) {
        this.gift_icon_limit_for_item = giftIconLimitForItem;
        this.gift_icon_hot_for_item = giftIconHotForItem;
        this.gift_icon_celebrity_for_item = giftIconCelebrityForItem;
        this.new_store_listbg = newStoreListbg;
        this.new_store_listbg2 = newStoreListbg2;
    }

    /**
     * Rounds the gift count up to whole rows of three and never returns fewer than 4, so short
     * lists still fill four rows: 7 gifts give 7/3+1 = 3 rows, raised to 4, while 14 gifts give 5
     * rows. With no list it returns 0.
     */
    public int getCount() {
        if (giftsList != null) {
            int rows = 0;
            if (giftsList.size() % 3 > 0) {
                rows = giftsList.size() / 3 + 1;
            } else {
                rows = giftsList.size() / 3;
            }
            if (rows < 4) {
                return 4;
            } else {
                return rows;
            }
        }
        return 0;
    }

    public Object getItem(int position) {
        return giftsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemView giv;
        if (convertView == null) {
            // Callbacks, the direct flag and the drawables are set only here, on first creation; a
            // recycled view keeps what it got then.
            giv = new GiftItemView(mContext, true, callback, dismissCallback, getRecyleTag());
            giv.setBuyGiftCallback(buyGiftCallback);
            giv.setDirect(direct);
            giv.markBitmapsReady(gift_icon_limit_for_item,
                    gift_icon_hot_for_item, gift_icon_celebrity_for_item,
                    new_store_listbg, new_store_listbg2);

        } else {
            giv = (GiftItemView) convertView;

        }
        giv.setForLoveBall(isForLoveBall);
        //清空slots
        giv.clearSlots();



        // Slots are emptied first so a recycled row never keeps gifts from the row it showed
        // before; setList then gives the row the whole flat list.
        giv.setList(giftsList);
        // Rows at or beyond the gift count are cleared. Inside it, each slot whose index
        // 3*position+k lies past the list gets null: with 5 gifts, row 1 shows indexes 3 and 4 and
        // leaves slot 2 empty. The slot tag records the gift's index in the flat list.
        if (position < giftsList.size()) {

            if (giftsList.size() > position * 3) {
                giv.setGiftAt(0, giftsList.get(position * 3));
                giv.setSlotTag(0, position * 3);
            } else {
                giv.setGiftAt(0, null);
            }
            if (giftsList.size() > position * 3 + 1) {
                giv.setGiftAt(1, giftsList.get(position * 3 + 1));
                giv.setSlotTag(1, position * 3 + 1);
            } else {
                giv.setGiftAt(1, null);
            }
            if (giftsList.size() > position * 3 + 2) {
                giv.setGiftAt(2, giftsList.get(position * 3 + 2));
                giv.setSlotTag(2, position * 3 + 2);
            } else {
                giv.setGiftAt(2, null);
            }
            giv.setRecycleTag(getRecyleTag());
            // Only row 0 passes true as refresh's first argument.
            if (position == 0) {
                giv.refresh(true, showImg);
            } else {
                giv.refresh(false, showImg);
            }
        } else {
            giv.clearSlots();

        }

        return giv;
    }

}
