/*
 * Fourteen private static int fields whose values cover 2131296256 to 2131296269 with none
 * repeated.
 */
package dalbefen.AppLockPlus;

public final class ButtonIds {
    /**
     * A field's number does not follow its value: button12 holds the lowest and button2 the
     * highest.
     */
    private static int button1 = 2131296264;
    private static int button10 = 2131296263;
    private static int button11 = 2131296266;
    private static int button12 = 2131296256;
    private static int button13 = 2131296258;
    private static int button14 = 2131296257;
    private static int button2 = 2131296269;
    private static int button3 = 2131296265;
    private static int button4 = 2131296262;
    private static int button5 = 2131296259;
    private static int button6 = 2131296267;
    private static int button7 = 2131296268;
    private static int button8 = 2131296261;
    private static int button9 = 2131296260;
}
