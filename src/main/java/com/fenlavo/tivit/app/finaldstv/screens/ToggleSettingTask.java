/*
 * Worker task that flips the USB network setting behind item 5. It marks the item busy, stores the
 * opposite of the item's checked state, then sets the check from the value the device reports
 * back.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.StatusFlag;

final class ToggleSettingTask
    implements Runnable
{

    final SettingsActivity owner;

    ToggleSettingTask(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void run()
    {
        SettingItem settingitem = (SettingItem)owner.findItem(5);
        settingitem.setState(1);
        owner.handler.sendEmptyMessage(0);
        try
        {
            boolean requested;
            boolean confirmed;
            if(settingitem.isChecked())
                requested = false;
            else
                requested = true;
            owner.session.getDeviceInfo().storeUsbNetwork(requested);
            String usbNetwork = owner.session.getDeviceInfo().getUsbNetwork();
            // The check follows the read-back value rather than the request, so if the device does
            // not take the change, the box shows what the device reports.
            confirmed = StatusFlag.isValidFlag(usbNetwork);
            settingitem.setChecked(confirmed);
        }
        catch(Exception e)
        {
            SettingsActivity.logError();
        }
        settingitem.setState(2);
        owner.handler.sendEmptyMessage(0);
    }
}
