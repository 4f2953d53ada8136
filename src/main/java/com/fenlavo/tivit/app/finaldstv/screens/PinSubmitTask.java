package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;
import android.widget.EditText;

final class PinSubmitTask
    implements Runnable
{

    private final EditText pinField;
    final ConfirmPinListener parent;

    PinSubmitTask(ConfirmPinListener listener, EditText edittext)
    {
        parent = listener;
        pinField = edittext;
    }

    /**
     * Runs off the UI thread and updates the screen only by posting to it. State 1 means busy and 2
     * means done.
     */
    public final void run()
    {
        SettingItem settingitem = (SettingItem)parent.owner.findItem(1);
        settingitem.setState(1);
        parent.owner.handler.sendEmptyMessage(0);
        String pin = pinField.getText().toString();
        // The field is cleared before the check, on the UI thread that owns it, so the entered
        // text does not stay on screen.
        parent.owner.runOnUiThread(new Runnable() {
            public final void run() { pinField.setText(""); }
        });
        // A PIN that does not match the stored password shows dialog 7 and stops.
        if(parent.owner.password == null || !parent.owner.password.equals(pin)) {
	        BaseActivity.logWarning();
	        parent.owner.handler.sendEmptyMessage(6);
	        settingitem.setState(2);
	        parent.owner.handler.sendEmptyMessage(0);
        } else {
        	// An invalid stored password shows dialog 8 but still ends in state 2.
        	if(!TimeUtils.isValidCode(parent.owner.password)) {
		        SettingsActivity.logDebug();
		        parent.owner.handler.sendEmptyMessage(7);
	        } else {
	        	try
	            {
	                parent.owner.session.getDeviceInfo().storeWepKey(parent.owner.password);
	                parent.owner.session.getPrefsStore().setLatestWepKey(parent.owner.password);
	                // The item is checked only after both setPassword calls succeed; if either
	                // throws, the error is only logged.
	                settingitem.setChecked(true);
	                Message message = parent.owner.handler.obtainMessage(4);
	                message.obj = new ConnectionInfo(parent.owner, parent.owner.session.getSessionId(), parent.owner.password);
	                parent.owner.handler.sendMessage(message);
	            }
	            catch(Exception e)
	            {
	                SettingsActivity.logError();
	            }
	        }
	        settingitem.setState(2);
            parent.owner.handler.sendEmptyMessage(0);
        }

    }
}
