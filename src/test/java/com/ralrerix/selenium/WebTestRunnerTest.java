/*
 * Each test builds its own SuiteRun and feeds the runner a bad command line or a bad suite file,
 * then checks the printed message and exit code 1.
 */
package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The command line of WebTestRunner and the suite file checks that end a run.
 */
public class WebTestRunnerTest {

	/**
	 * The usage line the runner prints; it is checked after a bad option and after a missing suite
	 * file.
	 */
	private static final String USAGE = "Usage:java -Xmx256M WebTestRunner [-o OutputFolder] [-rt ViewRoot] TestSuite.xml";

	@Test
	public void wrongArgumentsPrintUsage() throws Exception {
		SuiteRun run = new SuiteRun().run("-x", "Suite.xml");
		assertTrue(run.output, run.output.contains(USAGE));
		assertEquals(1, run.exitCode);
	}

	@Test
	public void missingSuiteFileEndsWithItsMessage() throws Exception {
		SuiteRun run = new SuiteRun().run("Missing.xml");
		// The missing file is reported by its canonical path inside the output folder.
		assertTrue(run.output, run.output.contains("Can not find the configuration file " + run.outDir.getCanonicalPath() + File.separator + "Missing.xml"));
		assertTrue(run.output, run.output.contains(USAGE));
		assertEquals(1, run.exitCode);
	}

	@Test
	public void suiteNeedsExactlyOneConfiguration() throws Exception {
		SuiteRun run = new SuiteRun();
		// The suite has a WebTest but no Configuration element.
		Files.write(new File(run.outDir, "None.xml").toPath(), "<WebTestSuite><WebTest/></WebTestSuite>".getBytes());
		run.runner("None.xml");
		assertTrue(run.output, run.output.contains("No configuration information is found, stop web test."));
		Files.write(new File(run.outDir, "Two.xml").toPath(), "<WebTestSuite><Configuration/><Configuration/></WebTestSuite>".getBytes());
		run.runner("Two.xml");
		assertTrue(run.output, run.output.contains("More than one configuration information is found, stop web test."));
		// Only the second run's exit code is checked here.
		assertEquals(1, run.exitCode);
	}
}
