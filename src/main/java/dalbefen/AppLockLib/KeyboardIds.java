/*
 * Holds xml resource ids: five keyboard layouts (letters, shifted letters, alt, shifted alt,
 * symbols) and two preference screens, the settings one and the alternative lock one.
 */
package dalbefen.AppLockLib;

/**
 * The keyboards and preference screens (res/xml).
 */
public final class KeyboardIds {
	public static final int alpha = R.xml.keyboard_alpha;
	public static final int alphaShifted = R.xml.keyboard_alpha_shifted;
	public static final int alt = R.xml.keyboard_alt;
	public static final int altShifted = R.xml.keyboard_alt_shifted;
	public static final int symbols = R.xml.keyboard_symbols;
	public static final int alternativeLockPreferences = R.xml.alternative_lock_preferences;
	public static final int settingsPreferences = R.xml.settings_preferences;
}
