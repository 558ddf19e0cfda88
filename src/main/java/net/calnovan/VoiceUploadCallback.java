/*
 * Reports a voice upload to TalreraService: on completion the adapter is asked to score the file
 * for voiceId and anonymity, and the service then gets the URL with its tag.
 */
package net.calnovan;

import com.talrera.lib.upload.IUploadCallback;

class VoiceUploadCallback
  implements IUploadCallback
{
  final TalreraService service;
  final String voiceId;
  final boolean anonymous;
  final String voiceTag;

  VoiceUploadCallback(TalreraService service, String voiceId, boolean anonymous, String voiceTag)
  {
    this.service = service;
    this.voiceId = voiceId;
    this.anonymous = anonymous;
    this.voiceTag = voiceTag;
  }

  @Override
  public void onComplete(String fileUrl)
  {
    TalreraService.adapter.setVoiceFileScore(fileUrl, voiceId, anonymous);
    service.onUploadVoiceFileResult(fileUrl, voiceTag);
  }

  @Override
  public void onUploadFail(int code)
  {
    // The failure code is not passed on; failure is reported as an empty score result with zeros
    // and false.
    service.onGetVoiceFileScoreResult("", 0, 0, 0, 0, 0, false);
  }
}
