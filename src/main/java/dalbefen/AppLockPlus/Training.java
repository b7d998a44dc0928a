/*
 * Shows any error the framework reports as a long toast, then closes the training screen.
 */
package dalbefen.AppLockPlus;

import android.widget.Toast;

import dalbefen.AppLockLib.TrainingFrameWork;

public class Training extends TrainingFrameWork {

	@Override
	protected final void showError(String msg) {
		Toast.makeText(Training.this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
		finish(); 
	}
	
}
