/*
 * Opens the camera chosen by settings.cameraId, stores its supported preview sizes in
 * settings.resolutionList, releases it, then posts settings.updateTask to the UI thread. A
 * RuntimeException from opening or querying posts a CameraFailureNotifier instead.
 */
package dalbefen.AppLockLib;

import android.hardware.Camera;

final class CameraOpenRunnable implements Runnable {

    final SettingsFrameWork settings;

    CameraOpenRunnable(SettingsFrameWork settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        try {
            settings.camera = Camera.open(settings.cameraId);

            Camera.Parameters parameters = settings.camera.getParameters();

            settings.resolutionList = parameters.getSupportedPreviewSizes();

            // Released straight after the query, so the camera is free for whoever opens it next.
            settings.camera.release();

            settings.runOnUiThread(settings.updateTask);

        } catch (RuntimeException e) {

            settings.runOnUiThread(new CameraFailureNotifier(this));

        }   
    }
}
