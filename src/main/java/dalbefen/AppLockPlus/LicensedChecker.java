package dalbefen.AppLockPlus;

import android.content.Context;

public final class LicensedChecker extends com.android.vending.licensing.f {

    /**
     * Passes both arguments straight to the superclass and stores nothing here.
     */
    public LicensedChecker(Context context,
            com.android.vending.licensing.m listener) {
        super(context, listener);
    }

    /**
     * Allows access only when the last license response was LICENSED.
     */
    @Override
    public final boolean a() {
        // This is an identity comparison, so a null a also gives false.
        return (a == com.android.vending.licensing.j.LICENSED);
    }
}
