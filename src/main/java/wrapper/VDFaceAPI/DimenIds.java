/*
 * Holds ten private static ints, each 2131427328 plus its name's suffix; the declaration order is
 * shuffled, so dimenId07 precedes dimenId04, yet each value still follows its suffix.
 */
package wrapper.VDFaceAPI;

public final class DimenIds {

  private static int dimenId01 = 2131427329;
  private static int dimenId03 = 2131427331;
  private static int dimenId07 = 2131427335;
  private static int dimenId04 = 2131427332;
  private static int dimenId06 = 2131427334;
  private static int dimenId05 = 2131427333;
  private static int dimenId08 = 2131427336;
  private static int dimenId09 = 2131427337;
  private static int dimenId02 = 2131427330;
  private static int dimenId00 = 2131427328;
}
