/*
 * Builds small files under a temporary folder and checks the FileUtils helpers for listing, line
 * reading and site-map tag extraction. It also checks the CVIOUtils helpers for UTF-8 text,
 * zipping and unzipping, reading a zip into a string, and appending to a log file.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesListsLinesAndSiteMapTag() throws Exception {
        File root = tmp.getRoot();
        FileUtils.makeDirectory(root + "/d/sub");
        CVIOUtils.writeStringToFile(" one \n\n two\n", new File(root, "d/a.txt"));
        CVIOUtils.writeStringToFile("<x>\n<w:siteMap\n xmlns:w=\"u\">\n</x>", new File(root, "d/sub/map.xml"));
        // Only direct files are counted: d holds a.txt and the sub folder, giving 1.
        assertEquals(1, FileUtils.getFilesInDirectory(new File(root, "d")).size());
        // The pattern search descends into sub folders and matches the file name against the
        // regular expression.
        assertEquals(Arrays.asList(new File(root, "d/sub/map.xml")),
                FileUtils.getFilesInDirectoryUsingPattern(new File(root, "d"), ".*\\.xml"));
        // Each line is trimmed, an empty middle line is kept, and the final newline adds no extra
        // line.
        assertEquals(Arrays.asList("one", "", "two"), FileUtils.readTrimmedLines(new File(root, "d/a.txt")));
        assertEquals(" one \n\n two\n", FileUtils.fileToStringFromUrl(new File(root, "d/a.txt").toURI().toURL()));
        // An unreachable URL gives null rather than an exception.
        assertNull(FileUtils.fileToStringFromUrl(new java.net.URL("http://localhost/a.txt")));
        // The tag spans two lines and is returned whole, from its opening bracket to its closing
        // one.
        assertEquals("<w:siteMap\n xmlns:w=\"u\">", FileUtils.siteMapTagForUrlResource(root + "/d/sub/map.xml"));
    }

    @Test
    public void utf8TextZipAndUnzip() throws Exception {
        File root = tmp.getRoot();
        // Mixes two- and three-byte UTF-8 characters so both the write and the read must use
        // UTF-8.
        String text = "gr\u00fc\u00dfe \u20ac";
        CVIOUtils.writeStringToFile(text, root + "/in/t.txt");
        CVIOUtils.writeStringToFile("deep", root + "/in/sub/u.txt");
        assertEquals(text, CVIOUtils.readFileAsString(root + "/in/t.txt"));
        assertEquals(text, CVIOUtils.inputStreamToString(CVIOUtils.toInputStream(text)));

        File zip = new File(root, "in.zip");
        // Zipping a directory keeps its name as the top folder, so the files unpack under out/in.
        CVIOUtils.zip(new File(root, "in"), zip);
        // Passing true deletes the zip after a successful unzip.
        assertTrue(CVIOUtils.unzip(zip, new File(root, "out"), true));
        assertFalse(zip.exists());
        assertEquals(text, CVIOUtils.readFileAsString(new File(root, "out/in/t.txt")));
        assertEquals("deep", CVIOUtils.readFileAsString(new File(root, "out/in/sub/u.txt")));

        CVIOUtils.zip(new File(root, "in/sub/u.txt"), zip);
        // The zip holds one entry, whose content is read back as a string.
        assertEquals("deep", CVIOUtils.readZipFileIntoString(zip));
        String longText = "x" + "\u00e9".repeat(600); // a character across the 1 KB mark
        CVIOUtils.writeStringToFile(longText, root + "/in/sub/u.txt");
        CVIOUtils.zip(new File(root, "in/sub/u.txt"), zip);
        assertEquals(longText, CVIOUtils.readZipFileIntoString(zip));

        File log = new File(root, "logs/x/app.log");
        // The missing parent folders are created, and the second call appends instead of
        // overwriting.
        CVIOUtils.logToFile("a\n", log);
        CVIOUtils.logToFile("b\n", log);
        assertEquals("a\nb\n", CVIOUtils.readFileAsString(log));

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // This entry name climbs above the target folder; the unzip must still succeed without
            // writing it outside slip.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("ok.txt"));
        }
        assertTrue(CVIOUtils.unzip(zip, new File(root, "slip"), false));
        assertTrue(new File(root, "slip/ok.txt").exists());
        assertFalse(new File(root, "evil.txt").exists());
    }
}
