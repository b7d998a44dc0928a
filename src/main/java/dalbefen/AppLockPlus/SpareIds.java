/*
 * Declares no members; being final it cannot be extended by another class.
 */
package dalbefen.AppLockPlus;

public final class SpareIds {
}
