package net.calnovan;

import com.elvavan.cnmeach.common.util.QiniuUtil;

import net.dalrira.Message;

class UploadMessageCallback
  implements QiniuUtil.UploadCallback
{
  final TalreraService service;
  final Message message;

  UploadMessageCallback(TalreraService service, Message message)
  {
    this.service = service;
    this.message = message;
  }

  /**
   * A failed upload is ignored and the message is never passed back to the service.
   */
  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess(String result)
  {
    // The uploaded result is handed back to the service together with the message.
    service.onMessageFileUploaded(message, result);
  }
}
