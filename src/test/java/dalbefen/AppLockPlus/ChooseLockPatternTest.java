/*
 * Drives ChooseLockPattern by stroking its pattern view with PatternDrawing and reading its
 * header, footer buttons and painted lines. Each test resets the cached key file paths, then
 * builds a fresh activity through setup, so the view is laid out before any stroke. A pattern is
 * recorded, confirmed by drawing it again, and saved to gesture.key with auto-lock on. The other
 * tests cover a stroke that is too short, retry, a wrong confirmation and the help animation
 * opened by the menu key, with timed states stepped on the main looper's clock.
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
import android.view.KeyEvent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.TestFiles;

@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {
	private ChooseLockPattern activity;

	@Before
	public void setUp() throws Exception {
		// Must run before the activity is built: the store caches its paths on first use, and a
		// path left from an earlier test would point outside this test's files directory.
		TestFiles.reset();
		activity = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
	}

	private String header() {
		return activity.headerView.getText().toString();
	}

	@Test
	public void patternDrawnTwiceIsSavedWithAutoLock() {
		assertEquals(activity.getString(R.string.lockpattern_recording_intro_header), header());
		assertFalse(activity.footerRightButton.isEnabled());
		// Cells count row * 3 + column, so 0, 1, 2, 5 runs along the top row and down to the
		// middle right; four cells are enough to turn the right button on.
		draw(activity.patternView, true, 0, 1, 2, 5);
		assertTrue(activity.footerRightButton.isEnabled());
		// The first click takes the pattern as chosen, and the button stays off until the same
		// pattern is drawn again.
		activity.footerRightButton.performClick();
		assertFalse(activity.footerRightButton.isEnabled());
		draw(activity.patternView, true, 0, 1, 2, 5);
		assertEquals(activity.getString(R.string.lockpattern_confirm_button_text),
				activity.footerRightButton.getText().toString());
		assertTrue(activity.footerRightButton.isEnabled());
		activity.footerRightButton.performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
		assertTrue(new File(activity.getFilesDir(), "gesture.key").length() > 0);
		// stringToPattern takes one char per cell, so \0\1\2\5 is the drawn 0, 1, 2, 5; changing
		// the last cell to 4 must fail the check.
		assertTrue(PasswordStore.checkGesture(PasswordStore.stringToPattern("\0\1\2\5")));
		assertFalse(PasswordStore.checkGesture(PasswordStore.stringToPattern("\0\1\2\4")));
		assertTrue(new PasswordStore(activity).isPatternAutoLock());
	}

	@Test
	public void tooShortPatternIsWrongAndClearsAfterTwoSeconds() {
		draw(activity.patternView, true, 0, 1, 2);
		// Three cells give two lines, painted in the wrong colour, and the header names 4 as the
		// least number of cells.
		assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short, 4), header());
		assertFalse(activity.footerRightButton.isEnabled());
		int wrong = activity.getResources().getColor(R.color.pattern_wrong);
		assertArrayEquals(new int[] {2, wrong}, lines(activity.patternView));
		// The wrong stroke stays for two seconds: at 1900 ms both lines remain, and the further
		// 100 ms reaches 2000 and clears them.
		ShadowLooper.idleMainLooper(1900, MILLISECONDS);
		assertEquals(2, lines(activity.patternView)[0]);
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertEquals(0, lines(activity.patternView)[0]);
	}

	@Test
	public void retryStartsOverAndDifferentConfirmationIsWrong() {
		draw(activity.patternView, true, 0, 1, 2, 5);
		// The left button throws away the first stroke, leaving no chosen pattern, the intro
		// header and an empty view.
		activity.footerLeftButton.performClick();
		assertNull(activity.chosenPattern);
		assertEquals(activity.getString(R.string.lockpattern_recording_intro_header), header());
		assertEquals(0, lines(activity.patternView)[0]);

		// 6, 7, 8, 5 runs along the bottom row and up to the middle right; confirming it with 0,
		// 1, 2, 5 shows the wrong header and keeps the button off.
		draw(activity.patternView, true, 6, 7, 8, 5);
		activity.footerRightButton.performClick();
		draw(activity.patternView, true, 0, 1, 2, 5);
		assertEquals(activity.getString(R.string.lockpattern_need_to_unlock_wrong), header());
		assertFalse(activity.footerRightButton.isEnabled());
	}

	@Test
	public void menuShowsHelpAnimationAndOkReturns() {
		// onKeyDown returns true for the menu key, which swaps the header for the help text and
		// clears the view.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(activity.getString(R.string.lockpattern_settings_help_how_to_record), header());
		assertEquals(0, lines(activity.patternView)[0]);
		// The demonstration starts after a delay; by 2100 ms three lines are painted in the
		// animate colour.
		ShadowLooper.idleMainLooper(2100, MILLISECONDS);
		int animate = activity.getResources().getColor(R.color.pattern_animate);
		assertArrayEquals(new int[] {3, animate}, lines(activity.patternView));

		// In help mode the right button leaves the animation and returns to the intro state with
		// an empty view.
		activity.footerRightButton.performClick();
		assertEquals(activity.getString(R.string.lockpattern_recording_intro_header), header());
		assertEquals(0, lines(activity.patternView)[0]);
	}
}
