/*
 * Base overlay view that draws detected faces on top of a camera preview. Its owner sets faces,
 * faceCount, largestIndex, the preview size and the display rotation, then redraws. onDraw maps
 * each face box into view coordinates and outlines it in white. The face at largestIndex is the
 * exception: subclasses render it through drawOverlay.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import wrapper.VDFaceAPI.FaceInfo;

public abstract  class DrawFaceDataFrameWork extends View {
	protected int total = 0;
	protected Paint paint = new Paint();
	protected Rect bound;
	public int faceCount;
	public ArrayList faces;
	public int largestIndex;
	private int index;
	/**
	 * Multiplies every mapped coordinate; the preview size must be set first, or the mirrored
	 * terms subtract from 0.
	 */
	public float scale = 0.75f;
	private int rotation = 90;
	private int imageWidth, imageHeight;
	protected FaceInfo currentFace;
	
	public DrawFaceDataFrameWork(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setTextSize(15);
		paint.setAntiAlias(true);
		
		bound = new Rect();
		faceCount = 0;
	}
	
	public final void setDisplayRotation(int rotation){
		this.rotation = rotation;
	}
	
	public final void setPreviewSize(int width, int height){
		this.imageWidth = width;
		this.imageHeight = height;
	}
	

	public abstract void drawOverlay(Canvas canvas);

	// Maps each face from preview coordinates to view coordinates for the current rotation
	protected void onDraw(Canvas canvas) {
        // faces must hold at least faceCount FaceInfo entries; with faceCount 0 only the base view
        // is drawn.
        index = 0;
		while(index < this.faceCount){
			currentFace = (FaceInfo) faces.get(index);
			// With a 640x480 preview, scale 0.75 and a face of left 100, top 50, right 200, bottom
			// 150, this case gives left 322, top 330, right 247, bottom 405.
			if (rotation == 90) {
				bound.set(
						(int) ((imageHeight - currentFace.top) * this.scale),
						(int) ((imageWidth - currentFace.right) * this.scale),
						(int) ((imageHeight - currentFace.bottom) * this.scale),
						(int) ((imageWidth - currentFace.left) * this.scale));
			} else if (rotation == 0) {
				bound.set((int) ((imageWidth - currentFace.left) * this.scale),
						(int) (currentFace.top * this.scale),
						(int) ((imageWidth - currentFace.right) * this.scale),
						(int) (currentFace.bottom * this.scale));
			} else if (rotation == 270) {
				bound.set((int) (currentFace.bottom * this.scale),
						(int) (currentFace.left * this.scale),
						(int) (currentFace.top * this.scale),
						(int) (currentFace.right * this.scale));
			} else if (rotation == 180) { // rotated 180
				// A rotation other than 0, 90, 180 or 270 leaves bound as it was for the previous
				// face or frame.
				bound.set(
						(int) (currentFace.right * this.scale),
						(int) ((imageHeight - currentFace.bottom) * this.scale),
						(int) (currentFace.left * this.scale),
						(int) ((imageHeight - currentFace.top) * this.scale) );
			}
			
			// drawOverlay reads currentFace and bound, so both must be set first. If
			// largestIndex is out of range, no face gets the overlay.
			if(index ==  largestIndex){
		        this.drawOverlay(canvas);
			}else{
		        canvas.drawRect(bound, paint);
			}
			index++;
		}
		super.onDraw(canvas);
	}
	
}
