/*
 * Static Java front for a native library loaded under the name "VDFaceAPI-jni": almost every
 * method passes its arguments straight to a native method with a one- or two-letter name and
 * returns that result unchanged. FaceInfo objects go in through toArray() and come back built from
 * the int arrays the native calls return. initializeAndStart shows the startup order the code
 * uses: initialize, then the native call behind registerName, then the one behind start. Every
 * member is static, so all callers share the same fields.
 */
package wrapper.VDFaceAPI;

public class VDFaceAPI {
    /**
     * Public and non-final, so any caller can overwrite these shared defaults, and the change is
     * seen by every other user of the class.
     */
    public static int frameWidth = 640;
    public static int frameHeight = 480;
    public static int databaseCapacity = 100;
    public static int defaultMode = 1;
    public static int databaseConfig = 0;
    public static int databaseOptions = 0;
    private static String lastMessage = "";
    /**
     * Both tables put "Unknown" at index 0; genders accepts indices 0 to 2 and ageGroups 0 to 5,
     * and any index outside those ranges throws ArrayIndexOutOfBoundsException.
     */
    static final String[] genders = {"Unknown", "Female", "Male"};
    static final String[] ageGroups = {"Unknown", "Child", "Young", "Young adult", "Adult", "Senior"};

    static {
        // Runs once during class initialization, before any native method here can be called; if
        // loading fails, the UnsatisfiedLinkError escapes and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("VDFaceAPI-jni");
    }

    public static int setFlag(int index, int value) {
        return i(index, value);
    }

    // Initializes the library and registers the name; starts it and returns 0 only if both succeed
    private static int initializeAndStart(int width, int height, int maxFaces, int mode, int id, int type,
                                          String name, Object context) {
        int result;
        // The && short-circuits, so j is not called when initialize returns nonzero, and g runs
        // only after both return 0; any nonzero code, e.g. 2 from j, is collapsed to 1, so the
        // native code is lost.
        if (initialize(width, height, maxFaces, mode, context) == 0 && j(id, type, name) == 0) {
            g();
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private static native int a(int width, int height, int maxFaces, int mode, Object context);

    public static int registerName(int id, int type, String name) {
        return j(id, type, name);
    }

    public static int saveDatabase(String path) {
        return o(path);
    }

    public static int extractFeatures(byte[] pixels) {
        // The second argument is fixed at 15 on every call, so callers cannot choose it.
        return e(pixels, 15);
    }

    public static int matchFace(byte[] pixels, FaceInfo faceInfo) {
        // Mode and flags are both fixed at 0; a null faceInfo throws NullPointerException at
        // toArray() before the native call.
        return l(pixels, faceInfo.toArray(), 0, 0);
    }

    private static int enrollFace(byte[] pixels, FaceInfo faceInfo, String name, int mode) {
        return m(pixels, faceInfo.toArray(), name, mode);
    }

    public static String describeCode(int code) {
        return r(code);
    }

    public static FaceInfo detectFaceRegions(byte[] pixels, int faceIndex) {
        // faceIndex is passed where the native declaration names a size, with mode fixed at 0; the
        // returned array is wrapped in a new FaceInfo as it is.
        int[] regions = f(pixels, faceIndex, 0);
        return new FaceInfo(regions);
    }

    private static FaceInfo detectLandmarks(byte[] pixels, int size, int mode) {
        int[] landmarks = d(pixels, size, mode);
        return new FaceInfo(landmarks);
    }

    public static FaceInfo identifyFace(byte[] pixels, FaceInfo faceInfo, int mode, int flags) {
        int[] aligned = u(pixels, faceInfo.toArray(), mode, flags);
        return new FaceInfo(aligned);
    }

    public static void release() {
        b();
    }

    private static void setParameter(int index, String value) {
        ab(index, value);
    }

    private static void setOption(int index, String value, int type) {
        q(index, value, type);
    }

    public static void rotateImage(byte[] pixels, byte[] rotated, int turn) {
        s(pixels, rotated, turn);
    }

    private static void fillBuffer(int[] target, byte[] pixels, int size) {
        v(target, pixels, size);
    }

    private static native int aa(int index, int value);

    private static native void ab(int index, String value);

    private static native String ac(int code);

    private static native int ad(int property);

    private static native int ae();

    private static int getStatus(int property) {
        return y(property);
    }

    /**
     * Public, unlike initializeAndStart, so outside callers reproduce its order by calling
     * initialize, registerName and start themselves and checking each result.
     */
    public static int initialize(int width, int height, int maxFaces, int mode, Object context) {
        return a(width, height, maxFaces, mode, context);
    }

    private static int countFaces(byte[] pixels, int size) {
        return c(pixels, size);
    }

    private static native void b();

    private static void setProperty(int index, int value) {
        x(index, value);
    }

    public static int queryStatus(int property, int detail) {
        return z(property, detail);
    }

    private static native int c(byte[] pixels, int size);

    public static String describeError(int code) {
        return ac(code);
    }

    public static void start() {
        g();
    }

    private static int getIntProperty(int property) {
        return ad(property);
    }

    private static int setMode(int index, int value) {
        return aa(index, value);
    }

    public static void stop() {
        h();
    }

    private static native int[] d(byte[] pixels, int size, int mode);

    private static native int e(byte[] pixels, int flags);

    public static void reset() {
        k();
    }

    public static void clearDatabase() {
        n();
    }

    private static native int[] f(byte[] pixels, int size, int mode);

    private static native void g();

    private static native void h();

    public static int getDatabaseCount() {
        return p();
    }

    private static native int i(int index, int value);

    private static native int j(int id, int type, String name);

    public static void flush() {
        t();
    }

    private static native void k();

    private static native int l(byte[] pixels, int[] faces, int mode, int flags);

    /**
     * Calls b before k, the same pair and order as release() followed by reset().
     */
    private static void releaseAndReset() {
        b();
        k();
    }

    private static int getLastCode() {
        return ae();
    }

    private static native int m(byte[] pixels, int[] faces, String name, int mode);

    private static native void n();

    private static native int o(String path);

    private static native int p();

    private static native void q(int index, String value, int type);

    private static native String r(int code);

    private static native void s(byte[] pixels, byte[] reference, int size);

    private static native void t();

    private static native int[] u(byte[] pixels, int[] faces, int mode, int flags);

    private static native void v(int[] target, byte[] pixels, int size);

    private static native void x(int index, int value);

    private static native int y(int property);

    private static native int z(int property, int detail);
}
