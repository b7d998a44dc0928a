/*
 * Holds array resource ids: the haptic vibration pattern, and an entries id and a values id for
 * each list setting.
 */
package dalbefen.AppLockLib;

/**
 * The arrays: the vibration pattern and the list settings' entries and values.
 */
public final class KeyboardFlags {
	/**
	 * ChooseLockPasswordFrameWork passes this id to loadVibrationPattern when haptic feedback is
	 * on, and 0 when it is off.
	 */
	public static final int HAPTIC = R.array.haptic_pattern;
	public static final int notificationVisibilityEntries = R.array.notification_visibility_entries;
	public static final int notificationVisibilityValues = R.array.notification_visibility_values;
	public static final int securityLevelEntries = R.array.security_level_entries;
	public static final int securityLevelValues = R.array.security_level_values;
	public static final int cameraRotationEntries = R.array.camera_rotation_entries;
	public static final int cameraRotationValues = R.array.camera_rotation_values;
	public static final int lockDelayEntries = R.array.lock_delay_entries;
	public static final int lockDelayValues = R.array.lock_delay_values;
	public static final int livenessEntries = R.array.liveness_entries;
	public static final int livenessValues = R.array.liveness_values;
}
