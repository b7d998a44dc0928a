/*
 * Receives drawing events from the pattern view of a ChooseLockPattern and moves that screen
 * through its PatternStage steps by reading and writing the screen's fields. A first drawing of at
 * least four cells is copied into chosenPattern, and a later drawing made in a confirm stage is
 * compared with it. The Introduction path must therefore run before any confirm stage.
 */
package dalbefen.AppLockPlus;

import java.util.ArrayList;
import java.util.List;

final class ChoosePatternListener implements dalbefen.AppLockLib.PatternListener {

    private ChooseLockPattern pattern;
    
    ChoosePatternListener(ChooseLockPattern p) {
        pattern = p;
    }
    
    /**
     * Shows the 'recording in progress' header and disables the footer buttons.
     */
    private void showRecordingInProgress() {
        pattern.headerView.setText(R.string.lockpattern_recording_inprogress);
        pattern.footerView.setText("");
        pattern.footerLeftButton.setEnabled(false);
        pattern.footerRightButton.setEnabled(false);
    }
    
    @Override
    public final void onPatternCellAdded() {
    }

    @Override
    public final void onPatternStart() {
        // Drops any stageResetTask still queued on patternView, so it cannot fire in the middle of
        // the new drawing.
        pattern.patternView.removeCallbacks(pattern.stageResetTask);
        
        // Set user info text
        pattern.headerView.setText(R.string.lockpattern_recording_inprogress);
        pattern.footerView.setText("");
        pattern.footerLeftButton.setEnabled(false);
        pattern.footerRightButton.setEnabled(false);
    }

    @Override
    public final void onPatternCancelled() {
    }

    @Override
    public final void onPatternCleared() {
        pattern.patternView.removeCallbacks(pattern.stageResetTask);
    }

    @Override
    public final void onPatternDetected(List p) {
        if (pattern.stage == PatternStage.NeedToConfirm ||
                pattern.stage == PatternStage.ConfirmWrong) {
            if (pattern.chosenPattern == null) {
                throw new IllegalStateException(
                        "null chosen pattern in stage 'need to confirm");
            }
            // List.equals compares element by element in order, so a drawing with its cells in a
            // different order does not match.
            if (pattern.chosenPattern.equals(p)) {
                pattern.setStage(PatternStage.ChoiceConfirmed);
            } else {
                pattern.setStage(PatternStage.ConfirmWrong);
            }
        } else if (pattern.stage == PatternStage.Introduction 
                || pattern.stage == PatternStage.ChoiceTooShort) {
            // A drawing of three cells gives ChoiceTooShort, while one of four or more is
            // accepted.
            if (p.size() < 4) {
                pattern.setStage(PatternStage.ChoiceTooShort);
            } else {
                // Copies p so the stored choice keeps its cells even if the caller's list is later
                // changed.
                pattern.chosenPattern = new ArrayList(p);
                pattern.setStage(PatternStage.FirstChoiceValid);
            }
        } else {
            throw new IllegalStateException("Unexpected stage " + pattern.stage
                    + " when entering the pattern.");
        }
    }

}
