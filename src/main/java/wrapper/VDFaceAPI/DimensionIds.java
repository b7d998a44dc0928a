/*
 * Keeps six private static integer identifiers together in a final class that has no constructor
 * or methods.
 */
package wrapper.VDFaceAPI;

public final class DimensionIds {
  private static int dimenOne     = 2131165188;
  private static int dimenTwo     = 2131165189;
  private static int dimenThree   = 2131165187;
  private static int dimenFour    = 2131165185;
  private static int dimenFive    = 2131165186;
  private static int dimenSix     = 2131165184;
}
