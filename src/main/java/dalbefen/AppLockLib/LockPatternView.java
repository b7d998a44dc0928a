/*
 * Draws a 3x3 dot grid and turns one touch stroke into an ordered list of PatternCell instances.
 * onTouchEvent passes each touch point, including batched history, to detectAndAddHit. That method
 * maps the point to a cell, first adds a skipped middle cell, and adds cells through addCell,
 * which vibrates and notifies the PatternListener. onDraw reads the same list, the display mode
 * and the last touch point. setPattern and SavedState let callers show a given pattern, animated
 * or marked wrong.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid a pattern is drawn on with one touch. Each cell the touch passes over joins the
 * pattern once; the listener hears of the start, each cell added, a clear and, at release, the
 * pattern.
 */
public class LockPatternView extends View {
    // Only the middle part of a cell counts as a hit, so a diagonal stroke misses the corners.
    private static final float HIT_FACTOR = 0.6f;
    /**
     * In Animate mode one more cell appears every 700 ms.
     */
    private static final int ANIMATE_CELL_MILLIS = 700;

    /**
     * Holds the cells in the order they joined. PatternCell keeps one instance per place, so
     * contains() finds a cell. A capacity of 9 covers the whole grid, because no cell joins twice.
     */
    private final ArrayList pattern = new ArrayList(9);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean stealthMode;
    private boolean hapticEnabled;
    /**
     * Set from the first hit of a stroke until release or cancel. While it is set, onDraw joins
     * the last cell to the finger, and a cancel reports a clear.
     */
    private boolean patternInProgress;
    private float touchX;
    private float touchY;
    /**
     * The moment Animate mode began, in elapsedRealtime milliseconds, so the animation starts from
     * its first cell.
     */
    private long animateStart;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(context.getResources().getColor(R.color.pattern_dot));
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setHapticEnabled(boolean enabled) {
        hapticEnabled = enabled;
    }

    /**
     * In stealth mode the drawn path and its cells are not shown.
     */
    public void setStealthMode(boolean enabled) {
        stealthMode = enabled;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        // Restarting the clock here makes each switch to Animate begin with a single cell.
        if (mode == DisplayMode.Animate) {
            animateStart = SystemClock.elapsedRealtime();
        }
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    /**
     * Shows the given cells in the given mode.
     */
    public void setPattern(DisplayMode mode, List cells) {
        // The cells are copied, so later changes to the caller's list do not reach the view;
        // setDisplayMode then redraws.
        pattern.clear();
        pattern.addAll(cells);
        setDisplayMode(mode);
    }

    /**
     * Does not redraw by itself; clearPattern and onTouchEvent invalidate afterwards.
     */
    private void resetPattern() {
        pattern.clear();
        patternInProgress = false;
        displayMode = DisplayMode.Correct;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /**
     * A column's centre lies half a cell past its left edge: with padding 10 and cells 100 wide,
     * column 2 is at 10 + 100 * 2.5 = 260.
     */
    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The row or column whose hit area holds pos (measured from the grid's edge), else -1.
     */
    private static int hitIndex(float pos, float cellSize) {
        for (int i = 0; i < 3; i++) {
            // A hit must lie within HIT_FACTOR/2 of a cell's centre on this axis. With cells 100
            // wide, column 0 takes 20..80, column 1 takes 120..180, and the gap from 80 to 120
            // hits nothing.
            if (Math.abs(pos - cellSize * (i + 0.5f)) <= cellSize * HIT_FACTOR / 2) {
                return i;
            }
        }
        return -1;
    }

    private void detectAndAddHit(float x, float y) {
        // Both axes must hit. A point between cells is ignored, so a stroke can pass close to a
        // cell without taking it.
        int row = hitIndex(y - getPaddingTop(), cellHeight());
        int column = hitIndex(x - getPaddingLeft(), cellWidth());
        if (row < 0 || column < 0) {
            return;
        }
        PatternCell cell = PatternCell.of(row, column);
        if (pattern.contains(cell)) {
            return;
        }
        // The first cell of a stroke starts the pattern and clears any Wrong mode left from the
        // last attempt.
        if (pattern.isEmpty()) {
            patternInProgress = true;
            displayMode = DisplayMode.Correct;
            if (listener != null) {
                listener.onPatternStart();
            }
        } else {
            // A cell the stroke passed over in a straight line joins before this one.
            PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
            int rowStep = row - last.getRow();
            int columnStep = column - last.getColumn();
            // Only steps of 0 or 2 on both axes have a cell halfway. From (0,0) to (2,2) adds
            // (1,1) first, and from (0,0) to (0,2) adds (0,1). A step from (0,0) to (2,1) adds
            // nothing.
            if (Math.abs(rowStep) != 1 && Math.abs(columnStep) != 1) {
                PatternCell middle = PatternCell.of(last.getRow() + rowStep / 2,
                        last.getColumn() + columnStep / 2);
                if (!pattern.contains(middle)) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
    }

    private void addCell(PatternCell cell) {
        pattern.add(cell);
        if (hapticEnabled) {
            // These flags make the feedback follow setHapticEnabled alone, not the view's or the
            // system's haptic setting.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (listener != null) {
            listener.onPatternCellAdded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With input disabled the event is not consumed, and the shown pattern stays as it is.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern, even one shown as Wrong.
                resetPattern();
                detectAndAddHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event can batch several points; walking the history keeps a fast stroke
                // from skipping cells.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // After release the pattern stays on screen until the next touch or clearPattern.
                // A release with no cell hit reports nothing.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(pattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    resetPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                break;
            default:
                return false;
        }
        // Recorded for each handled event, so onDraw can draw the line to the finger.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A side with no size constraint takes the other side's size, and the view then measures
        // as a square of the smaller side.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a tenth of the smaller cell side, and the path is as thick as that
        // radius. A lit dot is 1.5 times larger.
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        int count = pattern.size();
        if (displayMode == DisplayMode.Animate && count > 0) {
            // The given cells appear one by one, then the animation starts over.
            long elapsed = SystemClock.elapsedRealtime() - animateStart;
            // Cycles through 1..count cells: with 4 cells, 2100 ms gives 1 + 3 = 4 and 2800 ms
            // gives 1 + 0 = 1. The delayed redraw keeps the cycle going while Animate mode lasts.
            count = 1 + (int) ((elapsed / ANIMATE_CELL_MILLIS) % count);
            postInvalidateDelayed(ANIMATE_CELL_MILLIS);
        }
        // Stealth mode hides both the lit dots and the lines, so all nine dots are drawn plain.
        boolean drawPath = !stealthMode;
        int color = R.color.pattern_correct;
        if (displayMode == DisplayMode.Wrong) {
            color = R.color.pattern_wrong;
        } else if (displayMode == DisplayMode.Animate) {
            color = R.color.pattern_animate;
        }
        pathPaint.setColor(getResources().getColor(color));
        pathPaint.setStrokeWidth(radius);

        List shown = pattern.subList(0, count);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = drawPath && shown.contains(PatternCell.of(row, column));
                canvas.drawCircle(centerX(column), centerY(row), on ? radius * 1.5f : radius,
                        on ? pathPaint : dotPaint);
            }
        }
        // With no cells shown there is no line to draw, and this check also keeps shown.get(0)
        // from running on an empty list.
        if (!drawPath || count == 0) {
            return;
        }
        PatternCell previous = (PatternCell) shown.get(0);
        for (int i = 1; i < count; i++) {
            PatternCell cell = (PatternCell) shown.get(i);
            canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()),
                    centerX(cell.getColumn()), centerY(cell.getRow()), pathPaint);
            previous = cell;
        }
        if (patternInProgress) {
            // The last cell is joined to the finger while the pattern is drawn.
            canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()),
                    touchX, touchY, pathPaint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The pattern is stored in PasswordStore's string form and the mode as its DisplayMode
        // ordinal. onRestoreInstanceState turns both back.
        return new SavedState(super.onSaveInstanceState(),
                PasswordStore.patternToString(pattern), displayMode.ordinal(), inputEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The input state is set directly. setPattern then restores the cells and the mode and
        // redraws, so a restored Animate mode starts again from its first cell.
        inputEnabled = saved.inputEnabled;
        setPattern(DisplayMode.values()[saved.displayMode],
                PasswordStore.stringToPattern(saved.serializedPattern));
    }

    /**
     * The pattern, display mode and input state kept across a configuration change.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        private final String serializedPattern;
        private final int displayMode;
        private final boolean inputEnabled;

        SavedState(Parcelable superState, String serializedPattern, int displayMode,
                boolean inputEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: the string, the mode, then the
         * flag as an int.
         */
        SavedState(Parcel in) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
        }
    }
}
