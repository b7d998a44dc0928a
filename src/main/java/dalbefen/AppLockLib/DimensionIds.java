package dalbefen.AppLockLib;

/**
 * The keyboard key icon offset.
 */
public final class DimensionIds {
	public static final int keyIconOffset = R.dimen.key_icon_offset;
}
