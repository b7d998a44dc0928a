/*
 * Names the integer resource ids of the face-score thresholds: three for the security levels (low,
 * medium, max) and two for liveness (low, high).
 */
package dalbefen.AppLockLib;

/**
 * The face score thresholds.
 */
public final class IntegerIds {
	public static final int maxSecurityThreshold = R.integer.max_security_threshold;
	public static final int mediumSecurityThreshold = R.integer.medium_security_threshold;
	public static final int lowSecurityThreshold = R.integer.low_security_threshold;
	public static final int highLivenessThreshold = R.integer.high_liveness_threshold;
	public static final int lowLivenessThreshold = R.integer.low_liveness_threshold;
}
