/*
 * Base for the tabbed main screen. setupTabs adds a Settings tab and then an Apps tab from
 * subclass intents and applies the tab drawables. initDefaultProfile resets the locked list, and
 * clearOnUpgrade resets preferences after an upgrade. The options menu opens dialogs 0, 1 and 2
 * through showDialog; onCreateDialog builds each id when it is first requested, and
 * onPrepareDialog restyles its buttons before it is shown.
 */
package dalbefen.AppLockLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class MainActivityFrameWork extends TabActivity implements
		TabHostSetup {
	private TabHost tabHost;
	private Resources res;
	private TabHost.TabSpec spec;
	private Intent intent;

	public abstract Intent createAppListIntent();

	public abstract Intent createSettingsIntent();

	@Override
	public final void setupTabs() {
		tabHost = getTabHost();
		res = getResources();
		// spec and intent are reused for both tabs. Settings is added first, so it is tab 0.
		spec = tabHost.newTabSpec("settings");
		spec.setIndicator("Settings", res.getDrawable(DrawableIds.SETTINGS_TAB_ICON));
		intent = createSettingsIntent();
		spec.setContent(intent);
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("applist");
		spec.setIndicator("Apps", res.getDrawable(DrawableIds.APPS_TAB_ICON));
		intent = createAppListIntent();
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Every tab view, however many were added, gets the same background.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++)
			tabHost.getTabWidget()
					.getChildTabViewAt(i)
					.setBackgroundDrawable(
							getResources().getDrawable(
									DrawableIds.TAB_BACKGROUND));

		tabHost.getTabWidget().setLeftStripDrawable(DrawableIds.LEFT_STRIP);
		tabHost.getTabWidget().setRightStripDrawable(DrawableIds.RIGHT_STRIP);		
	}

	/**
	 * Rebuilds the locked list from scratch. clear drops every entry, then this app, the
	 * settings apps and the store are added. A database error shows a toast; the database is closed
	 * either way.
	 */
	public final void initDefaultProfile() {
		String storeName;
		// The strict bounds select API 11, 12 and 13, since GINGERBREAD_MR1 is 10 and
		// ICE_CREAM_SANDWICH is 14. Every other level gets com.android.vending.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			storeName = "com.google.android.finsky";
		else
			storeName = "com.android.vending";
		AppDatabase app = new AppDatabase(this);
		try {
			app.open();
			app.clear();
			// An exception from any step skips the remaining adds and the commit.
			app.add(getPackageName());
			app.add("com.sec.android.app.controlpanel");
			app.add("com.android.settings");
			app.add(storeName);
			app.commit();
		} catch (SQLiteException ex) {
			Toast.makeText(
					getApplicationContext(),
					"Warning: Failed to initialize default applist profile!",
					Toast.LENGTH_LONG).show();
		} finally {
			app.close();
		}
	}


	public final void clearOnUpgrade() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The stored code defaults to 0, so a first run or a higher installed versionCode
			// removes service_checkbox and records the new code. The same or a lower code leaves
			// preferences alone.
			if (prefs.getLong("VersionCode", 0) < pi.versionCode) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("service_checkbox");
				editor.putLong("VersionCode", pi.versionCode);
				editor.apply();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package is not found, the preferences stay unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * '\n' is appended after each line, so line endings are normalised and a non-empty result ends
	 * in a newline; a file with lines "a" and "b" gives "a\nb\n". Any IOException, including a
	 * missing asset, yields an empty string, and errors on close are ignored.
	 */
	static CharSequence readAsset(Context context, String file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(
					file)));
			StringBuilder buf = new StringBuilder();
			String str;
			while ((str = reader.readLine()) != null)
				buf.append(str).append('\n');

			return buf;
		} catch (IOException ex) {
			return "";
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException ex) {
				}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Ids 1 and 5 both show the licence text. Id 5 adds Accept and Refuse handlers, can be
		// cancelled and is not opened from the menu here. Ids without a case return null.
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("About");
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(LayoutIds.ABOUT_LAYOUT, null);
			builder.setView(layout);
			builder.setPositiveButton("OK", null);
			builder.setCancelable(false);
			dialog = builder.create();
			break;
		case 1:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("Licence terms");
			builder2.setMessage(LicenseText.load(this));
			builder2.setPositiveButton("OK", null);
			builder2.setCancelable(false);
			dialog = builder2.create();
			break;
		case 2:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("Notes and tips");
			builder3.setMessage(readAsset(this, "NOTES"));
			builder3.setPositiveButton("OK", null);
			builder3.setCancelable(false);
			dialog = builder3.create();
			break;
		case 5:
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("License terms");
			builder4.setMessage(LicenseText.load(this));
			builder4.setCancelable(true);
			builder4.setPositiveButton("Accept", new AcceptClickListener(this));
			builder4.setNegativeButton("Refuse", new RefuseClickListener(this));
			builder4.setOnCancelListener(new MainCancelListener(this));
			dialog = builder4.create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.MAIN_MENU, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// License maps to dialog 1, About to dialog 0 and Notes to dialog 2. Unmatched items go to
		// the superclass.
		if (item.getItemId() == ViewIds.LICENSE_ITEM) {
			showDialog(1);
			return true;
		} else if (item.getItemId() == ViewIds.ABOUT_ITEM) {
			showDialog(0);
			return true;
		} else if (item.getItemId() == ViewIds.NOTES_ITEM) {
			showDialog(2);
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// BUTTON1 is the positive button, which every dialog built above sets. BUTTON2, the
		// negative button, is null-checked before styling.
		Button b1 = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON1);
		Resources res2 = getResources();
		b1.setBackgroundDrawable(res2.getDrawable(DrawableIds.BUTTON_BACKGROUND));
		Button b2 = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON2);
		if (b2 != null)
			b2.setBackgroundDrawable(res2.getDrawable(DrawableIds.BUTTON_BACKGROUND));
	}
}
