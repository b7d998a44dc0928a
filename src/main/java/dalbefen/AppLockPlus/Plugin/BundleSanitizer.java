package dalbefen.AppLockPlus.Plugin;

import android.content.Intent;
import android.os.Bundle;

/**
 * Helper for removing invalid objects from original Bundles.
 */
public final class BundleSanitizer
{
    
    /**
     * Clears the extras of an {@code intent} if they are corrupt.
     *
     * @param intent The Intent from which to remove corrupted extras. This argument may be null.
     * @return true if a corrupt value was discovered and removed, false if the bundle was not
     *         corrupt
     */
    public static boolean clearCorruptExtras(final Intent intent)
    {
        if (null == intent)
        {
            return false;
        }

        // An intent without extras gives a null bundle here, which reports false.
        return clearCorruptBundle(intent.getExtras());
    }

    /**
     * Clears a {@code bundle} if reading it fails.
     *
     * @param bundle The Bundle from which to remove corrupted extras. This argument may be null
     * @return true if a corrupt value was discovered and removed, false if the bundle was not
     *         corrupt
     */
    public static boolean clearCorruptBundle(final Bundle bundle)
    {
        if (null == bundle)
        {
            return false;
        }

        try
        {
            // Forces the bundle to unparcel; a corrupt bundle throws here
            bundle.containsKey(null);
        }
        catch (final Exception e)
        {
            // Any exception clears every key. Later reads then see an empty bundle, and validity
            // checks fail instead of throwing.
            bundle.clear();
            return true;
        }

        return false;
    }
}
