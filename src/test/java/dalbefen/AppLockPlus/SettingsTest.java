/*
 * Robolectric tests that drive the Settings preference screen as a user would: tapping rows,
 * pressing dialog buttons and writing preferences. They then check the services, activities,
 * dialogs and stored values that result. open() builds and resumes the activity and records its
 * controller in opened, so tearDown can destroy it. click(), press() and put() each drain the main
 * looper after acting, so listeners, dialogs and started intents are visible to the next
 * assertion.
 */
package dalbefen.AppLockPlus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dalbefen.AppLockLib.AdminReceiver;
import dalbefen.AppLockLib.CustomListPreference;
import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.ResolutionStorage;
import dalbefen.AppLockLib.TestFiles;
import dalbefen.AppLockLib.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * A test that reopens Settings removes and destroys the first controller itself, so tearDown
	 * never destroys the same activity twice.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestFiles.reset();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
	}

	private Settings open() {
		ActivityController<Settings> c = Robolectric.buildActivity(Settings.class).setup();
		opened.add(c);
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	/** Taps the preference's row in the activity's list, as the user would. */
	public static void click(PreferenceActivity a, String key) {
		ListView list = a.getListView();
		Preference p = a.findPreference(key);
		// Rows are matched by identity with the Preference object, not by key. A key with no
		// visible row clicks nothing, and the index is passed as both position and id.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == p)
				list.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	public static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Only Boolean and String values are handled; any other type fails the String cast. commit()
	 * writes synchronously, and the idle afterwards lets the screen's change listeners react.
	 */
	private void put(String key, Object value) {
		if (value instanceof Boolean)
			prefs.edit().putBoolean(key, (Boolean) value).commit();
		else
			prefs.edit().putString(key, (String) value).commit();
		ShadowLooper.idleMainLooper();
	}

	private String component(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void serviceSwitchesNeedALockAndStartStopTheService() throws Exception {
		Settings s = open();
		// With no password saved, opening the screen shows the no-lock toast and keeps all three
		// service switches disabled.
		assertEquals(app.getString(R.string.no_lock_set), ShadowToast.getTextOfLatestToast());
		for (String key : new String[] { "service_checkbox", "service_bootstart", "service_external" })
			assertFalse(key, s.findPreference(key).isEnabled());

		new PasswordStore(app).savePassword("1234");
		TestFiles.reset();
		// The first screen is closed and dropped from opened, so the screen built next reads the
		// newly saved password.
		opened.remove(0).pause().stop().destroy();
		s = open();
		for (String key : new String[] { "service_checkbox", "service_bootstart", "service_external" })
			assertTrue(key, s.findPreference(key).isEnabled());

		// Changing the delay while the service is off must not start it.
		put("lock_delay", "5");
		assertNull(shadowOf(app).getNextStartedService());
		click(s, "service_checkbox");
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), component(start));
		assertTrue(start.getBooleanExtra("applock_start", false));
		// notification_visibility stays disabled while the service runs and is enabled again once
		// the service is stopped.
		assertFalse(s.findPreference("notification_visibility").isEnabled());
		// Changing the delay while the service runs sends a second start carrying "delay_changed".
		put("lock_delay", "1");
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("delay_changed", false));

		click(s, "service_checkbox");
		assertEquals(LockService.class.getName(), component(shadowOf(app).getNextStoppedService()));
		assertTrue(s.findPreference("notification_visibility").isEnabled());
	}

	@Test
	public void eachListShowsItsValueAndSavesTheTap() {
		// Camera id 0 and two saved sizes give the camera_resolution list its two rows.
		prefs.edit().putInt("cameraID", 0).commit();
		ResolutionStorage.saveResolutions("320x240,640x480", app);
		// key, showDialog, stored value, its row, row tapped, value saved
		String[] cases = { "notification_visibility 0 icon 1 0 show", "security_level 1 max 2 0 low",
				"camera_rotation 2 90 1 3 270", "camera_resolution 3 640x480 1 0 320x240",
				"lock_delay 4 screen_off 1 4 15", "liveness 5 low 1 2 high" };
		for (String line : cases) {
			String[] c = line.split(" ");
			// All values are stored before the screen opens, so each list starts with its stored
			// row checked.
			put(c[0], c[2]);
		}
		Settings s = open();
		for (String line : cases) {
			String[] c = line.split(" ");
			// For "camera_rotation 2 90 1 3 270", the tap must launch CustomListPreference with
			// showDialog 2 and the stored "90" on row 1 checked. Tapping row 3 must then save
			// "270" and finish the list.
			click(s, c[0]);
			Intent intent = shadowOf(s).getNextStartedActivity();
			assertEquals(CustomListPreference.class.getName(), component(intent));
			assertEquals(line, Integer.parseInt(c[1]), intent.getIntExtra("showDialog", -1));
			CustomListPreference l = Robolectric.buildActivity(CustomListPreference.class, intent).setup().get();
			ListView list = l.getListView();
			assertEquals(line, Integer.parseInt(c[3]), list.getCheckedItemPosition());
			list.performItemClick(null, Integer.parseInt(c[4]), 0);
			assertEquals(line, c[5], prefs.getString(c[0], null));
			assertTrue(l.isFinishing());
		}
	}

	@Test
	public void usageDialogsShowOnceUntilDismissedForGood() {
		Settings s = open();
		// Each key first gets a value that shows no dialog, so every put in the loop below is a
		// real change.
		put("lockscreen", false);
		put("notification_visibility", "icon");
		put("liveness", "off");
		put("visible_bypass", true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// key, value that shows the dialog, another value, "seen" key, message
		Object[][] cases = { { "lock_delay", "1", "5", "lockdelay_info", R.string.lock_delay_info },
				{ "notification_visibility", "gone", "show", "notification_info", R.string.notification_info },
				{ "visible_bypass", false, true, "bypass_info", R.string.bypass_info },
				{ "liveness", "high", "off", "liveness_info", R.string.liveness_info },
				{ "lockscreen", true, false, "lockscreen_info", R.string.lockscreen_info } };
		for (Object[] c : cases) {
			put((String) c[0], c[1]);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals(app.getString((Integer) c[4]),
					((TextView) d.findViewById(R.id.usage_text)).getText().toString());
			((CheckBox) d.findViewById(R.id.usage_checkbox)).setChecked(true);
			// The lockscreen dialog is closed with its neutral button, which is expected to open
			// the help page checked after the loop.
			press(d, c[0].equals("lockscreen") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE);
			assertFalse(d.isShowing());
			assertTrue((String) c[3], prefs.getBoolean((String) c[3], false));
			// Switching away and back must not show the dialog again. The latest dialog stays the
			// dismissed one, so isShowing() is false.
			put((String) c[0], c[2]);
			put((String) c[0], c[1]);
			assertFalse((String) c[0], ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
		Intent help = shadowOf(s).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), component(help));
		assertTrue(help.getStringExtra("url").endsWith("#About_lockscreen"));
	}

	@Test
	public void adminRightsAskTheSystemAndFollowTheReceiver() {
		Settings s = open();
		click(s, "admin_rights");
		ShadowActivity.IntentForResult request = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		assertEquals(new ComponentName(app, AdminReceiver.class),
				request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// A cancelled system request must leave the box unticked and the preference false.
		shadowOf(s).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(((CheckBoxPreference) s.findPreference("admin_rights")).isChecked());
		assertFalse(prefs.getBoolean("admin_rights", true));

		// AdminReceiver broadcasts alone keep "admin_rights" in step, without the screen being
		// involved.
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertTrue(prefs.getBoolean("admin_rights", false));
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		assertFalse(prefs.getBoolean("admin_rights", true));
	}

	@Test
	public void emailShowsTheFaqAndMailsSupportFacebookOpensItsPage() {
		Settings s = open();
		click(s, "email");
		AlertDialog faq = ShadowAlertDialog.getLatestAlertDialog();
		press(faq, AlertDialog.BUTTON_POSITIVE);
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// "med" is expected because this test never sets security_level.
		assertTrue(body, body.contains("Device model: " + Build.MODEL) && body.contains("Security level: med"));

		click(s, "email");
		// The test relies on the second tap showing the same dialog object again; its neutral
		// button opens the in-app web page instead of mail.
		press(faq, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(WebActivity.class.getName(), component(shadowOf(s).getNextStartedActivity()));

		click(s, "facebook");
		assertEquals(Intent.ACTION_VIEW, shadowOf(s).getNextStartedActivity().getAction());
	}

	@Test
	public void cameraProbeStoresTheFrontCameraSizes() throws Exception {
		Settings s = open();
		Preference face = s.findPreference("face_recognition");
		assertFalse(face.isEnabled());
		// With no camera registered, face recognition is disabled and explains why.
		assertEquals("No frontal camera found", face.getSummary());
		opened.remove(0).pause().stop().destroy();

		// The stored camera id is cleared so that the reopened screen probes the cameras again.
		prefs.edit().remove("cameraID").commit();
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
		s = open();
		face = s.findPreference("face_recognition");
		// The probe finishes asynchronously, so the looper is polled for up to 500 × 10 ms, about
		// five seconds, until the preference is enabled.
		for (int i = 0; i < 500 && !face.isEnabled(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(face.isEnabled());
		assertTrue(s.findPreference("camera_resolution").isEnabled());
		assertEquals("320x240,640x480", ResolutionStorage.loadResolutions(app));
		assertEquals("640x480", prefs.getString("camera_resolution", null));
	}
}
