package dalbefen.AppLockLib;

import android.widget.TextView;

/**
 * Touches a view, so it has to run on the UI thread.
 */
final class CameraFailureRunnable implements Runnable {
	
	private CameraOpener activity;

	CameraFailureRunnable(CameraOpener activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TextView infoText = (TextView) activity.owner.findViewById(ViewIds.STATUS_TEXT);
		infoText.setText("Camera failure!");
	}
}
