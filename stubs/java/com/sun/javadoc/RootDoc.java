package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.RootDoc of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 */
public interface RootDoc {
	/** The doclet's own options, each with its arguments, e.g. {"-d", "file"}. */
	String[][] options();

	/** The classes and interfaces of the run. */
	ClassDoc[] classes();
}
