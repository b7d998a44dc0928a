/*
 * Gathers the library's drawable resource ids in one place: tab icons, tab background and strips,
 * the dialog button background, two notification icon sizes and the keyboard's mode, shift and alt
 * key symbols.
 */
package dalbefen.AppLockLib;

/**
 * The drawables this library reads.
 */
public final class DrawableIds {
	public static final int SETTINGS_TAB_ICON = R.drawable.ic_tab_settings;
	public static final int APPS_TAB_ICON = R.drawable.ic_tab_apps;
	public static final int TAB_BACKGROUND = R.drawable.tab_background;
	public static final int LEFT_STRIP = R.drawable.tab_strip_left;
	public static final int RIGHT_STRIP = R.drawable.tab_strip_right;
	public static final int BUTTON_BACKGROUND = R.drawable.dialog_button_background;
	public static final int NOTIFICATION_ICON = R.drawable.ic_notification;
	public static final int NOTIFICATION_ICON_SMALL = R.drawable.ic_notification_small;
	public static final int KEYBOARD_MODE_ICON = R.drawable.sym_keyboard_mode;
	public static final int KEYBOARD_SHIFT_ICON = R.drawable.sym_keyboard_shift;
	/**
	 * The shift key's icon while shift is locked, as against the plain shift icon above.
	 */
	public static final int KEYBOARD_SHIFT_LOCKED_ICON = R.drawable.sym_keyboard_shift_locked;
	public static final int KEYBOARD_ALT_ICON = R.drawable.sym_keyboard_alt;
}
