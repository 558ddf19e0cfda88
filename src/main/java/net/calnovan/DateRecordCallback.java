/*
 * Acts as the HttpDataAsynHelper callback for a TalreraService request: onResult casts the result
 * to MyDateRecordDataWrap, and failures and success bundles are ignored.
 */
package net.calnovan;

import android.os.Bundle;

import net.dalrira.HttpResultWrap;
import net.dalrira.MyDateRecordDataWrap;

class DateRecordCallback
  implements HttpDataAsynHelper.HttpCallback
{
  final TalreraService service;

  DateRecordCallback(TalreraService service)
  {
    this.service = service;
  }

  @Override
  public void onFailure(Exception exception)
  {
  }

  @Override
  public void onResult(HttpResultWrap resultWrap)
  {
    MyDateRecordDataWrap dateRecordWrap = (MyDateRecordDataWrap)resultWrap;
  }

  @Override
  public void onSuccess(Bundle bundle)
  {
  }
}
