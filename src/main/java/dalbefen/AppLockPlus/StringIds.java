/*
 * Fifty-seven private static int fields of a final class, declared in text order of their names.
 * Their values cover 2131099648 to 2131099704, each exactly once, so subtracting 2131099648 gives
 * a distinct offset from 0 to 56.
 */
package dalbefen.AppLockPlus;

public final class StringIds {
    /**
     * The number in a name does not track the value: string1 holds offset 31, string2 offset 29,
     * string3 offset 27 and string4 offset 28.
     */
    private static int string1 = 2131099679;
    private static int string10 = 2131099651;
    private static int string11 = 2131099653;
    private static int string12 = 2131099665;
    private static int string13 = 2131099701;
    private static int string14 = 2131099663;
    /**
     * string15 holds the highest value, offset 56, just above string46 at 55 and string6 at 54.
     */
    private static int string15 = 2131099704;
    private static int string16 = 2131099669;
    private static int string17 = 2131099682;
    private static int string18 = 2131099660;
    private static int string19 = 2131099687;
    private static int string2 = 2131099677;
    private static int string20 = 2131099659;
    private static int string21 = 2131099683;
    private static int string22 = 2131099680;
    private static int string23 = 2131099681;
    private static int string24 = 2131099686;
    private static int string25 = 2131099673;
    private static int string26 = 2131099671;
    private static int string27 = 2131099656;
    private static int string28 = 2131099664;
    private static int string29 = 2131099670;
    private static int string3 = 2131099675;
    private static int string30 = 2131099649;
    /**
     * string31 holds the lowest value, offset 0, with string30 and string32 at 1 and 2.
     */
    private static int string31 = 2131099648;
    private static int string32 = 2131099650;
    private static int string33 = 2131099654;
    private static int string34 = 2131099657;
    private static int string35 = 2131099655;
    private static int string36 = 2131099693;
    private static int string37 = 2131099695;
    private static int string38 = 2131099690;
    private static int string39 = 2131099691;
    private static int string4 = 2131099676;
    private static int string40 = 2131099692;
    private static int string41 = 2131099700;
    private static int string42 = 2131099688;
    private static int string43 = 2131099694;
    private static int string44 = 2131099672;
    private static int string45 = 2131099698;
    private static int string46 = 2131099703;
    private static int string47 = 2131099699;
    private static int string48 = 2131099697;
    private static int string49 = 2131099662;
    private static int string5 = 2131099661;
    private static int string50 = 2131099674;
    private static int string51 = 2131099696;
    private static int string52 = 2131099667;
    private static int string53 = 2131099668;
    private static int string54 = 2131099666;
    /**
     * string55 and string57 hold adjacent values, offsets 36 and 37, while string56 holds offset
     * 10.
     */
    private static int string55 = 2131099684;
    private static int string56 = 2131099658;
    private static int string57 = 2131099685;
    private static int string6 = 2131099702;
    private static int string7 = 2131099689;
    private static int string8 = 2131099652;
    private static int string9 = 2131099678;
}
