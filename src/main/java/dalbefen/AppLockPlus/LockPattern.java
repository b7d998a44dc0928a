/*
 * Asks for the saved unlock pattern in front of a locked app. A correct pattern tells LockService
 * through an unlocked extra and closes the screen. A wrong one is shown as an error and reset two
 * seconds later by retryRunnable, unless the user starts a new pattern first. Back sends the user
 * to the home screen instead of the locked app.
 */
package dalbefen.AppLockPlus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import dalbefen.AppLockLib.DisplayMode;
import dalbefen.AppLockLib.LockPatternView;
import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.PatternListener;

public class LockPattern extends Activity implements PatternListener {
    private PasswordStore patternHelper;
    private TextView headerText;
    LockPatternView patternView;    
    private Runnable retryRunnable = new ResetPatternRunnable(this);
    
    private void unlockService() {
    	// Starting the service with this extra delivers the intent to it, and the screen then
    	// finishes.
    	Intent intent = new Intent(getBaseContext(), LockService.class);
    	intent.putExtra("unlocked", true);
        startService(intent);
        finish();
    }
    @Override
    public final void onPatternStart() {
    	headerText.setText(R.string.lockpattern_recording_inprogress);
        // Cancels a pending reset so it cannot clear the pattern now being drawn.
        patternView.removeCallbacks(retryRunnable);
    }

    @Override
    public final void onPatternCleared() {
    }
    
    @Override
    public final void onPatternCellAdded() {
    }

    @Override
    public final void onPatternCancelled() {
    }
    
    @Override
    public final void onPatternDetected(List pattern) 
    {
        // checkGesture is static, so the check does not use the PasswordStore built in onCreate.
        if(PasswordStore.checkGesture(pattern)) {
        	unlockService();
        }
        else {
        	headerText.setText(R.string.lockpattern_wrong);
        	patternView.setDisplayMode(DisplayMode.Wrong);
        	patternView.postDelayed(retryRunnable, 2000);
        }
    }
    
    @Override
    public void onBackPressed() {
    	// Launching the home intent and finishing keeps the user out of the locked app when
    	// backing out.
    	Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finish();
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.lockpattern);
        patternView = (LockPatternView) findViewById(R.id.lockPattern);
        patternView.setOnPatternListener(this);
        final LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient)
        findViewById(R.id.topLayout);
        topLayout.setDefaultTouchRecepient(patternView);
        
        headerText = (TextView) findViewById(R.id.headerText);
        headerText.setText(R.string.lockpattern_enter);
        
        patternHelper = new PasswordStore(this);        
        patternView.setHapticEnabled(patternHelper.isHapticEnabled());
        // Stealth mode is on when the pattern-visible setting is off.
        patternView.setStealthMode(!patternHelper.isPatternVisible());
        
    }    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
