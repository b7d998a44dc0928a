/*
 * Mirrors this app's device-admin state into the boolean preference "admin_rights" in the default
 * shared preferences: the system's enable callback stores true and its disable callback stores
 * false. The admin state can then be read from preferences without querying the device policy
 * service.
 */
package dalbefen.AppLockLib;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdminReceiver extends DeviceAdminReceiver {

	@Override
	public void onDisabled(Context context, Intent intent){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("admin_rights", false);
		editor.apply();
	}

	@Override
	public void onEnabled(Context context, Intent intent){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("admin_rights", true);
		editor.apply();
	}

}
