/*
 * Applies the auto power off choice when its dialog is confirmed. The index saved by
 * SelectionListener is mapped to minutes, written into item 4's summary and saved by
 * TimeoutSaveTask on a worker thread. Dialog 4 is dismissed and removed in every case, even when
 * nothing is saved.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class TimeoutChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    TimeoutChoiceListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        SettingsActivity.logDebug();
        int unset;
        int minutes;
        unset = -1;
        minutes = -1;
        // Indexes 0 to 4 map to 5, 10, 30, 60 and 3000 minutes, so index 2 stores the summary
        // "30"; any other index gives -1 and no save starts.
        switch(owner.autoPowerOffIndex) {
            default:
            	minutes = unset;
            	break;
            case 0:
            	minutes = 5;
            	break;
            case 1:
            	minutes = 10;
            	break;
            case 2:
            	minutes = 30;
            	break;
            case 3:
            	minutes = 60;
            	break;
            case 4:
            	minutes = 3000;
	        	break;
        }

        if(minutes != -1)
        {
            IconItem iconitem = (IconItem)owner.findItem(4);
            // A save starts only if item 4 is not busy. The summary is set before the thread
            // starts, so the task reads the new value.
            if(!iconitem.isBusy())
            {
                iconitem.setSummary(Integer.toString(minutes));
                (new Thread(new TimeoutSaveTask(this))).start();
            }
        }
        dialog.dismiss();
        owner.removeDialog(4);
    }
}
