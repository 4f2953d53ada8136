/*
 * Drives a firmware update screen with four exclusive panels (required, waiting, complete,
 * failed), chosen by showState from the "layout" extra on each resume. The continue button is
 * disabled while the device reports it is not charging and its battery is under 30. A worker
 * thread and a FirmwareProgressHandler share this activity. fail and complete switch panels and
 * stop the worker, and onDestroy stops the worker and clears pending handler messages.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;

public class FirmwareUpdateActivity extends BaseActivity {
  
  Session session;
  
  protected View requiredLayout = null;
  protected View waitLayout = null;
  protected View completeLayout = null;
  protected View failedLayout = null;
  
  private Button continueButton = null;
  protected ProgressBar waitProgressBar = null;
  
  @Override
  protected void onCreate(Bundle save) {
    
    disableTracking();
    super.onCreate(save);
    
    setTitle(R.string.title_firmwareupdate);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    getWindow().setFormat(PixelFormat.RGBA_8888);
    
    // DstvApplication.getInstance throws IllegalStateException if the application has not yet run
    // its onCreate.
    session = DstvApplication.getInstance().getSession();
    
    this.setContentView(R.layout.finaldstv_tivitupdate_layout);
    
    requiredLayout = findViewById(R.id.finaldstv_tivitupdate_requiredLayout);
    waitLayout = findViewById(R.id.finaldstv_tivitupdate_waitLayout);
    completeLayout = findViewById(R.id.finaldstv_tivitupdate_completelayout);
    failedLayout = findViewById(R.id.finaldstv_tivitupdate_failedLayout);
    
    continueButton = (Button) findViewById(R.id.continueButton);
    
    waitProgressBar = (ProgressBar) findViewById(R.id.finaldstv_ivitupdate_waitLayout_ProgressBar);
    
    TextStyles.applyStyles(new TextView[] { continueButton });
    TextStyles
        .applyStyles(new TextView[] { (TextView) findViewById(R.id.message_information),
            (TextView) findViewById(R.id.message_updating),
            (TextView) findViewById(R.id.message_complete),
            (TextView) findViewById(R.id.message_failed_col1),
            (TextView) findViewById(R.id.message_failed_col2_num),
            (TextView) findViewById(R.id.message_failed_col2_text),
            (TextView) findViewById(R.id.message_failed_col3_num),
            (TextView) findViewById(R.id.message_failed_col3_text),
            (TextView) findViewById(R.id.message_failed_col4) });
    
    // All three cancel buttons share one listener instance.
    CloseClickListener l = new CloseClickListener(this);
    ((Button) findViewById(R.id.cancelButton1)).setOnClickListener(l);
    ((Button) findViewById(R.id.cancelButton2)).setOnClickListener(l);
    ((Button) findViewById(R.id.cancelButton3)).setOnClickListener(l);
    
    TextStyles
        .applyStyles(new TextView[] { (Button) findViewById(R.id.cancelButton1),
            (Button) findViewById(R.id.cancelButton2), (Button) findViewById(R.id.cancelButton3) });
    
    continueButton.setOnClickListener(new ConnectClickListener(this));
  }
  
  @Override
  protected void onDestroy() {
    
    // Interrupts the worker and waits at most one second for it to end; if it has not ended by
    // then, destroy continues anyway.
    if (worker != null && worker.isAlive()) {
      worker.interrupt();
      
      try {
        worker.join(1000);
      } catch (InterruptedException e) {
        ErrorLog.logInfo();
      }
    }
    // A null token removes every pending callback and message, so nothing queued before this point
    // is delivered after destroy.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // The screen finishes whenever it loses the foreground, so returning to it needs a new launch
    // with a fresh "layout" extra.
    this.finish();
    
    AppHelper.resetDisplayState(this);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // A missing extra defaults to 0, the required panel.
    int layout = getIntent().getIntExtra("layout", 0);
    
    showState(layout);
    
    try {
      // Both statuses arrive as strings. For example, charge "0" with battery "25" disables
      // continue, while battery "30" or any nonzero charge value leaves it enabled. A value that
      // cannot be parsed throws, is logged, and also leaves the button enabled.
      if (Integer.parseInt(session.getDeviceInfo().getChargeStatus()) == 0
          && Integer.parseInt(session.getDeviceInfo().getBatteryStatus()) < 30) {
        continueButton.setClickable(false);
        continueButton.setEnabled(false);
      }
    } catch (Exception e) {
      ErrorLog.logError();
    }
  }
  
  final void showState(int param) {
    
    // Values 0 to 3 each show exactly one panel and set its title; any other value changes
    // nothing.
    switch (param) {
    case 0:
      requiredLayout.setVisibility(View.VISIBLE);
      waitLayout.setVisibility(View.GONE);
      completeLayout.setVisibility(View.GONE);
      failedLayout.setVisibility(View.GONE);
      
      this.setTitle("Firmware Update");
      
      break;
    case 1:
      requiredLayout.setVisibility(View.GONE);
      waitLayout.setVisibility(View.VISIBLE);
      completeLayout.setVisibility(View.GONE);
      failedLayout.setVisibility(View.GONE);
      
      this.setTitle("Updating Firmware");
      
      break;
    case 2:
      requiredLayout.setVisibility(View.GONE);
      waitLayout.setVisibility(View.GONE);
      completeLayout.setVisibility(View.VISIBLE);
      failedLayout.setVisibility(View.GONE);
      
      this.setTitle("Update Complete");
      
      break;
    case 3:
      requiredLayout.setVisibility(View.GONE);
      waitLayout.setVisibility(View.GONE);
      completeLayout.setVisibility(View.GONE);
      failedLayout.setVisibility(View.VISIBLE);
      
      this.setTitle("Update Failed");
      
      break;
    default:
      break;
    }
  }
  
  /**
   * Static entry point, so code that holds only an activity reference can switch to the waiting
   * panel.
   */
  static void showUpdating(FirmwareUpdateActivity activity) {
    activity.showState(1);
  }
  
  /**
   * The failed panel is shown first. Then the worker is interrupted and given up to 500 ms, and
   * the field is cleared even when the join throws.
   */
  protected final void fail() {
    showState(3);
    
    try {
      if (worker != null && worker.isAlive()) {
        worker.interrupt();
        worker.join(500);
      }
    } catch (Exception e) {
      ErrorLog.logInfo();
    }
    worker = null;
  }
  
  /**
   * Same shutdown as fail, but it shows the complete panel.
   */
  protected final void complete() {
    showState(2);
    
    try {
      if (worker != null && worker.isAlive()) {
        worker.interrupt();
        worker.join(500);
      }
    } catch (Exception e) {
      ErrorLog.logInfo();
    }
    worker = null;
  }
  
  /**
   * Stopped by onDestroy, fail and complete; the latter two also reset it to null.
   */
  protected Thread worker = null;
  
  Handler handler = new FirmwareProgressHandler(this);
}
