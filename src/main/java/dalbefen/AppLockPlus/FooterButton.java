/*
 * Each constant pairs a label string id with an enabled flag. Continue and Confirm each come in an
 * enabled and a disabled form that share one label, and Ok has only an enabled form.
 */
package dalbefen.AppLockPlus;

/**
 * The right footer button of ChooseLockPattern in each stage.
 */
enum FooterButton {
    Continue(R.string.lockpattern_continue_button_text, true),
    ContinueDisabled(R.string.lockpattern_continue_button_text, false),
    Confirm(R.string.lockpattern_confirm_button_text, true),
    ConfirmDisabled(R.string.lockpattern_confirm_button_text, false),
    Ok(R.string.lockpattern_ok_button_text, true);

    final int labelId;
    final boolean enabled;

    FooterButton(int labelId, boolean enabled) {
        this.labelId = labelId;
        this.enabled = enabled;
    }
}
