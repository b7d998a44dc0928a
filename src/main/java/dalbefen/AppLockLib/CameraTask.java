package dalbefen.AppLockLib;

import android.hardware.Camera;
import android.view.View;

/**
 * Runs on the UI thread once CameraOpener has the camera: sets the preview size, gives the camera
 * to the CameraView, starts the buffered preview and hands over to onCameraReady.
 */
final class CameraTask implements Runnable {
	private final FaceRecoFrameWork owner;

	CameraTask(FaceRecoFrameWork owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Camera.Parameters parameters = owner.camera.getParameters();
		parameters.setPreviewSize(owner.previewWidth, owner.previewHeight);
		owner.camera.setParameters(parameters);
		owner.cameraView.setCamera(owner.camera);
		owner.camera.setPreviewCallbackWithBuffer(owner);
		owner.camera.startPreview();
		owner.findViewById(ViewIds.STATUS_TEXT).setVisibility(View.GONE);
		owner.onCameraReady();
	}
}
