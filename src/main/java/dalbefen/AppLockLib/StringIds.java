/*
 * Public int constants that copy string resource ids from R.string, so other code can name this
 * library's strings through one class. Each value is a resource id to pass to getString or a
 * setter taking a resource, not the text itself.
 */
package dalbefen.AppLockLib;

/**
 * The strings this library reads.
 */
public final class StringIds {
	public static final int APP_NAME = R.string.app_name;
	public static final int versionName = R.string.version_name;
	public static final int deviceAdminExplanation = R.string.device_admin_explanation;
	/** The verify screen's password button: PIN, password, pattern. */
	public static final int passwordButtonPin = R.string.password_button_pin;
	public static final int passwordButtonPassword = R.string.password_button_password;
	public static final int passwordButtonPattern = R.string.password_button_pattern;
	/** Usage infos: bypass, lockscreen, notification, liveness, training, lock delay, verify. */
	public static final int bypassInfo = R.string.bypass_info;
	public static final int lockscreenInfo = R.string.lockscreen_info;
	public static final int notificationInfo = R.string.notification_info;
	public static final int livenessInfo = R.string.liveness_info;
	public static final int trainingInfo = R.string.training_info;
	public static final int lockDelayInfo = R.string.lock_delay_info;
	public static final int verifyInfo = R.string.verify_info;
	public static final int noLockSet = R.string.no_lock_set;
	/**
	 * The hint and wrong-input strings come in pairs: HINT_ALPHA and WRONG_PASSWORD for password
	 * input, HINT_NUMERIC and WRONG_PIN for PIN input.
	 */
	public static final int HINT_ALPHA = R.string.hint_password;
	public static final int HINT_NUMERIC = R.string.hint_pin;
	public static final int WRONG_PASSWORD = R.string.wrong_password;
	public static final int WRONG_PIN = R.string.wrong_pin;
	/**
	 * InfoTest expects the text behind noticeMessage as the message of the dialog that the email
	 * entry on the Info screen opens.
	 */
	public static final int noticeTitle = R.string.notice_title;
	public static final int noticeMessage = R.string.notice_message;
	public static final int noticeConfirm = R.string.notice_confirm;
	/**
	 * InfoTest checks that the about entry's dialog carries the about_title string as its title.
	 */
	public static final int aboutTitle = R.string.about_title;
	public static final int ok = R.string.ok;
	public static final int licenseTitle = R.string.license_title;
	public static final int releaseNotesTitle = R.string.release_notes_title;
	public static final int sendEmailChooserTitle = R.string.send_email_chooser_title;
}
