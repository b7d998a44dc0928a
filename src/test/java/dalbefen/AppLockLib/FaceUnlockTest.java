/*
 * Robolectric tests of face training and face verification, using a front camera registered with
 * ShadowCamera. Helpers build synthetic luma frames, wait until a screen's camera has been given a
 * preview buffer, and push frames through the preview callback. The tests then check the face
 * count, the saved face database, preferences, and the services and activities that are started.
 * The enrol helper writes the database file directly through VDFaceAPI, so the verify tests start
 * with faces already enrolled.
 */
package dalbefen.AppLockLib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import dalbefen.AppLockPlus.BlankScreen;
import dalbefen.AppLockPlus.LockPattern;
import dalbefen.AppLockPlus.LockService;
import dalbefen.AppLockPlus.Password;
import dalbefen.AppLockPlus.PasswordLockscreen;
import dalbefen.AppLockPlus.Training;
import dalbefen.AppLockPlus.Verify;
import dalbefen.AppLockPlus.VerifyLockscreen;
import wrapper.VDFaceAPI.FaceInfo;
import wrapper.VDFaceAPI.VDFaceAPI;

/** Face training and face unlock on the face-engine stand-in, with Robolectric's front camera. */
@RunWith(RobolectricTestRunner.class)
public class FaceUnlockTest {
	/**
	 * These sizes match the camera_resolution preference set in setUp, written as 320x240, and
	 * every frame is a W*H luma plane.
	 */
	static final int W = 320, H = 240;
	/** A flat face (liveness 0), and another face with a dark band across it (liveness 54). */
	static final byte[] FACE_A = frame(false), FACE_B = frame(true), EMPTY = new byte[W * H];
	SharedPreferences prefs;

	/**
	 * The background is 20 and a block at x 100..199, y 60..179 is 200. With band set, rows
	 * 80..119 of that block are 60 instead. The training test expects this block as the detected
	 * face bounds.
	 */
	static byte[] frame(boolean band) {
		byte[] f = new byte[W * H];
		Arrays.fill(f, (byte) 20);
		for (int y = 60; y < 180; y++)
			for (int x = 100; x < 200; x++)
				f[y * W + x] = (byte) (band && y >= 80 && y < 120 ? 60 : 200);
		return f;
	}

	@Before
	public void setUp() throws Exception {
		TestFiles.reset();
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registering camera 0 as front-facing gives the screens a front camera to open.
		ShadowCamera.addCameraInfo(0, info);
		// AsyncTasks run inline on the calling thread, so their work is done before the call that
		// started them returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("camera_resolution", W + "x" + H).commit();
	}

	/** Ticks "don't show again" in the usage info on top and presses OK. */
	static void dismissUsageInfo(int text) {
		// The newest alert dialog is taken to be the usage info, and its text must equal the given
		// string before it is dismissed.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(text),
				((TextView) d.findViewById(ViewIds.usageText)).getText().toString());
		((CheckBox) d.findViewById(ViewIds.usageCheckbox)).setChecked(true);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, after which the dialog must be closed.
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}

	/** Waits for the camera thread, then for the preview to hand a buffer to the camera. */
	static void waitCamera(FaceRecoFrameWork a) throws InterruptedException {
		// Tries up to 400 times, 5 ms apart, and returns once the camera exists and has at least
		// one callback buffer. Otherwise the test fails.
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			if (a.camera != null && !shadowOf(a.camera).getAddedCallbackBuffers().isEmpty())
				return;
			Thread.sleep(5);
		}
		fail("camera not started");
	}

	/** Draws the luma plane into the buffer the code handed to the camera and delivers it. */
	static void show(FaceRecoFrameWork a, byte[] luma) {
		java.util.List<byte[]> buffers = shadowOf(a.camera).getAddedCallbackBuffers();
		// The most recently added buffer is used. Only its first W*H bytes are overwritten; any
		// bytes past the luma plane keep what they held.
		byte[] buffer = buffers.get(buffers.size() - 1);
		System.arraycopy(luma, 0, buffer, 0, luma.length);
		// The preview callback runs at once, and idling then lets the UI updates it posts take
		// effect.
		shadowOf(a.camera).invokePreviewCallback(buffer);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the next intent the activity started, or null when there is none.
	 */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void trainingEnrolsResetsAndSavesTheFaces() throws Exception {
		ActivityController<Training> c = Robolectric.buildActivity(Training.class).setup();
		Training t = c.get();
		// Dismissing with the box ticked stores training_info as true, which is also how the later
		// tests skip the dialog.
		dismissUsageInfo(StringIds.trainingInfo);
		assertTrue(prefs.getBoolean("training_info", false));
		waitCamera(t);
		TextView count = t.findViewById(ViewIds.itemCount);
		// The button row is the fourth child of the parent of the count view.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) count.getParent()).getChildAt(3);

		show(t, FACE_A);
		assertEquals(1, t.drawView.faceCount);
		// Bounds are inclusive, so the 100-wide, 120-tall block at (100, 60) gives right 199 and
		// bottom 179.
		assertEquals(new Rect(100, 60, 199, 179), ((FaceInfo) t.drawView.faces.get(0)).bounds);
		// Each press is followed by a frame before the count is read: one press gives 1 item and a
		// second gives 2.
		buttons.getChildAt(0).performClick();
		show(t, FACE_A);
		assertEquals("Number of database items: 1", count.getText().toString());
		buttons.getChildAt(0).performClick();
		show(t, FACE_A);
		assertEquals("Number of database items: 2", count.getText().toString());
		// A long click on the draw view empties the database, and after the next frame the count
		// reads 0. One more press then leaves one face to save.
		t.drawView.performLongClick();
		show(t, FACE_A);
		assertEquals("Number of database items: 0", count.getText().toString());
		buttons.getChildAt(0).performClick();
		show(t, FACE_A);

		// Destroying Training leaves face_recognition at 1. After that, BlankScreen starts Verify.
		c.pause().stop().destroy();
		assertEquals(1, prefs.getInt("face_recognition", 0));
		BlankScreen blank = Robolectric.buildActivity(BlankScreen.class).setup().get();
		assertEquals(Verify.class.getName(), started(blank).getComponent().getClassName());
	}

	/** Enrols faces into the database file the screens load, as Training leaves it. */
	static void enrol(byte[]... faces) {
		// This is the same path in the app's files directory that the screens load.
		String db = RuntimeEnvironment.getApplication().getFilesDir() + "/database.db";
		// After the engine is set up for W x H and the file registered, each face is extracted and
		// matched. Match indexes follow enrol order (0, 1, ...), and saveDatabase returns the face
		// count.
		VDFaceAPI.initialize(W, H, 1, 2, null);
		VDFaceAPI.registerName(VDFaceAPI.databaseConfig, VDFaceAPI.databaseOptions, db);
		for (int i = 0; i < faces.length; i++) {
			assertEquals(1, VDFaceAPI.extractFeatures(faces[i]));
			assertEquals(i, VDFaceAPI.matchFace(faces[i], VDFaceAPI.detectFaceRegions(faces[i], 0)));
		}
		assertEquals(faces.length, VDFaceAPI.saveDatabase(db));
	}

	@Test
	public void verifyUnlocksOnTheEnrolledFaceHeldForTheSecurityLevel() throws Exception {
		enrol(FACE_A);
		ActivityController<Verify> c = Robolectric.buildActivity(Verify.class).setup();
		Verify v = c.get();
		dismissUsageInfo(StringIds.verifyInfo);
		assertTrue(prefs.getBoolean("verify_info", false));
		waitCamera(v);
		// The four frames A, B, empty, A neither start a service nor finish Verify. The fifth
		// frame, A directly after A, is the first to unlock.
		for (byte[] f : new byte[][] { FACE_A, FACE_B, EMPTY, FACE_A })
			show(v, f);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertFalse(v.isFinishing());
		show(v, FACE_A);
		// Unlocking starts LockService with unlocked=true and finishes Verify.
		Intent unlocked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LockService.class.getName(), unlocked.getComponent().getClassName());
		assertTrue(unlocked.getBooleanExtra("unlocked", false));
		assertTrue(v.isFinishing());
		c.pause().stop().destroy();
	}

	@Test
	public void withLivenessOnlyALiveFaceUnlocks() throws Exception {
		enrol(FACE_A, FACE_B);
		// Both faces are enrolled, with low security and high liveness. verify_info=true skips the
		// usage dialog.
		prefs.edit().putString("security_level", "low").putString("liveness", "high")
				.putBoolean("verify_info", true).commit();
		Verify v = Robolectric.buildActivity(Verify.class).setup().get();
		waitCamera(v);
		// Frame A starts nothing, while the first frame of B starts the service with
		// unlocked=true.
		show(v, FACE_A);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		show(v, FACE_B);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
				.getBooleanExtra("unlocked", false));
	}

	@Test
	public void passwordButtonAndLongPressOpenTheSavedLock() throws Exception {
		prefs.edit().putBoolean("verify_info", true).commit();
		// With pattern auto-lock on, the button reads Use pattern and opens LockPattern.
		new PasswordStore(RuntimeEnvironment.getApplication()).setPatternAutoLock(true);
		Verify v = Robolectric.buildActivity(Verify.class).setup().get();
		waitCamera(v);
		TextView button = v.findViewById(ViewIds.passwordButton);
		assertEquals("Use pattern", button.getText().toString());
		button.performClick();
		assertEquals(LockPattern.class.getName(), started(v).getComponent().getClassName());

		// Once "1234" is saved, the lockscreen variant labels the button Use PIN.
		new PasswordStore(RuntimeEnvironment.getApplication()).savePassword("1234");
		ActivityController<VerifyLockscreen> c = Robolectric.buildActivity(VerifyLockscreen.class).setup();
		VerifyLockscreen l = c.get();
		// The lockscreen variant keeps the ordinary application window type.
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, l.getWindow().getAttributes().type);
		waitCamera(l);
		assertEquals("Use PIN", ((TextView) l.findViewById(ViewIds.passwordButton)).getText().toString());
		// With window focus, back is ignored and the screen stays open.
		c.windowFocusChanged(true);
		l.onBackPressed();
		assertFalse(l.isFinishing());
		// A long click on the draw view opens PasswordLockscreen and finishes the screen.
		l.drawView.performLongClick();
		assertEquals(PasswordLockscreen.class.getName(), started(l).getComponent().getClassName());
		assertTrue(l.isFinishing());
	}

	@Test
	public void withoutCameraResolutionTrainingClosesAndVerifyOpensPassword() {
		prefs.edit().remove("camera_resolution").putBoolean("training_info", true)
				.putBoolean("verify_info", true).commit();
		// Finished in onResume, the screens are never made visible.
		Training t = Robolectric.buildActivity(Training.class).create().start().resume().get();
		// Both screens toast a text starting with Layout initialization failure!. Training then
		// finishes, while Verify starts Password.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Layout initialization failure!"));
		assertTrue(t.isFinishing());
		// The reset makes the next check see only Verify's toast.
		ShadowToast.reset();
		Verify v = Robolectric.buildActivity(Verify.class).create().start().resume().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Layout initialization failure!"));
		assertEquals(Password.class.getName(), started(v).getComponent().getClassName());
	}

	@Test
	public void engineIdentifiesTheEnrolledFaceAndKeepsItsDatabase() {
		enrol(FACE_A);
		// A blank frame yields 0 extracted features.
		assertEquals(0, VDFaceAPI.extractFeatures(EMPTY));
		VDFaceAPI.extractFeatures(FACE_B);
		FaceInfo b = VDFaceAPI.detectFaceRegions(FACE_B, 0);
		assertEquals(1, b.orientation);
		FaceInfo a = VDFaceAPI.identifyFace(FACE_A, b, 0, 0);
		// The enrolled face scores at least maxSecurityThreshold, while B scores below
		// lowSecurityThreshold.
		assertTrue(a.score >= RuntimeEnvironment.getApplication().getResources().getInteger(IntegerIds.maxSecurityThreshold));
		assertTrue(VDFaceAPI.identifyFace(FACE_B, b, 0, 0).score
				< RuntimeEnvironment.getApplication().getResources().getInteger(IntegerIds.lowSecurityThreshold));
		// clearDatabase empties the engine's database, and registering the same path loads the one
		// saved face again.
		VDFaceAPI.clearDatabase();
		assertEquals(0, VDFaceAPI.getDatabaseCount());
		VDFaceAPI.registerName(0, 0, RuntimeEnvironment.getApplication().getFilesDir() + "/database.db");
		assertEquals(1, VDFaceAPI.getDatabaseCount());
		// Saving into a directory that does not exist returns -1.
		assertEquals(-1, VDFaceAPI.saveDatabase("/nonexistent/database.db"));
		// An expression code past the gender table still makes a face record.
		assertEquals(3, new FaceInfo(new int[] {0, 0, 20, 20, 1, 0, 0, 0, 0, 0, 3, 1, 50, 0, 0, 0}).expression);
	}
}
