/*
 * Holds twenty private static ints named attrId00 to attrId19, each equal to 2130903040 plus its
 * suffix, so attrId07 is 2130903047 and the run has no gaps or repeats.
 */
package wrapper.VDFaceAPI;

public final class AttrIds {

  /**
   * Being non-final, these are not compile-time constants; each is assigned when the class is
   * initialized.
   */
  private static int attrId00 = 2130903040;
  private static int attrId01 = 2130903041;
  private static int attrId02 = 2130903042;
  private static int attrId03 = 2130903043;
  private static int attrId04 = 2130903044;
  private static int attrId05 = 2130903045;
  private static int attrId06 = 2130903046;
  private static int attrId07 = 2130903047;
  private static int attrId08 = 2130903048;
  private static int attrId09 = 2130903049;
  private static int attrId10 = 2130903050;
  private static int attrId11 = 2130903051;
  private static int attrId12 = 2130903052;
  private static int attrId13 = 2130903053;
  private static int attrId14 = 2130903054;
  private static int attrId15 = 2130903055;
  private static int attrId16 = 2130903056;
  private static int attrId17 = 2130903057;
  private static int attrId18 = 2130903058;
  private static int attrId19 = 2130903059;
}
