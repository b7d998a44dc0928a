package wrapper.VDFaceAPI;

public final class LayoutIds2 {
  /**
   * These are literal numbers, so they do not follow resource renumbering.
   */
  private static int layoutIdOne  = 2131558400;
  private static int layoutIdTwo  = 2131558401;
}
