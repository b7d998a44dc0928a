package dalbefen.AppLockPlus;

/**
 * The left footer button of ChooseLockPattern in each stage.
 */
enum FooterAction {
    Cancel(R.string.lockpattern_cancel_button_text, true),
    CancelDisabled(R.string.lockpattern_cancel_button_text, false),
    Retry(R.string.lockpattern_retry_button_text, true),
    Gone(-1, false);

    final int labelId;
    final boolean enabled;

    FooterAction(int labelId, boolean enabled) {
        this.labelId = labelId;
        this.enabled = enabled;
    }
}
