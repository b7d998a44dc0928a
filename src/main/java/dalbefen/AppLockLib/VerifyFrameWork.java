/*
 * Abstract verification screen on top of FaceRecoFrameWork. It shows a camera preview, a password
 * button labelled by the stored password type, and a usage dialog until it is dismissed for good.
 * When the camera is ready it builds a DetectionState with frame buffers and thresholds taken from
 * the security and liveness preferences, and each preview frame starts a FrameDetectTask on it.
 * frameLock is locked in onPause, unlocked in onResume and handed to the detection state.
 */
package dalbefen.AppLockLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.locks.ReentrantLock;

import wrapper.VDFaceAPI.VDFaceAPI;

/**
 * Shows the 'Password' button and checks that the person is authorized to continue.
 */
public abstract class VerifyFrameWork extends FaceRecoFrameWork
{    
	private ReentrantLock frameLock;
	protected PasswordStore lockState;
	private DetectionState detection;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog usageDialog;
	/**
	 * Set in onCreateDialog and package-visible together with dontShowAgainBox.
	 */
	SharedPreferences.Editor prefsEditor;
	CheckBox dontShowAgainBox;
	private Button passwordButton;


	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}

	protected abstract void onFaceAccepted();

        public abstract void clickPasswordButton(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate runs.
		setContentView(LayoutIds.verify);

		super.onCreate(savedInstanceState);

		preview = (Preview) findViewById(ViewIds.verifyPreview);

		lockState = new PasswordStore(this);

		passwordButton = (Button) findViewById(ViewIds.passwordButton);

		// The buttons show by default; when the preference is off, the whole button row is hidden,
		// or only the password button if this layout has no row.
		if(!prefs.getBoolean("visible_bypass", true)){
			LinearLayout buttons = (LinearLayout) findViewById(ViewIds.buttonRow);
			if(buttons != null){
				buttons.setVisibility(View.GONE);
			}else{
				passwordButton.setVisibility(View.GONE);
			}
		}

		frameLock = new ReentrantLock();

		drawView.setOnLongClickListener(new BypassLongClickListener(this));
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the same usage dialog whatever the id; the checkbox is kept in a field for use
		// after OK is pressed.
		prefsEditor = prefs.edit();
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Usage info");

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(LayoutIds.usageInfoDialog, (ViewGroup) findViewById(ViewIds.usageRoot));

		TextView text = (TextView) layout.findViewById(ViewIds.usageText);
		text.setText(StringIds.verifyInfo);
		text.setMovementMethod(new ScrollingMovementMethod());

		dontShowAgainBox = (CheckBox) layout.findViewById(ViewIds.usageCheckbox);

		dialogBuilder.setView(layout);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK", new VerifyCheckListener(this));

		usageDialog = dialogBuilder.create();
		return usageDialog;
	}




	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before each showing, restyling the OK button's background every time.
		Button okButton = ((AlertDialog)	dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.BUTTON_BACKGROUND));
	}



	@Override
	protected void onPause() {
		// If any camera step throws, the remaining steps are skipped and camera keeps its old
		// value.
		super.onPause();
		if (camera != null) {
			try{
				camera.stopPreview();
				camera.setPreviewCallbackWithBuffer(null);
				cameraView.setCamera(null);
				camera.release();
				camera = null;
			}
			catch(RuntimeException e){
			}

		}

		// Held by the UI thread from pause until the next onResume releases it.
		frameLock.lock();

		VDFaceAPI.reset();
		VDFaceAPI.stop();

	}



	@Override
	protected void onResume() {
		super.onResume();

		// Pattern and numeric types get their own labels; any other type uses the general password
		// text.
		long passType = lockState.getPasswordType();
		if(passType == PasswordStore.TYPE_PATTERN){
			passwordButton.setText(StringIds.passwordButtonPattern);
		}else if(passType == PasswordStore.TYPE_NUMERIC){
			passwordButton.setText(StringIds.passwordButtonPin);
		}else{
			passwordButton.setText(StringIds.passwordButtonPassword);
		}

		// The usage info shows until its "don't show again" box is ticked (VerifyCheckListener).
		if(!prefs.getBoolean("verify_info", false))
			showDialog(0);

		startCamera();


		// On the first resume the lock is not yet held, so this check avoids an
		// IllegalMonitorStateException.
		if(frameLock.isHeldByCurrentThread()){
			frameLock.unlock();
		}
	}


	@Override
	public void onPreviewFrame(byte[] data, Camera cam)
	{
		FrameDetectTask detectTask = new FrameDetectTask(this, detection);
		// Marked busy on the UI thread before the task starts.
		detection.busy = true;
		detectTask.execute(new Void[0]);
	}


	@Override
	protected final void onCameraReady()
	{
		detection = new DetectionState(this);
		detection.frameLock = frameLock;
		// Preview frames use 1.5 bytes per pixel (full luma plane plus half-size chroma), e.g.
		// 640×480 gives 460800 bytes; grayBuffer holds only the 307200 luma bytes.
		detection.frameBuffer = new byte[(int)(VDFaceAPI.frameWidth * VDFaceAPI.frameHeight * 1.5)];
		detection.grayBuffer = new byte[VDFaceAPI.frameWidth * VDFaceAPI.frameHeight];
		detection.activity = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(detection.activity.getBaseContext());

		Resources res = getResources();
		String securityPref = prefs.getString("security_level", "med");
		// The liveness floor sits this far below the match threshold, e.g. a threshold of 50 gives
		// a floor of 40.
		int securityFactor = 10;
		// Any other value, including the default "med", selects the medium threshold and level 2.
		if(securityPref.equals("max")){
			detection.threshold = res.getInteger(IntegerIds.maxSecurityThreshold);
			detection.securityLevel = 4;
		}else if(securityPref.equals("low")){
			detection.threshold = res.getInteger(IntegerIds.lowSecurityThreshold);
			detection.securityLevel = 1;
		}else{
			detection.threshold = res.getInteger(IntegerIds.mediumSecurityThreshold);
			detection.securityLevel = 2;
		} 


		// -1 in both fields means liveness is off; they change only for "high" or "low".
		detection.livenessFloor = -1;
		detection.livenessThreshold = -1;
		String livenessPref = prefs.getString("liveness", "off");
		if(livenessPref.equals("high")){
			detection.livenessFloor = detection.threshold - securityFactor;
			detection.livenessThreshold = res.getInteger(IntegerIds.highLivenessThreshold);
		}else if(livenessPref.equals("low")){
			detection.livenessFloor = detection.threshold - securityFactor;
			detection.livenessThreshold = res.getInteger(IntegerIds.lowLivenessThreshold);
		} 

		detection.frameCount = 0;

		detection.camera = camera;
		detection.drawView = drawView;

		detection.busy = false;
		detection.stopped = false;

		// Only one buffer is queued, so the camera delivers no further buffered frames until it is
		// added back.
		detection.camera.addCallbackBuffer(detection.frameBuffer);
	}
}
