package dalbefen.AppLockLib;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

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
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open("EULA")));
			StringBuilder buf = new StringBuilder();
			String str;
			while ((str = reader.readLine()) != null)
				buf.append(str).append('\n');
			return buf;
		} catch (IOException ex) {
			return "";
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException ex) {
				}
		}
	}

	public static boolean isAccepted(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ACCEPTED, false);
	}
}
