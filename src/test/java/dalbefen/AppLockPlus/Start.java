package dalbefen.AppLockPlus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (the host's part, not a test of the suite): launches MainActivity in Robolectric as a
 * launcher would and prints the title and message of the dialog then on top.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null) {
			System.out.println("(no dialog)");
			return;
		}
		TextView title = dialog.findViewById(android.R.id.title);
		TextView alertTitle = dialog.findViewById(dialog.getContext().getResources()
				.getIdentifier("alertTitle", "id", "android"));
		TextView message = dialog.findViewById(android.R.id.message);
		System.out.println((alertTitle != null ? alertTitle.getText() : title != null ? title.getText() : ""));
		System.out.println(message != null ? message.getText() : "");
	}
}
