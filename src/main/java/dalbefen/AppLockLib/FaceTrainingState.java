package dalbefen.AppLockLib;

import android.hardware.Camera;
import android.widget.TextView;

import java.util.concurrent.locks.ReentrantLock;

/**
 * What the training screen and its frame tasks share: the camera and its buffers, the overlay and
 * the item count, and the enrolment state. A new one is built on every camera start.
 */
final class FaceTrainingState {
	final TrainingFrameWork training;
	ReentrantLock bufferLock;
	/** The camera buffer (width x height x 1.5) and the luma-sized buffer for rotated frames. */
	byte[] frameBuffer;
	byte[] swapBuffer;
	Camera camera;
	DrawFaceDataFrameWork overlayView;
	TextView countView;
	int matchedIndex;
	int frameCount;
	int databaseCount;
	boolean processing;
	boolean cancelled;
	int previousResult;
	int livenessThreshold;
	long frameTimeMs;
	boolean enrollPending;
	boolean resetPending;
	/** The tracking id (FaceInfo.trackingId) of the face being enrolled; -1 for none yet. */
	int lastFaceId = -1;
	int matchStreak;
	int gazeX;
	int gazeY;
	int lastExpression;

	FaceTrainingState(TrainingFrameWork training) {
		this.training = training;
	}
}
