/*
 * Stores and checks the app's own unlock secret as hashes in gesture.key and password.key under
 * the app's files directory. The secret is either a pattern of grid cells or a text password. Its
 * type, salt and lock options live in the default shared preferences. The file paths and the two
 * flags that record whether each file is non-empty are static. The first instance sets them up and
 * starts a KeyFileObserver that keeps the flags current as the files change. isLockActive combines
 * the stored type, the autolock option and these flags.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PasswordStore {

    static final AtomicBoolean gestureFileExists = new AtomicBoolean(false);
    static final AtomicBoolean passwordFileExists = new AtomicBoolean(false);
    private static final String GESTURE_FILE_NAME = "gesture.key";
    private static final String PASSWORD_FILE_NAME = "password.key";
    private static int FREE_ATTEMPTS = 5;
    private static int MAX_ATTEMPTS = 20;
    private static long LOCKOUT_MS = 30000;
    private static long DELAY_MS = 1000;
    private static int MIN_CELL_COUNT = 4;
    private static int MIN_CHAR_COUNT = 3;
    private static String PASSWORD_TYPE_KEY = "lockscreen.password_type";
    private static final String PASSWORD_SALT_KEY = "lockscreen.password_salt";
    private static FileObserver fileWatcher;
    static String gestureFilePath;
    static String passwordFilePath;
    /**
     * Type codes stored as a long under PASSWORD_TYPE_KEY; getPasswordType reads them back and
     * returns TYPE_PATTERN when nothing is stored.
     */
    static final int TYPE_NUMERIC = 131072;
    private static final int TYPE_ALPHABETIC = 262144;
    private static final int TYPE_ALPHANUMERIC = 327680;
    static final int TYPE_PATTERN = 65536;
    private static int TYPE_NONE;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private final Context context;

    public PasswordStore(Context context) {
        this.context = context;
        // The null check means path setup, flag initialisation and the observer start happen once
        // per process. Later instances only get their own preferences and editor. The observer is
        // kept in a static field so it stays referenced.
        if (gestureFilePath == null) {
            File dir = this.context.getFilesDir();
            String internalPath = dir.getAbsolutePath();
            gestureFilePath = internalPath + "/" + GESTURE_FILE_NAME;
            passwordFilePath = internalPath + "/" + PASSWORD_FILE_NAME;
            gestureFileExists.set(new File(gestureFilePath).length() > 0);
            passwordFileExists.set(new File(passwordFilePath).length() > 0);
            fileWatcher = new KeyFileObserver(this, internalPath);
            fileWatcher.startWatching();
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefsEditor = prefs.edit();
    }

    public static int getVersion() {
        return 1;
    }

    /**
     * Two hex digits per byte, high nibble first: 0x3A gives "3A". The & 0xf masks away sign
     * extension, so byte -1 gives "FF" rather than an index out of range.
     */
    private static String toHex(byte[] hash) {
        String result = "";
        for (int i = 0; i < hash.length; ++i) {
            result += "0123456789ABCDEF".charAt((hash[i] >> 4) & 0xf);
            result += "0123456789ABCDEF".charAt(hash[i] & 0xf);
        }
        return result;
    }

    public static boolean checkGesture(List list) {
        boolean ok = true;
        try {
            // Reads the whole stored gesture hash and compares it byte for byte with hashPattern
            // of the given cells.
            RandomAccessFile file = new RandomAccessFile(gestureFilePath, "r");
            byte[] stored = new byte[(int) file.length()];
            int got = file.read(stored, 0, stored.length);
            file.close();
            if (got > 0) {
                ok = Arrays.equals(stored, hashPattern(list));
            }
        } catch (FileNotFoundException fnfe) {
        } catch (IOException ioe) {
        }
        return ok;
    }

    public static int getNoPasswordType() {
        return 0;
    }

    /**
     * Each cell becomes one byte, row * 3 + column, so (1,2) gives 5. A null list gives "". The
     * bytes are decoded with the platform charset.
     */
    public static String patternToString(List list) {
        if (list == null) {
            return "";
        }
        final int patternSize = list.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternCell cell = (PatternCell) list.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }

    /**
     * Reverses patternToString with b / 3 and b % 3, so byte 5 gives cell (1,2).
     */
    public static List stringToPattern(String string) {
        List result = new ArrayList();
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            result.add(PatternCell.of(b / 3, b % 3));
        }
        return result;
    }

    /**
     * Any digit sets numbers and any other character, including symbols and spaces, sets letters.
     * So "12a" is alphanumeric, "1234" is numeric, "ab!" is alphabetic and "" gives 0.
     */
    private static int getPasswordTypeFor(String password) {
        int letters = 0;
        int numbers = 0;
        final int len = password.length();
        for (int i = 0; i < len; i++) {
            final char c = password.charAt(i);
            if (Character.isDigit(c)) {
                numbers = 1;
            } else {
                letters = 1;
            }
        }
        if (letters != 0 && numbers != 0) {
            return TYPE_ALPHANUMERIC;
        } else if (letters != 0) {
            return TYPE_ALPHABETIC;
        } else if (numbers != 0) {
            return TYPE_NUMERIC;
        } else {
            return getNoPasswordType();
        }
    }

    /**
     * Encodes cells exactly as patternToString does and returns their SHA-1 digest of 20 bytes. If
     * SHA-1 is unavailable, it returns the raw cell bytes instead.
     */
    private static byte[] hashPattern(List pattern) {
        if (pattern == null) {
            return null;
        }
        final int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternCell cell = (PatternCell) pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");
            return md.digest(res);
        } catch (NoSuchAlgorithmException ex) {
            return res;
        }
    }

    /**
     * The password is salted by appending the hex salt. The result is the hex of SHA-1 (40
     * characters) followed by the hex of MD5 (32 characters): 72 ASCII bytes. A null password, or
     * a missing digest algorithm, gives null.
     */
    private byte[] hashPassword(String password) {
        byte[] res = null;
        if (password == null) {
            return res;
        }
        try {
            byte[] saltedPassword = (password + getOrCreateSalt()).getBytes();
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(saltedPassword);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(saltedPassword);
            res = (toHex(sha1) + toHex(md5)).getBytes();
        } catch (NoSuchAlgorithmException ex) {
        }
        return res;
    }

    private static boolean isGestureSet() {
        return gestureFileExists.get();
    }

    private static boolean isPasswordSet() {
        return passwordFileExists.get();
    }

    /**
     * Returns the stored type only when it is backed up. Password types need isComplexPasswordSet,
     * which rereads the type and needs a non-empty password file. The pattern type needs autolock.
     * Anything else gives 0.
     */
    private int getValidatedType() {
        switch (getPasswordType()) {
            case TYPE_NUMERIC:
                if (isComplexPasswordSet()) {
                    return TYPE_NUMERIC;
                }
                break;
            case TYPE_ALPHABETIC:
                if (isComplexPasswordSet()) {
                    return TYPE_ALPHABETIC;
                }
                break;
            case TYPE_ALPHANUMERIC:
                if (isComplexPasswordSet()) {
                    return TYPE_ALPHANUMERIC;
                }
                break;
            case TYPE_PATTERN:
                if (isPatternAutoLock()) {
                    return TYPE_PATTERN;
                }
                break;
        }
        return getNoPasswordType();
    }

    private String getOrCreateSalt() {
        // A stored value of 0 counts as no salt yet, so the salt is created on first use and saved
        // with apply. Long.toHexString gives lowercase two's-complement hex, so -1 becomes
        // "ffffffffffffffff". Changing or removing the salt makes every existing password hash
        // fail to match.
        long salt = prefs.getLong(PASSWORD_SALT_KEY, 0);
        if (salt == 0) {
            try {
                salt = SecureRandom.getInstance("SHA1PRNG").nextLong();
                prefsEditor.putLong(PASSWORD_SALT_KEY, salt);
                prefsEditor.apply();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Couldn't get SecureRandom number", e);
            }
        }
        return Long.toHexString(salt);
    }

    private boolean isComplexPasswordSet() {
        long current = prefs.getLong(PASSWORD_TYPE_KEY, 0);
        return passwordFileExists.get()
                && (current == TYPE_ALPHABETIC
                || current == TYPE_NUMERIC
                || current == TYPE_ALPHANUMERIC);

    }

    public final void setPatternAutoLock(boolean enabled) {
        prefsEditor.putBoolean("lock_pattern_autolock", enabled);
        prefsEditor.apply();
    }

    public final boolean checkPassword(String password) {
        boolean ok = true;
        try {
            // Same read-and-compare as checkGesture, but the candidate is hashed with the salted
            // hashPassword.
            RandomAccessFile file = new RandomAccessFile(passwordFilePath, "r");
            byte[] stored = new byte[(int) file.length()];
            int got = file.read(stored, 0, stored.length);
            file.close();
            if (got > 0) {
                byte[] hashed = hashPassword(password);
                ok = Arrays.equals(stored, hashed);
            }
        } catch (FileNotFoundException fnfe) {
        } catch (IOException ioe) {
        }
        return ok;
    }

    public final void savePassword(String password) {
        byte[] hashed = hashPassword(password);
        try {
            RandomAccessFile file = new RandomAccessFile(passwordFilePath, "rw");
            // A null password truncates the file to zero length. KeyFileObserver sees that
            // close-write and sets passwordFileExists to false. Otherwise the hash is written from
            // offset 0 and the type is derived from the plain password.
            if (password == null) {
                file.setLength(0);
            } else {
                file.write(hashed, 0, hashed.length);
            }
            file.close();
            if (password != null) {
                int passwordType = getPasswordTypeFor(password);
                prefsEditor.putLong(PASSWORD_TYPE_KEY, passwordType);
                prefsEditor.apply();
            }
        } catch (FileNotFoundException fnfe) {
        } catch (IOException ioe) {
        }
    }

    public final void savePattern(List pattern) {
        byte[] hashed = hashPattern(pattern);
        try {
            RandomAccessFile file = new RandomAccessFile(gestureFilePath, "rw");
            // Mirrors savePassword: null empties the gesture file. Otherwise the hash is written
            // and the stored type becomes TYPE_PATTERN.
            if (pattern == null) {
                file.setLength(0);
            } else {
                file.write(hashed, 0, hashed.length);
            }
            file.close();
            if (pattern != null) {
                prefsEditor.putLong(PASSWORD_TYPE_KEY, TYPE_PATTERN);
                prefsEditor.apply();
            }
        } catch (FileNotFoundException fnfe) {
        } catch (IOException ioe) {
        }
    }

    public final void clear() {
        savePassword(null);
        setPatternAutoLock(false);
        savePattern(null);
        // Neither null save changes the stored type, so this explicit write is what resets it to
        // TYPE_PATTERN.
        prefsEditor.putLong(PASSWORD_TYPE_KEY, TYPE_PATTERN);
        prefsEditor.apply();
    }

    public final int getPasswordType() {
        return (int) prefs.getLong(PASSWORD_TYPE_KEY, TYPE_PATTERN);
    }

    public final boolean isPatternAutoLock() {
        // True only when autolock is on and the stored type is pattern, or unset, since unset
        // defaults to pattern.
        return prefs.getBoolean("lock_pattern_autolock", false)
                && prefs.getLong(PASSWORD_TYPE_KEY, TYPE_PATTERN) == TYPE_PATTERN;
    }

    public final boolean isPatternVisible() {
        return prefs.getBoolean("visible_pattern", true);
    }

    public final boolean isHapticEnabled() {
        return prefs.getBoolean("haptic", false);
    }

    /**
     * Pattern type with autolock and a non-empty gesture file gives true. Numeric type with an
     * empty password file gives false. Any other type gives false.
     */
    public final boolean isLockActive() {
        long type = getPasswordType();
        boolean complex = type == TYPE_NUMERIC
                || type == TYPE_ALPHABETIC
                || type == TYPE_ALPHANUMERIC;
        boolean pattern = type == TYPE_PATTERN;
        return (pattern && isPatternAutoLock() && isGestureSet()) || (complex && isPasswordSet());
    }
}
