package dalbefen.AppLockLib;

/**
 * The main menu.
 */
public final class MenuIds {
	public static final int MAIN_MENU = R.menu.main_menu;
}
