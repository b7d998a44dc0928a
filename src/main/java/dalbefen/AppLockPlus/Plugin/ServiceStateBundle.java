package dalbefen.AppLockPlus.Plugin;

import android.os.Bundle;

/**
 * Class for managing the "ServiceState" Bundle.
 */
public final class ServiceStateBundle {
    
    /**
     * Type: {@code boolean} <br>
     * <br>
     * boolean, either true to enable the service or false to disable it.
     */
    private static String EXTRA_SERVICE_STATE = "dalbefen.AppLockPlus.extra.SERVICE_STATE"; //$NON-NLS-1$
   
    /**
     * Method to verify the content of the bundle are correct.
     * <p>
     * This method will not mutate {@code bundle}.
     *
     * @param bundle bundle to verify. May be null, which will always return false.
     * @return true if the Bundle is valid, false if the bundle is invalid.
     */
    public static boolean isServiceStateBundle(final Bundle bundle) {
        if (null == bundle)
        {
            return false;
        }
        
        // Exactly one key is allowed. Reading with defaults true and false agrees only when a real
        // boolean is stored. For a value of another type, getBoolean returns each default, so true
        // != false and the bundle is rejected.
        return (bundle.containsKey(EXTRA_SERVICE_STATE) && 
                (bundle.keySet().size() == 1) && 
                (bundle.getBoolean(EXTRA_SERVICE_STATE, true)
                        == bundle.getBoolean(EXTRA_SERVICE_STATE, false)));
    }

    /**
     * Private constructor prevents instantiation
     *
     * @throws UnsupportedOperationException because this class cannot be instantiated.
     */
    private ServiceStateBundle() {
        // Throws, so even reflective construction fails.
        throw new UnsupportedOperationException("This class is non-instantiable"); //$NON-NLS-1$
    }
}
