package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.ParamTag of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 */
public interface ParamTag {
	String parameterName();

	String parameterComment();
}
