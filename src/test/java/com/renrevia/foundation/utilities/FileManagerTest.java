/*
 * Each test starts an FTP server with one user whose home is a temporary folder, and stops it
 * afterwards. The server listens on a free localhost port, and the host string passed to
 * FileManager includes that port. A FileManager connects, logs in and moves to its target path
 * under the home, creating it when missing. The main test uploads, lists, downloads, changes
 * directory, copies a tree to a second manager and deletes files. The other tests check the
 * messages for a bad password and for a target path that cannot be made.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import com.renrevia.foundation.exceptions.CVFTPException;
import org.apache.commons.io.IOUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileManager against an embedded Apache FtpServer on localhost, a free port and a temp home. */
public class FileManagerTest {

	/**
	 * Includes a zero byte and the byte 255, so every round trip must return the bytes exactly.
	 */
	private static final byte[] BYTES = { 1, 2, 3, 0, (byte) 255 };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FtpServer server;
	private File home;
	private String host;

	@Before
	public void startServer() throws Exception {
		home = tmp.newFolder("home");
		BaseUser user = new BaseUser();
		user.setName("test");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Without write permission the user could not upload or create the target path.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		FtpServerFactory factory = new FtpServerFactory();
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("localhost");
		// Port 0 lets the system pick a free port; the actual port is read back from the listener
		// after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		server = factory.createServer();
		server.start();
		host = "localhost:" + factory.getListener("default").getPort();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void putListDownloadCdCopyAndDeleteOverFtp() throws Exception {
		// The store folder does not exist yet, so the constructor must create it.
		FileManager fm = new FileManager(host, "test", "secret", "store");
		assertTrue(fm.putFile("a.bin", new ByteArrayInputStream(BYTES)));
		File local = tmp.newFile("b.txt");
		Files.write(local.toPath(), BYTES);
		assertTrue(fm.putFile(local));
		assertEquals(new HashSet<>(Arrays.asList("a.bin", "b.txt")), new HashSet<>(fm.fileList()));

		// Downloads twice and closes each stream, so a second transfer must work on the same
		// connection after the first stream is closed.
		for (int i = 0; i < 2; i++) {
			try (InputStream in = fm.getFileAsInputStream("a.bin")) {
				assertArrayEquals(BYTES, IOUtils.toByteArray(in));
			}
		}
		File got = fm.getFile("a.bin");
		assertArrayEquals(BYTES, Files.readAllBytes(got.toPath()));
		// The local copy gets a temporary name built from the base name and the extension.
		assertTrue(got.getName(), got.getName().startsWith("a.tmp") && got.getName().endsWith(".bin"));

		// Passing true creates each missing level of a nested relative path.
		assertTrue(fm.cd("x/y", true));
		assertEquals("/store/x/y", fm.printWorkingDirectory());
		assertTrue(fm.putFile(local));
		// Two parent steps undo the two levels entered above.
		assertTrue(fm.changeToParentDirectory() && fm.changeToParentDirectory());
		assertEquals("/store", fm.printWorkingDirectory());

		FileManager dest = new FileManager(host, "test", "secret", "copy");
		// The folder tree is copied under the destination's target path, so the file nested under
		// x lands in the copy folder's x/y.
		assertTrue(fm.copyFolder("x", dest));
		assertArrayEquals(BYTES, Files.readAllBytes(new File(home, "copy/x/y/b.txt").toPath()));
		dest.disconnect();

		// With false nothing is created, so this succeeds only for an existing directory.
		assertTrue(fm.cd("y", false));
		assertTrue(fm.deleteAllFilesInCurrentDirectory());
		// The list must be empty after deletion, and a new upload must then show up alone.
		assertEquals(0, fm.fileList().size());
		assertTrue(fm.putFile("c.txt", new ByteArrayInputStream(BYTES)));
		assertEquals(Arrays.asList("c.txt"), fm.fileList());
		fm.disconnect();
	}

	@Test
	public void wrongPasswordIsInvalidCredentials() throws Exception {
		try {
			// The login fails, so the constructor throws instead of returning a manager.
			new FileManager(host, "test", "wrong", "store");
			fail();
		} catch (CVFTPException e) {
			assertEquals("Invalid Credentials", e.getMessage());
		}
	}

	@Test
	public void targetPathBelowAPlainFileIsRefused() throws Exception {
		// A plain file where a folder is needed means the target path below it can be neither
		// entered nor created.
		Files.write(new File(home, "notes.txt").toPath(), BYTES);
		try {
			new FileManager(host, "test", "secret", "notes.txt/store");
			fail("connected although the target path cannot be made");
		} catch (CVFTPException e) {
			assertEquals("Unable to change to target path", e.getMessage());
		}
	}
}
