/*
 * A Robolectric test that clicks each entry of the Info preferences screen through SettingsTest's
 * click helper and checks what the entry opens. The license and release notes dialogs must show
 * the EULA and NOTES assets, and the email entry goes through a notice dialog to either a mail
 * intent or WebActivity.
 */
package dalbefen.AppLockLib;

import static dalbefen.AppLockPlus.SettingsTest.click;
import static dalbefen.AppLockPlus.SettingsTest.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Reads the asset with the platform default charset and trims it, as the dialog text is
	 * trimmed before it is compared.
	 */
	private String asset(Info info, String name) throws Exception {
		try (InputStream in = info.getAssets().open(name)) {
			return new String(in.readAllBytes()).trim();
		}
	}

	/**
	 * Clicks the entry with this key and requires the newest alert dialog to be showing, using the
	 * key as the failure message. Returns that dialog's message.
	 */
	private CharSequence opens(Info info, String key) {
		click(info, key);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(key, d.isShowing());
		return shadowOf(d).getMessage();
	}

	@Test
	public void eachEntryOpensItsDialogMailOrPage() throws Exception {
		ActivityController<Info> c = Robolectric.buildActivity(Info.class).setup();
		ShadowLooper.idleMainLooper();
		Info info = c.get();
		String eula = asset(info, "EULA");
		assertFalse(eula.isEmpty());
		assertEquals(eula, opens(info, "license").toString().trim());
		assertEquals(asset(info, "NOTES"), opens(info, "release_notes").toString().trim());
		opens(info, "about");
		assertEquals(info.getString(R.string.about_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// Liveness is set to low before the email entry is clicked, so the mail text must contain
		// Liveness detection: low.
		PreferenceManager.getDefaultSharedPreferences(info).edit().putString("liveness", "low").commit();
		assertEquals(info.getString(R.string.notice_message), opens(info, "email").toString());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		press(notice, AlertDialog.BUTTON_POSITIVE);
		// The started intent carries the ACTION_SEND mail as its EXTRA_INTENT.
		Intent mail = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Liveness detection: low"));

		// The second email click is answered through the dialog reference kept from the first
		// click, and its neutral button opens WebActivity.
		click(info, "email");
		press(notice, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(WebActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		click(info, "facebook");
		// The facebook entry starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());
		c.pause().stop().destroy();
	}
}
