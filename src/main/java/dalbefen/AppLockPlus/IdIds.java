/*
 * Sixty-nine private static int fields of a final class with no methods, declared in text order of
 * their names. Their values cover 2131230720 to 2131230788, each exactly once, so subtracting
 * 2131230720 gives a distinct offset from 0 to 68.
 */
package dalbefen.AppLockPlus;

public final class IdIds {
    /**
     * Field numbers do not follow the values: id1 holds 2131230773, offset 53, while id2 holds the
     * next value, offset 54.
     */
    private static int id1 = 2131230773;
    private static int id10 = 2131230782;
    private static int id11 = 2131230748;
    private static int id12 = 2131230747;
    /**
     * id13 holds the highest value, offset 68.
     */
    private static int id13 = 2131230788;
    private static int id14 = 2131230754;
    private static int id15 = 2131230755;
    private static int id16 = 2131230756;
    private static int id17 = 2131230753;
    private static int id18 = 2131230752;
    private static int id19 = 2131230744;
    private static int id2 = 2131230774;
    private static int id20 = 2131230750;
    private static int id21 = 2131230749;
    private static int id22 = 2131230746;
    private static int id23 = 2131230751;
    private static int id24 = 2131230787;
    private static int id25 = 2131230736;
    private static int id26 = 2131230737;
    private static int id27 = 2131230785;
    private static int id28 = 2131230735;
    private static int id29 = 2131230743;
    private static int id3 = 2131230768;
    private static int id30 = 2131230742;
    private static int id31 = 2131230741;
    private static int id32 = 2131230776;
    private static int id33 = 2131230733;
    /**
     * id34 holds the lowest value, offset 0, and id35 and id36 follow at 1 and 2, but the next
     * three values go to id39, id38 and id37 in that order.
     */
    private static int id34 = 2131230720;
    private static int id35 = 2131230721;
    private static int id36 = 2131230722;
    private static int id37 = 2131230725;
    private static int id38 = 2131230724;
    private static int id39 = 2131230723;
    private static int id4 = 2131230766;
    private static int id40 = 2131230726;
    private static int id41 = 2131230727;
    private static int id42 = 2131230728;
    private static int id43 = 2131230734;
    private static int id44 = 2131230731;
    private static int id45 = 2131230786;
    private static int id46 = 2131230732;
    private static int id47 = 2131230730;
    private static int id48 = 2131230779;
    private static int id49 = 2131230740;
    private static int id5 = 2131230771;
    private static int id50 = 2131230778;
    private static int id51 = 2131230777;
    private static int id52 = 2131230745;
    /**
     * id53 holds offset 9, between id42 at 8 and id47 at 10.
     */
    private static int id53 = 2131230729;
    private static int id54 = 2131230784;
    private static int id55 = 2131230738;
    private static int id56 = 2131230739;
    private static int id57 = 2131230765;
    private static int id58 = 2131230757;
    private static int id59 = 2131230758;
    private static int id6 = 2131230769;
    private static int id60 = 2131230763;
    private static int id61 = 2131230762;
    private static int id62 = 2131230760;
    private static int id63 = 2131230761;
    private static int id64 = 2131230759;
    private static int id65 = 2131230781;
    private static int id66 = 2131230780;
    private static int id67 = 2131230770;
    private static int id68 = 2131230764;
    private static int id69 = 2131230772;
    private static int id7 = 2131230767;
    private static int id8 = 2131230775;
    private static int id9 = 2131230783;
}
