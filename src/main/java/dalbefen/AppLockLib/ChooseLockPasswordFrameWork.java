package dalbefen.AppLockLib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Choosing a password or PIN on the keyboard view: typed once, then again to confirm. A match is
 * saved (digits only make a PIN); a different or empty entry starts over.
 */
public abstract class ChooseLockPasswordFrameWork extends Activity implements
		TextView.OnEditorActionListener {
	private PasswordEntryKeyboardView keyboardView;
	private TextView passwordField;
	private TextView hintView;
	private KeyboardInputListener keyboardController;
	private PasswordStore passwordStore;
	private String firstEntry;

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
		hintView = (TextView) findViewById(ViewIds.HINT_VIEW);
		hintView.setText(R.string.choose_password);

		keyboardController = new KeyboardInputListener(this, keyboardView, passwordField);
		keyboardController.loadVibrationPattern(passwordStore.isHapticEnabled() ? KeyboardFlags.HAPTIC : 0);
		// The letter keyboard; its mode key leads to the digits.
		keyboardController.setMode(KeyboardInputListener.MODE_TEXT);
		keyboardView.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		passwordField.requestFocus();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_NULL) {
			return false;
		}
		// Enter reaches the field as a key down and a key up: the down one counts.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		String entry = passwordField.getText().toString();
		passwordField.setText("");
		if (entry.length() == 0) {
			firstEntry = null;
			hintView.setText(R.string.password_empty);
		} else if (firstEntry == null) {
			firstEntry = entry;
			hintView.setText(R.string.confirm_password);
		} else if (firstEntry.equals(entry)) {
			passwordStore.savePassword(entry);
			setResult(RESULT_FIRST_USER);
			finish();
		} else {
			firstEntry = null;
			hintView.setText(R.string.password_mismatch);
		}
		return true;
	}
}
