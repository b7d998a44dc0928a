/*
 * Base list screen that shows each launcher activity on the device as a multiple-choice row.
 * onCreate installs an adapter on an empty list, starts a worker thread running AppListRefresher
 * and shows a progress dialog. loadApplications opens AppDatabase, reads the saved packages,
 * builds one sorted AppEntry per launcher activity and posts uiUpdater back to the UI thread. A
 * click copies a row's checked state to its linked rows and marks the selection as changed.
 */
package dalbefen.AppLockLib;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AppListFrameWork extends ListActivity {
	protected ArrayList appEntries = null;
	private Runnable loadTask = null;
	protected ProgressDialog progressDialog = null;
	AppListAdapter adapter = null;
	protected AppDatabase database;
	ArrayList savedItems;
	protected SharedPreferences prefs;
	/**
	 * Set by the worker thread and read from others, hence volatile; it stays false when the
	 * database cannot be opened.
	 */
	protected volatile boolean loaded = false;
	protected volatile boolean needsRefresh = false;
	protected boolean itemsChanged = false;
	Runnable uiUpdater = new AppListPopulator(this);

	private AppEntry getAppEntry(int position) {
		return (AppEntry) getListAdapter().getItem(position);
	}

	void loadApplications() {

		try{
			database = new AppDatabase(getBaseContext());
		}catch (SQLException e){
			// A failed open leaves database null, so onDestroy skips close, and uiUpdater still
			// runs with loaded false.
			database = null;
			runOnUiThread(uiUpdater);
			return;
		}

		savedItems = database.getPackages();
		// A fresh list replaces the field; the adapter built in onCreate still holds the earlier
		// list.
		appEntries = new ArrayList();
		PackageManager manager = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);


		// There is one entry per activity, not per package: an app with two launcher activities
		// gives two entries with the same package name.
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo app = apps.get(i);
			AppEntry newEntry = new AppEntry();
			newEntry.setName(app.loadLabel(manager).toString());
			newEntry.setActivityName(app.activityInfo.name);
			newEntry.setPackageName(app.activityInfo.packageName);
			newEntry.setIcon(app.loadIcon(manager));
			appEntries.add(newEntry);
		}

		// Relies on AppEntry's natural ordering; loaded is set only after the list is complete and
		// sorted.
		Collections.sort(appEntries);
		loaded = true;
		runOnUiThread(uiUpdater);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.appList);
		appEntries = new ArrayList();
		this.adapter = new AppListAdapter(this, appEntries);
		setListAdapter(adapter);
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		this.loadTask = new AppListRefresher(this);
		this.loaded = false;
		Thread thread = new Thread(null, loadTask, "GetApplications");
		thread.start();
		this.progressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data....", true);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(database != null) database.close();
	}

	@Override
	protected void onListItemClick(ListView parent, View v, int position, long id){
		AppEntry appEntry = (AppEntry) parent.getItemAtPosition(position);

		appEntry.setChecked(parent.isItemChecked(position));

		// Linked entries follow the checked state of the clicked one
		for (int i = 0; i < appEntry.getLinkedPositions().size(); i++) {
			((AppEntry) parent.getItemAtPosition(appEntry.getLinkedPositions().get(i))).setChecked(parent.isItemChecked(position));
			parent.setItemChecked(appEntry.getLinkedPositions().get(i), parent.isItemChecked(position));
		}

		itemsChanged = true;
		// The rows' checkboxes show the entries' flags: redraw them.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		needsRefresh = false;
	}
	
}
