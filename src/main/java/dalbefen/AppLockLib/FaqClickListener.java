/*
 * When the dialog button is pressed, starts WebActivity from the owning activity and passes the
 * F.A.Q. page's address in the "url" extra.
 */
package dalbefen.AppLockLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the F.A.Q. page in WebActivity.
 */
final class FaqClickListener implements DialogInterface.OnClickListener {
    private Activity owner;

    FaqClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This explicit intent names WebActivity in this app instead of handing the page to an
        // outside browser.
        Intent intent = new Intent(this.owner, WebActivity.class);
        intent.putExtra("url", "http://www.vendor.example/en/AppLock_FAQ");
        this.owner.startActivity(intent);
    }
}
