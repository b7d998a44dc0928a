/*
 * Robolectric tests that broadcast fire-setting intents to FireReceiver and check that it starts
 * or stops LockService and mirrors the state into the "service_checkbox" preference. The receiver
 * should act only when "service_external" is on and the bundle holds exactly one boolean state.
 * fire() sends the intent and then drains the main looper, so the receiver has run before any
 * assertion. Results are read from the shadow application's queues of started and stopped
 * services.
 */
package dalbefen.AppLockPlus.Plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import dalbefen.AppLockPlus.LockService;

@RunWith(RobolectricTestRunner.class)
public class FireReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** The host fires the setting with the given bundle. */
	private void fire(String action, Bundle bundle) {
		Intent intent = new Intent(action).setClass(app, FireReceiver.class);
		intent.putExtra(EditActivityTest.BUNDLE, bundle);
		app.sendBroadcast(intent);
		// Broadcasts are delivered through the main looper, so without idling here the receiver
		// would not have run and every assertion would see an empty service queue.
		ShadowLooper.idleMainLooper();
	}

	private void fire(Bundle bundle) {
		fire("com.twofortyfouram.locale.intent.action.FIRE_SETTING", bundle);
	}

	@Test
	public void enableStartsServiceAndDisableStopsIt() {
		prefs.edit().putBoolean("service_external", true).commit();
		fire(EditActivityTest.state(true));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), started.getComponent().getClassName());
		// No "locked" extra is expected because the "lockscreen" preference is unset in this test.
		assertFalse(started.hasExtra("locked"));
		assertTrue(prefs.getBoolean("service_checkbox", false));

		fire(EditActivityTest.state(false));
		assertEquals(LockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs.getBoolean("service_checkbox", true));
	}

	@Test
	public void ignoredWhenOffOtherActionOrMalformed() {
		// This fire comes before "service_external" is set, so it must be ignored like the cases
		// after it.
		fire(EditActivityTest.state(true));
		prefs.edit().putBoolean("service_external", true).commit();
		fire("other", EditActivityTest.state(true));
		Bundle twoKeys = EditActivityTest.state(true);
		twoKeys.putString("other", "x");
		// A bundle carrying any key besides the state counts as malformed.
		fire(twoKeys);
		Bundle notBoolean = new Bundle();
		notBoolean.putString(EditActivityTest.STATE, "true");
		fire(notBoolean);
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(prefs.contains("service_checkbox"));
	}

	@Test
	public void enableWithLockscreenOnAndScreenOffStartsLocked() {
		prefs.edit().putBoolean("service_external", true).putBoolean("lockscreen", true).commit();
		// A non-interactive PowerManager stands for the screen being off, which together with
		// "lockscreen" should make the service start already locked.
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		fire(EditActivityTest.state(true));
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("locked", false));
	}
}
