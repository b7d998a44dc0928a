/*
 * Holds 69 private static ints, resId00 to resId68, each equal to 2131230720 plus the number in
 * its name, so resId53 is 2131230773. The suffixes cover 0 to 68 once each, giving an unbroken
 * range up to 2131230788, but the declaration order is scrambled. The class has no methods, and
 * because the fields are private and not final, only this class can name them and each is set
 * during class initialization.
 */
package wrapper.VDFaceAPI;

public final class ResourceIds {

  /**
   * The list starts mid-range at suffix 53 rather than at resId00, so finding a value means
   * searching by name, not by position.
   */
  private static int resId53 = 2131230773;
  private static int resId54 = 2131230774;
  private static int resId48 = 2131230768;
  private static int resId46 = 2131230766;
  private static int resId51 = 2131230771;
  private static int resId49 = 2131230769;
  private static int resId47 = 2131230767;
  private static int resId55 = 2131230775;
  private static int resId63 = 2131230783;
  private static int resId62 = 2131230782;
  private static int resId28 = 2131230748;
  private static int resId27 = 2131230747;
  /**
   * resId68, the highest suffix, appears here: 2131230720 + 68 = 2131230788.
   */
  private static int resId68 = 2131230788;
  private static int resId34 = 2131230754;
  private static int resId35 = 2131230755;
  private static int resId36 = 2131230756;
  private static int resId33 = 2131230753;
  private static int resId32 = 2131230752;
  private static int resId24 = 2131230744;
  private static int resId30 = 2131230750;
  private static int resId29 = 2131230749;
  private static int resId26 = 2131230746;
  private static int resId31 = 2131230751;
  private static int resId67 = 2131230787;
  private static int resId16 = 2131230736;
  private static int resId17 = 2131230737;
  private static int resId65 = 2131230785;
  private static int resId15 = 2131230735;
  private static int resId23 = 2131230743;
  private static int resId22 = 2131230742;
  private static int resId21 = 2131230741;
  private static int resId56 = 2131230776;
  private static int resId13 = 2131230733;
  /**
   * resId00 holds the base itself, 2131230720; the values from here through resId08 run nearly in
   * order, with 03 to 05 reversed.
   */
  private static int resId00 = 2131230720;
  private static int resId01 = 2131230721;
  private static int resId02 = 2131230722;
  private static int resId05 = 2131230725;
  private static int resId04 = 2131230724;
  private static int resId03 = 2131230723;
  private static int resId06 = 2131230726;
  private static int resId07 = 2131230727;
  private static int resId08 = 2131230728;
  private static int resId14 = 2131230734;
  private static int resId11 = 2131230731;
  private static int resId66 = 2131230786;
  private static int resId12 = 2131230732;
  private static int resId10 = 2131230730;
  private static int resId59 = 2131230779;
  private static int resId20 = 2131230740;
  private static int resId58 = 2131230778;
  private static int resId57 = 2131230777;
  private static int resId25 = 2131230745;
  private static int resId09 = 2131230729;
  private static int resId64 = 2131230784;
  private static int resId18 = 2131230738;
  private static int resId19 = 2131230739;
  private static int resId45 = 2131230765;
  private static int resId37 = 2131230757;
  private static int resId38 = 2131230758;
  private static int resId43 = 2131230763;
  private static int resId42 = 2131230762;
  private static int resId40 = 2131230760;
  private static int resId41 = 2131230761;
  private static int resId39 = 2131230759;
  private static int resId61 = 2131230781;
  private static int resId60 = 2131230780;
  private static int resId50 = 2131230770;
  private static int resId44 = 2131230764;
  /**
   * resId52 closes the list at 2131230772, filling the gap between resId51 and resId53.
   */
  private static int resId52 = 2131230772;
}
