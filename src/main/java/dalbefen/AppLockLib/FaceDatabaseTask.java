/*
 * Runs face detection on one camera preview frame in the background, then pushes the results to an
 * overlay view on the UI thread. Under a shared lock it finds every face and records the widest.
 * It then takes one of three paths set by flags in the shared FaceTrainingState: add the tracked
 * face to the face database, clear that database, or pass the widest face through rotateFrame to
 * read an expression. The frame and swap buffers, counters and flags all live in that state
 * object, so the same object must be shared with whatever fills the frame and sets the flags.
 */
package dalbefen.AppLockLib;

import java.util.ArrayList;

import wrapper.VDFaceAPI.FaceInfo;
import wrapper.VDFaceAPI.VDFaceAPI;

final class FaceDatabaseTask extends FrameRotateTask {
	private FaceTrainingState state;
	/**
	 * Number of successful matches in a row that ends one enrollment; it is fixed at 1, so the
	 * first successful match clears enrollPending.
	 */
	private int framesPerStep;
	private TrainingFrameWork trainingWork;
	FaceDatabaseTask(TrainingFrameWork work, FaceTrainingState state) {
		framesPerStep = 1;
		this.trainingWork = work;
		this.state = state;
		// The inherited rotation buffers point at the same arrays as the shared state, so
		// rotations read from and write into memory owned by that state.
		rotatedBuffer = state.frameBuffer;
		currentBuffer = state.swapBuffer;
	}

	/**
	 * Performs the same detection, enrollment, reset and expression steps as doInBackground,
	 * returning the face list, or null when the buffer lock is already held.
	 */
	private ArrayList<FaceInfo> processFrame() {
		ArrayList<FaceInfo> outputFaces = new ArrayList<FaceInfo>();
		if(state.bufferLock.tryLock()) {
			faceCount = VDFaceAPI.extractFeatures(state.frameBuffer);
			int max = 0;
			for(faceIndex = 0; faceIndex < faceCount; faceIndex++) {
				FaceInfo tempInfo = VDFaceAPI.detectFaceRegions(state.frameBuffer, faceIndex);
				outputFaces.add(tempInfo);
				if(tempInfo.bounds.width() > max) {
					max = tempInfo.bounds.width();
					state.overlayView.largestIndex = faceIndex;
				}
			}
			
			if(state.enrollPending) {
				//if not same face as last, reset match streak
				int currentFaceIndex = -1;
				if(state.lastFaceId >= 0) {
					for(faceIndex = 0; faceIndex < faceCount; faceIndex++) {
						FaceInfo faceInfo = outputFaces.get(faceIndex);
						if(faceInfo.trackingId == state.lastFaceId)
							currentFaceIndex = faceIndex;
					}
				}
				if(currentFaceIndex == -1) {
					if(faceCount > 0) {
						FaceInfo faceInfo = outputFaces.get(state.overlayView.largestIndex);
						state.lastFaceId = faceInfo.trackingId;
						currentFaceIndex = state.overlayView.largestIndex;
					}
					state.matchStreak = 0;
				}				
				if(currentFaceIndex >= 0) {
					FaceInfo currentFace = outputFaces.get(currentFaceIndex);
					FaceInfo rotatedFace = new FaceInfo();
					swapPointer = state.swapBuffer;
					if(currentFace.orientation == 1)
					{
						state.swapBuffer = state.frameBuffer;
						rotatedFace.right = currentFace.right;
						rotatedFace.left = currentFace.left;
						rotatedFace.bottom = currentFace.bottom;
						rotatedFace.top = currentFace.top;
					}
					else if(currentFace.orientation == 2)
					{
						VDFaceAPI.flush();
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, -1);
						int top = VDFaceAPI.frameHeight - 1 - currentFace.bottom;
						int bottom = VDFaceAPI.frameHeight - 1 - currentFace.top;
						int left = currentFace.left;
						int right = currentFace.right;
						rotatedFace.right = bottom;
						rotatedFace.left = top;
						rotatedFace.bottom = right;
						rotatedFace.top = left;
					}
					else if(currentFace.orientation == 8)
					{
						VDFaceAPI.flush();
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, 1);
						int top = currentFace.top;
						int bottom = currentFace.bottom;
						int left = VDFaceAPI.frameWidth - 1 - currentFace.right;
						int right = VDFaceAPI.frameWidth - 1 - currentFace.left;
						rotatedFace.right = bottom;
						rotatedFace.left = top;
						rotatedFace.bottom = right;
						rotatedFace.top = left;
					}
					else {
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, 2);
						int top = VDFaceAPI.frameHeight - 1 - currentFace.bottom;
						int bottom = VDFaceAPI.frameHeight - 1 - currentFace.top;
						int left = VDFaceAPI.frameWidth - 1 - currentFace.right;
						int right = VDFaceAPI.frameWidth - 1 - currentFace.left;
						rotatedFace.right = right;
						rotatedFace.left = left;
						rotatedFace.bottom = bottom;
						rotatedFace.top = top;
					}
					int res = VDFaceAPI.matchFace(state.swapBuffer,rotatedFace);
					state.swapBuffer = swapPointer;
					if(currentFace.orientation == 8 || currentFace.orientation == 2)
						VDFaceAPI.flush();
					if(res >= 0) {
						state.matchStreak++;
						state.databaseCount++;
						if(state.matchStreak >= framesPerStep) {
							state.enrollPending = false;
							state.matchStreak = 0;
						}
					}
				}
			}
			else if(state.resetPending) {
				VDFaceAPI.clearDatabase();
				VDFaceAPI.start();
				faceCount = 0;
				state.resetPending = false;
				state.databaseCount = 0;
			}
			else if(faceCount > 0){
				FaceInfo currentFace = outputFaces.get(state.overlayView.largestIndex);
				currentFace = rotateFrame(currentFace,state.gazeX, state.gazeY);
				state.lastExpression = currentFace.expression;
				outputFaces.set(state.overlayView.largestIndex,currentFace);				
			}
			state.bufferLock.unlock();
			return outputFaces;
		}
		else 
			return null;
	}

	/**
	 * Applies a face list to the overlay and counter views in the same way as onPostExecute;
	 * nothing changes when the list is null.
	 */
	private void showFaces(ArrayList faces) {
	    if (faces != null)
	    {
	        state.overlayView.faces = faces;
	        state.overlayView.faceCount = faceCount;
	        state.countView.setText("Number of database items: " + state.databaseCount);
	        state.overlayView.total = state.databaseCount;
	        state.overlayView.invalidate();
	        state.camera.addCallbackBuffer(state.frameBuffer);
	    }
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		ArrayList<FaceInfo> outputFaces = new ArrayList<FaceInfo>();
		// tryLock does not wait: if another thread holds bufferLock this frame is skipped and null
		// is returned, which makes onPostExecute do nothing.
		if(state.bufferLock.tryLock()) {
			// extractFeatures gives the number of faces in the frame, and detectFaceRegions is
			// then asked once for each index from 0 to faceCount - 1.
			faceCount = VDFaceAPI.extractFeatures(state.frameBuffer);
			int max = 0;
			// Keeps the index of the widest face. With zero faces largestIndex keeps its old
			// value, and it is only read below when faceCount > 0.
			for(faceIndex = 0; faceIndex < faceCount; faceIndex++) {
				FaceInfo tempInfo = VDFaceAPI.detectFaceRegions(state.frameBuffer, faceIndex);
				outputFaces.add(tempInfo);
				if(tempInfo.bounds.width() > max) {
					max = tempInfo.bounds.width();
					state.overlayView.largestIndex = faceIndex;
				}
			}
			
			if(state.enrollPending) {
				//if not same face as last, reset match streak
				int currentFaceIndex = -1;
				// A face counts as the same one as last frame when its trackingId equals lastFaceId.
				if(state.lastFaceId >= 0) {
					for(faceIndex = 0; faceIndex < faceCount; faceIndex++) {
						FaceInfo faceInfo = outputFaces.get(faceIndex);
						if(faceInfo.trackingId == state.lastFaceId)
							currentFaceIndex = faceIndex;
					}
				}
				// When the tracked face is gone, or none was tracked yet, tracking moves to the
				// widest face and the streak restarts at zero. With no faces at all
				// currentFaceIndex stays -1 and nothing is matched.
				if(currentFaceIndex == -1) {
					if(faceCount > 0) {
						FaceInfo faceInfo = outputFaces.get(state.overlayView.largestIndex);
						state.lastFaceId = faceInfo.trackingId;
						currentFaceIndex = state.overlayView.largestIndex;
					}
					state.matchStreak = 0;
				}				
				if(currentFaceIndex >= 0) {
					FaceInfo currentFace = outputFaces.get(currentFaceIndex);
					FaceInfo rotatedFace = new FaceInfo();
					// swapPointer keeps the real swap buffer, because the orientation 1 branch
					// points state.swapBuffer at frameBuffer so that matchFace reads the unrotated
					// frame; the swap buffer is restored right after matchFace.
					swapPointer = state.swapBuffer;
					if(currentFace.orientation == 1)
					{
						state.swapBuffer = state.frameBuffer;
						rotatedFace.right = currentFace.right;
						rotatedFace.left = currentFace.left;
						rotatedFace.bottom = currentFace.bottom;
						rotatedFace.top = currentFace.top;
					}
					else if(currentFace.orientation == 2)
					{
						VDFaceAPI.flush();
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, -1);
						// Box coordinates are remapped into the rotated image. With frameHeight
						// 480 and a face with top 100, bottom 200, left 50 and right 150, this
						// gives top 279 and bottom 379, stored as left 279, right 379, top 50 and
						// bottom 150.
						int top = VDFaceAPI.frameHeight - 1 - currentFace.bottom;
						int bottom = VDFaceAPI.frameHeight - 1 - currentFace.top;
						int left = currentFace.left;
						int right = currentFace.right;
						rotatedFace.right = bottom;
						rotatedFace.left = top;
						rotatedFace.bottom = right;
						rotatedFace.top = left;
					}
					else if(currentFace.orientation == 8)
					{
						VDFaceAPI.flush();
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, 1);
						int top = currentFace.top;
						int bottom = currentFace.bottom;
						// Here the horizontal edges are mirrored against frameWidth instead: with
						// frameWidth 640, left 50 and right 150 become 489 and 589, which end up
						// as the new top and bottom.
						int left = VDFaceAPI.frameWidth - 1 - currentFace.right;
						int right = VDFaceAPI.frameWidth - 1 - currentFace.left;
						rotatedFace.right = bottom;
						rotatedFace.left = top;
						rotatedFace.bottom = right;
						rotatedFace.top = left;
					}
					else {
						// Any orientation other than 1, 2 or 8 takes this branch, which mirrors
						// both axes and keeps each edge in its role; in a 640x480 frame a box
						// spanning 50..150 across and 100..200 down becomes 489..589 and 279..379.
						VDFaceAPI.rotateImage(state.frameBuffer, state.swapBuffer, 2);
						int top = VDFaceAPI.frameHeight - 1 - currentFace.bottom;
						int bottom = VDFaceAPI.frameHeight - 1 - currentFace.top;
						int left = VDFaceAPI.frameWidth - 1 - currentFace.right;
						int right = VDFaceAPI.frameWidth - 1 - currentFace.left;
						rotatedFace.right = right;
						rotatedFace.left = left;
						rotatedFace.bottom = bottom;
						rotatedFace.top = top;
					}
					int res = VDFaceAPI.matchFace(state.swapBuffer,rotatedFace);
					state.swapBuffer = swapPointer;
					// flush is called before the rotation and again after the match only for
					// orientations 2 and 8.
					if(currentFace.orientation == 8 || currentFace.orientation == 2)
						VDFaceAPI.flush();
					// A non-negative result counts as one stored item; with framesPerStep at 1 the
					// first such result ends the pending enrollment and clears the streak.
					if(res >= 0) {
						state.matchStreak++;
						state.databaseCount++;
						if(state.matchStreak >= framesPerStep) {
							state.enrollPending = false;
							state.matchStreak = 0;
						}
					}
				}
			}
			else if(state.resetPending) {
				VDFaceAPI.clearDatabase();
				VDFaceAPI.start();
				// faceCount is zeroed so the overlay is given a count of zero for this frame,
				// while the returned list still holds the detected faces.
				faceCount = 0;
				state.resetPending = false;
				state.databaseCount = 0;
			}
			else if(faceCount > 0){
				// The widest face is replaced in the list by the result of rotateFrame, which also
				// takes the gaze coordinates; that face's expression is kept in lastExpression.
				FaceInfo currentFace = outputFaces.get(state.overlayView.largestIndex);
				currentFace = rotateFrame(currentFace,state.gazeX, state.gazeY);
				state.lastExpression = currentFace.expression;
				outputFaces.set(state.overlayView.largestIndex,currentFace);				
			}
			// The lock is released only on this path, because the null path never acquired it.
			state.bufferLock.unlock();
			return outputFaces;
		}
		else 
			return null;
	}
	
	@Override
	protected final void onPostExecute(Object outputFaces) {
		ArrayList<FaceInfo> faceList = (ArrayList<FaceInfo>) outputFaces;
		
	    // Runs on the UI thread. The overlay takes the new faces, count and total and is
	    // invalidated to redraw, and only then is the frame buffer handed back to the camera with
	    // addCallbackBuffer; on a null result none of this happens.
	    if (faceList != null)
	    {
	        state.overlayView.faces = faceList;
	        state.overlayView.faceCount = faceCount;
	        state.countView.setText("Number of database items: " + state.databaseCount);
	        state.overlayView.total = state.databaseCount;
	        state.overlayView.invalidate();
	        state.camera.addCallbackBuffer(state.frameBuffer);
	    }
	}
}
