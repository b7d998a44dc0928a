/*
 * Six private static int fields covering 2131165184 to 2131165189 once each; dimen6 holds the
 * lowest.
 */
package dalbefen.AppLockPlus;

public final class DimenIds {
    private static int dimen1 = 2131165188;
    private static int dimen2 = 2131165189;
    private static int dimen3 = 2131165187;
    private static int dimen4 = 2131165185;
    private static int dimen5 = 2131165186;
    private static int dimen6 = 2131165184;
}
