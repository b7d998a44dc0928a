/*
 * Checks the pattern unlock screens against a pattern saved in the test's own files directory.
 * start saves the pattern, writes the visible_pattern preference and only then builds the
 * activity, so the screen reads both when it is created. An unlock shows up as a started
 * LockService intent with the unlocked extra together with the activity finishing, while a wrong
 * stroke starts nothing. The lockscreen variant is also held to its window type, to a back press
 * that leaves it open and to focus changes before the unlock.
 */
package dalbefen.AppLockPlus;

import static dalbefen.AppLockPlus.PatternDrawing.draw;
import static dalbefen.AppLockPlus.PatternDrawing.lines;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.TestFiles;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

	@Before
	public void setUp() throws Exception {
		TestFiles.reset();
	}

	/** Saves the pattern 0, 4, 8, 7 (row * 3 + column) and starts the screen. */
	private static <T extends LockPattern> T start(Class<T> screen, boolean visible) {
		Application app = RuntimeEnvironment.getApplication();
		// One char per cell; \10 is the octal escape for 8.
		new PasswordStore(app).savePattern(PasswordStore.stringToPattern("\0\4\10\7"));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("visible_pattern", visible).commit();
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void assertUnlocked(Activity screen) {
		// Robolectric records started services rather than running them, so the unlock is read
		// back from the application's queue.
		Intent service = shadowOf(screen.getApplication()).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra("unlocked", false));
		assertTrue(screen.isFinishing());
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.headerText)).getText().toString();
	}

	@Test
	public void savedPatternUnlocks() {
		LockPattern screen = start(LockPattern.class, true);
		assertEquals(screen.getString(R.string.lockpattern_enter), header(screen));
		draw(screen.patternView, true, 0, 4, 8, 7);
		assertUnlocked(screen);
	}

	@Test
	public void otherPatternIsWrongAndClearsAfterTwoSeconds() {
		LockPattern screen = start(LockPattern.class, true);
		// Four cells that are not the saved ones: three lines stay in the wrong colour, nothing is
		// started and the screen stays open until the 2000 ms clear.
		draw(screen.patternView, true, 0, 1, 2, 5);
		assertEquals(screen.getString(R.string.lockpattern_wrong), header(screen));
		assertNull(shadowOf(screen.getApplication()).getNextStartedService());
		assertFalse(screen.isFinishing());
		int wrong = screen.getResources().getColor(R.color.pattern_wrong);
		assertArrayEquals(new int[] {3, wrong}, lines(screen.patternView));
		ShadowLooper.idleMainLooper(2000, MILLISECONDS);
		assertEquals(0, lines(screen.patternView)[0]);
	}

	@Test
	public void backGoesHome() {
		LockPattern screen = start(LockPattern.class, true);
		screen.onBackPressed();
		// Back starts a HOME intent and closes the screen.
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void hiddenPatternDrawsNoPath() {
		LockPattern screen = start(LockPattern.class, false);
		// The finger stays down, so the zero count is what a hidden pattern paints while the
		// stroke is still in progress.
		draw(screen.patternView, false, 0, 4, 8);
		assertEquals(0, lines(screen.patternView)[0]);
	}

	@Test
	public void eachCellJoinsOnceAndAPassedOverCellJoins() {
		LockPattern screen = start(LockPattern.class, true);
		// 0 to 8 passes over 4; going back over 4 adds nothing.
		draw(screen.patternView, true, 0, 8, 4, 7);
		// The path joins 0, 4, 8, 7, which is the saved pattern, so it unlocks.
		assertUnlocked(screen);
	}

	@Test
	public void lockscreenUnlocksKeepsBackAndSurvivesFocusChanges() {
		LockPatternLockscreen screen = start(LockPatternLockscreen.class, true);
		// A type changed after the window is added is refused on this platform.
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, screen.getWindow().getAttributes().type);
		// Unlike LockPattern, the lockscreen ignores back and stays open.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		// Losing and regaining focus must not spoil the later unlock.
		screen.onWindowFocusChanged(false);
		screen.onWindowFocusChanged(true);
		draw(screen.patternView, true, 0, 4, 8, 7);
		assertUnlocked(screen);
	}
}
