package dalbefen.AppLockLib;

/**
 * The Info screen's preferences.
 */
public final class XmlIds {
	public static final int infoPreferences = R.xml.info_preferences;
}
