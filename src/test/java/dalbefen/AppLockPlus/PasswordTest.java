/*
 * Tests choosing a PIN or a letter password and unlocking with it, by pressing keys on the in-app
 * KeyboardView. tap fetches the view's private action listener by reflection, checks that each key
 * is on the keyboard now shown, sends it as if pressed and then idles the main looper. Chosen
 * passwords land in the test's own files directory, so the Password and PasswordLockscreen screens
 * built later check against them. An unlock shows up as a LockService start with the unlocked
 * extra. The last test reads the two choices of the alternative lock menu.
 */
package dalbefen.AppLockPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import dalbefen.AppLockLib.ChooseAlternativeLock;
import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.TestFiles;
import dalbefen.AppLockLib.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static final int SHIFT = Keyboard.KEYCODE_SHIFT, MODE = Keyboard.KEYCODE_MODE_CHANGE, ENTER = 10;

	@Before
	public void setUp() throws Exception {
		TestFiles.reset();
	}

	/** Taps keys through the keyboard view's listener; each must be on the keyboard then shown. */
	private static void tap(Activity activity, int... codes) throws Exception {
		KeyboardView view = activity.findViewById(ViewIds.KEYBOARD_VIEW);
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		for (int code : codes) {
			// Checking first makes the test fail when a key is not on the current layout, e.g. a
			// digit before MODE has switched keyboards.
			assertTrue("key " + code + " shown", keyShown(activity, code));
			((KeyboardView.OnKeyboardActionListener) listener.invoke(view)).onKey(code, new int[] {code});
		}
		// Idling runs anything the keys posted before the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String hint(Activity activity) {
		return ((TextView) activity.findViewById(ViewIds.HINT_VIEW)).getText().toString();
	}

	private static boolean keyShown(Activity activity, int code) {
		KeyboardView view = activity.findViewById(ViewIds.KEYBOARD_VIEW);
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			// Only the first code of each key is compared.
			if (key.codes[0] == code) {
				return true;
			}
		}
		return false;
	}

	private static void assertUnlocked(Activity activity) {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra("unlocked", false));
		assertTrue(activity.isFinishing());
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	@Test
	public void choosePinThenUnlock() throws Exception {
		Activity choose = Robolectric.buildActivity(ChooseLockPassword.class).setup().get();
		// MODE brings up the digit keys; the PIN is typed, ended with ENTER, then typed again to
		// confirm.
		tap(choose, MODE, '1', '2', '3', '4', ENTER, '1', '2', '3', '4', ENTER);
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(choose).getResultCode());
		assertEquals(131072, new PasswordStore(choose).getPasswordType());

		Activity password = Robolectric.buildActivity(Password.class).setup().get();
		assertEquals("Enter your PIN", hint(password));
		// A PIN lock shows no letter keys.
		assertFalse(keyShown(password, 'a'));
		tap(password, '1', '2', '3', '5', ENTER);
		assertEquals("Wrong PIN", hint(password));
		// A wrong PIN empties the field, so the next try starts from nothing.
		assertEquals("", ((TextView) password.findViewById(ViewIds.PASSWORD_FIELD)).getText().toString());
		assertNull(app().getNextStartedService());
		tap(password, '1', '2', '3', '4', ENTER);
		assertUnlocked(password);
	}

	@Test
	public void chooseLetterPasswordWithShiftThenUnlock() throws Exception {
		Activity choose = Robolectric.buildActivity(ChooseLockPassword.class).setup().get();
		// ENTER on an empty field is refused with the empty-password hint.
		tap(choose, ENTER);
		assertEquals(choose.getString(R.string.password_empty), hint(choose));
		// Shift lasts one key: 'b' and 'c' after 'A' are found on the lowercase layout again.
		tap(choose, SHIFT, 'A', 'b', 'c', ENTER);
		assertEquals(choose.getString(R.string.confirm_password), hint(choose));
		tap(choose, 'a', 'b', 'c', ENTER);
		// Case counts: abc does not confirm Abc, and the chooser stays open.
		assertEquals(choose.getString(R.string.password_mismatch), hint(choose));
		assertFalse(choose.isFinishing());
		// After the mismatch the password is entered and confirmed again in full.
		tap(choose, SHIFT, 'A', 'b', 'c', ENTER, SHIFT, 'A', 'b', 'c', ENTER);
		assertTrue(choose.isFinishing());
		assertEquals(262144, new PasswordStore(choose).getPasswordType());

		Activity password = Robolectric.buildActivity(Password.class).setup().get();
		assertEquals("Enter your password", hint(password));
		// Case counts on the lock screen too.
		tap(password, 'a', 'b', 'c', ENTER);
		assertEquals("Wrong password", hint(password));
		assertNull(app().getNextStartedService());
		tap(password, SHIFT, 'A', 'b', 'c', ENTER);
		assertUnlocked(password);
	}

	@Test
	public void lockscreenUnlocksAndHoldsBack() throws Exception {
		new PasswordStore(RuntimeEnvironment.getApplication()).savePassword("1234");
		Activity lock = Robolectric.buildActivity(PasswordLockscreen.class).setup().get();
		// The lockscreen keeps the base application window type.
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, lock.getWindow().getAttributes().type);
		lock.onWindowFocusChanged(false);
		lock.onWindowFocusChanged(true);
		// Back is held: the screen stays open until the password is typed.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		tap(lock, '1', '2', '3', '4', ENTER);
		assertUnlocked(lock);
	}

	@Test
	public void alternativeLocksOpenTheirScreens() {
		PreferenceActivity choose = Robolectric.buildActivity(ChooseAlternativeLock.class).setup().get();
		PreferenceScreen screen = choose.getPreferenceScreen();
		// Exactly two choices, pattern first, then password.
		assertEquals(2, screen.getPreferenceCount());
		assertEquals(ChooseLockPattern.class.getName(),
				screen.getPreference(0).getIntent().getComponent().getClassName());
		assertEquals(ChooseLockPassword.class.getName(),
				screen.getPreference(1).getIntent().getComponent().getClassName());
	}
}
