package dalbefen.AppLockLib;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A key of ShiftKeyboard. Once shift lock is enabled, releasing the key leaves its on state to
 * ShiftKeyboard.
 */
public final class ShiftKey extends Keyboard.Key {

    private boolean shiftLockEnabled;

    public ShiftKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }

    final void enableShiftLock() {
        shiftLockEnabled = true;
    }

    /**
     * The key shows only its blank label.
     */
    final void markAsBlank() {
        icon = null;
        iconPreview = null;
    }

    @Override
    public void onReleased(boolean inside) {
        if (!shiftLockEnabled) {
            super.onReleased(inside);
        } else {
            pressed = !pressed;
        }
    }
}
