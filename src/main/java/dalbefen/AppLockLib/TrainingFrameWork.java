/*
 * Training screen built on FaceRecoFrameWork that runs each camera preview frame through a
 * FaceDatabaseTask and saves the face database when paused. onCreate sets the layout, then creates
 * the wake lock, the editor and the ReentrantLock. onResume shows the usage dialog until it has
 * been marked seen, starts the camera and acquires the wake lock. onCameraReady builds a
 * FaceTrainingState that holds the buffers, views, counters and lock, and each onPreviewFrame
 * passes that state to a new task. The add and reset buttons only set flags in the state. onPause
 * tears down the camera, takes the lock, saves and resets the database, and stores the saved
 * count.
 */
package dalbefen.AppLockLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.concurrent.locks.ReentrantLock;

import wrapper.VDFaceAPI.VDFaceAPI;

/**
 * Framework for developing a training class
 */
public abstract class TrainingFrameWork extends FaceRecoFrameWork {
	
	protected SharedPreferences.Editor prefEditor;
	private TextView itemCountView;

	private ReentrantLock lock;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;
	CheckBox dontShowAgainBox;
	
	/**
	 * Copied into every new FaceTrainingState as its starting previousResult.
	 */
	private int previousResult = -1;
	
	private FaceTrainingState trainingState;
	
	private long lastFrameTime;

	private int savedCount;
	private PowerManager.WakeLock wakeLock;

	/**
	 * A fresh state is built on every camera start. frameBuffer holds a 12-bit-per-pixel frame
	 * such as NV21, and swapBuffer holds the luma plane only. For example, 640x480 gives 460800
	 * and 307200 bytes.
	 */
	@Override
	protected final void onCameraReady() {
		trainingState = new FaceTrainingState(this);

		trainingState.bufferLock = lock;
		trainingState.frameBuffer = new byte[(int)(VDFaceAPI.frameWidth*VDFaceAPI.frameHeight*1.5)];
		trainingState.swapBuffer = new byte[VDFaceAPI.frameWidth*VDFaceAPI.frameHeight];
		trainingState.camera = this.camera;
		trainingState.overlayView = this.drawView;
		trainingState.countView = this.itemCountView;
		trainingState.matchedIndex = -1;
		trainingState.frameCount = 0;

		trainingState.databaseCount = VDFaceAPI.getDatabaseCount();
		trainingState.countView.setText("Number of database items: "
				+ trainingState.databaseCount);
		trainingState.processing = false;
		trainingState.cancelled = false;
		trainingState.previousResult = previousResult;
		trainingState.livenessThreshold = -1;
		trainingState.frameTimeMs = 0;
		
		// livenessThreshold stays -1 while liveness is "off". Otherwise it is the threshold for
		// the chosen security level minus 10, and any level other than "max" or "low" counts as
		// medium.
		if( !prefs.getString("liveness", "off").equals("off") )
		{
			Resources resources = getResources();
			if( prefs.getString("security_level", "med").equals("max") )
				trainingState.livenessThreshold = resources.getInteger(IntegerIds.maxSecurityThreshold) - 10;
			else if( prefs.getString("security_level",  "med").equals("low") )
				trainingState.livenessThreshold = resources.getInteger(IntegerIds.lowSecurityThreshold) - 10;
			else
				trainingState.livenessThreshold = resources.getInteger(IntegerIds.mediumSecurityThreshold) - 10;
		}
		
		// With buffered preview callbacks, the camera fills only buffers that have been queued
		// this way.
		trainingState.camera.addCallbackBuffer(trainingState.frameBuffer);
	}

	/**
	 * The add button is ignored while an add is pending or the database has reached
	 * VDFaceAPI.databaseCapacity.
	 */
	public void clickAddButton(View view) {
		if (trainingState != null && !trainingState.enrollPending && VDFaceAPI.databaseCapacity > trainingState.databaseCount)
			trainingState.enrollPending = true;
	}

	public void clickResetButton(View view) {
		if (trainingState != null)
			trainingState.resetPending = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.training);
		super.onCreate(savedInstanceState);

		// Keeps the screen bright and wakes it up; onResume acquires this lock and onPause
		// releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AppLock");
		
		itemCountView = (TextView) findViewById(ViewIds.itemCount);

		preview = (Preview) findViewById(ViewIds.trainingPreview);

		prefEditor = prefs.edit();

		lock = new ReentrantLock();
		
		drawView.setOnLongClickListener(new ResetLongClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {		
    	dialogBuilder = new AlertDialog.Builder(TrainingFrameWork.this);
    	dialogBuilder.setTitle("Usage info");
    	
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(LayoutIds.usageInfoDialog,
		                               (ViewGroup) findViewById(ViewIds.usageRoot));
    	
		TextView text = (TextView) layout.findViewById(ViewIds.usageText);
		text.setText(StringIds.trainingInfo);
		text.setMovementMethod(new ScrollingMovementMethod());
			
    	dontShowAgainBox = (CheckBox) layout.findViewById(ViewIds.usageCheckbox);

    	dialogBuilder.setView(layout);
    	dialogBuilder.setCancelable(false);
    	dialogBuilder.setPositiveButton("OK", new TrainingOkListener(TrainingFrameWork.this));
    	dialogBuilder.setNeutralButton("Online help", new TrainingGuideClickListener(TrainingFrameWork.this));
    	
    	dialog = dialogBuilder.create();
    	
    	return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		wakeLock.release();
		
        // Stops the preview and detaches the callback before releasing the camera, so no frame
        // arrives for a released camera. A RuntimeException during teardown is ignored.
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                this.camera.setPreviewCallbackWithBuffer(null);
                
                cameraView.setCamera(null);
                
                this.camera.release();
                this.camera = null;
            } catch(RuntimeException e) {}
        }
        
        // This is the same lock that each state holds as bufferLock. It is still held after
        // onPause returns, and onResume releases it.
        lock.lock();
        
        // saveDatabase returns the number of saved items, or -1 on failure.
        savedCount = VDFaceAPI.saveDatabase( getFilesDir() + "/database.db" );

		VDFaceAPI.reset();
		VDFaceAPI.stop();

		// -1 means the save failed, and then the stored face_recognition value is kept.
		if(savedCount != -1)
		{
			prefEditor.putInt("face_recognition", savedCount);
			prefEditor.apply();
		}
	}
	
	 @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		Button positive = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		Resources resources = getResources();
		positive.setBackgroundDrawable(resources.getDrawable(DrawableIds.BUTTON_BACKGROUND));

		Button neutral = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
		// Unlike in SettingsFrameWork there is no null check, because this activity's only dialog
		// always has a neutral button.
		neutral.setBackgroundDrawable(resources.getDrawable(DrawableIds.BUTTON_BACKGROUND));
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// lastFrameTime starts at 0, so the first frame's value is the full time since boot.
		trainingState.frameTimeMs = SystemClock.elapsedRealtime() - lastFrameTime;
		lastFrameTime = SystemClock.elapsedRealtime();
		
		FaceDatabaseTask databaseTask = new FaceDatabaseTask(this, trainingState);
		// processing is set before the task starts, so the state shows it as busy while the task
		// runs.
		trainingState.processing = true;
		databaseTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
			    	
        boolean seen = prefs.getBoolean("training_info", false);
		if(!seen)
		{
			showDialog(0);
		}
		
		startCamera();
		
		// The lock is held only after an earlier onPause, so the first onResume has nothing to
		// release.
		if(lock.isHeldByCurrentThread())
			lock.unlock();
		
		wakeLock.acquire();
	}
}
