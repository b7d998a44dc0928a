/*
 * Fits the shared lock service framework to this app. It supplies the intents the framework needs
 * to open the main screen, restart this service with "locked" set, and open the blank lock screen.
 * While the service runs, it registers Receiver for screen on/off broadcasts, and Receiver turns
 * each one back into a start of this service.
 */
package dalbefen.AppLockPlus;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;

import dalbefen.AppLockLib.LockServiceFrameWork;

public class LockService extends LockServiceFrameWork {
	
	private Receiver receiver;
	
	@Override
	public final Intent createNotificationIntent() {
		return new Intent(this, MainActivity.class);
	}
	
	@Override
	public final PendingIntent createDelayIntent() {
		final Intent delayIntent = new Intent(this, LockService.class);
		delayIntent.putExtra("locked", true);
		return PendingIntent.getService(this, 0, delayIntent, 0);
	}

	@Override
	public final Intent createLockIntent() {
		// lockIntent and context are fields inherited from the framework, so the new intent is
		// stored there as well as returned.
		lockIntent = new Intent(context, BlankScreen.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		return lockIntent;
	}

	@Override
	public final void onServiceStart() {
		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new Receiver();
		// The receiver is created here and unregistered in onServiceStop, so the two calls must
		// come in pairs.
		registerReceiver(receiver, filter);
	}

	@Override
	public final void onServiceStop() {
		unregisterReceiver(receiver);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
