/*
 * Runs as a javadoc doclet that writes an XML command reference. start opens the file named by the
 * -d option, writes an <apidoc> header, and walks every method of every documented class. A method
 * is checked for the action, Selenium extension and RC command annotations in that order, and the
 * first match becomes a <function> entry built from its name, parameter tags and comment plus a
 * note for its kind. Each entry is appended to the file and echoed to standard output; then the
 * footer is written and the file closed.
 */
package com.ralrerix.selenium.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.tools.javadoc.Main;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class SeleniumCommandReferenceDoclet {
	final static String PARAM_TEMPLATE = "<param name=\"${paramName}\">${paramDesc}</param>\n";
	final static String SELENIUM_COMMAND_REFERENCE_TEMPLATE = "<function name=\"${command}\">\n${params}\n" +
			"<comment>${comment}</comment>\n</function>\n\n";
	final static String ACTION_COMMENT = "\n<p><i>This is a web action.</i> It is " +
			"defined in package <strong>${package}</strong> (Full package name is ${fullpackage}) . " +
			"Please insert parameters into the <strong>Value</strong> column, with the format: " +
			"&quot;param1&quot;,&quot;param2&quot;,&quot;param3&quot;</p>\n";
	final static String SEL_EXTENSION_COMMENT =
			"\n<p><i>This is a customized selenium commond.</i> It is supported by both Selenium RC " +
			"and Selenium IDE.</p>\n";
	final static String SEL_RC_COMMENT = "\n<p><i>This is a customized selenium commond.</i> It is " +
			"supported by <B>Selenium RC only</B>.</p>\n";
	public static boolean start(RootDoc root) {
		FileWriter w = null;
		String extensionCommands = null;
		MethodDoc[] methods = null;
		String cPkg = null;
		// The -d value is used as the path of the output file itself, not as a directory.
		String output = ActionDocletUtils.readOption(root, "-d");
		System.out.println("output doc: " + output);
		try {
			w = new FileWriter(output, StandardCharsets.UTF_8);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		writeHeader(w);
		ClassDoc[] classes = root.classes();
		for (int i = 0; i < classes.length; i++) {
			cPkg = classes[i].toString();
			// Drops the last dotted segment of the qualified class name, so
			// "com.ralrerix.selenium.action.common.Foo" yields
			// "com.ralrerix.selenium.action.common".
			cPkg = cPkg.substring(0, cPkg.lastIndexOf("."));
			methods = classes[i].methods();
			for (int j = 0; j < methods.length; j++) {
				MethodDoc m = methods[j];
				// Reset for each method so that an entry built for an earlier method is never
				// appended again for one that matches no annotation.
				extensionCommands = null;
				if (ActionDocletUtils.isAction(m)) {
					// For package com.ralrerix.selenium.action.common the note shows "common" as
					// the short name and the full package name beside it.
					extensionCommands = generateCommandReference2(m, ACTION_COMMENT
							.replace("${package}", cPkg.replace("com.ralrerix.selenium.action.", ""))
							.replace("${fullpackage}", cPkg));
				}else if(ActionDocletUtils.isSeleniumExtensionCommand(m))
					extensionCommands=generateCommandReference2(m, SEL_EXTENSION_COMMENT);
				else if(ActionDocletUtils.isSeleniumRCCommand(m))
					extensionCommands=generateCommandReference2(m,SEL_RC_COMMENT);
				// An I/O error while appending is printed and skipped, so one failed write does
				// not stop the remaining entries.
				if (extensionCommands!=null) {
					try {
						w.append(extensionCommands);
					} catch (IOException e) {
						e.printStackTrace();
					}
					System.out.println(extensionCommands);
				}
			}
		}
		writeFooter(w);
		try {
			w.flush();
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Returning 2 tells javadoc that -d takes one value after it; any other option returns 0,
	 * meaning this doclet does not recognize it.
	 */
	public static int optionLength(String option) {
		if (option.equals("-d")) { return (2); }
		return 0;
	}

	/**
	 * Accepts the options only when -d appears exactly once: a second -d fails at once, and with
	 * none a usage message is printed and false returned.
	 */
	public static boolean validOptions(String[][] options, DocErrorReporter reporter) {
		boolean foundTagOption = false;
		for (int i = 0; i < options.length; i++) {
			String[] opt = options[i];
			if (opt[0].equals("-d")) {
				if (foundTagOption) {
					reporter.printError("Only one -d option allowed.");
					return false;
				} else {
					foundTagOption = true;
				}
			}
		}
		if (!foundTagOption) {
			reporter.printError("Usage: javadoc -d destinationfile -doclet ...");
		}
		return foundTagOption;
	}

	private static String getParametersDoc(MethodDoc m) {
		StringBuilder strParams = new StringBuilder();
		// get params doc
		HashMap<String, String> paramDescs = new HashMap<String, String>();
		for (ParamTag param : m.paramTags()) {
			paramDescs.put(param.parameterName(), ActionDocletUtils.makeXMLCompatible(param.parameterComment()));
		}
		for (Parameter param : m.parameters()) {
			String desc = 
					paramDescs.containsKey(param.name()) ? paramDescs.get(param.name()) : "";
			strParams.append(PARAM_TEMPLATE.replace("${paramName}", param.name()).replace("${paramDesc}", desc));
		}
		return strParams.toString();
	}

	private static String generateCommandReference(MethodDoc m) {
		return SELENIUM_COMMAND_REFERENCE_TEMPLATE.replace("${command}", m.name()).replace("${params}",
				getParametersDoc(m)).replace("${comment}", getComment(m.commentText()));
	}
	/**
	 * The method comment and the kind note are joined before escaping, so the whole text, note
	 * included, passes through makeXMLCompatible once.
	 */
	private static String generateCommandReference2(MethodDoc m,String moreComments) {
		return SELENIUM_COMMAND_REFERENCE_TEMPLATE.replace("${command}", m.name())
				.replace("${params}", getParametersDoc(m))
				.replace("${comment}", getComment(m.commentText() + moreComments));
	}

	private static String getComment(String comment) {
		return ActionDocletUtils.makeXMLCompatible(comment);
	}

	private static void append(FileWriter w, String s) {
		try {
			w.append(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeHeader(FileWriter w) {
		String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<apidoc>\n\n";
		append(w, header);
	}

	private static void writeFooter(FileWriter w) {
		String footer = "</apidoc>\n";
		append(w, footer);
	}

	/**
	 * Runs javadoc twice in sequence: first with another doclet named in its arguments, then with
	 * this doclet to write the XML reference for the action packages and the Selenium interface
	 * source.
	 */
	public static void main(String[] args) {
		String[] javaDocCmd =
				new String[] { "-d",
						"Z:/DevUser/EngineCode/WebAutomation/java/doc/testonly",
						"-sourcepath", "Z:\\DevUser\\EngineCode\\WebAutomation\\java",
						"-subpackages", "com.ralrerix.selenium.action.common",
						"-subpackages", "com.ralrerix.selenium.action.express",
						"-subpackages", "com.ralrerix.selenium.action.mstrweb",
						"Z:/DevUser/EngineCode/WebAutomation/java/com/thoughtworks/selenium/Selenium.java",
						"-doclet", "com.ralrerix.selenium.utils.JavaDocFilter" };

		String[] actionCmd =
				new String[] {
						"-d",
						"Z:\\DevUser\\EngineCode\\WebAutomation\\javascript\\action-reference.xml",
						"-doclet",
						"com.ralrerix.selenium.doclet.SeleniumCommandReferenceDoclet",
						"-docletpath", "Z:\\BIN\\WebAutomation.jar", "-quiet", "-sourcepath",
						"Z:\\DevUser\\EngineCode\\WebAutomation\\java", "-subpackages",
						"com.ralrerix.selenium.action",
						"Z:\\DevUser\\EngineCode\\WebAutomation\\java\\com\\thoughtworks\\selenium\\Selenium.java" };

		Main.execute(javaDocCmd);
		Main.execute(actionCmd);
	}
}
