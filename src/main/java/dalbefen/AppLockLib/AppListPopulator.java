/*
 * Fills the owning list activity's adapter from its loaded app entries. Entries whose package name
 * is in the saved set are marked checked, both in the ListView and on the entry itself. Entries
 * that share a package name get each other's label and index. Afterwards it closes the progress
 * dialog unless a refresh is still pending, and tells the adapter its data changed.
 */
package dalbefen.AppLockLib;

import android.widget.ListView;

final class AppListPopulator implements Runnable {
    private AppListFrameWork activityRef;

    AppListPopulator(AppListFrameWork activity) {
        activityRef = activity;
    }

    @Override
    public final void run() {
        if (activityRef.appEntries != null && activityRef.appEntries.size() > 0) {
            ListView listView = activityRef.getListView();
            activityRef.adapter.notifyDataSetChanged();
            // The ListView row at index i matches appEntries index i only when the adapter held no
            // items before this loop, because setItemChecked uses the loop index.
            for (int i = 0; i < activityRef.appEntries.size(); i++) {
                activityRef.adapter.add((AppEntry) activityRef.appEntries.get(i));
                if (activityRef.savedItems.contains(((AppEntry) activityRef.appEntries.get(i)).getPackageName())) {
                    listView.setItemChecked(i, true);
                    ((AppEntry) activityRef.appEntries.get(i)).setChecked(true);
                }
                // entries sharing a package name are linked to each other
                for (int j = i + 1; j < activityRef.appEntries.size(); j++) {
                    // Later matches overwrite earlier links. With one package at indices 0, 1 and
                    // 2: i=0 links 0↔1, then 0↔2. i=1 links 1↔2. The result is 0→2, 1→2 and 2→1.
                    if (((AppEntry) activityRef.appEntries.get(i)).getPackageName()
                            .equals(((AppEntry) activityRef.appEntries.get(j)).getPackageName())) {
                        ((AppEntry) activityRef.appEntries.get(i))
                                .setDuplicateLabel(((AppEntry) activityRef.appEntries.get(j)).getLabel());
                        ((AppEntry) activityRef.appEntries.get(j))
                                .setDuplicateLabel(((AppEntry) activityRef.appEntries.get(i)).getLabel());
                        ((AppEntry) activityRef.appEntries.get(i)).setDuplicateIndex(j);
                        ((AppEntry) activityRef.appEntries.get(j)).setDuplicateIndex(i);
                    }
                }
            }
        }
        if (!activityRef.needsRefresh) {
            // Any exception from dismiss, including a null dialog, is caught and ignored, so the
            // final notify still runs.
            try {
                activityRef.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        activityRef.adapter.notifyDataSetChanged();
    }
}
