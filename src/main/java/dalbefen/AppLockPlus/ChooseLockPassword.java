/*
 * Uses the password-choosing screen inherited unchanged from ChooseLockPasswordFrameWork.
 */
package dalbefen.AppLockPlus;

import dalbefen.AppLockLib.ChooseLockPasswordFrameWork;

public class ChooseLockPassword extends ChooseLockPasswordFrameWork
{	
}
