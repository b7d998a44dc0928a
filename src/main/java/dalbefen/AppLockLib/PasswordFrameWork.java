/*
 * Base activity for the password unlock screen. onCreate loads the layout and reads the password
 * type and the haptics setting from PasswordStore. It attaches a KeyboardInputListener to the
 * on-screen keyboard and the password field, and picks the hint and keyboard mode from the type.
 * onEditorAction checks the entered text when the action is IME_NULL and calls the subclass's
 * onPasswordAccepted on a match. Back goes to the home screen and finishes instead of returning to
 * the previous activity.
 */
package dalbefen.AppLockLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public abstract class PasswordFrameWork extends Activity implements
		DialogInterface.OnClickListener, TextWatcher,
		TextView.OnEditorActionListener{
	private PasswordEntryKeyboardView keyboardView;
	private TextView passwordField;	
	private int inputType;
	private KeyboardInputListener keyboardController;
	private TextView hintView;
	private Boolean isNumeric;
	private PasswordStore passwordStore;
	
	protected abstract void onPasswordAccepted();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.PASSWORD_LAYOUT);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		passwordStore = new PasswordStore(this);		
		keyboardView = (PasswordEntryKeyboardView) findViewById(ViewIds.KEYBOARD_VIEW);		
		passwordField = (TextView) findViewById(ViewIds.PASSWORD_FIELD);
		passwordField.setOnEditorActionListener(this);
		passwordField.addTextChangedListener(this);		
		hintView = (TextView) findViewById(ViewIds.HINT_VIEW);		
		inputType = passwordStore.getPasswordType();
		
		keyboardController = new KeyboardInputListener(this,
				keyboardView, passwordField);
		// Only the stored PIN type counts as numeric. Any other value gets the alphabetic
		// keyboard and hints.
		isNumeric = (PasswordStore.TYPE_NUMERIC == inputType);
		final boolean enableHaptics = passwordStore.isHapticEnabled();
		keyboardController.loadVibrationPattern(enableHaptics ? KeyboardFlags.HAPTIC
				: 0);
		

		if (isNumeric)
			hintView.setText(StringIds.HINT_NUMERIC);
		else
			hintView.setText(StringIds.HINT_ALPHA);
		
			// The text mode is the alphabetic layout and the secondary mode the numeric one.
			keyboardController.setMode(isNumeric ? KeyboardInputListener.MODE_SECONDARY
					: KeyboardInputListener.MODE_TEXT);		
			keyboardView.requestFocus();
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Focus goes to the keyboard view first and then to the password field, which ends up
		// focused.
		keyboardView.requestFocus();
		passwordField.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL is the action reported for the enter key. Other editor actions return false and
		// are left to default handling.
		if (actionId == EditorInfo.IME_NULL) {
			String password = passwordField.getText().toString();
			if (passwordStore.checkPassword(password)) {
				onPasswordAccepted();
			} else {
				
					// A wrong entry replaces the hint with the PIN or password error that matches
					// the type, and clears the field for the next try. True marks the action as
					// handled either way.
					if (isNumeric)
						hintView.setText(StringIds.WRONG_PIN);
					else
						hintView.setText(StringIds.WRONG_PASSWORD);
				
				passwordField.setText("");
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
