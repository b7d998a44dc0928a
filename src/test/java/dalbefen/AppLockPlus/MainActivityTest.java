/*
 * Drives MainActivity through its licence check, terms dialog, tabs, options menu and upgrade
 * step. The licence answer arrives off the main thread, so launch builds the activity and
 * waitAnswer keeps idling the main looper until an AlertDialog other than the progress dialog is
 * showing; here that answer is the "Licensing failed!" dialog. allowed calls a() on the launched
 * activity and idles the looper, after which the tests expect the terms dialog or the tabs.
 * Buttons are clicked on ShadowDialog's latest dialog. Tests that relaunch destroy the first
 * controller themselves, since launch replaces the field tearDown closes.
 */
package dalbefen.AppLockPlus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import dalbefen.AppLockLib.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@After
	public void tearDown() {
		// Only the last launched controller is closed here.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** Launches MainActivity and waits for the stand-in's refusal ("Licensing failed!"). */
	private MainActivity launch() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitAnswer();
		return controller.get();
	}

	private static AlertDialog waitAnswer() throws Exception {
		// 500 tries of 10 ms give the answer about five seconds; the sleeps let the other thread
		// deliver it.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			Dialog d = ShadowDialog.getLatestDialog();
			if (!(d instanceof ProgressDialog) && d.isShowing())
				return (AlertDialog) d;
			Thread.sleep(10);
		}
		throw new AssertionError("no licence answer");
	}

	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs whatever the click posted before the test looks again.
		ShadowLooper.idleMainLooper();
	}

	private static CharSequence message(Dialog d) {
		return shadowOf((AlertDialog) d).getMessage();
	}

	/** The licence check behind the stand-in passed (the test plays the allowed answer). */
	private MainActivity allowed() throws Exception {
		MainActivity activity = launch();
		activity.a();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The Settings and Apps tabs, or null when there are none. */
	private static String tabs(MainActivity activity) {
		ShadowTabHost host = shadowOf(activity.getTabHost());
		if (host.getSpecByTag("settings") == null)
			return null;
		// Gives the Settings tab's label and the Apps tab's activity short name, e.g. "Settings
		// .AppList", where getShortClassName drops the package prefix.
		return shadowOf(host.getSpecByTag("settings")).getIndicatorLabel() + " "
				+ shadowOf(host.getSpecByTag("applist")).getContentAsIntent().getComponent().getShortClassName();
	}

	private static String asset(MainActivity activity, String name) throws Exception {
		// Reads the whole asset and decodes it with the platform charset, for comparison with a
		// dialog message.
		return new String(activity.getAssets().open(name).readAllBytes());
	}

	@Test
	public void launchChecksLicenseThenFailsAndTryAgainChecksAgain() throws Exception {
		launch();
		// Index 0 is the first dialog shown since the test began: the progress dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Checking license...", shadowOf(progress).getMessage());
		AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Licensing failed!", shadowOf(failed).getTitle());
		assertFalse(progress.isShowing());

		// Counts the dialogs before retrying, so the new ones can be picked out by position.
		int shown = ShadowDialog.getShownDialogs().size();
		click(AlertDialog.BUTTON_POSITIVE);
		assertSame(failed, waitAnswer());
		// Try again shows the same progress and failure dialog objects a second time, in that
		// order, rather than new ones.
		assertEquals(Arrays.asList(progress, failed), ShadowDialog.getShownDialogs().subList(shown, shown + 2));
		assertFalse(progress.isShowing());
	}

	@Test
	public void purchaseOpensStorePageAndCloses() throws Exception {
		MainActivity activity = launch();
		// The failure dialog's negative button opens the store page for this package and closes
		// the activity.
		click(AlertDialog.BUTTON_NEGATIVE);
		Intent store = shadowOf((Activity) activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=dalbefen.AppLockPlus", store.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstRunShowsTermsAndAcceptShowsTabsWithDefaultList() throws Exception {
		MainActivity activity = allowed();
		Dialog terms = ShadowDialog.getLatestDialog();
		assertEquals(asset(activity, "EULA"), message(terms).toString());
		// Until the terms are accepted no tabs exist.
		assertNull(tabs(activity));

		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Settings .AppList", tabs(activity));
		// Accepting fills the lock database with exactly these four packages.
		assertTrue(new AppDatabase(activity).getPackages().containsAll(Arrays.asList("dalbefen.AppLockPlus",
				"com.sec.android.app.controlpanel", "com.android.settings", "com.android.vending")));
		assertEquals(4, new AppDatabase(activity).getPackages().size());
	}

	@Test
	public void refuseClosesApp() throws Exception {
		MainActivity activity = allowed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartGoesToTabs() throws Exception {
		allowed();
		// Acceptance is remembered: the second launch goes straight to tabs, and the latest dialog
		// is the licence failure since no terms dialog follows it.
		click(AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();

		MainActivity activity = allowed();
		assertEquals("Settings .AppList", tabs(activity));
		assertEquals("Licensing failed!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void menuShowsAboutLicenceAndNotes() throws Exception {
		MainActivity activity = launch();
		// The PopupMenu only supplies an empty Menu to fill.
		Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_about)));
		View about = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		assertEquals("Security", ((TextView) ((android.view.ViewGroup) about).getChildAt(0)).getText().toString());
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_license));
		assertEquals(asset(activity, "EULA"), message(ShadowDialog.getLatestDialog()).toString());
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_notes));
		assertEquals(asset(activity, "NOTES"), message(ShadowDialog.getLatestDialog()).toString());
	}

	@Test
	public void upgradeClearsServiceCheckboxOnce() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("service_checkbox", true).commit();
		launch();
		// The first launch removes service_checkbox and stores VersionCode 1.
		assertFalse(prefs.contains("service_checkbox"));
		assertEquals(1, prefs.getLong("VersionCode", 0));
		controller.pause().stop().destroy();

		prefs.edit().putBoolean("service_checkbox", true).commit();
		// With VersionCode 1 already stored, the second launch leaves the key as it is.
		launch();
		assertTrue(prefs.getBoolean("service_checkbox", false));
	}
}
