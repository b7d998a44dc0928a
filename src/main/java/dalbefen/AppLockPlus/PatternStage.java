package dalbefen.AppLockPlus;

/**
 * The stages of ChooseLockPattern. The saved state restores a stage by its ordinal, so the order
 * stays.
 */
enum PatternStage {
    Introduction(R.string.lockpattern_recording_intro_header,
            R.string.lockpattern_recording_intro_footer,
            FooterAction.Cancel, FooterButton.ContinueDisabled, true),
    HelpScreen(R.string.lockpattern_settings_help_how_to_record, -1,
            FooterAction.Gone, FooterButton.Ok, false),
    // The header takes the minimum cell count as its format argument.
    ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, -1,
            FooterAction.Retry, FooterButton.ContinueDisabled, true),
    FirstChoiceValid(R.string.lockpattern_pattern_entered_header, -1,
            FooterAction.Retry, FooterButton.Continue, false),
    NeedToConfirm(R.string.lockpattern_need_to_confirm, -1,
            FooterAction.CancelDisabled, FooterButton.ConfirmDisabled, true),
    ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, -1,
            FooterAction.Cancel, FooterButton.ConfirmDisabled, true),
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, -1,
            FooterAction.Cancel, FooterButton.Confirm, false);

    final int headerId;
    /** -1 for no footer text. */
    final int footerId;
    final FooterAction leftButton;
    final FooterButton rightButton;
    final boolean showPattern;

    PatternStage(int headerId, int footerId, FooterAction leftButton,
            FooterButton rightButton, boolean showPattern) {
        this.headerId = headerId;
        this.footerId = footerId;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.showPattern = showPattern;
    }
}
