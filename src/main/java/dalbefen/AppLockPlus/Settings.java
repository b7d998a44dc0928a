/*
 * Gives the framework the LockService intent and, when told whether the service is enabled, turns
 * the "service_external" preference on or off to match.
 */
package dalbefen.AppLockPlus;

import android.content.Intent;

import dalbefen.AppLockLib.SettingsFrameWork;

public class Settings extends SettingsFrameWork {
		
	@Override
	public final Intent createServiceIntent() {
		return new Intent(this, LockService.class);
	}

	@Override
	protected final void setServiceEnabled(boolean enabled) {
		getPreferenceScreen().findPreference("service_external").setEnabled(enabled);
	}
}
