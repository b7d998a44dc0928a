/*
 * Names the layout resource ids the library inflates: the about dialog, the password screen, the
 * app list and its rows, the custom list preference and its items, and the usage info dialog.
 */
package dalbefen.AppLockLib;

/**
 * The layouts this library inflates.
 */
public final class LayoutIds {
	public static final int ABOUT_LAYOUT = R.layout.about_dialog;
	/**
	 * ChooseLockPasswordFrameWork uses this as its content view.
	 */
	public static final int PASSWORD_LAYOUT = R.layout.password;
	public static final int appList = R.layout.app_list;
	public static final int appListItem = R.layout.app_list_item;
	public static final int customListPreference = R.layout.custom_list_preference;
	public static final int customListItem = R.layout.custom_list_item;
	public static final int usageInfoDialog = R.layout.usage_info_dialog;
	/** Face training and face verification. */
	public static final int training = R.layout.training;
	public static final int verify = R.layout.verify;
}
