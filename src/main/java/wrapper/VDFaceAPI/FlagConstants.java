/*
 * Defines four single-bit flag values and their union, and holds a VDFaceAPI reference behind a
 * private constructor.
 */
package wrapper.VDFaceAPI;

public final class FlagConstants {
  private static int flagOne      = 0x01;
  private static int flagTwo      = 0x02;
  private static int flagFour     = 0x04;
  private static int flagEight    = 0x08;

  /**
   * ORing 1, 2, 4 and 8 gives 15, with all four low bits set.
   */
  private static int flagAll      = flagOne
                                  | flagTwo
                                  | flagFour
                                  | flagEight;

  private VDFaceAPI api;

  private FlagConstants(final VDFaceAPI api) {
    this.api = api;
  }
}
