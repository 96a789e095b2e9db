package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.thoughtworks.selenium.DefaultSelenium;

/**
 * A Java test script (the example's, pointed at this run's ports) is compiled against the
 * built view root and run with JUnit by WebTestRunner; it drives the older Java API MSTRWeb, whose
 * array accessors compare their items, also in the browser that an earlier script stopped. A script
 * with a failing assertion ends Fail.
 */
public class JavaTestScriptTest {

	@Test
	public void javaTestScriptRunsWithJUnitOnTheViewRoot() throws Exception {
		SuiteRun run = new SuiteRun();
		for (String strName : new String[] {"CheckSales.html", "WrongTitle.html", "BrowseSales.java"}) {
			String strText = new String(Files.readAllBytes(new File("example/java", strName).toPath()), "UTF-8");
			strText = strText.replace("localhost\", 4444", "localhost\", " + run.iRcPort).replace("http://127.0.0.1:8123/", SuiteRun.baseUrl())
					.replace("example/java/", run.outDir.getPath() + "/");
			Files.write(new File(run.outDir, strName).toPath(), strText.getBytes("UTF-8"));
		}
		run.add(new File(run.outDir, "BrowseSales.java").getPath());
		Files.write(new File(run.outDir, "FailingCheck.java").toPath(), ("public class FailingCheck {\n"
				+ "\t@org.junit.Test\n\tpublic void fails() {\n\t\torg.junit.Assert.assertTrue(false);\n\t}\n}\n").getBytes("UTF-8"));
		run.add(new File(run.outDir, "FailingCheck.java").getPath());
		Files.write(new File(run.outDir, "SelectCheck.java").toPath(), ("public class SelectCheck {\n"
				+ "\t@org.junit.Test\n\tpublic void verifiesSelectedLabels() throws Exception {\n"
				+ "\t\tcom.thoughtworks.selenium.DefaultSelenium selenium = new com.thoughtworks.selenium.DefaultSelenium(\"localhost\", "
				+ run.iRcPort + ", \"*googlechrome stubs/chromium-rc\", \"" + SuiteRun.baseUrl() + "\");\n"
				+ "\t\tselenium.start();\n\t\tselenium.open(\"/report/mstrWeb.html\");\n"
				+ "\t\tString strResult = new com.ralrerix.selenium.MSTRWeb(selenium, new com.ralrerix.selenium.Configuration(), false)"
				+ ".runSeleniumCommand(\"verifySelectedLabels\", \"id=elemKey\", \"South\");\n"
				+ "\t\tselenium.stop();\n\t\torg.junit.Assert.assertTrue(strResult, strResult.startsWith(\"TRUE=\"));\n\t}\n}\n").getBytes("UTF-8"));
		run.add(new File(run.outDir, "SelectCheck.java").getPath());
		run.run("-rt", new File(SuiteRun.buildDir(), "viewroot").getPath(), "Suite.xml");
		assertTrue(run.output, run.output.contains("[CMD] OK (2 tests)"));
		assertTrue(new File(run.outDir, "WrongTitle_whole_screen.png").exists());
		assertEquals("Ok", run.statuses("BrowseSales"));
		assertEquals("Fail", run.statuses("FailingCheck"));
		assertEquals(run.output, "Ok", run.statuses("SelectCheck"));
	}

	/**
	 * The older API without a server connection: runObjectById with an execution mode connects
	 * to look the id up, and a script command that fails fails the calling test.
	 */
	@Test
	public void olderApiLooksUpIdsAndFailsOnAFailedCommand() throws Exception {
		final List<String> clicks = new ArrayList<String>();
		DefaultSelenium selenium = new DefaultSelenium("localhost", 1, "*chrome", "http://localhost/") {
			public String getSpeed() { return "0"; }
			public void setSpeed(String value) { }
			public void open(String url) { }
			public void waitForPageToLoad(String timeout) { }
			public void click(String locator) {
				if (locator.equals("id=missing")) throw new RuntimeException("Element id=missing not found");
				clicks.add(locator);
			}
		};
		MSTRWeb web = new MSTRWeb(selenium, new Configuration(), false);
		web.runObjectById("report", "R-Q1-REVENUE", "PDF");
		assertTrue(clicks.toString(), clicks.get(clicks.size() - 1).contains("Q1 Revenue"));
		File script = new File(SuiteRun.buildDir(), "MissingElement.html");
		Files.write(script.toPath(), ("<html><body><table><tr><td>MissingElement</td></tr>"
				+ "<tr><td>click</td><td>id=missing</td><td></td></tr></table></body></html>").getBytes("UTF-8"));
		try {
			web.runSeleniumScript(script.getPath(), "");
			fail("a failed command passed");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvocationTargetException);
		}
	}
}
