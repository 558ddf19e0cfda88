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
   * A failure code is dropped and no event reaches the service.
   */
  @Override
  public void onUploadFail(int code)
  {
  }
}
