package dalbefen.AppLockLib;

import java.util.List;

/**
 * Told by LockPatternView of the steps of a pattern being drawn.
 */
public interface PatternListener {

    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded();

    void onPatternCancelled();

    /**
     * @param pattern the cells drawn, as PatternCell, in order.
     */
    void onPatternDetected(List pattern);
}
