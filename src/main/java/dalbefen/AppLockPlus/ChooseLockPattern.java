/*
 * Walks the user through choosing an unlock pattern as a series of PatternStage steps: draw,
 * confirm, then save. setStage is the single place that turns a stage into header and footer text,
 * button states, input enabling and pattern display. The pattern listener and the footer buttons
 * move between stages, error stages schedule a delayed reset, and the stage and pattern are saved
 * and restored when the activity is recreated. On confirmation the pattern is saved to
 * PasswordStore and pattern auto-lock is switched on.
 */
package dalbefen.AppLockPlus;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dalbefen.AppLockLib.DisplayMode;
import dalbefen.AppLockLib.LockPatternView;
import dalbefen.AppLockLib.PasswordStore;
import dalbefen.AppLockLib.PatternCell;
import dalbefen.AppLockLib.PatternListener;

public class ChooseLockPattern extends Activity implements android.view.View.OnClickListener {
    private static int stageFlag = 1;
	/**
	 * Delay before stageResetTask runs after an error stage.
	 */
	private static final int resetDelayMillis = 2000;
    protected TextView headerView;
    protected LockPatternView patternView;
    protected TextView footerView;
    TextView footerLeftButton;
    TextView footerRightButton;

    /**
     * Set to null by Retry, and written out by onSaveInstanceState only when present.
     */
    protected List chosenPattern = null;

    private PasswordStore patternHelper;

    private static final String STAGE_KEY = "uiStage";
    private static final String PATTERN_KEY = "chosenPattern";

    private static final int noValue = -1;
    private static int headerTextSize = 55;
    private static int errorDisplayMillis = 3000;

    /**
     * The pattern animated on the help screen.
     */
    private final List animatePattern = Collections.unmodifiableList(
        Arrays.asList(
            PatternCell.of(0, 0),
            PatternCell.of(0, 1), 
            PatternCell.of(1, 1),
            PatternCell.of(2, 1)
        ));

    /**
     * Built with this activity so its pattern events can act on it; it is the listener attached to
     * the pattern view.
     */
    private PatternListener patternListener = new ChoosePatternListener(this);

    PatternStage stage = PatternStage.Introduction;
    /**
     * Posted by scheduleStageReset to clear an error stage after resetDelayMillis.
     */
    Runnable stageResetTask = new ClearPatternRunnable(this);

    /**
     * Repeats the view setup that onCreate performs inline.
     */
    private void initViews() {
        setContentView(R.layout.choose_lock_pattern);
        headerView = (TextView) findViewById(R.id.headerText);
        patternView = (LockPatternView) findViewById(R.id.lockPattern);
        patternView.setOnPatternListener(patternListener);
        patternView.setHapticEnabled(patternHelper.isHapticEnabled());

        footerView = (TextView) findViewById(R.id.footerText);
        footerLeftButton = (TextView) findViewById(R.id.footerLeftButton);
        footerRightButton = (TextView) findViewById(R.id.footerRightButton);

        footerLeftButton.setOnClickListener(this);
        footerRightButton.setOnClickListener(this);
    }

     /**
     * Schedules the stage reset task after a delay.
     */
    private void scheduleStageReset() {
        // Any pending reset is removed first, so at most one is queued and a new error restarts
        // the full 2000 ms wait.
        patternView.removeCallbacks(stageResetTask);
        patternView.postDelayed(stageResetTask, resetDelayMillis);
    }
    
    /**
     * Saves the pattern, turns pattern auto-lock on and returns RESULT_FIRST_USER, as the Confirm
     * button does.
     */
    private void finishWithPattern() 
    {
        patternHelper.savePattern(chosenPattern);
        patternHelper.setPatternAutoLock(true);
        setResult(RESULT_FIRST_USER);
    	finish();
    }
    
    /**
     * Must run after the views exist, since every branch writes to them; onCreate assigns them
     * before its first setStage call.
     */
    protected final void setStage(PatternStage newStage) {
        stage = newStage;

        // header text, footer text, visibility and
        // enabled state all known from the stage
        if (newStage == PatternStage.ChoiceTooShort) {
            // The header string for this stage is formatted with 4 as its argument.
            headerView.setText(
                    getResources().getString(
                            newStage.headerId, 4));
        } else {
            headerView.setText(newStage.headerId);
        }

        // A footerId of -1 means the stage has no footer, so the text is cleared instead of looked
        // up.
        if(stage.footerId == -1)
        {
        	footerView.setText("");
        }
        else {
        	footerView.setText(newStage.footerId);
        }

        if (newStage.leftButton == FooterAction.Gone) {
            footerLeftButton.setVisibility(View.GONE);
        } else {
            footerLeftButton.setVisibility(View.VISIBLE);
            footerLeftButton.setText(newStage.leftButton.labelId);
            footerLeftButton.setEnabled(newStage.leftButton.enabled);
        }
        footerRightButton.setText(newStage.rightButton.labelId);
        footerRightButton.setEnabled(newStage.rightButton.enabled);

        // same for whether the pattern is enabled
        if (newStage.showPattern) {
            patternView.enableInput();
        } else {
            patternView.disableInput();
        }
        
 		// Display mode is reset to Correct on every stage change, so only ChoiceTooShort and
 		// ConfirmWrong end up showing Wrong.
 		patternView.setDisplayMode(DisplayMode.Correct);

        // stage-specific pattern view state
        switch (stage) {
            case Introduction:
                patternView.clearPattern();
                break;
            case HelpScreen:
                // The help stage plays the fixed four-cell animatePattern.
                patternView.setPattern(DisplayMode.Animate,
                        animatePattern);
                break;
            case ChoiceTooShort:
                patternView.setDisplayMode(
                        DisplayMode.Wrong);
                scheduleStageReset();
                break;
            case FirstChoiceValid:
                break;
            case NeedToConfirm:
                patternView.clearPattern();
                break;
            case ConfirmWrong:
                patternView.setDisplayMode(
                        DisplayMode.Wrong);
                scheduleStageReset();
                break;
            case ChoiceConfirmed:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button action is valid only in the stages that show it; a press in any other stage
        // throws IllegalStateException instead of changing state.
        if (v == footerLeftButton) {
            if (stage.leftButton == FooterAction.Retry) {
                // Retry drops the first pattern, so drawing starts over from the introduction
                // stage.
                chosenPattern = null;
                patternView.clearPattern();
                setStage(PatternStage.Introduction);
            } else if (stage.leftButton == FooterAction.Cancel) {
            	// Cancel returns the same RESULT_FIRST_USER code as a successful save, but saves
            	// nothing.
            	setResult(RESULT_FIRST_USER);
            	finish();
            } else {
                throw new IllegalStateException(
                    "left footer button pressed, but stage of " + stage
                        + " doesn't make sense");
            }
        } else if (v == footerRightButton) {

            if (stage.rightButton == FooterButton.Continue) {
                if (stage != PatternStage.FirstChoiceValid) {
                    throw new IllegalStateException("expected ui stage "
                            + PatternStage.FirstChoiceValid + " when button is "
                            + FooterButton.Continue);
                }
                setStage(PatternStage.NeedToConfirm);
            } else if (stage.rightButton == FooterButton.Confirm) {
                if (stage != PatternStage.ChoiceConfirmed) {
                    throw new IllegalStateException("expected ui stage "
                            + PatternStage.ChoiceConfirmed + " when button is "
                            + FooterButton.Confirm);
                }
                // Same steps as finishWithPattern: save, enable pattern auto-lock, then finish.
                patternHelper.savePattern(chosenPattern);
    	        patternHelper.setPatternAutoLock(true);
            	setResult(RESULT_FIRST_USER);
            	finish();
            } else if (stage.rightButton == FooterButton.Ok) {
                if (stage != PatternStage.HelpScreen) {
                    throw new IllegalStateException("Help screen is only mode "
                            + "with ok button, but stage is " + stage);
                }
                patternView.clearPattern();
                
        		patternView.setDisplayMode(DisplayMode.Correct);
                setStage(PatternStage.Introduction);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        patternHelper = new PasswordStore(this);

        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.choose_lock_pattern);

        headerView = (TextView) findViewById(R.id.headerText);      

        patternView = (LockPatternView) findViewById(R.id.lockPattern);
        patternView.setOnPatternListener(patternListener);
        
        patternView.setHapticEnabled(patternHelper.isHapticEnabled());

        footerView = (TextView) findViewById(R.id.footerText);      
        footerLeftButton = (TextView) findViewById(R.id.footerLeftButton);
        footerRightButton = (TextView) findViewById(R.id.footerRightButton);

        footerLeftButton.setOnClickListener(this);
        footerRightButton.setOnClickListener(this);

        // make it so unhandled touch events within the unlock screen go to the
        // lock pattern view.
        final LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient)
            findViewById(R.id.topLayout);
        // Touches that no child of the top layout consumes are forwarded to the pattern view.
        topLayout.setDefaultTouchRecepient(patternView);

        if (savedInstanceState == null) {
            // first launch
            setStage(PatternStage.Introduction);
        } else {
            final String patternString = savedInstanceState.getString(PATTERN_KEY);
            if (patternString != null) {
                chosenPattern = PasswordStore.stringToPattern(patternString);
            }

            // The stage is restored by ordinal, matching what onSaveInstanceState stored, so it
            // depends on the enum order staying the same. A restored pattern is parsed with
            // PasswordStore.stringToPattern, the inverse of patternToString.
            setStage(PatternStage.values()[savedInstanceState.getInt(
                    STAGE_KEY)]);
        }
    }   

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the help screen returns to the introduction instead of closing, and the repeat
        // check ignores held-key repeats. Menu on the introduction opens help. Other keys fall
        // through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && stage == PatternStage.HelpScreen) {
            setStage(PatternStage.Introduction);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU &&
                stage == PatternStage.Introduction) {
            setStage(PatternStage.HelpScreen);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STAGE_KEY, stage.ordinal());
        // The pattern is stored only when present, so on restore a missing key leaves
        // chosenPattern null.
        if (chosenPattern != null) {
            outState.putString(PATTERN_KEY,
                    PasswordStore.patternToString(chosenPattern));
        }
    }
}
