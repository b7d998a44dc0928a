/*
 * Preference screen for app info and support. onResume attaches a click listener, each built with
 * this activity, to each of five preferences keyed email, license, about, release_notes and
 * facebook, and onPause detaches them, so clicks are handled only while the screen is in the
 * foreground. Dialogs with ids 0 to 3 are built once each in onCreateDialog and restyled in
 * onPrepareDialog before every showing. sendSupportEmail gathers device details and stored
 * settings into the text of a send intent.
 */
package dalbefen.AppLockLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class Info extends PreferenceActivity {

	/**
	 * Holds the notice dialog built by createNoticeDialog or by case 0 of onCreateDialog;
	 * onCreateDialog's local variable of the same name shadows it.
	 */
	private AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;
	SharedPreferences preferences;

	/**
	 * Builds the same notice dialog as id 0 of onCreateDialog, replacing both the shared builder
	 * and the stored dialog.
	 */
	private Dialog createNoticeDialog() {
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(StringIds.noticeTitle);
		dialogBuilder.setMessage(StringIds.noticeMessage);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setPositiveButton(StringIds.noticeConfirm,
				new DialogPositiveListener(this));
		dialogBuilder.setNeutralButton(StringIds.noticeTitle,
				new FaqClickListener(this));
		dialog = dialogBuilder.create();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlIds.infoPreferences);

	}

	/**
	 * Under Android's managed dialogs this runs once per id and the result is reused. Every
	 * non-null result is an AlertDialog, which onPrepareDialog relies on when it casts.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Notice dialog: this is the only case with a neutral button and the only one that also
		// keeps its dialog in the field.
		case 0:
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(StringIds.noticeTitle);
			dialogBuilder.setMessage(StringIds.noticeMessage);
			dialogBuilder.setCancelable(true);
			dialogBuilder.setPositiveButton(StringIds.noticeConfirm,
					new DialogPositiveListener(this));
			dialogBuilder.setNeutralButton(StringIds.noticeTitle,
					new FaqClickListener(this));
			this.dialog = dialogBuilder.create();
			dialog = this.dialog;
			break;
		// The About dialog is built from an inflated layout instead of a message string, and it
		// can't be cancelled with the back key.
		case 1:
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(StringIds.aboutTitle);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(LayoutIds.ABOUT_LAYOUT, null);
			dialogBuilder.setView(layout);
			dialogBuilder.setPositiveButton(StringIds.ok, null);
			dialogBuilder.setCancelable(false);
			dialog = dialogBuilder.create();
			break;
		// Cases 2 and 3 differ only in their title and in the asset read, EULA or NOTES, whose
		// text becomes the message.
		case 2:
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(StringIds.licenseTitle);
			dialogBuilder.setMessage(MainActivityFrameWork.readAsset(this, "EULA"));
			dialogBuilder.setPositiveButton(StringIds.ok, null);
			dialogBuilder.setCancelable(false);
			dialog = dialogBuilder.create();
			break;
		case 3:
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(StringIds.releaseNotesTitle);
			dialogBuilder.setMessage(MainActivityFrameWork.readAsset(this, "NOTES"));
			dialogBuilder.setPositiveButton(StringIds.ok, null);
			dialogBuilder.setCancelable(false);
			dialog = dialogBuilder.create();
			break;
		// For an unknown id this returns null, so no dialog is shown.
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Clearing the listeners drops their references to this activity while it is paused; onResume
	 * attaches new ones.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().findPreference("email")
				.setOnPreferenceClickListener(null);
		getPreferenceScreen().findPreference("facebook")
				.setOnPreferenceClickListener(null);
		getPreferenceScreen().findPreference("license")
				.setOnPreferenceClickListener(null);
		getPreferenceScreen().findPreference("about")
				.setOnPreferenceClickListener(null);
		getPreferenceScreen().findPreference("release_notes")
				.setOnPreferenceClickListener(null);
	}

	/**
	 * Called before each showing, so the button backgrounds are applied again even to a reused
	 * dialog.
	 */
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setBackgroundDrawable(
                		getResources().getDrawable(
                				DrawableIds.BUTTON_BACKGROUND));
        Button neutralButton = ((AlertDialog) dialog)
                .getButton(AlertDialog.BUTTON_NEUTRAL);
        // Only dialog 0 has a neutral button; for the others getButton returns null here.
        if (neutralButton != null) {
            neutralButton.setBackgroundDrawable(
            		getResources()
                            .getDrawable(
                            		DrawableIds.BUTTON_BACKGROUND));
        }
    }
	
	/**
	 * findPreference returns null for a missing key, so each of these five keys must exist in the
	 * info preferences XML, or this line throws.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().findPreference("email")
        	.setOnPreferenceClickListener(new EmailClickListener(this));
        getPreferenceScreen().findPreference("license")
        	.setOnPreferenceClickListener(new LicenseClickListener(this));
        getPreferenceScreen().findPreference("about")
        	.setOnPreferenceClickListener(new AboutClickListener(this));
        getPreferenceScreen().findPreference("release_notes")
        	.setOnPreferenceClickListener(new ReleaseNotesClickListener(this));
        getPreferenceScreen().findPreference("facebook")
	    	.setOnPreferenceClickListener(new OpenFacebookListener(this));
	}

	// Opens an e-mail chooser with device details and the current settings for support.
	void sendSupportEmail() {
		// The fallback values passed below are what the email reports for settings the user has
		// never changed, for example "med" for an unset security_level.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String msgBody = "Device manufacturer: " + Build.MANUFACTURER
				+ "\nDevice model: " + Build.MODEL
				+ "\nSoftware version code: " + Build.VERSION.SDK_INT;
		// The value labelled App Id is the size in bytes of the installed package file.
		String path = this.getPackageCodePath();
		File file = new File(path);
		msgBody += "\nApp Id: " + file.length();
		msgBody += "\n\n" + "Current settings:\n";
		msgBody += "Enable: "
				+ preferences.getBoolean(
						"service_checkbox", false) + "\n";
		msgBody += "Enable on boot: "
				+ preferences.getBoolean(
						"service_bootstart", false) + "\n";
		msgBody += "Enable external control: "
				+ preferences.getBoolean(
						"service_external", false) + "\n";
		msgBody += "Notification visibility: "
				+ preferences.getString(
						"notification_visibility", "show")
				+ "\n";
		msgBody += "Haptic feedback: "
				+ preferences.getBoolean("haptic", false)
				+ "\n";
		msgBody += "Visible pattern: "
				+ preferences.getBoolean(
						"visible_pattern", true) + "\n";
		msgBody += "Security level: "
				+ preferences.getString("security_level",
						"med") + "\n";
		msgBody += "Liveness detection: "
				+ preferences.getString(
						"liveness", "off") + "\n";
		msgBody += "Orientation displacement: "
				+ preferences.getString("camera_rotation", "0") + "\n";
		msgBody += "Resolution: "
				+ preferences.getString("camera_resolution", "")
				+ "\n";
		msgBody += "Lock mode: "
				+ preferences.getString("lock_mode", "applock")
				+ "\n";
		msgBody += "AppLock delay: "
				+ preferences.getString("lock_delay", "none")
				+ "\n";
		msgBody += "Lockscreen timeout: "
				+ preferences.getString("timeout", "5") + "\n";
		msgBody += "Homescreen: "
				+ preferences.getString("homescreen", "not set") + "\n";
		msgBody += "Admin rights: "
				+ preferences.getBoolean("admin_rights", false) + "\n";
		
		// EXTRA_EMAIL takes an array of recipients, here one.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "support@lockapp.example" });
		// The subject is the app name, a space, "v" and the version name; a name "Lock" with
		// version "2.1" gives "Lock v2.1".
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.APP_NAME) + " v"
				+ getString(StringIds.versionName));
		intent.putExtra(Intent.EXTRA_TEXT, msgBody);
		// Wrapping the intent in a chooser lets the user pick which app sends the message.
		startActivity(Intent.createChooser(intent, getResources().getString(StringIds.sendEmailChooserTitle)));
	}
}
