package net.calnovan;

import com.talrera.lib.upload.IUploadCallback;

class PicUploadCallback
  implements IUploadCallback
{
  final TalreraService service;
  final String picPath;

  PicUploadCallback(TalreraService service, String picPath)
  {
    this.service = service;
    this.picPath = picPath;
  }

  @Override
  public void onComplete(String url)
  {
    // The same url is passed twice, together with the local path of the picture.
    service.onHttpGetUploadPicEvent(true, url, url, picPath);
  }

  /**
   * A failure is reported to the service as an unsuccessful upload event.
   */
  @Override
  public void onUploadFail(int code)
  {
    service.onHttpGetUploadPicEvent(false, null, null, picPath);
  }
}
