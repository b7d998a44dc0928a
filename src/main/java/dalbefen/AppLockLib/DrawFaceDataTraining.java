/*
 * Training face overlay that builds on the base drawing. It colors the highlighted face by score
 * and adds a gradient confidence bar, a confidence figure and a liveness label, then prints the
 * database item count. Both thresholds are read from preferences once, in the constructor, so a
 * changed setting takes effect only when the view is created again.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * Training overlay: the highlighted face is green if its score reaches the security threshold and
 * red otherwise, with a confidence bar and a liveness label.
 */
public class DrawFaceDataTraining extends DrawFaceDataFrameWork {
	private Paint passPaint = new Paint();
	private Paint failPaint;
	private Paint barPaint;
    private Paint accentPaint;
	private Rect barRect;
	private Rect labelRect;
	/**
	 * Minimum score for the green outline, chosen by security_level.
	 */
	private int highThreshold;
	/**
	 * Minimum liveness for "Liveness: OK"; it is -1 while liveness is off.
	 */
	private int livenessThreshold;
	private LinearGradient shader;
	private boolean livenessEnabled;
	private SharedPreferences prefs;
	
	public DrawFaceDataTraining(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		passPaint.setStyle(Paint.Style.STROKE);
		passPaint.setColor(Color.GREEN);
		passPaint.setTextSize(15);
		passPaint.setAntiAlias(true);
		
		failPaint = new Paint();
		failPaint.setStyle(Paint.Style.STROKE);
		failPaint.setColor(Color.RED);
		failPaint.setTextSize(15);
		failPaint.setAntiAlias(true);
		
		barPaint = new Paint();
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setColor(Color.GREEN);
		
		accentPaint = new Paint();
		accentPaint.setStyle(Paint.Style.STROKE);
		accentPaint.setColor(Color.GREEN);
		accentPaint.setStrokeWidth(10);
		
		barRect = new Rect();
		labelRect = new Rect();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());

		Resources resources = getResources();
		
		// Only "max" and "low" choose their own threshold; "med", the default, and any other value
		// use the medium one.
		if (prefs.getString("security_level", "med").equals("max")) {
			this.highThreshold = resources.getInteger(IntegerIds.maxSecurityThreshold);
		}else if (prefs.getString("security_level", "med").equals("low")) {
			this.highThreshold = resources.getInteger(IntegerIds.lowSecurityThreshold);
		}else{
			this.highThreshold = resources.getInteger(IntegerIds.mediumSecurityThreshold);
		}
		
		// Only "high" and "low" enable the check; "off" or any other value disables it.
		if (prefs.getString("liveness", "off").equals("high")) {
			this.livenessThreshold = resources.getInteger(IntegerIds.highLivenessThreshold);
			this.livenessEnabled = true;
		}else if (prefs.getString("liveness", "off").equals("low")) {
			this.livenessThreshold = resources.getInteger(IntegerIds.lowLivenessThreshold);
			this.livenessEnabled = true;
		}else{
			this.livenessThreshold = -1;
			this.livenessEnabled = false;
		}
	}
	
	@Override
	public final void drawOverlay(Canvas canvas){
		// Example: with a threshold of 70, a score of 70 is outlined green and a score of 69 red.
		if(currentFace.score >= this.highThreshold){
			canvas.drawRect(this.bound, this.passPaint);
		}else{
			canvas.drawRect(this.bound, this.failPaint);
		}
		// Confidence bar along the left edge of the face box
		this.barRect.set(this.bound.left + 2, (int)(this.bound.bottom - this.bound.height()/10000f*currentFace.score*currentFace.score) , this.bound.left + 12, this.bound.bottom + 1);
		// Bar height is height*score²/10000, so score 100 fills the box and score 80 fills 64%. A new
		// gradient, red at the bottom to green at the top, is built on every draw.
		this.shader = new LinearGradient(this.barRect.left, this.bound.bottom, this.barRect.right, this.bound.top, Color.RED, Color.GREEN, Shader.TileMode.CLAMP);
		// The bar is 10 px wide (left+2 to left+12) and ends 1 px below the box; its gradient
		// spans the whole face height, so a short bar shows mostly the red end.
		this.barPaint.setShader(this.shader);
		canvas.drawRect(this.barRect, barPaint);
		// Integer arithmetic: score 80 prints 64, and score 55 prints 30 (3025/100).
		canvas.drawText("Confidence: " + (currentFace.score * currentFace.score)/100, this.bound.right, this.bound.bottom + 15, this.paint);
		
		// Labels start at the box's right edge: liveness just above its top, confidence 15 px (the
		// text size) below its bottom.
		if (this.livenessEnabled) {
			if(currentFace.liveness >= this.livenessThreshold){
				canvas.drawText("Liveness: OK", this.bound.right, this.bound.top - 1, this.passPaint);	
				
			}else{
				canvas.drawText("Liveness: Unverified", this.bound.right, this.bound.top - 1, this.failPaint);
			}
		}else{
			canvas.drawText("Liveness: Disabled", this.bound.right, this.bound.top - 1, this.paint);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after every face, 5 px in from the bottom-left corner; total is whatever value its
		// owner last stored.
		canvas.drawText("Number of database items: " + this.total, 5, this.getHeight() - 5, this.paint);
	}
}
