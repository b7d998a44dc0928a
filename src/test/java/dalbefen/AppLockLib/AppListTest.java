/*
 * Robolectric tests for the AppList screen. Launcher activities are registered in the shadow
 * package manager, the screen is opened, and rows are clicked. The tests then check the checked
 * state in the ListView and in each AppEntry, and the package set that AppDatabase holds after the
 * screen is paused or destroyed.
 */
package dalbefen.AppLockLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dalbefen.AppLockPlus.AppList;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	/**
	 * addApp fills this application's shadow package manager, and the tests read AppDatabase back
	 * through it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The activity name is pkg.activity, so two calls with one pkg add two activities of the same
	 * package.
	 */
	private void addApp(String pkg, String activity, String label) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + "." + activity;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		// The info is registered for the MAIN plus LAUNCHER intent, so a query for launchable
		// activities returns it.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, info);
	}

	/** Starts the Apps screen and waits for its worker thread to fill the list. */
	private ActivityController<AppList> open() throws Exception {
		ActivityController<AppList> controller = Robolectric.buildActivity(AppList.class).setup();
		// Polls up to 100 times, 20 ms apart, which is about 2 s, idling the main looper so
		// results posted by the worker thread reach the list. It stops as soon as any row is
		// shown, and the later assertions fail if none ever is.
		for (int i = 0; i < 100 && controller.get().getListView().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return controller;
	}

	private AppEntry entry(ListView list, int position) {
		return (AppEntry) list.getItemAtPosition(position);
	}

	/**
	 * This is a linear search by label that returns -1 when no row has that label.
	 */
	private int pos(ListView list, String label) {
		for (int i = 0; i < list.getCount(); i++)
			if (entry(list, i).getLabel().equals(label))
				return i;
		return -1;
	}

	@Test
	public void checkedAppsAreStoredAndShownCheckedAgain() throws Exception {
		addApp("com.example.zeta", "Main", "Zeta");
		addApp("com.example.mail", "Main", "Mail");
		addApp("com.example.notes", "Main", "notes");
		ActivityController<AppList> controller = open();
		// The expected order puts lowercase notes between Mail and Security, so labels are sorted
		// without regard to case. A plain String compare would put notes last.
		ListView list = controller.get().getListView();
		// this app's own launcher activity is listed too
		assertEquals("Mail notes Security Zeta", entry(list, 0).getLabel() + " " + entry(list, 1).getLabel()
				+ " " + entry(list, 2).getLabel() + " " + entry(list, 3).getLabel());
		assertNotNull(entry(list, 0).getIcon());

		// Checks rows 0 and 3, which are Mail and Zeta.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 3, 3);
		// The list has no window here, so it is measured and laid out by hand to create child
		// views. Only then can the checkbox of the first child be read.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(ViewIds.appCheckBox)).isChecked());
		// Destroying the screen stores the checked packages. Sets are compared so that the stored
		// order does not matter.
		controller.pause().stop().destroy();
		assertEquals(new HashSet<String>(Arrays.asList("com.example.mail", "com.example.zeta")),
				new HashSet<String>(new AppDatabase(context).getPackages()));

		controller = open();
		list = controller.get().getListView();
		// Reopening reads the stored packages back: rows 0 and 3 are checked, and rows 1 and 2 are
		// not.
		assertTrue(list.isItemChecked(0) && !list.isItemChecked(1) && !list.isItemChecked(2) && list.isItemChecked(3));
		assertTrue(entry(list, 0).isChecked() && entry(list, 3).isChecked());

		// leaving again (the tab was only paused) rewrites the list once more
		controller.pause().resume();
		// Unchecks Mail, so after the pause only zeta remains stored. The single-element list
		// checks the exact stored content.
		list.performItemClick(null, 0, 0);
		controller.pause();
		assertEquals(Arrays.asList("com.example.zeta"), new AppDatabase(context).getPackages());
		controller.stop().destroy();
	}

	@Test
	public void activitiesOfOnePackageAreCheckedTogether() throws Exception {
		addApp("com.example.tools", "Main", "Tools");
		addApp("com.example.tools", "Prefs", "Tools Settings");
		addApp("com.example.mail", "Main", "Mail");
		ActivityController<AppList> controller = open();
		ListView list = controller.get().getListView();
		int tools = pos(list, "Tools"), prefs = pos(list, "Tools Settings");
		// Only the Settings row is clicked, yet the Tools row of the same package is checked too,
		// and Mail is not.
		list.performItemClick(null, prefs, prefs);
		assertTrue(list.isItemChecked(tools) && list.isItemChecked(prefs) && !list.isItemChecked(pos(list, "Mail")));
		assertTrue(entry(list, tools).isChecked());
		// The Tools entry's summary names the other activity of its package.
		assertTrue(entry(list, tools).getSummary().contains("Tools Settings"));
		controller.pause().stop().destroy();
		// Although two rows are checked, the package is stored once.
		assertEquals(new HashSet<String>(Arrays.asList("com.example.tools")),
				new HashSet<String>(new AppDatabase(context).getPackages()));
	}
}
