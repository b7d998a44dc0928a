/*
 * Single-choice picker that edits one string in the default shared preferences. The integer extra
 * "showDialog" (0 to 5) chooses the preference key, the title, the parallel label and value
 * arrays, and the default. onCreate shows the labels and checks the row whose value matches the
 * stored one; a tap stores that row's value and closes the activity.
 */
package dalbefen.AppLockLib;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class CustomListPreference extends ListActivity {
	
	/**
	 * Stays 0 when the stored value matches no entry, so the first row is checked in that case.
	 */
	private int selectedIndex;
	private TextView title;
	private CharSequence mEntries[];
	private CharSequence mEntryValues[];
	private String titleText;
	private String current_value;
	private String prefKey;
	private String default_value;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ListView list;
	private ListAdapter adapter;
	
	private void configureFromIntent(){
		// A missing extra gives -1, which matches no case and leaves every field unset.
		switch(getIntent().getIntExtra("showDialog", -1)){
			case 0:
				prefKey = "notification_visibility";
				titleText = "Notification visibility";
				mEntries = getResources().getTextArray(KeyboardFlags.notificationVisibilityEntries);
				mEntryValues = getResources().getTextArray(KeyboardFlags.notificationVisibilityValues);
				default_value = "show";
				break;
		    case 1:
				prefKey = "security_level";
				titleText = "Security level";
				mEntries = getResources().getTextArray(KeyboardFlags.securityLevelEntries);
				mEntryValues = getResources().getTextArray(KeyboardFlags.securityLevelValues);
				default_value = "med";
				break;
		    case 2:
				prefKey = "camera_rotation";
				titleText = "Orientation displacement";
		        this.mEntries = this.getResources().getTextArray(KeyboardFlags.cameraRotationEntries);
		        this.mEntryValues = this.getResources().getTextArray(KeyboardFlags.cameraRotationValues);
				default_value = "0";
				break;
		    case 3:
				prefKey = "camera_resolution";
				titleText = "Resolution";
				String supportedResolutions = ResolutionStorage.loadResolutions(this);

		        // For example "640x480,320x240" yields two rows whose label and stored value are
		        // the same string.
		        String[] sizes = supportedResolutions.split(",");

		        mEntryValues = new String[sizes.length];
		        mEntries = new String[sizes.length];

		        for (int i = 0; i < sizes.length; i++) {
		            mEntryValues[i] = sizes[i];
		            mEntries[i] = sizes[i];
		        }
				// With nothing stored under camera_resolution the lookup gets "", so the first row
				// is checked unless some size is the empty string.
				default_value = "";
				break;
			case 4:
				prefKey = "lock_delay";
				titleText = "Lock delay";
				mEntries = getResources().getTextArray(KeyboardFlags.lockDelayEntries);
				mEntryValues = getResources().getTextArray(KeyboardFlags.lockDelayValues);
				default_value = "none";
				break;
			case 5:
				prefKey = "liveness";
				titleText = "Liveness detection";
				mEntries = getResources().getTextArray(KeyboardFlags.livenessEntries);
				mEntryValues = getResources().getTextArray(KeyboardFlags.livenessValues);
				default_value = "off";
				break;
		}
    }

	/**
	 * Builds the same label and value arrays from the stored resolution list as the
	 * camera_resolution case does.
	 */
	private void loadResolutionEntries() {
		String supportedResolutions = ResolutionStorage.loadResolutions(this);

        String[] sizes = supportedResolutions.split(",");

        mEntryValues = new String[sizes.length];
        mEntries = new String[sizes.length];

        for (int i = 0; i < sizes.length; i++) {
            mEntryValues[i] = sizes[i];
            mEntries[i] = sizes[i];
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.customListPreference);
		configureFromIntent();
		title = (TextView) findViewById(ViewIds.title);
		title.setText(titleText);
		// Rows show mEntries while taps read mEntryValues at the same position, so the two arrays
		// must line up and have equal length.
		adapter = new ArrayAdapter<CharSequence>(this,LayoutIds.customListItem, ViewIds.itemText, mEntries);
		setListAdapter(adapter);
		list = getListView();
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		// The default is returned only when the key is absent, not when the key holds a value that
		// is missing from the list.
		current_value = prefs.getString(prefKey, default_value);
		
		for(int i = 0; i<mEntryValues.length; i++){
			if(mEntryValues[i].equals(current_value)){
				selectedIndex = i;
				break;
			}
		}
		list.setItemChecked(selectedIndex, true);
		list.setSelection(selectedIndex);
	}

	@Override
	protected void onListItemClick(ListView parent, View v, int position,
			long id) {
		current_value = mEntryValues[position].toString();
		editor.putString(prefKey, current_value);
		// apply saves asynchronously, so finish does not wait for the write.
		editor.apply();
		finish();
	}
}
