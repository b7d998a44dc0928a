/*
 * Ten private static int fields covering 2131427328 to 2131427337 once each; menu10 holds the
 * lowest and menu8 the highest.
 */
package dalbefen.AppLockPlus;

public final class MenuIds {
    private static int menu1 = 2131427329;
    private static int menu10 = 2131427328;
    private static int menu2 = 2131427331;
    private static int menu3 = 2131427335;
    private static int menu4 = 2131427332;
    private static int menu5 = 2131427334;
    private static int menu6 = 2131427333;
    private static int menu7 = 2131427336;
    private static int menu8 = 2131427337;
    private static int menu9 = 2131427330;
}
