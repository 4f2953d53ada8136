package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

/**
 * Asks for the password of the SSID passed in the intent extra "ssid".
 */
public class WifiStatusActivity extends BaseActivity {
	
	// Name of SSID to connect to.
	String ssid;

	// Used to check activity is being launched from standalone app.
	boolean standalone = false;
	
	// Reference to views.
	EditText passwordEditText;
	TextView errorTextView;
	private Button okButton;
	private Button cancelButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set title.
		setTitle(R.string.title_password);
		setContentView(R.layout.finaldstv_enter_password_layout);
		
		// Retrieve SSID from intent.
		Intent starter = getIntent();
		ssid = starter.getStringExtra("ssid");
		
		// Check if standalone.
		standalone = starter.getBooleanExtra("standalone", false);
		
		// Locate views.
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		errorTextView = (TextView) findViewById(R.id.errorTextView);
		okButton = (Button) findViewById(R.id.okButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		
		// Apply styles.
		TextStyles.applyStyles(new TextView[] { passwordEditText, errorTextView, okButton, cancelButton });
		
		// Add text change listener to hide error label.
		passwordEditText.addTextChangedListener(new HideErrorWatcher(this));
		
		// Add listener to handle Submit button.
		okButton.setOnClickListener(new SubmitClickListener(this));
		
		// Add cancel button listener to finish activity.
		cancelButton.setOnClickListener(new PasswordCancelClickListener(this));
		
	}
	
	// ACTIVITY LIFECYCLE
	
	@Override
	protected void onDestroy() {
		// Nothing to do.
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Nothing to do.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Nothing to do.
		super.onResume();
	}
	
}
