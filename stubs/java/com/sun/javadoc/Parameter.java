package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.Parameter of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 */
public interface Parameter {
	String name();
}
