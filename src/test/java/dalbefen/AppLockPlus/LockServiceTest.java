/*
 * Runs LockService against a task list set by the test: one RunningTaskInfo whose top activity the
 * test moves between a free app, a locked app and this app's own screens. setUp saves a password,
 * puts one package in the lock database and turns the service preference on. The service watches
 * the task list on its own thread, so tests poll the started-activity queue with real sleeps. The
 * BlankScreen intent it starts is fed to a built BlankScreen to see which lock screen it routes
 * to. Starts made with startService are only recorded, so tests hand them to onStartCommand
 * themselves.
 */
package dalbefen.AppLockPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import dalbefen.AppLockLib.AppDatabase;
import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.TestFiles;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<LockService> service;
	/**
	 * One task object shared with the ActivityManager shadow; top rewrites it in place.
	 */
	private final ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();

	@Before
	public void setUp() throws Exception {
		TestFiles.reset();
		// With a password rather than a pattern saved, the tests expect BlankScreen to route to
		// the password screens.
		new PasswordStore(app).savePassword("1234");
		AppDatabase db = new AppDatabase(app);
		db.open();
		// Only com.example.locked is locked; com.example.free stays unlocked and serves as the
		// front app at the start.
		db.add("com.example.locked");
		db.commit();
		db.close();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("service_checkbox", true).commit();
		top("com.example.free", "Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() throws Exception {
		if (service != null)
			service.destroy();
		Thread.sleep(100); // lets the watcher finish its turn before Robolectric empties the task list
	}

	/** The task the watcher reads is changed in place, as setTasks would empty the list for a moment. */
	private void top(String pkg, String activity) {
		task.topActivity = new ComponentName(pkg, pkg + "." + activity);
	}

	/** The activity the service (or its watcher) started within the wait, or null. */
	private Intent started(int millis) throws Exception {
		// Polls every 10 ms, millis / 10 times: started(300) looks 30 times over about 300 ms.
		for (int i = 0; i < millis / 10; i++) {
			Thread.sleep(10);
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null)
				return intent;
		}
		return null;
	}

	/** Runs BlankScreen with the lock intent and returns the screen it routes to. */
	private String lockScreen(Intent lockIntent) {
		Robolectric.buildActivity(BlankScreen.class, lockIntent).create();
		// Only the BlankScreen's create runs; the screen it forwards to is the next recorded
		// activity start.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private void start(String extra) {
		// Calls onStartCommand directly with flags 0, start id 2 and the given boolean extra,
		// because under Robolectric startService only records the intent.
		service.get().onStartCommand(new Intent(app, LockService.class).putExtra(extra, true), 0, 2);
	}

	@Test
	public void lockedAppInFrontOpensTheLockScreenUntilUnlocked() throws Exception {
		service = Robolectric.buildService(LockService.class).create();
		// No start while the free app is in front.
		assertNull(started(300));

		top("com.example.locked", "Main");
		Intent lock = started(1000);
		assertEquals(BlankScreen.class.getName(), lock.getComponent().getClassName());
		// The lock screen is put in front before the queue is drained, so later polls no longer
		// see the locked app on top.
		top(app.getPackageName(), "BlankScreen");
		while (started(100) != null)
			; // starts made before the lock screen came to the front
		assertEquals(Password.class.getName(), lockScreen(lock));

		top(app.getPackageName(), "Password");
		// After the unlocked start, the locked app coming back to the front opens no lock screen
		// within 300 ms.
		start("unlocked");
		top("com.example.locked", "Main");
		assertNull(started(300));
	}

	@Test
	public void unlockWithLockDelaySchedulesTheRelock() throws Exception {
		// A delay of "5" must give a relock alarm 300000 ms after the unlock, five minutes in
		// milliseconds.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_delay", "5").commit();
		service = Robolectric.buildService(LockService.class).create();
		long before = SystemClock.elapsedRealtime();
		start("unlocked");
		long after = SystemClock.elapsedRealtime();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// the watcher's sleeps move Robolectric's clock, so the time is bounded
		assertTrue(alarm.triggerAtTime >= before + 300000 && alarm.triggerAtTime <= after + 300000);
		// The alarm's intent carries the locked extra, the same extra the boot start uses.
		assertTrue(shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("locked", false));
	}

	@Test
	public void screenOffWithLockscreenOpensTheLockScreen() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lockscreen", true).commit();
		service = Robolectric.buildService(LockService.class).create();
		// Idling the main looper delivers the broadcast, which comes back as a recorded service
		// start with the screen_off extra.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent forwarded = shadowOf(app).getNextStartedService();
		assertTrue(forwarded.getBooleanExtra("screen_off", false));
		// Handed to the running service, the forwarded intent leads to a BlankScreen start with
		// the keyguard extra, which routes to PasswordLockscreen.
		service.get().onStartCommand(forwarded, 0, 2);
		Intent lock = started(100);
		assertTrue(lock.getBooleanExtra("keyguard", false));
		assertEquals(PasswordLockscreen.class.getName(), lockScreen(lock));
	}

	@Test
	public void bootStartsTheServiceOnlyWithBootstart() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lockscreen", true).commit();
		// Without service_bootstart, boot starts nothing and sets service_checkbox to false,
		// though setUp set it to true.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("service_checkbox", true));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("service_bootstart", true).commit();
		// With service_bootstart set, the same broadcast starts LockService with the locked extra
		// and sets the checkbox back to true.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("locked", false));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("service_checkbox", false));
	}
}
