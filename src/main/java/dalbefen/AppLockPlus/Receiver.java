/*
 * Turns broadcasts into starts of LockService, each with an extra naming the event: "screen_on"
 * for screen-on and "screen_off" for screen-off. At boot the service starts only when
 * "service_bootstart" is set, and "locked" is added when "lockscreen" is set. Boot also writes
 * "service_checkbox" to match "service_bootstart". Any other action is ignored.
 */
package dalbefen.AppLockPlus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Receiver extends BroadcastReceiver {

	private String action;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Intent serviceIntent;
	private Intent blankIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Get action
		action = intent.getAction();

		// All fields are rebuilt on every broadcast, so nothing carries over from one call to the
		// next.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		serviceIntent = new Intent(context, LockService.class);
		blankIntent = new Intent(context, BlankScreen.class);
		blankIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		blankIntent.putExtra("keyguard", true);

		// Both preferences default to false. For example, when "service_bootstart" is unset,
		// "service_checkbox" becomes false and no service starts.
		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			if (preferences.getBoolean("service_bootstart", false)) {
				editor.putBoolean("service_checkbox", true);
				editor.apply();

				if (preferences.getBoolean("lockscreen", false))
					serviceIntent.putExtra("locked", true);

				context.startService(serviceIntent);
			} else {
				editor.putBoolean("service_checkbox", false);
				editor.apply();
			}

		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			serviceIntent.putExtra("screen_on", true);
			context.startService(serviceIntent);
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			serviceIntent.putExtra("screen_off", true);
			context.startService(serviceIntent);
		}
	}
}
