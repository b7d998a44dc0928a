package dalbefen.AppLockLib;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * The host's part (robolectric.properties names it): carries ShadowManagedDialogs to TabActivity
 * (MainActivityFrameWork), whose own Robolectric shadow would not be one. TabActivity runs as on a
 * device.
 */
@Implements(TabActivity.class)
public class ShadowManagedTabDialogs extends ShadowManagedGroupDialogs {
}
