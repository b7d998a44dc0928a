/*
 * Base activity for camera face recognition. onCreate looks up the camera view, the overlay view,
 * the power manager and the default preferences. A subclass then calls startCamera, which parses
 * the "WxH" camera_resolution preference, starts CameraOpener on its own thread and works out the
 * display rotation. It then passes the sizes to the preview container, the overlay and VDFaceAPI.
 * startCamera dereferences preview, so preview has to be set before it is called; paused follows
 * onPause and onResume and is volatile so other threads see each change.
 */
package dalbefen.AppLockLib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import wrapper.VDFaceAPI.VDFaceAPI;

public abstract class FaceRecoFrameWork extends Activity implements
		Camera.PreviewCallback {	

	/**
	 * Index 0 here and index 1 on the overlay match the child order that Preview.onLayout reads.
	 */
	protected CameraView cameraView; // 0
	protected DrawFaceDataFrameWork drawView; // 1	
	
	protected Preview preview;	
	protected Camera camera;
	protected SharedPreferences prefs;
	protected PowerManager powerManager;
	volatile Boolean paused = false;	
	int previewWidth; // O width do preview
	int previewHeight; // O height do preview
	int displayRotation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		cameraView = (CameraView) findViewById(ViewIds.CAMERA_VIEW);
		drawView = (DrawFaceDataFrameWork) findViewById(ViewIds.DRAW_VIEW);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}
	
	private int computeRotation() {
		
		int displayDegrees = 0;
		
		
		switch (this.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			displayDegrees = 0;
			break;
		case Surface.ROTATION_90:
			displayDegrees = 90;
			break;
		case Surface.ROTATION_180:
			displayDegrees = 180;
			break;
		case Surface.ROTATION_270:
			displayDegrees = 270;
			break;
		default:
			displayDegrees = 0;
		}
		int userRotation = Integer.parseInt(prefs.getString("camera_rotation",
				"0"));
		// Example: ROTATION_0 with camera_orientation 90 gives 360 - 90 = 270. ROTATION_90 with
		// orientation 270 gives 360 - 0 = 360, which the final % 360 turns into 0.
		displayDegrees = 360
				- (displayDegrees + prefs.getInt("camera_orientation", 0))
				% 360;

		// camera_rotation is added last, so 270 plus a user rotation of 90 gives 0.
		return (displayDegrees % 360 + userRotation) % 360;
	}
	
	private Runnable cameraInitTask = new CameraOpener(this); /**< código para carregar e iniciar a camera numa thread separada*/
	
	Runnable cameraTask = new CameraTask(this);
	
	protected abstract void showError(String message);
	
	protected final void startCamera() {
		((TextView) findViewById(ViewIds.STATUS_TEXT))
				.setText("Waiting for the camera...");
		findViewById(ViewIds.STATUS_TEXT).setVisibility(View.VISIBLE);

		String resolutionStr = prefs.getString("camera_resolution", "");
		
		String strw;
		String strh;
		try {
			// For "640x480", x is 3, giving "640" and "480". An empty value or one without x makes
			// indexOf return -1 and substring throw, so the error is shown and no camera thread
			// starts.
			int x = resolutionStr.indexOf("x");
			strw = resolutionStr.substring(0, x);
			strh = resolutionStr.substring(x + 1);
		} catch (IndexOutOfBoundsException e) {
			showError("Layout initialization failure! Please set resolution for camera capture.");
			return;
		}
		
		Thread cameraLoadingThread = new Thread(null, cameraInitTask, "initCamera");
		cameraLoadingThread.start();
		
		previewWidth = Integer.parseInt(strw);
		previewHeight = Integer.parseInt(strh);
		
		// The static frame size is set before initialize, which receives the same values.
		VDFaceAPI.frameWidth = previewWidth;
		VDFaceAPI.frameHeight = previewHeight;		
		
		displayRotation = computeRotation();

		// At 90 or 270 degrees the container gets width and height swapped. The overlay keeps the
		// unswapped size and is given the rotation instead.
		if (displayRotation == 90 || displayRotation == 270)
			preview.setPreviewSize(previewHeight, previewWidth);
		else
			preview.setPreviewSize(previewWidth, previewHeight);

		drawView.setDisplayRotation(displayRotation);
		drawView.setPreviewSize(previewWidth, previewHeight);						
		
		VDFaceAPI.initialize(VDFaceAPI.frameWidth, VDFaceAPI.frameHeight, 1, 2, this);
	    	    	    
	    VDFaceAPI.registerName(VDFaceAPI.databaseConfig, VDFaceAPI.databaseOptions, getFilesDir() + "/database.db");	    
	    VDFaceAPI.release();	    
		VDFaceAPI.queryStatus(0, 5);
		VDFaceAPI.queryStatus(95, 8);
		VDFaceAPI.queryStatus(20, 3);
	}
	
	protected abstract void onCameraReady();
	
}
