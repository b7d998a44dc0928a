/*
 * Twelve private static int fields covering 2131492864 to 2131492875 once each. The lowest goes to
 * layout11, then layout10, then layout1, and layout6 holds the highest.
 */
package dalbefen.AppLockPlus;

public final class LayoutIds {
    private static int layout1 = 2131492866;
    private static int layout10 = 2131492865;
    private static int layout11 = 2131492864;
    private static int layout12 = 2131492867;
    private static int layout2 = 2131492871;
    private static int layout3 = 2131492873;
    private static int layout4 = 2131492872;
    private static int layout5 = 2131492874;
    private static int layout6 = 2131492875;
    private static int layout7 = 2131492870;
    private static int layout8 = 2131492868;
    private static int layout9 = 2131492869;
}
