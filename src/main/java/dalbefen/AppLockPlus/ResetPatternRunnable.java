/*
 * Runnable that clears the drawing in a LockPattern's patternView when run; the field is read at
 * run time, not when the task is built.
 */
package dalbefen.AppLockPlus;

final class ResetPatternRunnable implements Runnable {

    private LockPattern pattern;
    
    /**
     * Constructor
     * 
     * @param pattern Pattern lock.
     */
    ResetPatternRunnable(LockPattern pattern) {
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
