/*
 * Nine private static int fields of a final class; colorN holds 2131034112 plus N minus one, so
 * color9 holds 2131034120.
 */
package dalbefen.AppLockPlus;

public final class ColorIds {
    private static int color1 = 2131034112;
    private static int color2 = 2131034113;
    private static int color3 = 2131034114;
    private static int color4 = 2131034115;
    private static int color5 = 2131034116;
    private static int color6 = 2131034117;
    private static int color7 = 2131034118;
    private static int color8 = 2131034119;
    private static int color9 = 2131034120;
}
