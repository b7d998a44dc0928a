package dalbefen.AppLockLib;

import android.content.DialogInterface;

/**
 * OK on the training info dialog: a ticked box keeps the info from showing again.
 */
final class TrainingOkListener implements DialogInterface.OnClickListener {
	private TrainingFrameWork trainingFramework;

	TrainingOkListener(TrainingFrameWork trainingFramework) {
		this.trainingFramework = trainingFramework;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (trainingFramework.dontShowAgainBox.isChecked()) {
			trainingFramework.prefEditor.putBoolean("training_info", true);
			trainingFramework.prefEditor.apply();
		}
	}
}
