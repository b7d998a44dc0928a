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
	private Paint pp;
	private Rect bounds2;
	private SweepGradient sg;
	private LinearGradient linearGradient;
	private Paint p2;
	private int highlightColor;
	private float strokeWidth;
	private int[] colors2 = new int[3];
	private float[] pos2 = new float[3];
	private int rotation2 = 0;

	public DrawFaceDataVerify(Context context, AttributeSet attrs) {
		super(context, attrs);
		pp = new Paint();
		pp.setStyle(Paint.Style.STROKE);
		pp.setColor(Color.BLUE);
		p2 = new Paint();
		highlightColor = 0x00FF00;
		bounds2 = new Rect();
		strokeWidth = 0;

		// Transparent, opaque blue, transparent. Only the middle stop is visible, so the sweep
		// shows one blue arc that fades out at both ends.
		colors2[0] = 0;
		colors2[1] = 0xFF0000FF;
		colors2[2] = 0;

		pos2[0] = 0.0f;
		pos2[1] = 0.0f;
		pos2[2] = 1.0f;
	}

	@Override
	public final void drawOverlay(Canvas canvas) {

		p2.setStyle(Paint.Style.STROKE);
		p2.setStrokeWidth(10);

		pos2[0] = 0.05f;
		pos2[1] = 0.50f;
		pos2[2] = 0.95f;

		sg = new SweepGradient(bound.exactCenterX(), bound.exactCenterY(), colors2, pos2);
		Matrix m = new Matrix();
		// Each draw advances the arc by 10 degrees, so 36 draws make a full turn. The modulo keeps
		// the angle in 0..359.
		rotation2 = (rotation2 + 10) % 360;

		m.setRotate(rotation2, bound.exactCenterX(), bound.exactCenterY());
		sg.setLocalMatrix(m);

		p2.setShader(sg);
		p2.setAntiAlias(true);

		// Troca left e right do retângulo, invertendo o eixo x antes de desenhar.
		int t = bound.left;
		bound.left = bound.right;
		bound.right = t;

		canvas.drawRoundRect(new RectF(bound), 5, 5, p2);
	}

}
