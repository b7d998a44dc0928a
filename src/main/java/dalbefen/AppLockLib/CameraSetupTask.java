/*
 * Chooses the camera size whose pixel count is closest to 640x480 from the settings screen's
 * resolution list. It stores that choice as the camera_resolution preference and saves every size
 * as one comma-separated string. Then it enables the four face recognition preferences and sets
 * their summaries. It expects resolutionList to hold Camera.Size objects and the four preference
 * keys to exist on the screen.
 */
package dalbefen.AppLockLib;

import android.hardware.Camera;
import android.preference.Preference;

final class CameraSetupTask implements Runnable {
    private SettingsFrameWork settings;

    CameraSetupTask(
            SettingsFrameWork settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        int targetResolution = 480 * 640;
        int bestWidth = 0;
        int bestHeight = 0;
        int minDiff = Integer.MAX_VALUE;

        String sizeString = "";
        for (int i = 0; i < settings.resolutionList.size(); ++i) {
            Camera.Size size = (Camera.Size) (settings.resolutionList.get(i));
            sizeString += "," + size.width + "x" + size.height;
            // Areas are compared against 307200. For example, 320x240 (area 76800, diff 230400)
            // beats 1280x720 (area 921600, diff 614400). Because the test is <=, a later size wins
            // a tie.
            if (Math.abs(size.width * size.height - targetResolution) <= minDiff) {
                minDiff = Math.abs(size.width * size.height - targetResolution);
                bestWidth = size.width;
                bestHeight = size.height;
            }
        }

        // Drops the leading comma, so ",640x480,320x240" becomes "640x480,320x240". An empty list
        // leaves "" here, and substring(1) then throws StringIndexOutOfBoundsException.
        sizeString = sizeString.substring(1);

        // The new editor is stored on the settings object, replacing any editor it held before.
        settings.editor = settings.getPreferenceScreen().getSharedPreferences().edit();
        settings.editor.putString("camera_resolution", bestWidth + "x" + bestHeight);
        settings.editor.apply();

        ResolutionStorage.saveResolutions(sizeString, settings.baseContext);
        Preference trainButton = settings.getPreferenceScreen().findPreference("face_recognition");
        trainButton.setEnabled(true);
        trainButton.setSummary("Start training mode");
        Preference securitySelection = settings.getPreferenceScreen().findPreference("security_level");
        securitySelection.setEnabled(true);
        securitySelection.setSummary("Set security level of face recognition");
        Preference resSelection = settings.getPreferenceScreen().findPreference("camera_resolution");
        resSelection.setEnabled(true);
        resSelection.setSummary("Set resolution of camera capture");
        Preference rotationSelection = settings.getPreferenceScreen().findPreference("camera_rotation");
        rotationSelection.setEnabled(true);
        rotationSelection.setSummary("Set displacement of camera view");
    }

}
