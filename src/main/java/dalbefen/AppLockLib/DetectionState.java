package dalbefen.AppLockLib;

import android.hardware.Camera;

import java.util.concurrent.locks.ReentrantLock;

/**
 * What the verify screen and its frame tasks share: the camera and its buffers, the overlay, the
 * thresholds of the chosen security and liveness levels and the run of accepted frames.
 */
final class DetectionState {
	VerifyFrameWork activity;
	ReentrantLock frameLock;
	/** The camera buffer (width x height x 1.5) and the luma-sized buffer for rotated frames. */
	byte[] frameBuffer;
	byte[] grayBuffer;
	Camera camera;
	DrawFaceDataFrameWork drawView;
	/** The score a face must reach, and how many frames in a row must reach it. */
	int threshold;
	int securityLevel;
	/** With liveness on (both not -1): the score floor and the liveness value a face must reach. */
	int livenessFloor;
	int livenessThreshold;
	int frameCount;
	boolean busy;
	boolean stopped;

	DetectionState(VerifyFrameWork activity) {
		this.activity = activity;
	}
}
