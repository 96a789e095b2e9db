/*
 * Checks the reference doclet end to end. The test writes two small source files into a temporary
 * folder, runs javadoc with the doclet over that package, parses the XML it writes and indexes the
 * function elements by name. The assertions then settle which methods become functions, the order
 * and text of their parameters, and the sentence each comment gets for web actions, extension
 * commands and RC-only commands.
 */
package com.ralrerix.selenium.doclet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.tools.javadoc.Main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the doclet through the javadoc stand-in host on a small source folder and reads the
 * written reference.
 */
public class SeleniumCommandReferenceDocletTest {
	/**
	 * JUnit gives each test a new root and deletes it afterwards, so neither the sources nor the
	 * reference outlive the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesFunctionsOfAnnotatedMethodsOnly() throws Exception {
		File src = tmp.newFolder("src");
		File pkg = new File(src, "com/ralrerix/selenium/action/sample");
		pkg.mkdirs();
		// SampleActions has two @Action methods and one unannotated helper; the helper still
		// carries javadoc with a @param, so only the missing annotation can keep it out of the
		// output.
		write(new File(pkg, "SampleActions.java"), "package com.ralrerix.selenium.action.sample;\n"
				+ "import com.ralrerix.selenium.WebTest;\n"
				+ "import com.ralrerix.selenium.action.Action;\n"
				+ "import com.ralrerix.selenium.action.WebActions;\n"
				+ "public class SampleActions extends WebActions {\n"
				+ "	public SampleActions(WebTest webTest) { super(webTest); }\n"
				+ "	/**\n	 * Opens a folder.\n	 * @param nDepth how deep\n	 * @param strName the folder name\n	 */\n"
				+ "	@Action public void openFolder(String strName, int nDepth) {}\n"
				+ "	/**\n	 * Closes it.\n	 * @param bSave whether to save\n	 */\n"
				+ "	@Action public void closeFolder(boolean bSave) {}\n"
				+ "	/** Not an action.\n	 * @param x nothing\n	 */\n	public void helper(String x) {}\n"
				+ "}\n");
		// One method per command annotation; echo has no @param tag, which the test uses to check
		// an undocumented parameter.
		write(new File(pkg, "SampleCommands.java"), "package com.ralrerix.selenium.action.sample;\n"
				+ "import com.ralrerix.selenium.action.SeleniumExtensionCmd;\n"
				+ "import com.ralrerix.selenium.action.SeleniumRCCmd;\n"
				+ "public interface SampleCommands {\n"
				+ "	/**\n	 * Clicks twice.\n	 * @param locator the element\n	 */\n"
				+ "	@SeleniumExtensionCmd void doubleTap(String locator);\n"
				+ "	/** Echoes. */\n"
				+ "	@SeleniumRCCmd void echo(String message);\n"
				+ "}\n");
		File out = new File(tmp.getRoot(), "action-reference.xml");

		// Main.execute returns 0 on success; -d here names the output file itself, and
		// -subpackages limits the run to the sample package.
		assertEquals(0, Main.execute(new String[] { "-doclet", SeleniumCommandReferenceDoclet.class.getName(),
				"-d", out.getPath(), "-quiet", "-sourcepath", src.getPath(), "-subpackages",
				"com.ralrerix.selenium.action.sample" }));

		NodeList functions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out)
				.getElementsByTagName("function");
		// Keyed by name, so a repeated function name would replace the earlier element and the key
		// set check below would still pass.
		Map<String, Element> mapFunctions = new TreeMap<String, Element>();
		for (int i = 0; i < functions.getLength(); i++) {
			Element function = (Element) functions.item(i);
			mapFunctions.put(function.getAttribute("name"), function);
		}
		// The unannotated helper must be absent, and each of the four annotated methods must
		// appear.
		assertEquals(Set.of("closeFolder", "doubleTap", "echo", "openFolder"), mapFunctions.keySet());
		// Parameters follow the method signature, not the tag order: openFolder documents nDepth
		// first but is declared (strName, nDepth), so strName comes first.
		assertEquals("strName=the folder name|nDepth=how deep|", params(mapFunctions.get("openFolder")));
		assertEquals("bSave=whether to save|", params(mapFunctions.get("closeFolder")));
		assertEquals("locator=the element|", params(mapFunctions.get("doubleTap")));
		// The untagged message parameter is still listed, with empty text.
		assertEquals("message=|", params(mapFunctions.get("echo")));
		String strComment = comment(mapFunctions.get("openFolder"));
		// The short package name is the last segment of com.ralrerix.selenium.action.sample.
		assertTrue(strComment, strComment.startsWith("Opens a folder.\n<p><i>This is a web action.</i> "
				+ "It is defined in package <strong>sample</strong> (Full package name is "
				+ "com.ralrerix.selenium.action.sample) ."));
		assertTrue(comment(mapFunctions.get("closeFolder"))
				.startsWith("Closes it.\n<p><i>This is a web action.</i>"));
		assertEquals("Clicks twice.\n<p><i>This is a customized selenium commond.</i> It is supported by both "
				+ "Selenium RC and Selenium IDE.</p>\n", comment(mapFunctions.get("doubleTap")));
		assertEquals("Echoes.\n<p><i>This is a customized selenium commond.</i> It is supported by <B>Selenium "
				+ "RC only</B>.</p>\n", comment(mapFunctions.get("echo")));
	}

	private static void write(File file, String strText) throws Exception {
		Files.write(file.toPath(), strText.getBytes(StandardCharsets.UTF_8));
	}

	/** The function's parameters as "name=description|", in the written order. */
	private static String params(Element function) {
		// Each parameter, the last included, ends with |, so a function without parameters yields
		// an empty string.
		StringBuilder strParams = new StringBuilder();
		NodeList params = function.getElementsByTagName("param");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			strParams.append(param.getAttribute("name")).append('=').append(param.getTextContent()).append('|');
		}
		return strParams.toString();
	}

	private static String comment(Element function) {
		// Takes the first comment element under the function; if there is none, item(0) returns
		// null and the call throws, failing the test.
		return function.getElementsByTagName("comment").item(0).getTextContent();
	}
}
