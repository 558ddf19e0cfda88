/*
 * Turns the server reply to a gift request into a UI broadcast from TalreraService. A 200 reply
 * whose bag type is give also sends the gift over XMPP and reports success with the charged gold
 * and money type. Any other 200 reply is treated as a purchase into the bag and carries the
 * caller's list, index and new bag id. Other codes report failure with the code, and every
 * broadcast carries jid and gift.
 */
package net.calnovan;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpSendGiftResult;

class GiftActionCallback
  implements HttpDataAsynHelper.HttpCallback
{
  final TalreraService service;
  final Gifts gifts;
  final String jid;
  final String giftId;
  final boolean anonymous;
  final ArrayList list;
  final int index;

  GiftActionCallback(TalreraService service, Gifts gifts, String jid, String giftId, boolean anonymous, ArrayList list, int index)
  {
    this.service = service;
    this.gifts = gifts;
    this.jid = jid;
    this.giftId = giftId;
    this.anonymous = anonymous;
    this.list = list;
    this.index = index;
  }

  @Override
  public void onFailure(Exception exception)
  {
  }

  @Override
  public void onResult(HttpResultWrap resultWrap)
  {
    Intent intent = new Intent();
    Gifts gift = gifts;
    HttpSendGiftResult giftResult = (HttpSendGiftResult)resultWrap;
    if (resultWrap.getResultCode() == 200)
    {
      if ("give".equals(giftResult.getBagtype()))
      {
        TalreraService.adapter.xmppGiveGift(jid, giftId, anonymous);
        intent.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        // When no Gifts object was supplied, one is built from giftId so the give broadcast
        // carries a gift; setCost then updates whichever object is used, including a supplied one.
        if (gift == null)
        {
          gift = new Gifts();
          gift.setId(giftId);
        }
        gift.setCost(giftResult.getGold());
        intent.putExtra("moneytype", giftResult.getMoneyType());
      }
      else
      {
        intent.setAction(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS);
        intent.putExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtra("bagid", giftResult.getBagid());
      }
    }
    else
    {
      intent.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
      intent.putExtra("code", resultWrap.getResultCode());
    }
    intent.putExtra("jid", jid);
    intent.putExtra("gift", gift);
    service.sendBroadcast(intent);
  }

  @Override
  public void onSuccess(Bundle bundle)
  {
  }
}
