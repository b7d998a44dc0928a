/*
 * Eleven private static int fields covering 2131361792 to 2131361802 once each; item9 holds the
 * lowest, item10 the next and item1 the third.
 */
package dalbefen.AppLockPlus;

public final class ItemIds {
    private static int item1 = 2131361794;
    private static int item10 = 2131361793;
    private static int item11 = 2131361798;
    private static int item2 = 2131361795;
    private static int item3 = 2131361801;
    private static int item4 = 2131361802;
    private static int item5 = 2131361799;
    private static int item6 = 2131361800;
    private static int item7 = 2131361796;
    private static int item8 = 2131361797;
    private static int item9 = 2131361792;
}
