/*
 * Face-check screen used inside the app. An accepted face starts LockService with "unlocked" and
 * closes this screen. An error shows a toast and moves to Password. The password button opens
 * LockPattern or Password, depending on the saved lock.
 */
package dalbefen.AppLockPlus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalbefen.AppLockLib.VerifyFrameWork;

public class Verify extends VerifyFrameWork {

	@Override
	protected final void onFaceAccepted() {
		Intent serviceIntent = new Intent(Verify.this.getBaseContext(), LockService.class);
		serviceIntent.putExtra("unlocked", true);
		startService(serviceIntent);
		finish();
	}
	
	@Override
	protected final void showError(String msg) {
		Toast.makeText(Verify.this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
		// The error path opens Password whatever the saved lock is; only clickPasswordButton looks
		// at lockState.
		startActivity(new Intent(Verify.this.getBaseContext(), Password.class));
		finish();
	}

	@Override
	public void clickPasswordButton(View view) {	
		// The fallback screen follows the saved lock. Finishing this one keeps it out of the back stack.
		if (lockState.isPatternAutoLock())
			startActivity(new Intent(getBaseContext(), LockPattern.class));
		else 
			startActivity(new Intent(getBaseContext(), Password.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
