package dalbefen.AppLockLib;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Online help" on the training info dialog opens the guide in WebActivity whether or not the box
 * is ticked.
 */
final class TrainingGuideClickListener implements DialogInterface.OnClickListener {
	private TrainingFrameWork trainingFramework;
	
	TrainingGuideClickListener(TrainingFrameWork trainingFramework){
		this.trainingFramework = trainingFramework;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The info is suppressed only when the box is ticked; apply() saves in the background.
		if(trainingFramework.dontShowAgainBox.isChecked()){
			trainingFramework.prefEditor.putBoolean("training_info", true);
			trainingFramework.prefEditor.apply();
		}

		Intent intent = new Intent(trainingFramework, WebActivity.class);
		intent.putExtra("url", "http://www.vendor.example/en/app_info#Training_guide");
		trainingFramework.startActivity(intent);
	}
}
