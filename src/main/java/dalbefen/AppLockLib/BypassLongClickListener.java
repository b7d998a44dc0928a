package dalbefen.AppLockLib;

import android.view.View;

/**
 * A long press on the verify overlay does what the password button does.
 */
final class BypassLongClickListener implements View.OnLongClickListener {
	private VerifyFrameWork verifyFramework;

	BypassLongClickListener(VerifyFrameWork verifyFramework) {
		this.verifyFramework = verifyFramework;
	}

	@Override
	public final boolean onLongClick(View v) {
		verifyFramework.clickPasswordButton(v);
		return true;
	}
}
