/*
 * Static helpers shared by the screens: a styled dialog builder factory, usage logging gated
 * through the UsageLogger singleton, a debug switch that sets two Session flags together, and
 * orientation reporting through a SelectionCallback.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.content.res.Configuration;

import com.styled.dialog.StyledDialogBuilder;
import com.fenlavo.tivit.core.UsageEvent;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.core.UsageLogger;

public final class ActivityUtils {
  
  public static StyledDialogBuilder createDialogBuilder(Context ctx) {
    return new StyledDialogBuilder(ctx);
  }
  
  public static void logEvent(Context ctx, UsageEvent err, String param1, String param2) {
    UsageLogger logger = UsageLogger.getInstance();
    
    // An entry is written when the logger's user setting is on, or regardless of that setting when
    // the event code is "1"; otherwise the call does nothing.
    if (logger.isUserSettings() || err.code.equals("1")) {
      logger.saveLifetimeTimestamp(ctx);
      logger.writeEntry(logger.createEntry(err, param1, param2));
    }
  }
  
  public static void setDebugMode(Context ctx, boolean flag) {
    
    // The two Session flags always end up opposite: true gives device state true and process flag
    // false, and false gives the reverse.
    if (flag) {
      Session.setDeviceState(true);
      Session.setProcessFlag(ctx.getApplicationContext(), false);
      
    } else {
      Session.setDeviceState(false);
      Session.setProcessFlag(ctx.getApplicationContext(), true);
    }
  }
  
  public static void reportOrientation(SelectionCallback callback, Configuration config) {
    
    switch (config.orientation) {
    case Configuration.ORIENTATION_LANDSCAPE:
      callback.onSelected(UsageEvents.SCREEN_ORIENTATION, "2");
      break;
    case Configuration.ORIENTATION_PORTRAIT:
      callback.onSelected(UsageEvents.SCREEN_ORIENTATION, "1");
      break;
    // Orientations other than landscape and portrait reach no callback.
    default:
      // NOP
      break;
    }
  }
}
