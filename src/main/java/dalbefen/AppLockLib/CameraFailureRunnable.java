/*
 * Runnable that writes "Camera failure!" into the status text view of the CameraOpener's owner
 * activity; it touches a view, so it must run on the UI thread.
 */
package dalbefen.AppLockLib;

import android.widget.TextView;

final class CameraFailureRunnable implements Runnable {
	
	private CameraOpener opener;

	CameraFailureRunnable(CameraOpener opener) {
		this.opener = opener;
	}

	@Override
	public final void run() {
		TextView infoText = (TextView) opener.owner.findViewById(ViewIds.STATUS_TEXT);
		infoText.setText("Camera failure!");
	}
}
