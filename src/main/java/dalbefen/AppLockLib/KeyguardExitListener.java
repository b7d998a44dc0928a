/*
 * Callback for KeyguardManager's exit result; it keeps a reference to the lock service and ignores
 * the result it receives.
 */
package dalbefen.AppLockLib;

import android.app.KeyguardManager;

final class KeyguardExitListener implements KeyguardManager.OnKeyguardExitResult {
    private LockServiceFrameWork owner;

    KeyguardExitListener(
            LockServiceFrameWork lockServiceFrameWork) {
        this.owner = lockServiceFrameWork;
    }

    @Override
    public final void onKeyguardExitResult(boolean success) {
    }
}
