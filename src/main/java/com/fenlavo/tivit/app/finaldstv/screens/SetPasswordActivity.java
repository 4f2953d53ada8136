/*
 * Collects a new password in two fields, each with its own text watcher, and saves it on a
 * background SaveSettingsThread started from savePassword. A ScreenHandler bound to this activity
 * is created with it. Dialog id 2 reports a saved password and has a ReconnectDialogListener on
 * its OK button. finishWithResult returns the given intent as an OK result marked with a finish
 * behaviour of 2.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.styled.dialog.StyledDialogBuilder;
import com.fenlavo.tivit.app.finaldstv.R;

public class SetPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setTitle(getString(R.string.title_setpassword));

		setContentView(R.layout.finaldstv_password_setting_layout);

		titleView = (TextView) findViewById(R.id.textView1);
		subtitleView = (TextView) findViewById(R.id.textView2);
		errorView = (TextView) findViewById(R.id.errorTextView);
		passwordField = (EditText) findViewById(R.id.passwordEditText);
		confirmField = (EditText) findViewById(R.id.confirmEditText);
		okButton = (Button) findViewById(R.id.okButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);

		TextStyles.applyStyles(new TextView[] { titleView, subtitleView,
				errorView, passwordField, confirmField, okButton, cancelButton, });

		passwordField.addTextChangedListener(new PasswordErrorWatcher(this));
		confirmField.addTextChangedListener(new ConfirmErrorWatcher(this));

		okButton.setOnClickListener(new PasswordSaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	private final int successCode = 0;
	private final int errorCode = 1;

	TextView errorView;

	EditText passwordField;
	EditText confirmField;
	Button okButton;
	Button cancelButton;

	private TextView titleView;
	private TextView subtitleView;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {

		Dialog result = null;

		// Only id 2 is built here; other ids fall through to the superclass.
		switch (id) {
		case 2:
			StyledDialogBuilder doneBuilder = ActivityUtils.createDialogBuilder(this);
			doneBuilder.setTitle(getString(R.string.password_dlg_passwordset));
			doneBuilder.setMessage(getString(R.string.password_dlg_passwordset_msg));
			// Not cancelable, so the back key cannot close it and OK is the only way out.
			doneBuilder.setCancelable(false);
			doneBuilder.setPositiveButton(R.string.button_ok, new ReconnectDialogListener(this));
			result = doneBuilder.create();
			break;
		default:
			result = super.onCreateDialog(id, args);
			break;
		}

		return result;
	}

	private Thread worker;

	public final void finishWithResult(Intent data) {
		// The extra is added to the caller's intent before that intent becomes the result, so the
		// receiver always sees value 2 together with OK.
		data.putExtra("EXTRA_FINISH_BEHAVIOUR", 2);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	public final void savePassword(String password) {
		// At most one save runs at a time. A call made while the previous thread is still alive is
		// dropped, not queued; for example, a second OK tap during a save does nothing. A finished
		// thread is replaced by a new one.
		if (worker == null || worker.isAlive() != true) {
			worker = new SaveSettingsThread(this, password);
			worker.start();
		}
	}

	Handler handler = new ScreenHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
