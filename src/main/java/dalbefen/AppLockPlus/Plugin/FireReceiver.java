/*
 * Acts on a fire broadcast: it ignores any other action, strips corrupt extras, and starts or
 * stops LockService only when the forwarded Bundle passes ServiceStateBundle's check and the
 * "service_external" preference is true. Either branch first stores the chosen state under
 * "service_checkbox" and shows a toast.
 */
package dalbefen.AppLockPlus.Plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import dalbefen.AppLockPlus.LockService;

/**
 * This is the "fire" BroadcastReceiver for a Locale Plug-in.
 */
public class FireReceiver extends BroadcastReceiver
{
	
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		/*
		 * Always be strict on input parameters! A malicious third-party app could send a malformed
		 * Intent.
		 */

		if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()))
		{
			return;
		}
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false, so external control stays off until that preference has been written
		// as true.
		boolean externalEnabled = preferences.getBoolean("service_external", false);
		
		/*
		 * Strip corrupt extras from the Intent and its forwarded Bundle before reading them.
		 */
		BundleSanitizer.clearCorruptExtras(intent);
		// Runs after the outer sanitizing: if the extras were cleared, this lookup yields null,
		// clearCorruptBundle returns false, and the null then fails the check below.
		BundleSanitizer.clearCorruptBundle(intent.getBundleExtra(
				"com.twofortyfouram.locale.intent.extra.BUNDLE"));
		
		final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

		if (ServiceStateBundle.isServiceStateBundle(bundle) && externalEnabled)
		{
			SharedPreferences.Editor editor = preferences.edit();
			
			final Intent serviceIntent = new Intent(context, LockService.class);
			// Enable
			if (bundle.getBoolean("dalbefen.AppLockPlus.extra.SERVICE_STATE", false))
			{
				Toast.makeText(context, "Enabling service", Toast.LENGTH_LONG).show();

				editor.putBoolean("service_checkbox", true);
				editor.apply();
							
				PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
				
				boolean lockscreen = preferences.getBoolean("lockscreen", false);
				// The "locked" extra is added only when the lockscreen preference is on and the
				// screen is off; with the screen on, the service starts without it.
				if(lockscreen && !powerManager.isScreenOn())
					serviceIntent.putExtra("locked", true);
				
				context.startService(serviceIntent);
			}
			// Disable
			else
			{
				Toast.makeText(context, "Disabling service", Toast.LENGTH_LONG).show();
				editor.putBoolean("service_checkbox", false);
				editor.apply();

				context.stopService(serviceIntent);
			}
		}
	}
}
