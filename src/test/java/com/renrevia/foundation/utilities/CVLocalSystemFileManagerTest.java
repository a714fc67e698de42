/*
 * Drives CVLocalSystemFileManager over a mount folder inside a temporary root: putting from
 * streams and files, listing, changing into a created subfolder and back, reading, deleting, and
 * then trying paths that climb out of the mount. secret.txt sits beside the mount as the target
 * those paths aim at.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.renrevia.foundation.exceptions.CVFTPException;

public class CVLocalSystemFileManagerTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void putListCdGetDeleteAllInsideTheRoot() throws Exception {
		File mount = root.newFolder("mount");
		root.newFile("secret.txt");
		// "store" is the name that targetPath reports, and the mount's path is the folder the
		// files really go to.
		CVLocalSystemFileManager fm = new CVLocalSystemFileManager("store", mount.getPath());
		// The bytes include 0 and 255, so a byte-for-byte match shows no text conversion on the
		// way in or out.
		byte[] bytes = { 1, 2, 3, 0, (byte) 255 };
		assertTrue(fm.putFile("a.bin", new ByteArrayInputStream(bytes)));
		File b = root.newFile("b.txt");
		// Putting a File keeps its own name, b.txt, in the mount.
		assertTrue(fm.putFile(b));
		assertEquals(new HashSet<>(Arrays.asList("a.bin", "b.txt")), new HashSet<>(fm.fileList()));

		// true creates sub, which then becomes the current directory and starts empty.
		assertTrue(fm.cd("sub", true));
		assertEquals("store/sub/", fm.targetPath());
		assertTrue(fm.fileList().isEmpty());
		assertTrue(fm.changeToParentDirectory());
		assertArrayEquals(bytes, Files.readAllBytes(fm.getFile("a.bin").toPath()));

		// Clears the current directory only, which here is the mount itself.
		assertTrue(fm.deleteAllFilesInCurrentDirectory());
		assertTrue(fm.fileList().isEmpty());
		assertTrue(fm.putFile("c.txt", new ByteArrayInputStream(bytes)));
		assertEquals(Arrays.asList("c.txt"), fm.fileList());

		// Leaving the mount fails in every form: cd returns false and creates nothing, getFile
		// returns null, and putFile throws CVFTPException.
		assertFalse(fm.cd("../../outside", true));
		assertFalse(new File(root.getRoot(), "outside").exists());
		assertNull(fm.getFile("../../secret.txt"));
		try {
			fm.putFile("../../x.txt", new ByteArrayInputStream(bytes));
			fail("put outside the root");
		} catch (CVFTPException expected) {
		}
	}
}
