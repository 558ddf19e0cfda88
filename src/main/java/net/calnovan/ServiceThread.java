/*
 * A Thread that, once started, runs the service's runBackgroundTask a single time on its own
 * thread.
 */
package net.calnovan;

class ServiceThread extends Thread
  {
    final TalreraService service;

    ServiceThread(TalreraService service)
    {
      this.service = service;
    }

    @Override
    public void run()
    {
           service.runBackgroundTask();
    }
  }
