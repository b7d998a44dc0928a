package dalbefen.AppLockPlus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dalbefen.AppLockLib.PasswordFrameWork;

/**
 * Lock screen for password mode. It blocks Back and keeps the status bar collapsed.
 */
public class PasswordLockscreen extends PasswordFrameWork {

	@Override
	public void onAttachedToWindow() {
		// The window is given the keyguard type as soon as it is attached, up to Honeycomb: later
		// platforms refuse a type changed after the window is added.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	}
	
	@Override
	public void onBackPressed() {
		// Super is never called, so Back cannot dismiss the lock screen.
		return;
	}
	
	@Override
	protected void onPause() {
		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The screen finishes only when the screen is off and "face_recognition" is above 0. A
		// missing key reads as 0.
		if (!powerManager.isScreenOn() && preferences.getInt("face_recognition", 0) > 0) {
			finish();
		}
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change, gained or lost, to close a status bar opened over the
		// lock screen.
		collapseStatusBar();
		super.onWindowFocusChanged(hasFocus);
	}
	
	// Collapses the status bar through the hidden "collapse" ("collapsePanels" on newer platforms)
	// method of the status bar service
	private void collapseStatusBar() {
		Object statusBarService = getSystemService("statusbar");
		Method collapse = null;

		for (Method m : statusBarService.getClass().getMethods()) {
			if (m.getName().equals("collapse") || m.getName().equals("collapsePanels")) {
				collapse = m;
				break;
			}
		}

		try {
			collapse.invoke(statusBarService);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}


	@Override
	public final void onPasswordAccepted() {
		Intent serviceIntent = new Intent(PasswordLockscreen.this.getBaseContext(), LockService.class);
		// The service is told about the unlock before this screen finishes.
		serviceIntent.putExtra("unlocked", true);
		startService(serviceIntent);
		PasswordLockscreen.this.finish();
	}
}
