/*
 * Loads ConfigTable from a text asset written at test time and checks its parsing: rows of four
 * integers after an equals sign, appending across loads, clear, a missing asset and a malformed
 * number. The asset sits in a zip made in a temporary folder. It is reached through a Context
 * whose getAssets is replaced.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTableTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ConfigTable table = new ConfigTable();

    @Test
    public void eachRowTakesFourValuesAfterTheEqualsSignAndMaySpanLines() throws Exception {
        // "no values here" has no equals sign and adds nothing. "part = 1 2" and "rest = 3 4"
        // together fill one row of 1 2 3 4, so two rows result.
        table.load(contextWithTable("head = 4 136 260 230\nno values here\npart = 1 2\nrest = 3 4\n"), "table.txt");
        assertEquals(2, table.size());
        assertRow(table.getRow(0), 4, 136, 260, 230);
        assertRow(table.getRow(1), 1, 2, 3, 4);
    }

    @Test
    public void loadingAgainAppendsToTheRowsAlreadyLoadedUntilCleared() throws Exception {
        Context context = contextWithTable("head = 4 136 260 230\n");
        table.load(context, "table.txt");
        table.load(context, "table.txt");
        assertEquals(2, table.size());
        assertRow(table.getRow(1), 4, 136, 260, 230);
        table.clear();
        table.load(context, "table.txt");
        assertEquals(1, table.size());
    }

    @Test
    public void aMissingTableLoadsNothingAndAnEmptyFieldThrows() throws Exception {
        Context context = contextWithTable("head = 4  136 260 230\n");
        // A missing asset loads nothing without throwing. In the table, the double space leaves an
        // empty field that fails number parsing.
        table.load(context, "missing.txt");
        assertEquals(0, table.size());
        assertThrows(NumberFormatException.class, () -> table.load(context, "table.txt"));
    }

    private void assertRow(ConfigTable.ConfigRow row, int... values) {
        assertArrayEquals(values, new int[] {row.first, row.second, row.third, row.fourth});
    }

    /**
     * Writes the text as assets/table.txt inside a zip and adds the zip to a new AssetManager as
     * an asset path. It then wraps the application context so that getAssets returns that manager,
     * while everything else stays the application's.
     */
    private Context contextWithTable(String text) throws IOException {
        File apk = folder.newFile("table.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/table.txt"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
