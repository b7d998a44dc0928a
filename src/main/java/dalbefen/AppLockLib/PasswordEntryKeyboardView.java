/*
 * KeyboardView with the two standard inflation constructors, so the password layout can declare it
 * in XML. Its static key codes run from -100 to -104, plus 10 for newline.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class PasswordEntryKeyboardView extends KeyboardView {
	
	private static int firstCustomKeyCode = -100;
	private static int secondCustomKeyCode = -101;
	private static int thirdCustomKeyCode = -102;
	private static int fourthCustomKeyCode = -103;
	private static int fifthCustomKeyCode = -104;
	private static int newlineKeyCode = 10;

	public PasswordEntryKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasswordEntryKeyboardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}	
}
