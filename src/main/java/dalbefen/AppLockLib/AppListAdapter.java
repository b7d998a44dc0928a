/*
 * Renders each app entry of the owning list screen as a row showing its icon, label, checkbox
 * state and summary. getView inflates a fresh row for every position. It then looks the entry up
 * through the activity's current list adapter rather than its own backing list, so whichever
 * adapter the activity holds decides what each row shows.
 */
package dalbefen.AppLockLib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class AppListAdapter extends ArrayAdapter {
    private AppListFrameWork activityRef;

    AppListAdapter(
            AppListFrameWork activity, ArrayList objects) {
        super(activity, LayoutIds.appListItem, objects);
        activityRef = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so no row keeps
        // values from an earlier position.
        View view = activityRef.getLayoutInflater().inflate(
                LayoutIds.appListItem, parent, false);
        ImageView icon = (ImageView) view.findViewById(ViewIds.appIcon);
        TextView name = (TextView) view.findViewById(ViewIds.appLabel);
        CheckBox checkbox = (CheckBox) view.findViewById(ViewIds.appCheckBox);
        TextView summary = (TextView) view.findViewById(ViewIds.appSummary);
        // The entry comes from the adapter installed on the activity, looked up by the same
        // position the list asked for.
        AppEntry ae = (AppEntry) activityRef.getListAdapter().getItem(position);
        icon.setImageDrawable(ae.getIcon());
        name.setText(ae.getLabel());
        checkbox.setChecked(ae.isChecked());
        summary.setText(ae.getSummary());
        return view;
    }
}
