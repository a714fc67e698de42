// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/** Finds resources in the application bundle's Contents/Resources directory, then on the classpath. */
public class WOResourceManager {
    private final File resourcesDir;

    public WOResourceManager(File resourcesDir) {
        this.resourcesDir = resourcesDir;
    }

    public InputStream inputStreamForResourceNamed(String name, String frameworkName, List<String> languages) {
        File file = new File(resourcesDir, name);
        if (file.isFile()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return WOResourceManager.class.getClassLoader().getResourceAsStream(name);
    }
}
