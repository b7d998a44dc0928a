package dalbefen.AppLockLib;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The licence terms (the asset EULA) and whether the user accepted them.
 */
public final class LicenseText {
	/** The preference AcceptClickListener sets once the terms are accepted. */
	static final String ACCEPTED = "eula_accepted";

	private LicenseText() {
	}

	/**
	 * Every line ends with '\n'; a missing or unreadable asset gives "".
	 */
	public static CharSequence load(Context context) {
		return MainActivityFrameWork.readAsset(context, "EULA");
	}

	public static boolean isAccepted(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ACCEPTED, false);
	}
}
