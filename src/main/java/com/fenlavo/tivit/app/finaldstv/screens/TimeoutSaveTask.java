/*
 * Worker task that saves item 4's summary as the auto shutdown value. It marks the item busy
 * (state 1) and then done (state 2), posting code 0 to the activity's handler after each change. A
 * failed save is only logged, and the item still ends in state 2.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class TimeoutSaveTask
    implements Runnable
{

    final TimeoutChoiceListener parent;

    TimeoutSaveTask(TimeoutChoiceListener listener)
    {
        parent = listener;
    }

    public final void run()
    {
        IconItem iconitem = (IconItem)parent.owner.findItem(4);
        iconitem.setState(1);
        parent.owner.handler.sendEmptyMessage(0);
        try
        {
            String s = iconitem.getSummary();
            parent.owner.session.getDeviceInfo().storeAutoShutdown(s);
        }
        catch(Exception e)
        {
            SettingsActivity.logError();
        }
        iconitem.setState(2);
        parent.owner.handler.sendEmptyMessage(0);
    }
}
