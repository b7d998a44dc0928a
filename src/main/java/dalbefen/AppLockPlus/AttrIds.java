/*
 * Four private static int fields; attrN holds 2130968576 plus N minus one.
 */
package dalbefen.AppLockPlus;

public final class AttrIds {
    private static int attr1 = 2130968576;
    private static int attr2 = 2130968577;
    private static int attr3 = 2130968578;
    private static int attr4 = 2130968579;
}
