/*
 * Checks JavaVersion against Runtime.version(): the major release it reports, and whether that
 * release is 9 or later.
 */
package app.javaversion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaVersionTest {

    @Test
    public void reportsTheRunningJavasMajorVersion() {
        assertEquals(Runtime.version().feature(), JavaVersion.getMajorVersion());
        assertEquals(Runtime.version().feature() >= 9, JavaVersion.isJava9OrLater());
    }
}
