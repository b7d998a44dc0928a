/*
 * Preference screen built entirely from the alternative-lock preferences XML resource, with no
 * behavior of its own.
 */
package dalbefen.AppLockLib;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class ChooseAlternativeLock extends PreferenceActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(KeyboardIds.alternativeLockPreferences);
	}
}
