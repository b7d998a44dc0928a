/*
 * Surface view that shows a camera preview: the owner passes a Camera through setCamera, and when
 * the surface is created it becomes that camera's preview display. setCamera must come before the
 * surface is created, because a later call attaches nothing.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	
	private Camera camera;
	private SurfaceHolder holder;
	private boolean previewEnabled = false;
	
	public CameraView(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		holder = this.getHolder();
		holder.addCallback(this);
		// Older platform versions require push buffers on a camera preview surface.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewEnabled = false;
    }
    
    public final void setCamera(Camera camera) {
        this.camera = camera;        
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(camera != null){
				camera.setPreviewDisplay(holder);
        	}
        } catch (IOException e) {
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

}
