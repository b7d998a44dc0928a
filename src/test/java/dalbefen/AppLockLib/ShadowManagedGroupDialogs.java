package dalbefen.AppLockLib;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * The host's part (robolectric.properties names it): carries ShadowManagedDialogs to ActivityGroup,
 * whose own Robolectric shadow would not be one (a TabActivity's showDialog then fails its cast).
 * ActivityGroup runs as on a device.
 */
@Implements(ActivityGroup.class)
public class ShadowManagedGroupDialogs extends ShadowManagedDialogs {
}
