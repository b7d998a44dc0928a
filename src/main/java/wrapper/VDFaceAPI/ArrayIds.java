/*
 * Holds four private static ints, 2130968576 plus each name's two-digit suffix.
 */
package wrapper.VDFaceAPI;

public final class ArrayIds {

  private static int arrayId00 = 2130968576;
  private static int arrayId01 = 2130968577;
  private static int arrayId02 = 2130968578;
  private static int arrayId03 = 2130968579;
}
