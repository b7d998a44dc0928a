package dalbefen.AppLockLib;

/**
 * How LockPatternView shows its pattern: as drawn, animated (the help screen) or as wrong.
 */
public enum DisplayMode {
    Correct,
    Animate,
    Wrong
}
