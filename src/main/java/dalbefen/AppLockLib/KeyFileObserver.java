/*
 * Watches a directory for writes, deletions, moves into it and creations. When an event names
 * gesture.key or password.key, it resets the matching PasswordStore flag to whether that file now
 * has non-zero length. Events for any other name are ignored.
 */
package dalbefen.AppLockLib;

import android.os.FileObserver;

import java.io.File;

final class KeyFileObserver extends FileObserver {
    private PasswordStore passwordStoreRef;

    KeyFileObserver(final PasswordStore ps, String path) {
        super(path, FileObserver.CLOSE_WRITE | FileObserver.DELETE
                | FileObserver.MOVED_TO | FileObserver.CREATE);
        passwordStoreRef = ps;
    }

    @Override
    public final void onEvent(int event, String path) {
        // FileObserver reports names relative to the watched directory, which is why bare file
        // names are compared here.
        if ("gesture.key".equals(path)) {
            PasswordStore.gestureFileExists.set(
                    new File(PasswordStore.gestureFilePath).length() > 0);
        } else if ("password.key".equals(path)) {
            PasswordStore.passwordFileExists.set(
                    new File(PasswordStore.passwordFilePath).length() > 0);
        }
    }
}
