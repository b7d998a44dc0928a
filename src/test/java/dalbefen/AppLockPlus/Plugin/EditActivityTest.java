/*
 * Tests the plugin's edit screen as a host app opens it: an EDIT_SETTING intent with an optional
 * saved bundle and breadcrumb. The spinner shows Enable or Disable from the bundle's SERVICE_STATE
 * flag, and saving returns a blurb and a one-key bundle holding the choice. The don't-save and
 * help menu items cancel or show a toast.
 */
package dalbefen.AppLockPlus.Plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalbefen.AppLockPlus.R;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	/**
	 * Key of the one boolean the saved bundle holds.
	 */
	static final String STATE = "dalbefen.AppLockPlus.extra.SERVICE_STATE";
	static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

	/** Starts EditActivity as the host does, with the saved bundle (or none). */
	private static EditActivity edit(Bundle saved, String breadcrumb) {
		Intent intent = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
		if (saved != null)
			intent.putExtra(BUNDLE, saved);
		if (breadcrumb != null)
			intent.putExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB", breadcrumb);
		return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	static Bundle state(boolean on) {
		Bundle b = new Bundle();
		b.putBoolean(STATE, on);
		return b;
	}

	private static Spinner spinner(Activity a) {
		return (Spinner) a.findViewById(R.id.spinner);
	}

	@Test
	public void enableBundleShowsEnableAndSaveReturnsChoice() {
		EditActivity activity = edit(state(true), "Home");
		// The breadcrumb goes before the title, joined with " > ".
		assertEquals("Home > Security", activity.getTitle().toString());
		assertEquals("Enable", spinner(activity).getSelectedItem());

		// Item 0 is Disable: choosing it returns the blurb "Disable" and a false state.
		spinner(activity).setSelection(0);
		shadowOf(activity).clickMenuItem(R.id.twofortyfouram_locale_menu_save);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Disable", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
		Bundle saved = result.getBundleExtra(BUNDLE);
		// The returned bundle holds just the state key.
		assertEquals(1, saved.size());
		assertFalse(saved.getBoolean(STATE, true));
	}

	@Test
	public void dontSaveCancels() {
		EditActivity activity = edit(state(true), null);
		shadowOf(activity).clickMenuItem(R.id.twofortyfouram_locale_menu_dontsave);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void helpShowsToast() {
		EditActivity activity = edit(null, null);
		shadowOf(activity).clickMenuItem(R.id.twofortyfouram_locale_menu_help);
		assertEquals("Set enable to start up locking service and disable to shut it down.",
				ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void missingOrMalformedBundleShowsDisable() {
		EditActivity activity = edit(null, null);
		// Without a breadcrumb the title is just Security, and without a bundle the spinner shows
		// Disable.
		assertEquals("Security", activity.getTitle().toString());
		assertEquals("Disable", spinner(activity).getSelectedItem());

		// A bundle with a second key is not taken even though its state says on, so Disable is
		// shown.
		Bundle twoKeys = state(true);
		twoKeys.putBoolean("other", true);
		assertEquals("Disable", spinner(edit(twoKeys, null)).getSelectedItem());
	}
}
