/*
 * Runs the sample Ant build file and checks the merged properties file it writes. The check covers
 * the comments, the overridden values and the order.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergePropertiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sampleBuildFileMergesTheOverrideValues() throws Exception {
        File dest = new File(tmp.getRoot(), "merged.properties");
        Project project = new Project();
        // A user property set before init sets the output path for the build.
        project.setUserProperty("dest", dest.getPath());
        project.init();
        project.setBasedir(new File("example/ant").getAbsolutePath()); // not the basedir Maven sets
        ProjectHelper.configureProject(project, new File("example/ant/build.xml"));
        // Runs the build file's default target, which writes the merged file to dest.
        project.executeTarget(project.getDefaultTarget());
        assertEquals(Arrays.asList("# connection", "host=localhost", "port=9090", "# paths", "home=/opt/im"),
                FileUtils.readTrimmedLines(dest));
    }
}
