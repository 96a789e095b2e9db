package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.AnnotationTypeDoc of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 */
public interface AnnotationTypeDoc {
	/** The simple name. */
	String name();
}
