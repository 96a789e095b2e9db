package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.ralrerix.standin.RalreRixWebServer;

/**
 * Test helper: writes Selenese scripts and a suite into a temporary output folder, runs
 * WebTestRunner on it in its own JVM (as a user does) against the RalreRix Web stand-in, and reads
 * the result XML.
 */
public class SuiteRun {

	private static RalreRixWebServer webServer;

	public final File outDir;
	private final StringBuilder sbScripts = new StringBuilder();
	private final StringBuilder sbConfig = new StringBuilder();
	public String output = "";
	public int exitCode;
	/** The port of the run's Selenium RC server. */
	public final int iRcPort;

	public SuiteRun() throws IOException {
		outDir = Files.createTempDirectory("suite").toFile();
		try (ServerSocket socket = new ServerSocket(0)) {
			iRcPort = socket.getLocalPort();
		}
		if (webServer == null) {
			webServer = RalreRixWebServer.start(0, new File("stubs/web"));
		}
	}

	public static String baseUrl() {
		return "http://127.0.0.1:" + webServer.getPort() + "/";
	}

	/** A Configuration key of the suite, beside the defaults that point at this machine. */
	public SuiteRun config(String strKey, String strValue) {
		sbConfig.append("<" + strKey + ">" + strValue + "</" + strKey + ">\n");
		return this;
	}

	/**
	 * Writes a script whose rows are "command|target|value" (a row starting with "#" is a comment,
	 * "@Key=value" a setting of the script's own Configuration) and adds it to the suite; returns
	 * its path.
	 */
	public String script(String strName, String... rows) throws IOException {
		return add(writeScript(strName, rows));
	}

	/** Adds a script file to the suite. */
	public String add(String strPath) {
		sbScripts.append("<WebTest><StandardFileName>" + strPath + "</StandardFileName></WebTest>\n");
		return strPath;
	}

	/** Writes a script without adding it to the suite (for callScript). */
	public String writeScript(String strName, String... rows) throws IOException {
		StringBuilder sbHead = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		for (String row : rows) {
			if (row.startsWith("#")) {
				sb.append("<!--" + row.substring(1) + "-->\n");
				continue;
			}
			if (row.startsWith("@")) {
				String[] setting = row.substring(1).split("=", 2);
				sbHead.append("<" + setting[0] + ">" + setting[1] + "</" + setting[0] + ">");
				continue;
			}
			String[] cells = (row + "||").split("\\|", -1);
			sb.append("<tr>");
			for (int i = 0; i < 3; i++) {
				sb.append("<td>" + cells[i].trim().replace("&", "&amp;").replace("<", "&lt;") + "</td>");
			}
			sb.append("</tr>\n");
		}
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + strName + "</title></head><body>"
				+ (sbHead.length() > 0 ? "<Configuration>" + sbHead + "</Configuration>" : "") + "\n"
				+ "<table><thead><tr><td>" + strName + "</td></tr></thead><tbody>\n");
		sb.append("</tbody></table></body></html>\n");
		File file = new File(outDir, strName + ".html");
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		return file.getAbsolutePath();
	}

	/** Writes the suite and runs WebTestRunner with the given arguments before the suite name. */
	public SuiteRun run(String... args) throws Exception {
		String strSuite = "<WebTestSuite><TestSuiteName>Test</TestSuiteName><Configuration>\n"
				+ "<SeleniumServerPort>" + iRcPort + "</SeleniumServerPort>\n"
				+ "<UserExtension>" + new File("src/main/javascript/user-extensions.js").getAbsolutePath() + "</UserExtension>\n"
				+ "<Browser>googlechrome " + new File("stubs/chromium-rc").getAbsolutePath() + "</Browser>\n"
				+ "<URL>" + baseUrl() + "</URL>\n" + sbConfig + "</Configuration>\n" + sbScripts + "</WebTestSuite>\n";
		Files.write(new File(outDir, "Suite.xml").toPath(), strSuite.getBytes(StandardCharsets.UTF_8));
		return runner(args);
	}

	/** Runs WebTestRunner on this output folder with the given arguments. */
	public SuiteRun runner(String... args) throws Exception {
		String[] command = new String[args.length + 6];
		command[0] = "java";
		command[1] = "-cp";
		command[2] = classPath();
		command[3] = "WebTestRunner";
		command[4] = "-o";
		command[5] = outDir.getPath();
		System.arraycopy(args, 0, command, 6, args.length);
		return exec(command);
	}

	/** The program's class path: the build's classes, then the served jars (classpath.txt). */
	public static String classPath() throws Exception {
		return new File(buildDir(), "classes").getPath() + File.pathSeparator
				+ new String(Files.readAllBytes(new File(buildDir(), "classpath.txt").toPath())).trim();
	}

	/** The Maven build folder these tests run from. */
	public static File buildDir() throws Exception {
		return new File(SuiteRun.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
	}

	/** Runs a command in the project folder and keeps its output. */
	public SuiteRun exec(String... command) throws Exception {
		File log = new File(outDir, "run.log");
		Process proc = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		if (!proc.waitFor(5, TimeUnit.MINUTES)) {
			proc.descendants().forEach(ProcessHandle::destroyForcibly);
			proc.destroyForcibly();
			fail("run timed out");
		}
		output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		exitCode = proc.exitValue();
		return this;
	}

	/** The result XML of a script. */
	public Document result(String strName) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(outDir, strName + ".xml"));
	}

	/** The values an XPath finds in a script's result XML, joined by ",". */
	public String xpath(String strName, String strXPath) throws Exception {
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(strXPath, result(strName), XPathConstants.NODESET);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++) {
			sb.append(i == 0 ? "" : ",").append(nodes.item(i).getTextContent());
		}
		return sb.toString();
	}

	/** The number of nodes an XPath finds in a script's result XML. */
	public int count(String strName, String strXPath) throws Exception {
		return ((NodeList) XPathFactory.newInstance().newXPath().evaluate(strXPath, result(strName), XPathConstants.NODESET)).getLength();
	}

	/** Asserts that the script's rows all ended Ok and its verifications all matched. */
	public void assertAllOk(String strName, int iRows) throws Exception {
		assertEquals(strName, String.join(",", Collections.nCopies(iRows, "Ok")), statuses(strName));
		assertEquals(strName, 0, count(strName, "//match[@type='Selenium Verification']/result[@status!='MatchEqual']"));
	}

	/** A file the script saved under IMResultSummary. */
	public File snapshot(String strName, String strFile) {
		return new File(outDir, "IMResultSummary/" + strName + "/" + strFile);
	}

	/** The statuses of the actions of a script, in order, e.g. "Ok,Fail". */
	public String statuses(String strName) throws Exception {
		return xpath(strName, "/test/action[@type!='Comment']/result/@status");
	}
}
