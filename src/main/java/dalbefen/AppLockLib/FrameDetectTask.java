package dalbefen.AppLockLib;

import java.util.ArrayList;

import wrapper.VDFaceAPI.FaceInfo;
import wrapper.VDFaceAPI.VDFaceAPI;

/**
 * Runs one camera preview frame of the verify screen off the UI thread: finds the faces and
 * identifies the largest. securityLevel frames in a row whose face reaches the threshold (with
 * liveness on: the floor, and a liveness value of at least livenessThreshold) unlock.
 */
final class FrameDetectTask extends FrameRotateTask {
	private DetectionState state;
	private VerifyFrameWork verifyWork;

	FrameDetectTask(VerifyFrameWork work, DetectionState state) {
		this.verifyWork = work;
		this.state = state;
		rotatedBuffer = state.frameBuffer;
		currentBuffer = state.grayBuffer;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		ArrayList<FaceInfo> outputFaces = new ArrayList<FaceInfo>();
		// A frame that comes while the screen is paused (frameLock held) is skipped.
		if (!state.frameLock.tryLock())
			return null;
		faceCount = VDFaceAPI.extractFeatures(state.frameBuffer);
		int max = 0;
		for (faceIndex = 0; faceIndex < faceCount; faceIndex++) {
			FaceInfo tempInfo = VDFaceAPI.detectFaceRegions(state.frameBuffer, faceIndex);
			outputFaces.add(tempInfo);
			if (tempInfo.bounds.width() > max) {
				max = tempInfo.bounds.width();
				state.drawView.largestIndex = faceIndex;
			}
		}
		boolean accepted = false;
		if (faceCount > 0) {
			FaceInfo currentFace = rotateFrame(outputFaces.get(state.drawView.largestIndex), 0, 0);
			outputFaces.set(state.drawView.largestIndex, currentFace);
			if (state.livenessThreshold == -1)
				accepted = currentFace.score >= state.threshold;
			else
				accepted = currentFace.score >= state.livenessFloor
						&& currentFace.liveness >= state.livenessThreshold;
		}
		state.frameCount = accepted ? state.frameCount + 1 : 0;
		state.frameLock.unlock();
		return outputFaces;
	}

	@Override
	protected final void onPostExecute(Object outputFaces) {
		state.busy = false;
		if (outputFaces == null)
			return;
		state.drawView.faces = (ArrayList<FaceInfo>) outputFaces;
		state.drawView.faceCount = faceCount;
		state.drawView.invalidate();
		if (!state.stopped && state.frameCount >= state.securityLevel) {
			state.stopped = true;
			verifyWork.onFaceAccepted();
		}
		state.camera.addCallbackBuffer(state.frameBuffer);
	}
}
