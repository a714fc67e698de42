package com.renrevia.foundation.example;

import com.renrevia.foundation.utilities.Application;

import er.extensions.appserver.ERXApplication;

/**
 * The shortest start of Application: a concrete subclass, and a main that does the host's part
 * through the WebObjects stand-in. README.md, section "Start", tells how to run it.
 */
public class ExampleApplication extends Application {

	public static void main(String[] argv) throws Exception {
		ERXApplication.main(argv, ExampleApplication.class);
	}
}
