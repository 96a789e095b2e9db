package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.ClassDoc of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 * Its toString() is the qualified name.
 */
public interface ClassDoc {
	/** The included methods, in declaration order. */
	MethodDoc[] methods();
}
