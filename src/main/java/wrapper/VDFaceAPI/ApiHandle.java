package wrapper.VDFaceAPI;

/**
 * The constructor is private and is not called within this class.
 */
public final class ApiHandle {

  private static int flagOne = 1;
  private static int flagThree = 3;

  private VDFaceAPI api = null;
  
  /**
   * Private constructor keeping a reference to the face API.
   */
  private ApiHandle(VDFaceAPI api) {
    this.api = api;
  }
}
