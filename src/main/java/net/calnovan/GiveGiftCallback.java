/*
 * Handles the reply to sending a gift directly. On a 200 result it sends the gift over XMPP, asks
 * the service for the price list, and broadcasts success with the cost and money type; otherwise
 * it broadcasts failure with the result code. Jid and gift are attached in both cases.
 */
package net.calnovan;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Gifts;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpSendGiftResult;

class GiveGiftCallback
  implements HttpDataAsynHelper.HttpCallback
{
  final TalreraService service;
  final Gifts gifts;
  final String jid;
  final String giftId;
  final boolean anonymous;

  GiveGiftCallback(TalreraService service, Gifts gifts, String jid, String giftId, boolean anonymous)
  {
    this.service = service;
    this.gifts = gifts;
    this.jid = jid;
    this.giftId = giftId;
    this.anonymous = anonymous;
  }


  @Override
  public void onResult(HttpResultWrap resultWrap)
  {
    Intent intent = new Intent();
    Gifts gift = gifts;
    HttpSendGiftResult giftResult = (HttpSendGiftResult)resultWrap;
    if (resultWrap.getResultCode() == 200)
    {
      TalreraService.adapter.xmppGiveGift(jid, giftId, anonymous);
      // The balance after the charge comes with one's own vCard, as after a prop purchase.
      service.requestPricelist();
      intent.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
      // A missing Gifts object is replaced by one carrying only giftId; on failure gift may stay
      // null in the broadcast.
      if (gift == null)
      {
        gift = new Gifts();
        gift.setId(giftId);
      }
      gift.setCost(giftResult.getGold());
      intent.putExtra("moneytype", giftResult.getMoneyType());
      intent.putExtra("jid", jid);
    }
    else
    {
      intent.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
      intent.putExtra("code", resultWrap.getResultCode());
    }
    // Jid is set here for both outcomes; on success it repeats the value put above.
    intent.putExtra("jid", jid);
    intent.putExtra("gift", gift);
    service.sendBroadcast(intent);
  }

  @Override
  public void onSuccess(Bundle bundle)
  {
  }

  @Override
  public void onFailure(Exception exception)
  {
  }
}
