/*
 * Holds nine private static ints, miscId00 to miscId08, each 2131034112 plus its suffix, declared
 * in ascending order without gaps.
 */
package wrapper.VDFaceAPI;

public final class MiscIds {

  private static int miscId00 = 2131034112;
  private static int miscId01 = 2131034113;
  private static int miscId02 = 2131034114;
  private static int miscId03 = 2131034115;
  private static int miscId04 = 2131034116;
  private static int miscId05 = 2131034117;
  private static int miscId06 = 2131034118;
  private static int miscId07 = 2131034119;
  private static int miscId08 = 2131034120;
}
