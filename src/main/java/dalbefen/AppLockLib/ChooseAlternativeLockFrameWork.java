/*
 * Abstract preference screen for choosing an alternative lock: it sets its content layout before
 * adding the preference entries, and each subclass must supply onPreferenceClick.
 */
package dalbefen.AppLockLib;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public abstract class ChooseAlternativeLockFrameWork extends PreferenceActivity implements Preference.OnPreferenceClickListener { 
    
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.chooseAlternativeLock);
        addPreferencesFromResource(XmlIds.chooseAlternativeLockPreferences); 
        
	}             
	
}
