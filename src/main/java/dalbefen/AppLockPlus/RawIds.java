/*
 * Two private static int fields; raw2 holds one more than raw1.
 */
package dalbefen.AppLockPlus;

public final class RawIds {
    private static int raw1 = 2131558400;
    private static int raw2 = 2131558401;
}
