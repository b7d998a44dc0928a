/*
 * Runnable that clears the drawing in a ChooseLockPattern's patternView when run; it reads that
 * field at run time, so the view current then is the one cleared.
 */
package dalbefen.AppLockPlus;

final class ClearPatternRunnable implements Runnable {
    
    private ChooseLockPattern pattern;
    
    /**
     * Constructor
     * 
     * @param pattern Pattern lock.
     */
    ClearPatternRunnable(ChooseLockPattern pattern) {
        this.pattern = pattern;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        this.pattern.patternView.clearPattern();
    }
    
}
