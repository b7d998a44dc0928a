package dalbefen.AppLockLib;

import java.lang.reflect.Field;

/**
 * PasswordStore and ResolutionStorage cache their file paths in static fields on first use, while
 * Robolectric gives every test a new files directory: call reset() before a test so that they point
 * into the running test's own directory.
 */
public final class TestFiles {

	public static void reset() throws Exception {
		PasswordStore.gestureFilePath = null;
		PasswordStore.passwordFilePath = null;
		PasswordStore.gestureFileExists.set(false);
		PasswordStore.passwordFileExists.set(false);
		Field resolutionFile = ResolutionStorage.class.getDeclaredField("resolutionFile");
		resolutionFile.setAccessible(true);
		resolutionFile.set(null, null);
	}
}
