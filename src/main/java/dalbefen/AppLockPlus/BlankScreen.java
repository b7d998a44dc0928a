/*
 * Chooses and launches the verification screen for a locked app, then finishes itself so it does
 * not stay behind that screen. A face_recognition preference above zero selects face verification;
 * otherwise PasswordStore decides between pattern and password. In each case the keyguard extra
 * picks the lockscreen variant of the chosen screen.
 */
package dalbefen.AppLockPlus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import dalbefen.AppLockLib.PasswordStore;

public class BlankScreen extends Activity {
	private Intent launchIntent;
	private SensorManager sensorManager;
	
	/**
	 * Repeats the routing done in onCreate: launch the chosen screen, then finish.
	 */
	private void routeToNextScreen()
	{
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        int faceRecLevel = prefs.getInt("face_recognition", 0);        
        if(faceRecLevel > 0)
        {
        	if(getIntent().getBooleanExtra("keyguard", false))
        		launchIntent = new Intent(getBaseContext(), VerifyLockscreen.class);
        	else
        		launchIntent = new Intent(getBaseContext(), Verify.class);
        	startActivity(launchIntent);
        }
        else
        {
        	PasswordStore lockStore = new PasswordStore(this);
        	if(lockStore.isPatternAutoLock())
        	{
        		if(getIntent().getBooleanExtra("keyguard", false))
        			launchIntent = new Intent(getBaseContext(), LockPatternLockscreen.class);
        		else
        			launchIntent = new Intent(getBaseContext(), LockPattern.class);
        	}
        	else {
        		if(getIntent().getBooleanExtra("keyguard", false))
        			launchIntent = new Intent(getBaseContext(), PasswordLockscreen.class);
        		else
        			launchIntent = new Intent(getBaseContext(), Password.class);
        	}
        	startActivity(launchIntent);
        }
        finish();
	}
    
    /**
     * Empty, so back presses are consumed and do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    	
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);             
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        int faceRecLevel = prefs.getInt("face_recognition", 0);        
        // For example, face_recognition 2 with keyguard true starts VerifyLockscreen; level 0 with
        // pattern auto-lock off and no keyguard extra starts Password.
        if(faceRecLevel > 0)
        {
        	if(getIntent().getBooleanExtra("keyguard", false))
        		launchIntent = new Intent(getBaseContext(), VerifyLockscreen.class);
        	else
        		launchIntent = new Intent(getBaseContext(), Verify.class);
        	
        	startActivity(launchIntent);
        }
        else {
        	PasswordStore lockStore = new PasswordStore(this);
        	if(lockStore.isPatternAutoLock())
        	{
        		if(getIntent().getBooleanExtra("keyguard", false))
        			launchIntent = new Intent(getBaseContext(), LockPatternLockscreen.class);
        		else
        			launchIntent = new Intent(getBaseContext(), LockPattern.class);
        	}
        	else {
        		if(getIntent().getBooleanExtra("keyguard", false))
        			launchIntent = new Intent(getBaseContext(), PasswordLockscreen.class);
        		else
        			launchIntent = new Intent(getBaseContext(), Password.class);
        	}
        	startActivity(launchIntent);
        }
        // finish runs right after startActivity, so this activity is removed from the back stack
        // and pressing back on the next screen does not land here.
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
