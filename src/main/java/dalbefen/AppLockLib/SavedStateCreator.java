/*
 * Parcelable creator that rebuilds LockPatternView.SavedState objects from a Parcel and allocates
 * arrays of them while unparcelling. The arrays are created as SavedState[], so callers can cast
 * them to that type. The private helpers build the same objects as the overrides.
 */
package dalbefen.AppLockLib;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    private static LockPatternView.SavedState createFromParcelHelper(Parcel parcel) {
        return new LockPatternView.SavedState(parcel);
    }

    private static LockPatternView.SavedState[] newArrayHelper(int size) {
        return new LockPatternView.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
