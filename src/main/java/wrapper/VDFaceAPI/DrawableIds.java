/*
 * Holds 130 private static int fields, drawable00 through drawable129, and no methods. Each value
 * equals 2130837504 plus the number in its field name, and the suffixes cover 0 to 129 exactly
 * once, so the values form one unbroken run from 2130837504 to 2130837633. Declaration order does
 * not follow the suffixes: the fields come in blocks that are each ascending inside. Because the
 * fields are private and not final, only this class can name them, and each one is assigned during
 * class initialization rather than inlined as a constant.
 */
package wrapper.VDFaceAPI;

public final class DrawableIds {

  /**
   * First block, drawable26 to drawable51: 2130837504 + 26 gives 2130837530 here, and each
   * following line adds one, ending at 2130837555.
   */
  private static int drawable26 = 2130837530;
  private static int drawable27 = 2130837531;
  private static int drawable28 = 2130837532;
  private static int drawable29 = 2130837533;
  private static int drawable30 = 2130837534;
  private static int drawable31 = 2130837535;
  private static int drawable32 = 2130837536;
  private static int drawable33 = 2130837537;
  private static int drawable34 = 2130837538;
  private static int drawable35 = 2130837539;
  private static int drawable36 = 2130837540;
  private static int drawable37 = 2130837541;
  private static int drawable38 = 2130837542;
  private static int drawable39 = 2130837543;
  private static int drawable40 = 2130837544;
  private static int drawable41 = 2130837545;
  private static int drawable42 = 2130837546;
  private static int drawable43 = 2130837547;
  private static int drawable44 = 2130837548;
  private static int drawable45 = 2130837549;
  private static int drawable46 = 2130837550;
  private static int drawable47 = 2130837551;
  private static int drawable48 = 2130837552;
  private static int drawable49 = 2130837553;
  private static int drawable50 = 2130837554;
  private static int drawable51 = 2130837555;
  /**
   * drawable00 sits alone between blocks; its value is the base of the whole run, 2130837504 + 0.
   */
  private static int drawable00 = 2130837504;
  /**
   * The next block resumes at suffix 78 (2130837504 + 78 = 2130837582) and climbs by one to
   * drawable103 at 2130837607; suffixes 52 to 77 come after it rather than before.
   */
  private static int drawable78 = 2130837582;
  private static int drawable79 = 2130837583;
  private static int drawable80 = 2130837584;
  private static int drawable81 = 2130837585;
  private static int drawable82 = 2130837586;
  private static int drawable83 = 2130837587;
  private static int drawable84 = 2130837588;
  private static int drawable85 = 2130837589;
  private static int drawable86 = 2130837590;
  private static int drawable87 = 2130837591;
  private static int drawable88 = 2130837592;
  private static int drawable89 = 2130837593;
  private static int drawable90 = 2130837594;
  private static int drawable91 = 2130837595;
  private static int drawable92 = 2130837596;
  private static int drawable93 = 2130837597;
  private static int drawable94 = 2130837598;
  private static int drawable95 = 2130837599;
  private static int drawable96 = 2130837600;
  private static int drawable97 = 2130837601;
  private static int drawable98 = 2130837602;
  private static int drawable99 = 2130837603;
  private static int drawable100 = 2130837604;
  private static int drawable101 = 2130837605;
  private static int drawable102 = 2130837606;
  private static int drawable103 = 2130837607;
  /**
   * This block fills the gap left above, drawable52 to drawable77, and keeps the rule value =
   * 2130837504 + suffix, e.g. 2130837504 + 52 = 2130837556 up to 2130837581.
   */
  private static int drawable52 = 2130837556;
  private static int drawable53 = 2130837557;
  private static int drawable54 = 2130837558;
  private static int drawable55 = 2130837559;
  private static int drawable56 = 2130837560;
  private static int drawable57 = 2130837561;
  private static int drawable58 = 2130837562;
  private static int drawable59 = 2130837563;
  private static int drawable60 = 2130837564;
  private static int drawable61 = 2130837565;
  private static int drawable62 = 2130837566;
  private static int drawable63 = 2130837567;
  private static int drawable64 = 2130837568;
  private static int drawable65 = 2130837569;
  private static int drawable66 = 2130837570;
  private static int drawable67 = 2130837571;
  private static int drawable68 = 2130837572;
  private static int drawable69 = 2130837573;
  private static int drawable70 = 2130837574;
  private static int drawable71 = 2130837575;
  private static int drawable72 = 2130837576;
  private static int drawable73 = 2130837577;
  private static int drawable74 = 2130837578;
  private static int drawable75 = 2130837579;
  private static int drawable76 = 2130837580;
  private static int drawable77 = 2130837581;
  /**
   * drawable01 is another lone entry, 2130837505, one above drawable00.
   */
  private static int drawable01 = 2130837505;
  /**
   * This block holds the highest suffixes, 104 to 129, so drawable129 = 2130837504 + 129 =
   * 2130837633 is the largest value in the class.
   */
  private static int drawable104 = 2130837608;
  private static int drawable105 = 2130837609;
  private static int drawable106 = 2130837610;
  private static int drawable107 = 2130837611;
  private static int drawable108 = 2130837612;
  private static int drawable109 = 2130837613;
  private static int drawable110 = 2130837614;
  private static int drawable111 = 2130837615;
  private static int drawable112 = 2130837616;
  private static int drawable113 = 2130837617;
  private static int drawable114 = 2130837618;
  private static int drawable115 = 2130837619;
  private static int drawable116 = 2130837620;
  private static int drawable117 = 2130837621;
  private static int drawable118 = 2130837622;
  private static int drawable119 = 2130837623;
  private static int drawable120 = 2130837624;
  private static int drawable121 = 2130837625;
  private static int drawable122 = 2130837626;
  private static int drawable123 = 2130837627;
  private static int drawable124 = 2130837628;
  private static int drawable125 = 2130837629;
  private static int drawable126 = 2130837630;
  private static int drawable127 = 2130837631;
  private static int drawable128 = 2130837632;
  private static int drawable129 = 2130837633;
  /**
   * The last block, drawable02 to drawable25, closes the low end: 2130837506 up to 2130837529,
   * which meets drawable26's 2130837530 with no gap.
   */
  private static int drawable02 = 2130837506;
  private static int drawable03 = 2130837507;
  private static int drawable04 = 2130837508;
  private static int drawable05 = 2130837509;
  private static int drawable06 = 2130837510;
  private static int drawable07 = 2130837511;
  private static int drawable08 = 2130837512;
  private static int drawable09 = 2130837513;
  private static int drawable10 = 2130837514;
  private static int drawable11 = 2130837515;
  private static int drawable12 = 2130837516;
  private static int drawable13 = 2130837517;
  private static int drawable14 = 2130837518;
  private static int drawable15 = 2130837519;
  private static int drawable16 = 2130837520;
  private static int drawable17 = 2130837521;
  private static int drawable18 = 2130837522;
  private static int drawable19 = 2130837523;
  private static int drawable20 = 2130837524;
  private static int drawable21 = 2130837525;
  private static int drawable22 = 2130837526;
  private static int drawable23 = 2130837527;
  private static int drawable24 = 2130837528;
  /**
   * drawable25 is the last declaration, but its value, 2130837529, is far from the largest;
   * declaration position and value order differ throughout.
   */
  private static int drawable25 = 2130837529;
}
