/*
 * Shows a fixed legal text with decline and accept buttons, each wired to a listener bound to this
 * activity. acceptTerms clears the first-time flag in the preferences store. It then opens the
 * channel list when the session's connection state is 1, or the connecting screen otherwise, and
 * finishes this screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.Session;

public class TermsActivity extends BaseActivity {
  
  private final String title = "Legal";
  
  private final String termsText = "I have read and agree to the terms and conditions available at\nhttp://apps.mobiletv.example/decoder/terms";
  
  Session session;
  
  private TextView contentView;
  private Button declineButton;
  private Button acceptButton;
  
  // stores the acceptance and moves on to the controller or the connecting screen
  static void acceptTerms(TermsActivity activity) {
    activity.session.getPrefsStore().clearFirstTime();
    // Any state other than 1, including an unexpected one, leads to the connecting screen.
    if (activity.session.getConnectionState() == 1) {
      activity.startActivity(new Intent(activity, ChannelListActivity.class));
    } else {
      activity.startActivity(new Intent(activity, ConnectingActivity.class));
    }
    activity.finish();
  }
  
  @Override
  protected void onCreate(Bundle save) {
    
    disableTracking();
    super.onCreate(save);
    
    setTitle(title);
    
    getWindow().setFormat(PixelFormat.RGBA_8888);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    
    setContentView(R.layout.finaldstv_termsandcontitions_layout);
    // The session comes from the application singleton, which throws if the application has not
    // been created yet.
    session = DstvApplication.getInstance().getSession();
    
    contentView = (TextView) this.findViewById(R.id.finaldstv_TermsContitions_contentTextView);
    declineButton = (Button) this.findViewById(R.id.finaldstv_TermsContitions_DeclineTextView);
    acceptButton = (Button) this.findViewById(R.id.finaldstv_TermsContitions_AcceptTextView);
    
    contentView.setText(termsText);
    declineButton.setOnClickListener(declineListener);
    acceptButton.setOnClickListener(acceptListener);
    
    declineButton.setFocusable(true);
    acceptButton.setFocusable(true);
  }
  
  /**
   * Built with this activity when the activity is constructed, before onCreate; attached to the
   * buttons in onCreate.
   */
  private View.OnClickListener declineListener = new DeclineTermsClickListener(this);
  
  private View.OnClickListener acceptListener = new AcceptTermsClickListener(this);
}
