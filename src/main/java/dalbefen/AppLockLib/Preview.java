/*
 * Places the camera view (child 0) and the overlay (child 1) in one shared rectangle and passes
 * the overlay the resulting scale. setPreviewSize must set nonzero sizes before the first layout,
 * because both branches divide by one of them.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Preview extends RelativeLayout {
	 
	private int previewWidth; // Realmente irá conter o valor da largura do Preview (camera surfaceview).
	private int previewHeight; // Realmente irá conter o valor da altura do Preview (camera surfaceview). 
	private CameraView cameraView;
	private DrawFaceDataFrameWork drawView;
		
	public Preview(Context context, AttributeSet attrs) {
		super(context, attrs);				
	}
	
	public final void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {		
		final int tw = r - l;
		final int th = b - t;
				
		cameraView = (CameraView) getChildAt(0);
		drawView = (DrawFaceDataFrameWork) getChildAt(1);				
		
		// Centraliza os filhos mantendo a proporção do preview.
	    if (previewHeight * tw > previewWidth * th) {
	        final int scaledChildWidth = previewWidth * th / previewHeight;
	        
	        cameraView.layout((tw - scaledChildWidth) / 2, 0, (tw + scaledChildWidth) / 2, th);	        
	        drawView.layout((tw - scaledChildWidth) / 2, 0, (tw + scaledChildWidth) / 2, th);
	        
	        drawView.scale = (float) (scaledChildWidth) / (float) previewWidth;	        
	    } else {
	        final int scaledChildHeight = previewHeight * tw / previewWidth;
	        	        
	        cameraView.layout(0, (th - scaledChildHeight) / 2, tw, (th + scaledChildHeight) / 2);
	        
	        drawView.layout(0, (th - scaledChildHeight) / 2, tw, (th + scaledChildHeight) / 2);
	        
	        drawView.scale = (float) (scaledChildHeight) / (float) (previewHeight);
	    }
	}
}
