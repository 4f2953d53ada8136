/*
 * Shows an error screen built entirely from int extras: "A" gives a title string resource, "B" the
 * detail text resource, and "C" and "D" action codes for the two buttons. An absent extra leaves
 * the title or text unchanged and hides the matching button. setupButton maps each action code to
 * a label and a click listener.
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

public class ErrorActivity extends BaseActivity {
  
  private TextView detailView;
  private Button primaryButton;
  private Button secondaryButton;
  
  /**
   * Codes 0, 1 and 4 are handled; any other code sets no text or listener here, and the button
   * stays visible.
   */
  private void setupButton(Button button, int action) {
    
    switch (action) {
    case 0:
      button.setText(R.string.finaldstv_btn_close);
      button.setOnClickListener(new ErrorCloseClickListener(this));
      break;
    case 1:
      button.setText(R.string.finaldstv_btn_continue);
      button.setOnClickListener(new ExitClickListener(this));
      break;
    case 4:
      button.setText(R.string.try_again);
      button.setOnClickListener(new OpenNextClickListener(this));
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle save) {
    disableTracking();
    super.onCreate(save);
    
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    getWindow().setFormat(PixelFormat.RGBA_8888);
    
    setContentView(R.layout.finaldstv_error);
    
    // Boxed Integers stay null when an extra is absent, which is how the later steps tell a
    // missing extra from a supplied value.
    Integer titleBuffer = null;
    Integer detailBuffer = null;
    Integer primaryButtonBuffer = null;
    Integer secondaryButtonBuffer = null;
    
    Intent intent = getIntent();
    
    if (intent.hasExtra("A") == true) {
      titleBuffer = getIntent().getIntExtra("A", -1);
    }
    
    if (intent.hasExtra("B") == true) {
      detailBuffer = getIntent().getIntExtra("B", -1);
    }
    
    if (intent.hasExtra("C") == true) {
      primaryButtonBuffer = getIntent().getIntExtra("C", -1);
    }
    
    if (intent.hasExtra("D") == true) {
      secondaryButtonBuffer = getIntent().getIntExtra("D", -1);
    }
    
    detailView = (TextView) findViewById(R.id.detail);
    primaryButton = (Button) findViewById(R.id.button1);
    secondaryButton = (Button) findViewById(R.id.button2);
    
    TextStyles.applyStyles(new TextView[] { detailView, primaryButton, secondaryButton, });
    
    if (titleBuffer != null) {
      setTitle(titleBuffer.intValue());
    }
    
    if (detailBuffer != null) {
      detailView.setText(detailBuffer.intValue());
    }
    
    // For example, C=0 with no D gives a single Close button and hides the second one.
    if (primaryButtonBuffer != null) {
      setupButton(primaryButton, primaryButtonBuffer);
      
    } else {
      primaryButton.setVisibility(View.GONE);
    }
    
    if (secondaryButtonBuffer != null) {
      setupButton(secondaryButton, secondaryButtonBuffer);
      
    } else {
      secondaryButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
