package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.UsageEvent;

/**
 * Called with an event code and a string value, for example the orientation "1" or "2".
 */
public interface SelectionCallback {
  void onSelected(UsageEvent err, String param);
}
