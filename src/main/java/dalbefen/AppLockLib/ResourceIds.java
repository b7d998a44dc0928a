/*
 * Holds ten private static int fields with fixed values, and no methods.
 */
package dalbefen.AppLockLib;

public final class ResourceIds {

    private static int resId1 = 2131427329;
    private static int resId2 = 2131427331;
    private static int resId3 = 2131427335;
    private static int resId4 = 2131427332;
    private static int resId5 = 2131427334;
    private static int resId6 = 2131427333;
    private static int resId7= 2131427336;
    private static int resId8 = 2131427337;
    private static int resId9 = 2131427330;
    private static int resId10 = 2131427328;
}
