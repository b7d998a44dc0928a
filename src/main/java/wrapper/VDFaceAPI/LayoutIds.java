/*
 * Holds fourteen private static ints: layoutId00 to layoutId11 equal 2131492864 plus the suffix,
 * in shuffled declaration order.
 */
package wrapper.VDFaceAPI;

public final class LayoutIds {

  private static int layoutId02 = 2131492866;
  private static int layoutId07 = 2131492871;
  private static int layoutId09 = 2131492873;
  private static int layoutId08 = 2131492872;
  private static int layoutId10 = 2131492874;
  private static int layoutId11 = 2131492875;
  private static int layoutId06 = 2131492870;
  private static int layoutId04 = 2131492868;
  private static int layoutId05 = 2131492869;
  private static int layoutId01 = 2131492865;
  private static int layoutId00 = 2131492864;
  private static int layoutId03 = 2131492867;
  /**
   * layoutIdOne and layoutIdTwo form a separate consecutive pair, 2131558400 and 2131558401,
   * outside the numbered run.
   */
  private static int layoutIdOne  = 2131558400;
  private static int layoutIdTwo  = 2131558401;
}
