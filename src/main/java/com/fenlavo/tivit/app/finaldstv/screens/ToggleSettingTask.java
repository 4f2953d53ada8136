package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.StatusFlag;

final class ToggleSettingTask
    implements Runnable
{

    final SettingsActivity owner;

    ToggleSettingTask(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Requests the opposite of the current checked state, then sets the checkbox from the status
     * the device reports back, not from the request.
     */
    public final void run()
    {
        boolean flag = true;
        SettingItem settingitem = (SettingItem)owner.findItem(5);
        settingitem.setState(1);
        owner.handler.sendEmptyMessage(0);
        try
        {
            boolean flag2;
            boolean flag1;
            if(settingitem.isChecked())
                flag2 = false;
            else
                flag2 = flag;
            owner.session.getDeviceInfo().storeUsbNetwork(flag2);
            String i = owner.session.getDeviceInfo().getUsbNetwork();
            flag1 = StatusFlag.isValidFlag(i);
            settingitem.setChecked(flag1);
        }
        catch(Exception e)
        {
            SettingsActivity.logError();
        }
        // The item returns to state 2 even if the call failed.
        settingitem.setState(2);
        owner.handler.sendEmptyMessage(0);
    }
}
