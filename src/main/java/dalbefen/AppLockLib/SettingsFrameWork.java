/*
 * Base preference screen that a subclass completes by supplying the service intent and the service
 * enable switch. onCreate loads the preference layout and registers this activity as a change
 * listener, and onDestroy unregisters it. onResume picks and stores a front camera id, disables
 * the camera settings when there is no front camera or no stored resolution list, enables the
 * service checkboxes only when a lock is set, and syncs the admin_rights checkbox with the device
 * policy manager. Each preference change reaches onSharedPreferenceChanged, which starts or stops
 * the service and may request one-time info dialogs by id from onCreateDialog.
 */
package dalbefen.AppLockLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;


/**
 * Framework for developing a settings class
 */
public abstract class SettingsFrameWork extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Volatile so that a value written on another thread is seen here; onPause releases it when it
	 * is non-null but does not clear the field.
	 */
	volatile Camera camera;
	List resolutionList;
	/**
	 * Run on the "getCamRes" thread that onResume starts when no resolution list is stored yet.
	 */
	private Runnable cameraResolveTask = new CameraOpenRunnable(this);
	Runnable updateTask = new CameraSetupTask(this);
	
	/**
	 * These builder fields are overwritten by every dialog-building method, so they refer to the
	 * dialog built most recently.
	 */
	private AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;
	
	CheckBox dontShowAgainBox;

	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	
	/**
	 * Preference key of the info dialog built most recently, such as "lockdelay_info"; it is set
	 * when the dialog is created.
	 */
	String pendingKey;

	private PasswordStore passwordStore;

	Context baseContext;	
	
	/**
	 * -2 means no id has been stored under "cameraID" yet, -1 means no front-facing camera was
	 * found, and any other value is the index of the camera.
	 */
	int cameraId;


	/**
	 * Request code 1 is the add-device-admin screen started from onSharedPreferenceChanged. If the
	 * user declines, unchecking admin_rights persists false, and that change comes back through
	 * onSharedPreferenceChanged, which removes the admin component.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// calls on back from AddDevice admin activity
		switch (requestCode) {
		case 1:
			if(resultCode != Activity.RESULT_OK) {
				CheckBoxPreference setting = (CheckBoxPreference) getPreferenceScreen().findPreference("admin_rights");
				setting.setChecked(false);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
		break;
		}
	}

	/**
	 * Each service command builds a fresh intent from this and adds one boolean extra that names
	 * the change.
	 */
	public abstract Intent createServiceIntent();

	/**
	 * onResume calls this with false when no lock is set and with true otherwise.
	 */
	protected abstract void setServiceEnabled(boolean enable);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before getPreferenceScreen() is used anywhere, because until then the
		// activity has no preference screen.
		addPreferencesFromResource(KeyboardIds.settingsPreferences);
		passwordStore = new PasswordStore(this);
		baseContext = getBaseContext();
		
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	
	/**
	 * Despite its name, this only builds the dialog and returns it. onCreateDialog returns it to
	 * the activity, which shows it. pendingKey, a fresh editor and dontShowAgainBox are left in
	 * fields for the OK-button listener, which receives this activity.
	 */
	private Dialog showInfoDialog(String info, int msgId) {
		editor = getPreferenceScreen().getSharedPreferences().edit();
		
		dialogBuilder = new AlertDialog.Builder(this);
    	dialogBuilder.setTitle("Usage info");
    	
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(LayoutIds.usageInfoDialog,
		                               (ViewGroup) findViewById(ViewIds.usageRoot));
		TextView text = (TextView) layout.findViewById(ViewIds.usageText);
		text.setText(msgId);
		text.setMovementMethod(new ScrollingMovementMethod());
    	
    	dontShowAgainBox = (CheckBox) layout.findViewById(ViewIds.usageCheckbox);
    	
    	dialogBuilder.setView(layout);
    	dialogBuilder.setCancelable(false);
    	pendingKey = info;
    	dialogBuilder.setPositiveButton("OK",
        		new RememberChoiceListener(SettingsFrameWork.this));
    	    	
    	dialog = dialogBuilder.create();
    	return dialog;
	}
	
	/**
	 * Same as showInfoDialog, with an added neutral button whose listener is given webIntent.
	 */
	private Dialog showInfoDialogWithHelp(String info, int msgId, Intent webIntent) {
		editor = getPreferenceScreen().getSharedPreferences().edit();
		
		dialogBuilder = new AlertDialog.Builder(this);
    	dialogBuilder.setTitle("Usage info");
    	
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(LayoutIds.usageInfoDialog,
		                               (ViewGroup) findViewById(ViewIds.usageRoot));
		TextView text = (TextView) layout.findViewById(ViewIds.usageText);
		text.setText(msgId);
		text.setMovementMethod(new ScrollingMovementMethod());
    	
    	dontShowAgainBox = (CheckBox) layout.findViewById(ViewIds.usageCheckbox);
    	
    	dialogBuilder.setView(layout);
    	dialogBuilder.setCancelable(false);
    	pendingKey = info;
    	dialogBuilder.setPositiveButton("OK",
        		new RememberChoiceListener(SettingsFrameWork.this));
    	
    	dialogBuilder.setNeutralButton("Online help",
                new HelpClickListener(SettingsFrameWork.this, webIntent));
    	
    	
    	dialog = dialogBuilder.create();
    	return dialog;
	}
	
	

	/**
	 * Package-private, so code outside this class can call it as well. It turns off all four
	 * camera-related preferences and shows the reason as each summary.
	 */
	void disableCameraPrefs(String reasonText) {
		Preference faceRecognition = getPreferenceScreen().findPreference("face_recognition");
		faceRecognition.setEnabled(false);
		faceRecognition.setSummary(reasonText);

		Preference securityLevel = getPreferenceScreen().findPreference("security_level");
		securityLevel.setEnabled(false);
		securityLevel.setSummary(reasonText);

		Preference cameraResolution = getPreferenceScreen().findPreference("camera_resolution");
		cameraResolution.setEnabled(false);
		cameraResolution.setSummary(reasonText);

		Preference cameraRotation = getPreferenceScreen().findPreference("camera_rotation");
		cameraRotation.setEnabled(false);
		cameraRotation.setSummary(reasonText);
	}

	/**
	 * Counterpart of disableCameraPrefs that restores the fixed default summaries.
	 */
	private void enableCameraPrefs() {
		Preference faceRecognition = getPreferenceScreen().findPreference("face_recognition");
		faceRecognition.setEnabled(true);
		faceRecognition.setSummary("Start training mode");

		Preference securityLevel = getPreferenceScreen().findPreference("security_level");
		securityLevel.setEnabled(true);
		securityLevel.setSummary("Set security level of face recognition");

		Preference cameraResolution = getPreferenceScreen().findPreference("camera_resolution");
		cameraResolution.setEnabled(true);
		cameraResolution.setSummary("Set resolution of camera capture");

		Preference cameraRotation = getPreferenceScreen().findPreference("camera_rotation");
		cameraRotation.setEnabled(true);
		cameraRotation.setSummary("Set displacement of camera view");
	}

	/**
	 * Builds a plain-text report of the device and the current settings and offers it through a
	 * mail chooser. It reads the preferences field, which onResume sets, so it must not run before
	 * the first onResume.
	 */
	void sendSupportEmail() {
		final int sdk = Build.VERSION.SDK_INT;
		String message = "Device manufacturer: " + Build.MANUFACTURER + "\n";
		message = message + "Device model: " + Build.MODEL + "\n";
		message = message + "Software version code: " + sdk;
		String packageCodePath = getPackageCodePath();
		File file = new File(packageCodePath);
		
		// The value labelled "App Id" is the size in bytes of the installed package file.
		message = message + "\nApp Id: "+ file.length();
		
		message = message + "\n\nCurrent settings:\n";
		// Each default here matches the default used when the same key is read elsewhere, for
		// example "med" for security_level.
		message = message + "Enable: "+ preferences.getBoolean("service_checkbox", false)+"\n";
		message = message + "Enable on boot: "+ preferences.getBoolean("service_bootstart", false)+"\n";
		message = message + "Enable external control: "+ preferences.getBoolean("service_external", false)+"\n";
		message = message + "Notification visibility: "+ preferences.getString("notification_visibility", "show")+"\n";
		message = message + "Haptic feedback: "+ preferences.getBoolean("haptic", false)+"\n";
		message = message + "Visible pattern: "+ preferences.getBoolean("visible_pattern", true)+"\n";
		message = message + "Security level: "+ preferences.getString("security_level", "med")+"\n";
		message = message + "Liveness detection: "+ preferences.getString("liveness", "off")+"\n";
		message = message + "Orientation displacement: "+ preferences.getString("camera_rotation", "0")+"\n";
		message = message + "Resolution: "+ preferences.getString("camera_resolution", "")+"\n";
		message = message + "Lock delay: "+ preferences.getString("lock_delay", "none")+"\n";
		message = message + "Lockscreen: "+ preferences.getBoolean("lockscreen", false)+"\n";
		message = message + "Admin rights: "+ preferences.getBoolean("admin_rights", false)+"\n";

		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/plain");

		String[] recipients = { "support@vendor.example" };
		email.putExtra(Intent.EXTRA_EMAIL, recipients);
		email.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.APP_NAME) + " v" + getString(StringIds.versionName));
		email.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(email, "Send mail..."));
	}

	/**
	 * Unlike the info dialogs, this one can be cancelled and has no don't-show-again box.
	 */
	private Dialog createFaqDialog() {
		editor = getPreferenceScreen().getSharedPreferences().edit();

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Read F.A.Q");
		dialogBuilder.setMessage("Please read the F.A.Q first!");

		dialogBuilder.setCancelable(true);
		dialogBuilder.setPositiveButton("Send email",
				new ResetConfirmListener(SettingsFrameWork.this));
		dialogBuilder.setNeutralButton("Read F.A.Q",
				new FaqClickListener(SettingsFrameWork.this));

		dialog = dialogBuilder.create();
		return dialog;
	}

	/**
	 * Ids: 0 lockscreen info with a help link, 1 notification info, 2 liveness info with a help
	 * link, 3 lock delay info, 4 bypass info, 5 FAQ. Any other id returns null. Ids 0 to 4 match
	 * the showDialog calls in onSharedPreferenceChanged.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;


		switch(id) {
			case 0: {
				Intent webIntent = new Intent(this, WebActivity.class);
				webIntent.putExtra("url", "http://www.vendor.example/en/AppLock_info#About_lockscreen");
				dialog = showInfoDialogWithHelp("lockscreen_info", StringIds.lockscreenInfo, webIntent);
				break;
			}
			case 1: {
				dialog = showInfoDialog("notification_info", StringIds.notificationInfo);
				break;
			}
			case 2: {
				Intent webIntent = new Intent(this, WebActivity.class);
				webIntent.putExtra("url", "http://www.vendor.example/en/AppLock_info#Liveness_detection_guide");
				dialog = showInfoDialogWithHelp("liveness_info", StringIds.livenessInfo, webIntent);
				break;
			}
			case 3: {
				dialog = showInfoDialog("lockdelay_info", StringIds.lockDelayInfo);
				break;
			}
			case 4: {
				dialog = showInfoDialog("bypass_info", StringIds.bypassInfo);
				break;
			}
			case 5: {
				dialog = createFaqDialog();
				break;
			}
		}

		return dialog;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate, so the listener is not called after the
		// activity is destroyed.
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null)
			camera.release();
				
		// Removes the email click listener; onResume sets a new one each time.
		getPreferenceScreen().findPreference("email")
			.setOnPreferenceClickListener(null);
	}
	
	/**
	 * Restyles the buttons before each display of a dialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {		
		Button positive = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		Resources resources = getResources();
		positive.setBackgroundDrawable(resources.getDrawable(DrawableIds.BUTTON_BACKGROUND));

		Button neutral = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
		// Dialogs from showInfoDialog have no neutral button, so getButton returns null for them.
		if (neutral != null) {
			neutral.setBackgroundDrawable(resources.getDrawable(DrawableIds.BUTTON_BACKGROUND));
		}
	}

	@Override 
	protected void onResume() {
		super.onResume();
		
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		// The camera is probed only once; later runs reuse the stored id.
		cameraId = prefs.getInt("cameraID", -2);
		if(cameraId == -2){
			int numberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			cameraId = -1;
			// Picks the first front-facing camera. For example, camera 0 facing back and camera 1
			// facing front give cameraId 1.
			for(int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
					cameraId = i;
					break;
				}
			}

			editor = getPreferenceScreen().getSharedPreferences().edit();
			editor.putInt("cameraID", cameraId);
			// When no front camera exists, this stores the orientation of the last camera
			// inspected, or the default value if the device reports no cameras.
			editor.putInt("camera_orientation", cameraInfo.orientation);
			editor.apply();
		}
		
		// Without a front camera the camera settings stay disabled. Otherwise they are disabled
		// only until a helper thread has looked up the resolutions.
		if(cameraId == -1) {
			disableCameraPrefs("No frontal camera found");
		}
		else if(!ResolutionStorage.resolutionsExist(this)) {
			disableCameraPrefs("Waiting for the camera");
			// Task for getting available resolutions for chosen camera
			Thread helperThread = new Thread(null, cameraResolveTask, "getCamRes");
			helperThread.start();
		}

		// Without a lock set, the service can't be enabled, and setServiceEnabled(false) is passed
		// to the subclass.
		if (!passwordStore.isLockActive()) {
			Toast.makeText(getBaseContext(), StringIds.noLockSet,
					Toast.LENGTH_LONG).show();
			getPreferenceScreen().findPreference("service_checkbox").setEnabled(false);
			getPreferenceScreen().findPreference("service_bootstart").setEnabled(false);
			setServiceEnabled(false);
		}
		else
		{
			Preference checkBox = getPreferenceScreen().findPreference("service_checkbox");
			checkBox.setEnabled(true);
			setServiceEnabled(true);

			// The notification visibility can be changed only while the service is off, the same
			// rule that onSharedPreferenceChanged applies when the service checkbox changes.
			if(((CheckBoxPreference) checkBox).isChecked()) {
				Preference notificationsPref = getPreferenceScreen().findPreference("notification_visibility");
				notificationsPref.setEnabled(false);
				notificationsPref.setSummary("Disable service first");
			}
			else
			{
				Preference notificationsPref = getPreferenceScreen().findPreference("notification_visibility");
				notificationsPref.setEnabled(true);
				notificationsPref.setSummary("Set visibility of service notification");
			}
			Preference bootCheckBox = getPreferenceScreen().findPreference("service_bootstart");
			bootCheckBox.setEnabled(true);
		}

		// sendSupportEmail depends on this assignment.
		preferences = getPreferenceScreen().getSharedPreferences();

		getPreferenceScreen().findPreference("email")
		.setOnPreferenceClickListener(new EmailClickListener(this));

		getPreferenceScreen().findPreference("facebook")
		.setOnPreferenceClickListener(new OpenFacebookListener(this));

		// Only an active admin is written back here, as true. The checkbox then shows whatever
		// value is stored.
		ComponentName name = new ComponentName(SettingsFrameWork.this, AdminReceiver.class);
		DevicePolicyManager mgr = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		// check admin rights
		if(mgr.isAdminActive(name)) {
			preferences.edit().putBoolean("admin_rights", true).apply();
		}

		CheckBoxPreference setting = (CheckBoxPreference) getPreferenceScreen().findPreference("admin_rights");
		setting.setChecked( preferences.getBoolean("admin_rights", false) );

	}

	/**
	 * Dispatches on the changed key. Dialogs are requested only while the matching "*_info" flag
	 * is still false.
	 */
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// Toggling the service starts or stops it with the applock_start extra and locks or
		// unlocks the notification visibility setting.
		if (key.equals("service_checkbox")) {
			Intent serv = createServiceIntent();
			serv.putExtra("applock_start", true);
			if (pref.getBoolean(key, false)) {
				startService(serv);
				
				Preference notificationsPref = getPreferenceScreen().findPreference("notification_visibility");
				notificationsPref.setEnabled(false);
				notificationsPref.setSummary("Disable service first");
			}
			else {
				stopService(serv);
				
				Preference notificationsPref = getPreferenceScreen().findPreference("notification_visibility");
				notificationsPref.setEnabled(true);
				notificationsPref.setSummary("Set visibility of service notification");				
			}
				
		} else if (key.equals("lock_delay")) {
			// Lock delay and lockscreen changes are sent to the service only while
			// service_checkbox is true.
			Intent serv = createServiceIntent();
			serv.putExtra("delay_changed", true);
			if (pref.getBoolean("service_checkbox", false))
				startService(serv);
			
			boolean seen = pref.getBoolean("lockdelay_info", false);
			if(!seen)
				showDialog(3);
			
		} else if (key.equals("lockscreen")) {
			Intent serv = createServiceIntent();
			serv.putExtra("lockscreen_changed", true);
			if (pref.getBoolean("service_checkbox", false))
				startService(serv);

			boolean seen = pref.getBoolean("lockscreen_info", false);
			// The lockscreen info is shown only when the option is turned on, not when it is
			// turned off.
			if(pref.getBoolean("lockscreen", false) && !seen)
				showDialog(0);
		} else if (key.equals("notification_visibility")) {			
			boolean seen = pref.getBoolean("notification_info", false);
			// Only the value "gone" brings up the notification info.
			if(pref.getString("notification_visibility", "show").equals("gone") && !seen)
				showDialog(1);
		} else if(key.equals("liveness")) {
			// Any liveness value other than "off" brings up the liveness info.
			if(!pref.getString("liveness", "off").equals("off")) {
				boolean seen = pref.getBoolean("liveness_info", false);
				if(!seen)
					showDialog(2);
			}
		} else if(key.equals("admin_rights")) {

			ComponentName name = new ComponentName(SettingsFrameWork.this, AdminReceiver.class);
			if(pref.getBoolean("admin_rights", false)) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, name);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(StringIds.deviceAdminExplanation));
				// The result comes back to onActivityResult with request code 1.
				startActivityForResult(intent, 1);
			}
			else {
				DevicePolicyManager mgr = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
				// Unchecking the box gives up the admin rights right away, with no confirmation.
				mgr.removeActiveAdmin(name);
			}
		} else if(key.equals("visible_bypass")) {
			boolean seen = pref.getBoolean("bypass_info", false);
			boolean val = pref.getBoolean("visible_bypass", true);
			// Bypass info appears when visible_bypass changes to false and bypass_info is still
			// false.
			if(!val && !seen)
				showDialog(4);
		}
	}
}
