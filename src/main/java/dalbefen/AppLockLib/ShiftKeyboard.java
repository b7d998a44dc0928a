/*
 * Keyboard that parses every key from XML as a ShiftKey, blanks labels for non-ASCII codes and
 * keeps references to the delete, space and enter keys as they are parsed. It tracks its own
 * three-state shift (off, on, locked) in shiftState. refreshShiftKey sets shiftKey and saves its
 * normal icon together, and until it runs, isShifted and setShifted fall back to the base
 * Keyboard. The public constructors load the shift, caps-lock, mode and alt icons and the shared
 * keyIconOffset.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import java.util.Locale;

public final class ShiftKeyboard extends Keyboard {

    /**
     * Static, so every keyboard built with a layout id overwrites this shared pixel offset.
     */
    static int keyIconOffset;
    private Key shiftKey;
    private Key deleteKey;
    private Key enterKey;
    private Key spaceKey;
    private Drawable normalShiftIcon;
    private Drawable normalShiftPreview;
    private Drawable shiftedIcon;
    private Drawable capsLockIcon;
    private Drawable altIcon;
    
    private static final int SPACE_CODE = 32;
    
    /**
     * Starts at SHIFT_OFF; it only affects results once shiftKey is non-null.
     */
    private int shiftState = SHIFT_OFF;
    private static final int SHIFT_OFF = 0;
    private static final int SHIFT_ON = 1;
    private static final int SHIFT_LOCKED = 2;
    private Drawable modeIcon;
    private Resources resources;
    private int pendingState;
    private Locale locale;

    public ShiftKeyboard(Context context, int xmlLayoutResId) {
        this(context, xmlLayoutResId, 0);
    }

    public ShiftKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        resources = context.getResources();
        shiftedIcon = resources.getDrawable(DrawableIds.KEYBOARD_SHIFT_ICON);
        capsLockIcon = resources.getDrawable(DrawableIds.KEYBOARD_SHIFT_LOCKED_ICON);
        modeIcon = resources.getDrawable(DrawableIds.KEYBOARD_MODE_ICON);
        modeIcon.setBounds(0, 0, modeIcon.getIntrinsicWidth(), modeIcon.getIntrinsicHeight());
        altIcon = resources.getDrawable(DrawableIds.KEYBOARD_ALT_ICON);
        keyIconOffset = resources.getDimensionPixelOffset(DimensionIds.keyIconOffset);
    }

    /**
     * Popup-style constructor that loads no icons, so shiftedIcon and capsLockIcon stay null on
     * such instances.
     */
    private ShiftKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    /**
     * Reconfigures the enter key from three resource ids: it clears popup and text output, then
     * sets the preview icon, icon and label. It does nothing if the layout has no key with code
     * '\n'.
     */
    private void setKeyAppearance(Resources resources, int iconPreview, int icon, int returnText) {
        if (enterKey != null) {
            enterKey.popupCharacters = null;
            enterKey.popupResId = 0;
            enterKey.text = null;
            enterKey.iconPreview = resources.getDrawable(iconPreview);
            enterKey.icon = resources.getDrawable(icon);
            enterKey.label = resources.getText(returnText);
            if (enterKey.iconPreview != null) {
                enterKey.iconPreview.setBounds(0, 0, enterKey.iconPreview.getIntrinsicWidth(), enterKey.iconPreview.getIntrinsicHeight());
            }
        }
    }

    /**
     * A negative index means the layout has no shift key, leaving shiftKey null and shift handling
     * with the base class. Otherwise the key's current icon and preview are saved so
     * setShifted(false) can restore them.
     */
    final void refreshShiftKey() {
        int shiftKeyIndex = getShiftKeyIndex();
        if (shiftKeyIndex >= 0) {
            shiftKey = getKeys().get(shiftKeyIndex);
            if (shiftKey instanceof ShiftKey) {
                ((ShiftKey) shiftKey).enableShiftLock();
            }
            normalShiftIcon = shiftKey.icon;
            normalShiftPreview = shiftKey.iconPreview;
        }
    }

    /**
     * Only acts once a shift key is known: true lights the key and sets SHIFT_LOCKED, false
     * unlights it and sets SHIFT_ON.
     */
    final void setShiftLocked(boolean shiftLocked) {
        if (shiftKey != null) {
            if (shiftLocked) {
                shiftKey.on = true;
                shiftKey.icon = capsLockIcon;
                shiftState = SHIFT_LOCKED;
            } else {
                shiftKey.on = false;
                shiftKey.icon = capsLockIcon;
                shiftState = SHIFT_ON;
            }
        }
    }

    @Override
    protected final Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        ShiftKey key = new ShiftKey(res, parent, x, y, parser);
        // Examples: code 10 ('\n') keeps its label; 9 and 200 get a blank label; negative codes
        // such as -103 never do.
        int code = key.codes[0];
        // Keys outside the printable ASCII range get a blank label
        if (code >= 0 && code != '\n' && (code < 32 || code > 127)) {
            key.label = " ";
            key.markAsBlank();
        }
        // When several keys share a code, the last one parsed is the one kept.
        switch (key.codes[0]) {
            case -103:
                deleteKey = key;
                break;

            case SPACE_CODE:
                spaceKey = key;
                break;

            case '\n':
                enterKey = key;
                break;

            default:
                break;
        }
        return key;
    }

    @Override
    public final boolean isShifted() {
        if (shiftKey != null) {
            return shiftState != SHIFT_OFF;
        } else {
            return super.isShifted();
        }
    }

    @Override
    public final boolean setShifted(boolean shiftState) {
        boolean shifted = true;
        if (shiftKey != null) {
            if (!shiftState) {
                shifted = this.shiftState != SHIFT_OFF;
                this.shiftState = SHIFT_OFF;
                shiftKey.on = false;
                shiftKey.icon = normalShiftIcon;
            } else if (this.shiftState == SHIFT_OFF) {
                shifted = this.shiftState == SHIFT_OFF;
                this.shiftState = SHIFT_ON;
                shiftKey.on = false;
                shiftKey.icon = shiftedIcon;
            } else {
                shifted = false;
            }
        } else {
            shifted = super.setShifted(shiftState);
        }
        return shifted;
    }
}
