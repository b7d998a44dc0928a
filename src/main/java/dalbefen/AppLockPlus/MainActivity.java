/*
 * Sets up license checking when the activity is created. It reads the device ID, builds the
 * checker from the salt, package name and that ID, and clears "service_checkbox" once for each
 * newly installed version code. Then it starts a check behind a progress dialog. a(), b() and c(),
 * which this activity implements for aj, post either licensedAction or notLicensedAction to the UI
 * thread. onCreateDialog builds dialog 4 (the progress spinner) and dialog 3 (retry or purchase).
 */
package dalbefen.AppLockPlus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;

import com.android.vending.licensing.aj;

import dalbefen.AppLockLib.MainActivityFrameWork;

public class MainActivity extends MainActivityFrameWork implements aj {

	private static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	private com.android.vending.licensing.l licenseChecker;

	/**
	 * Filled from Secure.ANDROID_ID in onCreate before the checker is built, and null before that.
	 */
	private String deviceId;

	// 20 random bytes, must to keep secret
	private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Shows dialog 4 before handing this activity to the checker, so the spinner is up while the
	 * check is in progress.
	 */
	final void checkLicense() {
		showDialog(4);
		this.licenseChecker.a(this);
	}

	/**
	 * Both runnables are built at field initialization, before onCreate runs, and each keeps a
	 * reference to this activity.
	 */
	private Runnable licensedAction = new DefaultAppListInitializer(this);

	private Runnable notLicensedAction = new ShowErrorDialogTask(this);

	@Override
	public final void a() {
		// Nothing is posted once the activity is finishing, so a late result cannot act on a
		// closing screen.
		if (!isFinishing())
			runOnUiThread(licensedAction);			
	}

	@Override
	public final void b() {
		// b() takes the same path as c().
		c();
	}

	@Override
	public final void c() {
		if (!isFinishing())
			runOnUiThread(notLicensedAction);
	}

	@Override
	public final Intent createAppListIntent() {
		return new Intent(MainActivity.this, AppList.class);
	}

	@Override
	public final Intent createSettingsIntent(){
		return new Intent(MainActivity.this, Settings.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deviceId = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);

		// The checker must exist before checkLicense runs and before onDestroy calls into it.
		this.licenseChecker = new com.android.vending.licensing.l(this, new LicensedChecker(this, new com.android.vending.licensing.m(obfuscationSalt, this.getPackageName(), deviceId)), publicKey);
		
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// A missing key reads as 0, so the first launch always counts as an upgrade. For
			// example, if 5 is stored and versionCode is 6, "service_checkbox" is removed and 6 is
			// stored. The next launch compares 6 < 6, which is false, so nothing changes. A lower
			// installed versionCode also leaves both keys untouched.
			long lastVersionCodeNumber = preferences.getLong("VersionCode", 0);
			long newVersionCodeNumber = packageInfo.versionCode;
			
			if(lastVersionCodeNumber < newVersionCodeNumber){
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove("service_checkbox");
				editor.putLong("VersionCode", newVersionCodeNumber);
				editor.apply();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, preferences stay as they are and the license check
			// below still runs.
			e.printStackTrace();
		}
		
		// The check runs on every onCreate, including each time the activity is recreated.
		checkLicense();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 3 and 4 are built here; any other id goes to super.
		switch (id) {
		case 4: {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setIndeterminate(true);
			progress.setTitle("Please wait...");
			progress.setMessage("Checking license...");
			// Not cancelable, so the spinner can't be dismissed while a result is pending.
			progress.setCancelable(false);
			return progress;
		}
		case 3: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Licensing failed!");
			builder.setMessage("Please check your internet connection and try again.\n\nIf you did not purchase this from the Market, please do so. Thank you.");

			builder.setPositiveButton("Try again", new DialogClickHandler(this));
			builder.setNegativeButton("Purchase", new PurchaseClickListener(this));

			// Not cancelable, so the user must pick retry or purchase.
			builder.setCancelable(false);
			return builder.create();

		}
		}

		return super.onCreateDialog(id);
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on licenseChecker having been built in onCreate.
		licenseChecker.a();
	}
}
