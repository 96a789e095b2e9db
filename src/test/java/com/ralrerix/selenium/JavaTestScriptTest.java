package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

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
}
