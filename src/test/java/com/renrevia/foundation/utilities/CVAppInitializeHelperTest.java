/*
 * Runs CVAppInitializeHelper.logInitializer on a temporary IM_HOME, checks that it writes
 * log4j.xml into the config folder, and that exception, security and infoCenterSecurity lines land
 * in files named from host, application, instance and log type. The IM_HOME system property is
 * saved when the test object is made and restored after each test, and log4j's configuration is
 * reset, so later tests see neither. LogManager.shutdown closes the appenders before the files are
 * read.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CVAppInitializeHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Taken when the test object is made, that is before the test sets IM_HOME.
     */
    private String oldHome = System.getProperty("IM_HOME");

    @After
    public void restore() {
        LogManager.resetConfiguration();
        if (oldHome == null) System.clearProperty("IM_HOME"); else System.setProperty("IM_HOME", oldHome);
    }

    @Test
    public void defaultConfigurationLogsToFilesUnderImHome() throws Exception {
        File home = tmp.getRoot();
        File config = tmp.newFolder("config");
        System.setProperty("IM_HOME", home.getAbsolutePath());
        CVAppInitializeHelper.logInitializer(home, config, new File(home, "logs"), "Sales", "0", "host1");
        assertTrue(new File(config, "log4j.xml").isFile());

        ExceptionLogWriter.logException(new IllegalStateException("boom"), "while testing");
        Logger.getLogger("security").info("a security line");
        LogManager.shutdown();

        // Files go under logs/<app>/system or logs/<app>/audit/security and are named
        // host_app_instance_type.log, with Sales written as sales.
        String runtime = read(home, "logs/Sales/system/host1_sales_0_runtime.log");
        assertTrue(runtime, runtime.contains("while testing") && runtime.contains("IllegalStateException: boom"));
        String security = read(home, "logs/Sales/audit/security/host1_sales_0_security.log");
        // The security log holds a header with the version and the type, then a line starting
        // LOCALEID|, and ends with the logged message.
        assertTrue(security, security.contains("Version: " + Version.versionNumber() + "\n"));
        assertTrue(security, security.contains("Type: security\nLOCALEID|") && security.endsWith("a security line\n"));
        assertTrue(read(home, "logs/Sales/audit/security/host1_sales_0_infoCenterSecurity.log").contains("Type: infoCenterSecurity"));

        // a restart with the written configuration rolls the security logs first
        CVAppInitializeHelper.logInitializer(home, config, new File(home, "logs"), "Sales", "0", "host1");
        // A second logInitializer on the same config leaves exactly one rolled file, named after
        // the security log plus a dot suffix.
        String[] rolled = new File(home, "logs/Sales/audit/security").list((d, n) -> n.startsWith("host1_sales_0_security.log."));
        assertEquals(1, rolled.length);
    }

    private static String read(File home, String path) throws Exception {
        return new String(Files.readAllBytes(new File(home, path).toPath()), "UTF-8");
    }
}
