/*
 * A Runnable that closes the given IqRequestSender's stream on whichever thread runs it.
 */
package net.calnovan;

class UpdateRunnable implements Runnable
  {
    final IqRequestSender sender;

    UpdateRunnable(IqRequestSender sender)
    {
      this.sender = sender;
    }

    @Override
    public void run()
    {
      this.sender.closeStream();
    }
  }
