/*
 * Reads the running JVM's major version once, from the java.version property when the class loads,
 * and exposes it along with a Java 9 check.
 */
package app.javaversion;

public class JavaVersion {

    private static final int MAJOR_VERSION = parseMajorVersion();

    private static int parseMajorVersion() {
        // Splitting on dots and underscores turns "1.8.0_292" into 1, 8, 0, 292, so the major
        // version is 8, while "17.0.2" gives 17.
        String[] parts = System.getProperty("java.version").split("[._]");
        int major = Integer.parseInt(parts[0]);
        if (major == 1 && parts.length > 1) {
            return Integer.parseInt(parts[1]); // 1.x version scheme
        }
        return major;                      // Java 9+
    }

    public static int getMajorVersion() {
        return MAJOR_VERSION;
    }

    public static boolean isJava9OrLater() {
        return MAJOR_VERSION >= 9;
    }
}
