/*
 * Drives an on-screen KeyboardView by turning its key actions into KeyEvents dispatched straight
 * to a host view. It keeps five layouts: symbols, alpha, shifted alpha, alt and shifted alt. It
 * switches between them for mode changes, for the alt toggle and for a three-state shift of off,
 * one-shot and locked. setMode chooses the starting layout. onKey routes each key to delete,
 * shift, layout toggle or character sending. onPress plays the vibration pattern that
 * loadVibrationPattern loaded, if there is one.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

public final class KeyboardInputListener implements KeyboardView.OnKeyboardActionListener {
    private static int MSG_KEY_CHAR = 1005;

    private static int MSG_KEY_EVENT = 1011;
    static final int MODE_TEXT = 0;
    static final int MODE_SECONDARY = 1;
    private static final int MODE_TERTIARY = 2;
    private static int defaultMode;
    private static int savedFlag = 1;
    private Context context;
    private View hostView;
    private ShiftKeyboard symbolKeyboard;
    private ShiftKeyboard alphaKeyboard;
    private ShiftKeyboard shiftedAlphaKeyboard;
    private ShiftKeyboard altKeyboard;
    private ShiftKeyboard shiftedAltKeyboard;
    private KeyboardView keyboardView;
    /**
     * Last value passed to setMode; isTextMode is the only reader.
     */
    private int inputMode = MODE_TEXT;
    /**
     * Null means no vibration on key press; only loadVibrationPattern assigns it.
     */
    private long[] vibrationPattern;
    private Vibrator vibrator;
    // 0 = unshifted, 1 = shifted for the next key only, 2 = caps lock
    private int shiftState = 0;

    /**
     * Builds the same five layouts as createKeyboards, marks both shifted layouts as shifted from
     * the start, and registers this object as the view's action listener.
     */
    public KeyboardInputListener(
            Context context, KeyboardView keyboardView, View hostView) {
        this.context = context;
        this.hostView = hostView;
        this.keyboardView = keyboardView;
        symbolKeyboard = new ShiftKeyboard(this.context, KeyboardIds.symbols);
        alphaKeyboard = new ShiftKeyboard(
                this.context, KeyboardIds.alpha, ViewIds.keyboardMode);
        alphaKeyboard.refreshShiftKey();
        shiftedAlphaKeyboard = new ShiftKeyboard(
                this.context, KeyboardIds.alphaShifted, ViewIds.keyboardMode);
        shiftedAlphaKeyboard.refreshShiftKey();
        shiftedAlphaKeyboard.setShifted(true);
        altKeyboard = new ShiftKeyboard(this.context, KeyboardIds.alt);
        altKeyboard.refreshShiftKey();
        shiftedAltKeyboard = new ShiftKeyboard(
                this.context, KeyboardIds.altShifted);
        shiftedAltKeyboard.refreshShiftKey();
        shiftedAltKeyboard.setShifted(true);
        this.keyboardView.setOnKeyboardActionListener(this);
        // "vibrator" is the value of Context.VIBRATOR_SERVICE.
        vibrator = (Vibrator) context.getSystemService("vibrator");
    }

    private boolean isTextMode() {
        return inputMode == MODE_TEXT;
    }

    /**
     * toggleAltKeyboard and cycleShift recognise layouts by identity, so after a rebuild they only
     * match the view's layout once one of these new instances has been set on the view.
     */
    private void createKeyboards() {
        symbolKeyboard = new ShiftKeyboard(context, KeyboardIds.symbols);
        alphaKeyboard = new ShiftKeyboard(
                context, KeyboardIds.alpha, ViewIds.keyboardMode);
        alphaKeyboard.refreshShiftKey();
        shiftedAlphaKeyboard = new ShiftKeyboard(
                context, KeyboardIds.alphaShifted, ViewIds.keyboardMode);
        shiftedAlphaKeyboard.refreshShiftKey();
        shiftedAlphaKeyboard.setShifted(true);
        altKeyboard = new ShiftKeyboard(context, KeyboardIds.alt);
        altKeyboard.refreshShiftKey();
        shiftedAltKeyboard = new ShiftKeyboard(context, KeyboardIds.altShifted);
        shiftedAltKeyboard.refreshShiftKey();
        shiftedAltKeyboard.setShifted(true);
    }

    /**
     * Swaps the alpha family for plain alt and the alt family for plain alpha, always landing on
     * the unshifted layout with shiftState reset to 0. On the symbol layout nothing changes.
     */
    private void toggleAltKeyboard() {
        Keyboard current = keyboardView.getKeyboard();
        Keyboard next = null;
        if ((current == alphaKeyboard) || (current == shiftedAlphaKeyboard)) {
            next = altKeyboard;
        } else if ((current == altKeyboard) || (current == shiftedAltKeyboard)) {
            next = alphaKeyboard;
        }
        if (next != null) {
            keyboardView.setKeyboard(next);
            shiftState = 0;
        }
    }

    /**
     * A newline (10) becomes an Enter down/up pair. Any other code is sent as a single-character
     * event built with the characters constructor, device id 3 and soft-keyboard flags.
     */
    private void sendChar(int primaryCode) {
        char[] chars = new char[1];
        chars[0] = (char) primaryCode;
        if (primaryCode == 10) {
            sendKeyCode(KeyEvent.KEYCODE_ENTER);
        } else {
            hostView.dispatchKeyEvent(
                    new KeyEvent(SystemClock.uptimeMillis(),
                            String.valueOf(chars), 3,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

    private void sendDelete() {
        sendKeyCode(KeyEvent.KEYCODE_DEL);
    }

    /**
     * Down and up share one timestamp and are dispatched synchronously to the host view, down
     * first.
     */
    private void sendKeyCode(int keyCode) {
        long when = SystemClock.uptimeMillis();
        hostView.dispatchKeyEvent(
                new KeyEvent(when, when, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        hostView.dispatchKeyEvent(
                new KeyEvent(when, when, KeyEvent.ACTION_UP, keyCode, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * On an alpha layout the steps are 0→1 (shifted alpha, one-shot), 1→2 (same layout, locked)
     * and 2→0 (plain alpha). On any other layout, symbols included, 0 jumps straight to 2 on
     * shifted alt and 2 returns to plain alt.
     */
    private void cycleShift() {
        if (keyboardView != null) {
            Keyboard current = keyboardView.getKeyboard();
            ShiftKeyboard next = null;
            boolean uppercaseKeyboard = (current == alphaKeyboard)
                    || (current == shiftedAlphaKeyboard);
            if (shiftState == 0) {
                shiftState = uppercaseKeyboard? 1 : 2;
                next = uppercaseKeyboard? shiftedAlphaKeyboard : shiftedAltKeyboard;
            } else if (shiftState == 1) {
                shiftState = 2;
                next = uppercaseKeyboard? shiftedAlphaKeyboard : shiftedAltKeyboard;
            } else if (shiftState == 2) {
                shiftState = 0;
                next = uppercaseKeyboard? alphaKeyboard : altKeyboard;
            }
            if (next != null) {
                // The layout is replaced only when it differs. The lock flag then goes on the
                // target layout, and the view's shifted flag follows shiftState, which
                // sendShiftedChar reads.
                if (next != current) {
                    keyboardView.setKeyboard(next);
                }
                next.setShiftLocked(shiftState == 2);
                keyboardView.setShifted(shiftState != 0);
            }
        }
    }

    /**
     * Uppercases only while the view is shifted, and never for space (32) or newline (10). For
     * example, 'a' (97) becomes 'A' (65) before the cast to char.
     */
    private void sendShiftedChar(int primaryCode) {
        char[] chars = new char[1];
        if (keyboardView.isShifted() && primaryCode != 32
                && primaryCode != 10) {
            primaryCode = Character.toUpperCase(primaryCode);
        }
        chars[0] = (char) primaryCode;
        if (primaryCode == 10) {
            sendKeyCode(KeyEvent.KEYCODE_ENTER);
        } else {
            hostView.dispatchKeyEvent(
                    new KeyEvent(SystemClock.uptimeMillis(),
                            String.valueOf(chars), 3,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

    /**
     * Any mode other than the two handled leaves the layout and shiftState unchanged but is still
     * recorded. The system "show_password" setting defaults to 1 when absent, so key previews are
     * on unless it is set to 0.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case MODE_TEXT:
                keyboardView.setKeyboard(alphaKeyboard);
                shiftState = 0;
                boolean showPassword = Settings.System.getInt(
                        context.getContentResolver(), "show_password", 1) != 0;
                keyboardView.setPreviewEnabled(showPassword);
                break;
            case MODE_SECONDARY:
                keyboardView.setKeyboard(symbolKeyboard);
                shiftState = 0;
                keyboardView.setPreviewEnabled(false);
                break;
        }
        inputMode = mode;
    }

    /**
     * Copies an int array resource into longs, so {0, 30} becomes {0L, 30L}. A missing resource
     * yields null, which turns vibration off.
     */
    public final void loadVibrationPattern(int patternResource) {
        int[] vibrationPatternRaw = null;
        try {
            vibrationPatternRaw = context.
                    getResources().getIntArray(patternResource);
        } catch (Resources.NotFoundException e) {
            vibrationPatternRaw = null;
        }
        if (vibrationPatternRaw == null) {
            vibrationPattern = null;
        } else {
            vibrationPattern = new long[vibrationPatternRaw.length];
            for (int i = 0; i < vibrationPatternRaw.length; i++) {
                vibrationPattern[i] = vibrationPatternRaw[i];
            }
        }
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            sendDelete();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            cycleShift();
        } else if (primaryCode != Keyboard.KEYCODE_CANCEL) {
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
                toggleAltKeyboard();
            } else {
                sendShiftedChar(primaryCode);
                // This releases a one-shot shift. Setting 2 makes cycleShift take the 2→0 step, so
                // after one capital the unshifted layout returns. Under caps lock, shiftState is
                // already 2, so this block is skipped and the lock stays.
                if (shiftState == 1) {
                    shiftState = 2;
                    cycleShift();
                }
            }
        }
    }

    @Override
    public final void onText(CharSequence text) {}

    @Override
    public final void onPress(int primaryCode) {
        if (vibrationPattern != null) {
            // A repeat index of -1 plays the pattern once per press.
            vibrator.vibrate(vibrationPattern, -1);
        }
    }

    @Override
    public final void onRelease(int primaryCode) {}

    @Override
    public final void swipeUp() { }

    @Override
    public final void swipeDown() { }

    @Override
    public final void swipeLeft() { }

    @Override
    public final void swipeRight() { }

    private static void doNothing() {
    }
}
