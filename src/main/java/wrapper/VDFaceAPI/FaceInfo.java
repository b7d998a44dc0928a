/*
 * Holds one detected face as sixteen integer attributes read from a flat int array, plus a Rect
 * built from the first four. The array constructor and updateFrom read the same index layout, and
 * toArray writes the fields back in that order, so all three must change together. The no-argument
 * constructor leaves every int field at zero and the labels unset.
 */
package wrapper.VDFaceAPI;

import android.graphics.Rect;

public final class FaceInfo {

  public int left;
  public int right;

  public int top;
  public int bottom;

  public Rect bounds;

  public int orientation;

  private int smile;
  public int trackingId;
  
  private int yaw;
  private int roll;
  private int blink;
  public int expression;
  private int gender;
  public int score;
  private int mouthState;
  private int eyeState;
  public int liveness;
  
  private String primaryLabel;
  private String secondaryLabel;
  private String tertiaryLabel;
  
  public FaceInfo() {
    left       = 0;
    right      = 0;
    top        = 0;
    bottom     = 0;
    
    // Rect takes left, top, right, bottom in that order, so all zeros gives an empty rectangle at
    // the origin.
    bounds     = new Rect(left, top, right, bottom);
    
    orientation = 0;
    smile      = 0;
    trackingId = 0;
    yaw        = 0;
    roll       = 0;
    blink      = 0;
    expression = 0;
    gender     = 0;
    score      = 0;
    mouthState = 0;
    eyeState   = 0;
  }

  /**
   * The array needs at least sixteen entries, because indexes 0 to 15 are read; a shorter array
   * throws ArrayIndexOutOfBoundsException.
   */
  public FaceInfo(final int[] info) {
    left       = info[0x00];
    top        = info[0x01];
    right      = info[0x02];
    bottom     = info[0x03];
    
    bounds     = new Rect(left, top, right, bottom);
    
    orientation = info[0x04];
    smile      = info[0x05];
    
    trackingId = info[0x06];
    yaw        = info[0x07];
    roll       = info[0x08];
    
    blink      = info[0x09];
    expression = info[0x0a];
    gender     = info[0x0b];
    
    // Negative scores clamp to zero, for example -3 becomes 0. toArray then returns 0, not the raw
    // value.
    score      = Math.max(info[0x0c], 0);
    mouthState = info[0x0d];
    eyeState   = info[0x0e];
    
    liveness   = info[0x0f];
    
    // The labels come from VDFaceAPI lookups that use mouthState and gender as keys, so gender
    // must lie within the bounds of both arrays.
    primaryLabel   = VDFaceAPI.describeError(this.mouthState);
    secondaryLabel = VDFaceAPI.ageGroups[this.gender];
    tertiaryLabel  = VDFaceAPI.genders[this.gender];
  }

  /**
   * Reuses the existing bounds Rect through set instead of allocating a new one; the labels are
   * not recomputed, so they keep their values from construction.
   */
  private void updateFrom(final int[] info) {
    left       = info[0x00];
    top        = info[0x01];
    right      = info[0x02];
    bottom     = info[0x03];
    
    bounds.set(left, top, right, bottom);
    
    orientation = info[0x04];
    smile      = info[0x05];
    trackingId = info[0x06];
    yaw        = info[0x07];
    roll       = info[0x08];
    blink      = info[0x09];
    expression = info[0x0a];
    gender     = info[0x0b];
    score      = Math.max(info[0x0c], 0);
    mouthState = info[0x0d];
    eyeState   = info[0x0e];
    liveness   = info[0x0f];
  }

  /**
   * The index order matches what the constructor reads, so new FaceInfo(a).toArray() equals a,
   * except that a negative score comes back as 0.
   */
  public final int[] toArray() {
    return new int[] {
        left, top, right, bottom,
        orientation,
        smile, trackingId, yaw, roll,
        blink, expression, gender,
        score, mouthState, eyeState, liveness
    };
  }
}
