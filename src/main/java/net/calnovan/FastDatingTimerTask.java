/*
 * Counts fast dating down once a second on the service's fastDatingHandler, reporting each tick to
 * its listener and ending the session when App.mFastDatingTick reaches zero.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;

class FastDatingTimerTask implements Runnable
{
  final TalreraService service;

  FastDatingTimerTask(TalreraService service)
  {
    this.service = service;
  }

  @Override
  public void run()
  {
	  if(App.mFastDatingTick == 0){
		  if(service.fastDatingListener != null){
              service.fastDatingListener.onFastDatingTimerTimeout();
          }
		  service.endFastDating();
          service.stopFastDatingTimer();
          return;
      }

      if(service.fastDatingListener != null){
    	  // Progress is elapsed ticks as a percent, multiplied before dividing so integer division
    	  // keeps precision: a start of 60 with 45 left gives 15*100/60 = 25.
    	  service.fastDatingListener.onFastDatingTimerChanged(App.mFastDatingTick, (App.FAST_DATING_START_TIME - App.mFastDatingTick)*100/App.FAST_DATING_START_TIME);
      }

      App.mFastDatingTick--;

      // tick again in one second
      service.fastDatingHandler.postDelayed(this, 1000L);
  }
}
