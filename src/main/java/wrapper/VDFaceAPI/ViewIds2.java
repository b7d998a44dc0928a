/*
 * Copies fourteen view IDs from the Android R.id resource class into private static int fields of
 * a final class.
 */
package wrapper.VDFaceAPI;

public final class ViewIds2 {
  /**
   * The IDs are read from R.id rather than written as literals because the resource build step
   * assigns them and can change them between builds.
   */
  private static int viewIdOne    = R.id.bluetoothPref;
  private static int viewIdTwo    = R.id.output_display;
  private static int viewIdThree  = R.id.connectbutton;
  private static int viewIdFour   = R.id.name_field;
  private static int viewIdFive   = R.id.textView2;
  private static int viewIdSix    = R.id.resolutionPref;
  private static int viewIdSeven  = R.id.scanIntervalPref;
  private static int viewIdEight  = R.id.customScanIntervalPref;
  private static int viewIdNine   = R.id.pvButton;
  private static int viewIdTen    = R.id.pd_button;
  private static int viewIdEleven = R.id.preview_display;
  private static int viewIdTwelve = R.id.fdButton;
  private static int viewIdThirteen = R.id.output;
  private static int viewIdFourteen = R.id.customResolutionPref;
}
