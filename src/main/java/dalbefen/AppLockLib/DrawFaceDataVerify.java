/*
 * Draws the verification overlay on the inherited bound rectangle. Each drawOverlay call builds a
 * new sweep gradient centred on bound and turns it 10 degrees past the previous call's angle. It
 * then strokes a 10-pixel rounded rectangle with that gradient, so repeated redraws move the blue
 * highlight around the outline.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

/**
 * Verification overlay: draws a rounded rectangle over bound, stroked with a sweep gradient
 * whose angle turns on every draw.
 */
public class DrawFaceDataVerify extends DrawFaceDataFrameWork {

	private float offset = -0.1f;
	private Paint outlinePaint;
	private Rect bounds2;
	private SweepGradient sweepGradient;
	private LinearGradient linearGradient;
	private Paint arcPaint;
	private int highlightColor;
	private float strokeWidth;
	/**
	 * These are ARGB stops: 0 is fully transparent and 0xFF0000FF is opaque blue, so the stroke
	 * fades in to blue and then out again.
	 */
	private int[] arcColors = new int[3];
	private float[] arcPositions = new float[3];
	private int arcAngle = 0;

	public DrawFaceDataVerify(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLUE);
		arcPaint = new Paint();
		highlightColor = 0x00FF00;
		bounds2 = new Rect();
		strokeWidth = 0;

		arcColors[0] = 0;
		arcColors[1] = 0xFF0000FF;
		arcColors[2] = 0;

		arcPositions[0] = 0.0f;
		arcPositions[1] = 0.0f;
		arcPositions[2] = 1.0f;
	}

	@Override
	public final void drawOverlay(Canvas canvas) {

		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(10);

		// The stops are reset on every draw. With 0.05, 0.50 and 0.95 the blue peaks halfway round
		// the sweep.
		arcPositions[0] = 0.05f;
		arcPositions[1] = 0.50f;
		arcPositions[2] = 0.95f;

		sweepGradient = new SweepGradient(bound.exactCenterX(), bound.exactCenterY(), arcColors, arcPositions);
		Matrix m = new Matrix();
		// The angle grows by 10 per draw and wraps, so 350 becomes 0 and 36 draws make one full
		// turn.
		arcAngle = (arcAngle + 10) % 360;

		// The rotation pivots on bound's centre, the same point the gradient sweeps around, so the
		// highlight turns in place.
		m.setRotate(arcAngle, bound.exactCenterX(), bound.exactCenterY());
		sweepGradient.setLocalMatrix(m);

		arcPaint.setShader(sweepGradient);
		arcPaint.setAntiAlias(true);

		// Troca left e right do retângulo, invertendo o eixo x antes de desenhar.
		int t = bound.left;
		bound.left = bound.right;
		bound.right = t;

		canvas.drawRoundRect(new RectF(bound), 5, 5, arcPaint);
	}

}
