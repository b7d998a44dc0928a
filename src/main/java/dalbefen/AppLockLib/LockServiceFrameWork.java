/*
 * Foreground service that decides when the lock activity is launched. onCreate fetches system
 * services, builds the notification from notification_visibility and takes the delay, notification
 * and lock intents from the subclass. It also optionally disables the keyguard, loads the locked
 * package list and starts a ServiceWatcher thread. onStartCommand acts on the first matching
 * boolean extra (screen_on, screen_off, unlocked, delay_changed, lockscreen_changed or locked),
 * with separate rules for when the lockscreen preference is on. It updates lockNeeded, lockedFlag,
 * currentPackage and the delay alarm. running and lockNeeded are volatile so the watcher thread,
 * which receives this service, sees their changes.
 */
package dalbefen.AppLockLib;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public abstract class LockServiceFrameWork extends Service {
	
	String topActivityName;

	String currentPackage = "";			/**< O nome do pacote atual. Todo aplicativo do android corresponde a um pacote, mesmo se você possuir mais de uma Activity*/
	/**
	 * This becomes currentPackage when an unlocked intent arrives.
	 */
	String pendingPackage = "";
	ActivityManager activityManager;	/**< Referência para o gerenciador de atividades do android*/
	ArrayList lockedPackages;			/**< Lista de pacotes bloqueados */
	String topPackage;
	private AlarmManager alarmManager;
	private PendingIntent delayIntent;
	private KeyguardManager keyguardManager;
	private KeyguardManager.KeyguardLock keyguardLock;
	protected Context context;
	private Notification notification;
	private Intent notificationIntent;
	private PendingIntent contentIntent;
	protected Intent lockIntent;
	private TelephonyManager telephonyManager;
	private AppDatabase appListDatabase; /**< Referência ao banco de dados*/
	
	private SharedPreferences prefs; /**< Referência para as preferências do sistema*/

	public abstract Intent createNotificationIntent();

	public abstract PendingIntent createDelayIntent();

	public abstract Intent createLockIntent();

	public abstract void onServiceStart();

	public abstract void onServiceStop();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	volatile boolean running = true;
	volatile boolean lockNeeded = true;
	private volatile boolean lockedFlag = false;
	private boolean delayScheduled = false;

	@Override
	public void onCreate() {
		context = getBaseContext();
		appListDatabase = new AppDatabase(context);		
		
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); // Obtem a referência para o gerenciador de atividades do android.
		
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		delayIntent = createDelayIntent(); // Inicializa a intent.
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		
		notificationIntent = createNotificationIntent();
		contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		// "show" gives a notification with an icon and ticker text. "icon" sets an icon and later
		// swaps it for the small variant. Any other value sets no icon.
		if (prefs.getString("notification_visibility", "show").equals("show")) {
			notification = new Notification(DrawableIds.NOTIFICATION_ICON,
					"Locking service enabled", 0);
			notification.setLatestEventInfo(context, context
					.getString(StringIds.APP_NAME),
					"Locking service enabled", contentIntent);
		} else if (prefs.getString("notification_visibility", "show").equals(
				"icon")) {
			notification = new Notification();
			notification.when = 0;
			notification.icon = DrawableIds.NOTIFICATION_ICON;
			notification.setLatestEventInfo(context, context
					.getString(StringIds.APP_NAME),
					"Locking service enabled", contentIntent);
			notification.when = Long.MIN_VALUE + 1;
			notification.icon = DrawableIds.NOTIFICATION_ICON_SMALL;
		} else {
			notification = new Notification();
			notification.setLatestEventInfo(context, context
					.getString(StringIds.APP_NAME),
					"Locking service enabled", contentIntent);
		}		

		lockIntent = createLockIntent();

		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(context
				.getString(StringIds.APP_NAME));
		
		// In lockscreen mode the keyguard is turned off and the lock intent is tagged
		// keyguard=true. A configured delay starts with lockNeeded false.
		if (prefs.getBoolean("lockscreen", false)) {
			keyguardLock.disableKeyguard();
			lockIntent.putExtra("keyguard", true);
			
			if (!prefs.getString("lock_delay", "none").equals("none"))
				lockNeeded = false;
			else
				lockNeeded = true;
		}						

		telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

		onServiceStart();

		// lockedPackages, currentPackage and pendingPackage are all assigned before start, so the
		// new thread sees them already set.
		Thread thr = new Thread(new ServiceWatcher(this)); // Inicializa o watcher do serviço.
		
		lockedPackages = appListDatabase.getPackages();
		currentPackage = context.getPackageName();
		pendingPackage = context.getPackageName();
		thr.start(); // Inicializa a thread.

		startForeground(1, notification); // Cria uma notificação na barra de notificações.

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {								
		
		// In lockscreen mode, screen_off and locked launch the lock activity directly, and the
		// other extras only adjust state.
		if (prefs.getBoolean("lockscreen", false)) {
			if (intent != null && intent.getBooleanExtra("screen_on", false)) {
				alarmManager.cancel(delayIntent);
				delayScheduled = false;
			} else if (intent != null && intent.getBooleanExtra("screen_off", false)) {
				String delay = prefs.getString("lock_delay", "none");

				// During a call, screen off does nothing. Otherwise none, screen_off or an earlier
				// lock locks at once. A numeric delay arms an alarm instead: "5" fires 5 * 60 *
				// 1000 = 300000 ms later and wakes the device.
				if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) { 
					if (delay.equals("none") || delay.equals("screen_off")
							|| lockedFlag) {
						lockNeeded = true;
						lockedFlag = true;
						startActivity(lockIntent);
					} else {
						int i = Integer.parseInt(delay);
						alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
								SystemClock.elapsedRealtime() + i * 60 * 1000,
								delayIntent);
						delayScheduled = true;
					}
				}
			} else if (intent != null && intent.getBooleanExtra("unlocked", false)) {
				// After a successful unlock, the package being opened counts as current.
				// lockedFlag clears so that the next screen off honours the delay again.
				currentPackage = pendingPackage;
				String delay = prefs.getString("lock_delay", "none");
				lockedFlag = false;

				if (!delay.equals("none"))
					lockNeeded = false;
			} else if (intent != null && intent.getBooleanExtra("delay_changed", false)){
				if (!prefs.getString("lock_delay", "none").equals("none"))
					lockNeeded = false;
				else
					lockNeeded = true;
			} else if (intent != null && intent.getBooleanExtra("lockscreen_changed", false)) {
				alarmManager.cancel(delayIntent);
				delayScheduled = false;
				// Turning lockscreen mode on cancels any pending delay and disables the keyguard,
				// as onCreate does.
				keyguardLock.disableKeyguard();
				lockIntent.putExtra("keyguard", true);
				if (!prefs.getString("lock_delay", "none").equals("none"))
					lockNeeded = false;
				else
					lockNeeded = true;
			} else if (intent != null && intent.getBooleanExtra("locked", false)) {
				delayScheduled = false;
				lockNeeded = true;
				lockedFlag = true;
				startActivity(lockIntent);
			}
		} else if (intent != null && intent.getBooleanExtra("screen_on", false)) {
			String delay = prefs.getString("lock_delay", "none");
			if (!delay.equals("none") && !delay.equals("screen_off")
					&& delayScheduled) {
			} else {
				currentPackage = "";
				lockNeeded = true;
			}
		} else if (intent != null && intent.getBooleanExtra("delay_changed", false)) {
			currentPackage = context.getPackageName();
			alarmManager.cancel(delayIntent);
			delayScheduled = false;
			lockNeeded = true;
		} else if (intent != null && intent.getBooleanExtra("unlocked", false)) {
			currentPackage = pendingPackage;
			String delay = prefs.getString("lock_delay", "none");
			// After an unlock, any delay suspends locking. A numeric delay also arms an alarm for
			// that many minutes, while screen_off lasts until the next screen_on resets state.
			if (!delay.equals("none")) {
				lockNeeded = false;
				if (!delay.equals("screen_off")) {
					int i = Integer.parseInt(delay);
					alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
							SystemClock.elapsedRealtime() + i * 60 * 1000,
							delayIntent);
					delayScheduled = true;
				}
			}
		} else if (intent != null && intent.getBooleanExtra("lockscreen_changed", false)) {
			// Turning lockscreen mode off restores the keyguard and removes the keyguard extra
			// from the lock intent.
			keyguardLock.reenableKeyguard();
			lockIntent.removeExtra("keyguard");
			
			currentPackage = context.getPackageName();
			lockNeeded = true;
		} else if (intent != null && intent.getBooleanExtra("locked", false)) {
			lockNeeded = true;
			delayScheduled = false;
		}
		
		// The locked list is reloaded on every start command, whichever extra came in.
		lockedPackages = appListDatabase.getPackages();

		// START_STICKY makes the system recreate the service after it is killed. The intent may
		// then be null, which every branch checks.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		
		// running is cleared for the watcher thread and the delay alarm is cancelled before the
		// subclass hook runs. In lockscreen mode the keyguard is then re-enabled and an exit is
		// requested with an empty callback.
		appListDatabase.close();
		running = false;
		alarmManager.cancel(delayIntent);
		onServiceStop();
		if (prefs.getBoolean("lockscreen", false)) {
			keyguardLock.reenableKeyguard();
			keyguardManager.exitKeyguardSecurely(new KeyguardManager.OnKeyguardExitResult() {

				@Override
				public void onKeyguardExitResult(boolean success) {					
				}
			});
		}
	}
}
