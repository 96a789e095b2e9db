package com.sun.javadoc;

/**
 * Stand-in for com.sun.javadoc.MethodDoc of the old javadoc doclet API (gone from JDK 17),
 * with only the members the command-reference doclet calls; com.sun.tools.javadoc.Main
 * implements it.
 */
public interface MethodDoc {
	String name();

	/** The main description of the doc comment, without the block tags. */
	String commentText();

	AnnotationDesc[] annotations();

	/** The parameters in declaration order. */
	Parameter[] parameters();

	/** The @param tags in comment order. */
	ParamTag[] paramTags();
}
