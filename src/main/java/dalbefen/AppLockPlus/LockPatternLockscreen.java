package dalbefen.AppLockPlus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Lock screen for pattern mode. It blocks Back and keeps the status bar collapsed while it has the
 * window.
 */
public class LockPatternLockscreen extends LockPattern {

	// Collapses the status bar through the hidden "collapse" ("collapsePanels" on newer platforms)
	// method of the status bar service
	private void collapseStatusBar() {
		// A "collapse" or "collapsePanels" method found by name on the status bar service object is
		// invoked with no arguments.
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
	public void onAttachedToWindow() {
		// The window type is set when the window is attached, before it is first drawn as a lock
		// screen. From Ice Cream Sandwich on, a type changed after the window is added is refused
		// and the screen would crash, so it keeps its own type there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	}
	
	@Override
	public void onBackPressed() {
		// Super is never called, so Back does not close the lock screen.
		return;
	}
	
	@Override
	protected void onPause() {
		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The screen finishes itself only when the screen is already off and "face_recognition" is
		// above 0. A missing preference reads as 0 and never finishes it.
		if (!powerManager.isScreenOn() && preferences.getInt("face_recognition", 0) > 0)
			finish();
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change, gained or lost, so a status bar pulled down over the
		// lock screen is closed again.
		collapseStatusBar();
		
		super.onWindowFocusChanged(hasFocus);
	}
}
