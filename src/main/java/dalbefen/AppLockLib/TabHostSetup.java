package dalbefen.AppLockLib;

/**
 * Sets up the tabs of the main screen.
 */
public interface TabHostSetup {
	void setupTabs();
}
