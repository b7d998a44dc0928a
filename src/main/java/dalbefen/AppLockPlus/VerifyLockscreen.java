/*
 * Lock-screen version of the face check, with the same unlock and error flow as Verify. Here the
 * password button leads to LockPatternLockscreen or PasswordLockscreen, and Back does nothing. The
 * status bar is collapsed on every focus change. Before Ice Cream Sandwich, the window also
 * becomes a keyguard window once attached.
 */
package dalbefen.AppLockPlus;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dalbefen.AppLockLib.VerifyFrameWork;

public class VerifyLockscreen extends VerifyFrameWork {

	@Override
	protected final void onFaceAccepted() {
		Intent serviceIntent = new Intent(getBaseContext(), LockService.class);
		serviceIntent.putExtra("unlocked", true);
		startService(serviceIntent);
		finish();
	}

	@Override
	protected final void showError(String msg) {
		Toast.makeText(VerifyLockscreen.this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
		// Like Verify, an error falls back to the in-app Password screen.
		startActivity(new Intent(VerifyLockscreen.this.getBaseContext(), Password.class));
		finish();
	}

	@Override
	public void clickPasswordButton(View view) {
		Intent newActivity;
		// isPatternAutoLock picks the pattern screen, otherwise the password screen. finish() then
		// keeps this face screen off the back stack.
		if (lockState.isPatternAutoLock())
			newActivity = new Intent(getBaseContext(), LockPatternLockscreen.class);
		else
			newActivity = new Intent(getBaseContext(), PasswordLockscreen.class);
		startActivity(newActivity);
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		// The keyguard type is set before super runs, up to Honeycomb: later platforms refuse a
		// type changed after the window is added.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {
		// Consuming Back means the only ways out of this screen are an unlock or a fallback
		// screen.
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on focus gain and on focus loss alike, before the framework handles the change.
		collapseStatusBar();

		super.onWindowFocusChanged(hasFocus);
	}

	// Collapses the status bar through the hidden "collapse" ("collapsePanels" on newer platforms)
	// method of the status bar service
	private void collapseStatusBar() {
		Object statusBarService = getSystemService("statusbar");
		Method collapse = null;

		// getMethods lists only public methods, inherited ones included. The first method named
		// "collapse" or "collapsePanels" is taken.
		for (Method m : statusBarService.getClass().getMethods()) {
			if (m.getName().equals("collapse") || m.getName().equals("collapsePanels")) {
				collapse = m;
				break;
			}
		}

		try {
			// Called with no arguments. Any of the three reflection exceptions is printed and
			// otherwise ignored.
			collapse.invoke(statusBarService);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
