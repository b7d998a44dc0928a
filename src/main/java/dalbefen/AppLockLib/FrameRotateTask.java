package dalbefen.AppLockLib;

import android.os.AsyncTask;

import wrapper.VDFaceAPI.FaceInfo;
import wrapper.VDFaceAPI.VDFaceAPI;

public abstract class FrameRotateTask extends AsyncTask 
{
	protected int width;
	protected int height;
	protected byte[] currentBuffer;
	protected byte[] previousBuffer;
	protected byte[] rotatedBuffer;
	/** The number of faces found in the frame, the loop index over them, and a saved buffer. */
	protected int faceCount;
	protected int faceIndex;
	protected byte[] swapPointer;

	/**
	 * Identifies the face on a rotated copy of the frame. It then puts currentBuffer back and returns
	 * the box in the unrotated frame's coordinates.
	 */
	protected final FaceInfo rotateFrame(FaceInfo info, int outWidth, int outHeight) {
		previousBuffer = currentBuffer;

		int oldLeft = info.left;
		int oldTop = info.top;
		int oldRight = info.right;
		int oldBottom = info.bottom;

		if(info.orientation == 1){
			currentBuffer = rotatedBuffer;
		}else if(info.orientation == 2){
			VDFaceAPI.flush();
			VDFaceAPI.rotateImage(rotatedBuffer, currentBuffer, -1);
			// A quarter turn, in height coordinates: with frameHeight 480, bottom 300 becomes left
			// 179.
			info.left = VDFaceAPI.frameHeight - 1 - oldBottom;
			info.right = VDFaceAPI.frameHeight - 1 - oldTop;
			info.top = oldLeft;
			info.bottom = oldRight;
		}else if(info.orientation == 8){
			VDFaceAPI.flush();
			VDFaceAPI.rotateImage(rotatedBuffer, currentBuffer, 1);
			int temp = info.top;
			info.top = VDFaceAPI.frameWidth - 1 - info.right;
			info.right = info.bottom;
			info.bottom = VDFaceAPI.frameWidth - 1 - info.left;
			info.left = temp;
		}else{
			// Both axes mirrored, which is a half turn: with frameWidth 640, left 100 and right
			// 199 become left 440 and right 539.
			VDFaceAPI.rotateImage(rotatedBuffer, currentBuffer, 2);
			info.top = VDFaceAPI.frameHeight - 1 - oldBottom;
			info.bottom = VDFaceAPI.frameHeight - 1 - oldTop;
			info.left = VDFaceAPI.frameWidth - 1 - oldRight;
			info.right = VDFaceAPI.frameWidth - 1 - oldLeft;
		}

		FaceInfo rotatedInfo = VDFaceAPI.identifyFace(currentBuffer, info, outWidth, outHeight);
		currentBuffer = previousBuffer;

		if(rotatedInfo.orientation == 8 || rotatedInfo.orientation == 2){
			VDFaceAPI.flush();
		}

		// The caller gets back the box it passed in, while info itself keeps the rotated box.
		rotatedInfo.left = oldLeft;
		rotatedInfo.top = oldTop;
		rotatedInfo.right = oldRight;
		rotatedInfo.bottom = oldBottom;

		return rotatedInfo;
	}
}
