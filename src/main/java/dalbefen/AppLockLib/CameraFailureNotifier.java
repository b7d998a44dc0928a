/*
 * When run, disables the camera settings of the screen reached through the given
 * CameraOpenRunnable, passing the message "Camera failure!".
 */
package dalbefen.AppLockLib;

final class CameraFailureNotifier implements Runnable {
    private CameraOpenRunnable runnable;

    CameraFailureNotifier(
            CameraOpenRunnable cameraOpenRunnable) {
        this.runnable = cameraOpenRunnable;
    }

    @Override
    public final void run() {
        this.runnable.settings.disableCameraPrefs("Camera failure!");
    }

}
