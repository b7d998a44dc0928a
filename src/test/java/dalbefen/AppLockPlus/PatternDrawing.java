package dalbefen.AppLockPlus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test helper: draws on a LockPatternView with MotionEvents and records the lines it paints. */
final class PatternDrawing {

	/**
	 * Strokes across the laid-out view's cells, given as row * 3 + column; lifts the finger if
	 * release.
	 */
	static void draw(View view, boolean release, int... cells) {
		for (int i = 0; i < cells.length; i++) {
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i]);
		}
		if (release) {
			touch(view, MotionEvent.ACTION_UP, cells[cells.length - 1]);
		}
	}

	private static void touch(View view, int action, int cell) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, view.getWidth() * (cell % 3 * 2 + 1) / 6f,
				view.getHeight() * (cell / 3 * 2 + 1) / 6f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The lines the view paints: { count, colour of the last }. */
	static int[] lines(View view) {
		final int[] lines = new int[2];
		view.draw(new Canvas() {
			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				lines[0]++;
				lines[1] = paint.getColor();
			}

			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
			}
		});
		return lines;
	}
}
