/*
 * Listens for phone state on behalf of TalreraService: cell location changes trigger an LBS
 * upload, and call state changes stop in-app audio and reset the audio mode. On a location change
 * the upload carries six values: the app's own latitude and longitude, a LAC and cell id, and a
 * base-station latitude and longitude. The branch chosen by phone type reads one pair from the new
 * location and takes the other pair from the service's stored values. Each of the three call
 * states handled ends by putting the shared static audio manager back into MODE_NORMAL.
 */
package net.calnovan;

import android.media.AudioManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class CellStateListener extends PhoneStateListener
  {
    final TalreraService service;

    CellStateListener(TalreraService service)
    {
      this.service = service;
    }

    @Override
    public void onCellLocationChanged(CellLocation location)
    {
      super.onCellLocationChanged(location);
      try
      {
        // phone type 1 is GSM, everything else is treated as CDMA
        if (service.telephonyManager.getPhoneType() == 1)
        {
          try
          {
            GsmCellLocation gsmLocation = (GsmCellLocation)location;
            // The cast throws ClassCastException if the platform hands over another location type;
            // the inner catch logs it and the upload is skipped.
            service.uploadLbsInfo(App.getMyLat(), App.getMyLng(), "" + gsmLocation.getLac(), "" + gsmLocation.getCid(), service.getCdmaLat(), service.getCdmaLng());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          try
          {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation)location;
            // Here LAC and cell id come from the service, and the location supplies only the
            // base-station coordinates, turned into strings by empty-string concatenation.
            service.uploadLbsInfo(App.getMyLat(), App.getMyLng(), service.getLac(), service.getCellid(), "" + cdmaLocation.getBaseStationLatitude(), "" + cdmaLocation.getBaseStationLongitude());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }


    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
      super.onCallStateChanged(state, incomingNumber);
      switch(state)
      {
      case TelephonyManager.CALL_STATE_IDLE:
          TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
          break;
          /**
           * incoming call ringing, not answered
           */
      case TelephonyManager.CALL_STATE_RINGING:

          // Ringing and off-hook both stop plaza playback and the effects of any live
          // NewPersonInfo or NewFriendInfo instance, each checked for null first because no
          // instance may exist.
          PlazaFragment.stopPlazaAudioPlay();
          if(NewPersonInfo.instance!=null){
              NewPersonInfo.instance.stopEffects();
          }
          if(NewFriendInfo.instance!=null){
              NewFriendInfo.instance.stopEffects();
          }
          TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
          break;
          /**
           * The CALL_STATE_OFFHOOK state indicates that at least one call exists that is dialing,
           * active, or on hold, and no calls are ringing or waiting.
           */
      case TelephonyManager.CALL_STATE_OFFHOOK:

          PlazaFragment.stopPlazaAudioPlay();
          if(NewFriendInfo.instance!=null){
              NewFriendInfo.instance.stopEffects();
          }
          if(NewPersonInfo.instance!=null){
              NewPersonInfo.instance.stopEffects();
          }
          TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
          break;
          default:
                  break;
      }

    }
}
