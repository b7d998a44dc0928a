package dalbefen.AppLockLib;

/**
 * The view ids this library looks up.
 */
public final class ViewIds {
	/** The camera status text. */
	public static final int STATUS_TEXT = R.id.status_text;
	public static final int CAMERA_VIEW = R.id.camera_view;
	public static final int DRAW_VIEW = R.id.draw_view;
	/** The training item count. */
	public static final int itemCount = R.id.item_count;
	/** The verify screen's password button and button row. */
	public static final int passwordButton = R.id.password_button;
	public static final int trainingPreview = R.id.training_preview;
	public static final int verifyPreview = R.id.verify_preview;
	public static final int buttonRow = R.id.button_row;
	/** The usage dialog's checkbox, root and text. */
	public static final int usageCheckbox = R.id.usage_checkbox;
	public static final int usageRoot = R.id.usage_root;
	public static final int usageText = R.id.usage_text;
	/** The keyboard mode the keyboards name. */
	public static final int keyboardMode = R.id.keyboard_mode;
	public static final int LICENSE_ITEM = R.id.menu_license;
	public static final int ABOUT_ITEM = R.id.menu_about;
	public static final int NOTES_ITEM = R.id.menu_notes;
	public static final int appIcon = R.id.app_icon;
	public static final int appLabel = R.id.app_label;
	public static final int appCheckBox = R.id.app_checkbox;
	public static final int appSummary = R.id.app_summary;
	public static final int title = R.id.title;
	public static final int itemText = R.id.item_text;
	public static final int KEYBOARD_VIEW = R.id.keyboard_view;
	public static final int PASSWORD_FIELD = R.id.password_field;
	public static final int HINT_VIEW = R.id.hint_view;
}
