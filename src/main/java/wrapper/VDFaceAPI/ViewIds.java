/*
 * Holds eleven private static ints, viewId00 to viewId10, each 2131361792 plus its suffix with no
 * gaps; viewId09 is 2131361801, and the declaration order is shuffled.
 */
package wrapper.VDFaceAPI;

public final class ViewIds {

  private static int viewId02 = 2131361794;
  private static int viewId03 = 2131361795;
  private static int viewId09 = 2131361801;
  private static int viewId10 = 2131361802;
  private static int viewId07 = 2131361799;
  private static int viewId08 = 2131361800;
  private static int viewId04 = 2131361796;
  private static int viewId05 = 2131361797;
  private static int viewId00 = 2131361792;
  private static int viewId01 = 2131361793;
  private static int viewId06 = 2131361798;
}
