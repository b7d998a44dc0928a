/*
 * Forwards a long press to TrainingFrameWork.clickResetButton and returns true, which consumes the
 * long press so no ordinary click follows it.
 */
package dalbefen.AppLockLib;

import android.view.View;

final class ResetLongClickListener implements View.OnLongClickListener {

    private TrainingFrameWork trainingFramework;

    ResetLongClickListener(TrainingFrameWork trainingFramework) {
        this.trainingFramework = trainingFramework;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.trainingFramework.clickResetButton(v);
        return true;
    }
}
