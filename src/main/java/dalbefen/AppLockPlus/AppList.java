/*
 * Saves the checked apps to the locked-app database when the list screen is paused, then restarts
 * the lock service if the service preference is on.
 */
package dalbefen.AppLockPlus;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import dalbefen.AppLockLib.AppEntry;
import dalbefen.AppLockLib.AppListFrameWork;

public class AppList extends AppListFrameWork {
	@Override
	protected void onPause() {
		super.onPause();
		ListView listView = getListView();
		
		if(loaded && itemsChanged) {
			database.open();
			// The database is cleared and rebuilt from the checked rows, so rows unchecked since
			// the last save are dropped; row i maps to appEntries index i.
			database.clear();
			for(int i = 0; i < appEntries.size(); i++) {
					if(listView.isItemChecked(i))
						database.add(((AppEntry) appEntries.get(i)).getPackageName());
			}
			database.commit();
			database.close();
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			boolean serviceRunning = prefs.getBoolean("service_checkbox", false);
            if(serviceRunning) {
            	startService(new Intent(AppList.this, LockService.class));
            }
		}
		try {		
			progressDialog.dismiss();
		}catch(Exception e) {}
		needsRefresh = true;
	}
}
