/*
 * When the framework accepts the password, starts LockService with the "unlocked" extra and then
 * closes this screen.
 */
package dalbefen.AppLockPlus;

import android.content.Intent;

import dalbefen.AppLockLib.PasswordFrameWork;

public class Password extends PasswordFrameWork {

	@Override
	public final void onPasswordAccepted() {
		Intent serviceIntent = new Intent(Password.this.getBaseContext(), LockService.class);
		serviceIntent.putExtra("unlocked", true);
		startService(serviceIntent);
		Password.this.finish();
	}
}
