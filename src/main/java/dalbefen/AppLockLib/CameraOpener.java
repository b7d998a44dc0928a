/*
 * Opens the first front-facing camera, or camera 0 when none faces front, and stores it on the
 * owning face recognition screen. If that screen has paused by the time the open returns, the
 * camera is released at once. Otherwise the owner's camera task is posted to the UI thread. A
 * RuntimeException from querying or opening posts a failure runnable to the UI thread instead.
 */
package dalbefen.AppLockLib;

import android.hardware.Camera;

final class CameraOpener implements Runnable {
    final FaceRecoFrameWork owner;

    CameraOpener(FaceRecoFrameWork owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraIdToUse = 0;
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraIdToUse = i;
                    break;
                }
            }
            this.owner.camera = Camera.open(cameraIdToUse);
            // The paused check comes after the open, so a camera obtained after the screen paused
            // is released rather than left held.
            if (this.owner.paused) {
                this.owner.camera.release();
            } else {
                this.owner.runOnUiThread(this.owner.cameraTask);
            }
        } catch (RuntimeException runtimeException) {
            this.owner.runOnUiThread(new CameraFailureRunnable(this));
        }
    }

}
