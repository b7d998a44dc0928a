package dalbefen.AppLockLib;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One launchable activity in the Apps list, sorted by label. Entries of one package are linked:
 * each holds the positions of the others, and its summary names the other activity.
 */
public final class AppEntry implements Comparable<AppEntry> {

	private String label;
	private String activityName;
	private String packageName;
	private Drawable icon;
	private boolean checked = false;
	private String summary = "";
	private ArrayList<Integer> linkedPositions = new ArrayList<Integer>();

	public void setName(String name) {
		label = name;
	}

	public String getLabel() {
		return label;
	}

	public void setActivityName(String name) {
		activityName = name;
	}

	public void setPackageName(String name) {
		packageName = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setIcon(Drawable drawable) {
		icon = drawable;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getSummary() {
		return summary;
	}

	public void setDuplicateLabel(String otherLabel) {
		summary = "Locked together with " + otherLabel;
	}

	public void setDuplicateIndex(int position) {
		linkedPositions.add(position);
	}

	public ArrayList<Integer> getLinkedPositions() {
		return linkedPositions;
	}

	@Override
	public int compareTo(AppEntry other) {
		return label.compareToIgnoreCase(other.label);
	}
}
