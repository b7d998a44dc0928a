/*
 * On a preference click, tries to open a profile screen in the com.facebook.katana app by explicit
 * class name, passing a fixed numeric extra_user_id. If that activity cannot be found, it opens a
 * web page through a browser chooser.
 */
package dalbefen.AppLockLib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class OpenFacebookListener implements Preference.OnPreferenceClickListener {

    private Activity settings;

    OpenFacebookListener(Activity settings){
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.facebook.katana", "com.facebook.katana.ProfileTabHostActivity");
            intent.putExtra("extra_user_id", 280416851979313L);

            settings.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the app or that activity is absent; the chooser lets the user pick
            // which browser shows the page.
            Uri uri = Uri.parse("http://touch.facebook.com/pages/example-page/000000000000000");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            settings.startActivity(Intent.createChooser(intent, "Choose browser..."));
        }

        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
