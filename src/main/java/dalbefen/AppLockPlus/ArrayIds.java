/*
 * Twenty private static int fields of a final class with no methods; arrayN holds 2130903040 plus
 * N minus one.
 */
package dalbefen.AppLockPlus;

public final class ArrayIds {
    /**
     * Fields appear in text order of their names, which is why array10 comes right after array1
     * here while holding a value nine above it.
     */
    private static int array1 = 2130903040;
    private static int array10 = 2130903049;
    private static int array11 = 2130903050;
    private static int array12 = 2130903051;
    private static int array13 = 2130903052;
    private static int array14 = 2130903053;
    private static int array15 = 2130903054;
    private static int array16 = 2130903055;
    private static int array17 = 2130903056;
    private static int array18 = 2130903057;
    private static int array19 = 2130903058;
    private static int array2 = 2130903041;
    private static int array20 = 2130903059;
    private static int array3 = 2130903042;
    private static int array4 = 2130903043;
    private static int array5 = 2130903044;
    private static int array6 = 2130903045;
    private static int array7 = 2130903046;
    private static int array8 = 2130903047;
    private static int array9 = 2130903048;
}
