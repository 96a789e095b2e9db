/*
 * Builds one suite of small scripts for command execution, verify and assert handling, stored
 * variables, nested while loops with gotoIf, callScript nesting, parsing edge cases and a page
 * with no command table. The suite runs once before any test, and each test then reads its
 * script's result XML. The tests only read results, so their order does not matter. The run must
 * still finish although several scripts fail on purpose.
 */
package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One WebTestRunner run (one RC server, Chromium) plays a script per feature against the
 * RalreRix Web stand-in; each test reads its script's result XML.
 */
public class ScriptRunTest {

	/**
	 * Shared by all tests and set once in runSuite.
	 */
	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		// Seven known commands end Ok; fooBar is unknown, so the eighth and last status is Fail.
		run.script("Commands",
				"open|/example/form.html",
				"type|id=name|Ann",
				"click|id=go",
				"assertText|id=greeting|Hello, Ann",
				"clickAndWait|id=nextLink",
				"assertTitle|Next Page",
				"pause|10",
				"fooBar|x");
		// The count text is 3, so verifyText of 4 mismatches and verifyNotText matches. A
		// mismatching verify still ends Ok, but the failed assertTitle ends Fail and stops the
		// script, so click never runs and only six statuses appear.
		run.script("Verify",
				"open|/example/form.html",
				"verifyText|id=count|4",
				"verifyNotText|id=count|4",
				"verifyElementNotPresent|id=missing",
				"assertTitle|Example Form",
				"assertTitle|Wrong Title",
				"click|id=go");
		// With StopTestCaseWhenFail set, the failed click ends the script, leaving two statuses.
		run.script("StopOnFail",
				"@StopTestCaseWhenFail=true",
				"open|/example/form.html",
				"click|id=missing",
				"click|id=go");
		// Trace: n is 3, so the typed value is Bob 3 and twice is 3 * 2 = 6; the five verify rows
		// give five MatchEqual results.
		run.script("Variables",
				"open|/example/form.html",
				"storeText|id=count|n",
				"store|Bob|who",
				"type|id=name|${who} ${n}",
				"verifyValue|id=name|Bob 3",
				"storeEval|${n} * 2|twice",
				"verifyEval|${twice}|6",
				"verifyExpression|javascript{'a' + 'b'}|ab",
				"verifySelectedLabels|id=region|North,South",
				"storeSelectedLabels|id=region|regions",
				"verifyExpression|${regions}|North,South");
		// Trace: the outer loop runs for i = 1, 2, 3 and the inner loop for j = 1, 2 each time, so
		// k reaches 6. Then i counts down from 3, and gotoIf runs three times, jumping at 2 and 1
		// and falling through at 0.
		run.script("Flow",
				"store|0|i",
				"store|0|k",
				"while|${i} < 3",
				"storeEval|${i} + 1|i",
				"store|0|j",
				"while|${j} < 2",
				"storeEval|${j} + 1|j",
				"storeEval|${k} + 1|k",
				"endWhile",
				"endWhile",
				"verifyEval|${k}|6",
				"label|again",
				"storeEval|${i} - 1|i",
				"gotoIf|${i} > 0|again",
				"verifyEval|${i}|0");
		// Inner and Middle are written but not added to the suite, so they run only through
		// callScript; depth goes from 0 to 1 in Middle and from 1 to 2 in Inner.
		String strInner = run.writeScript("Inner", "storeEval|${depth} + 1|depth");
		String strMiddle = run.writeScript("Middle", "storeEval|${depth} + 1|depth", "callScript|" + strInner);
		run.script("Calls",
				"store|0|depth",
				"callScript|" + strMiddle,
				"verifyEval|${depth}|2");
		// the first row right after <tbody>, with no white space before it
		Path firstRow = Paths.get(run.writeScript("FirstRow", "open|/example/form.html", "verifyTitle|Example Form"));
		Files.write(firstRow, new String(Files.readAllBytes(firstRow), StandardCharsets.UTF_8).replace("<tbody>\n", "<tbody>").getBytes(StandardCharsets.UTF_8));
		run.add(firstRow.toString());
		// i is 1, so the while body runs once and the script ends with no endWhile, giving three
		// Ok statuses.
		run.script("OpenWhile", "store|1|i", "while|${i} < 2", "verifyEval|${i}|1");
		// A plain page with no table; its result holds a creation error action whose status is
		// Fail.
		Path noTable = Paths.get(run.outDir.getPath(), "NoTable.html");
		Files.write(noTable, "<html><head><title>NoTable</title></head><body></body></html>".getBytes(StandardCharsets.UTF_8));
		run.add(noTable.toString());
		run.run("Suite.xml");
		// Reaching the end message shows the runner got through every script despite the failures.
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void commandsRunThroughTheServer() throws Exception {
		assertEquals("Ok,Ok,Ok,Ok,Ok,Ok,Ok,Fail", run.statuses("Commands"));
		assertTrue(run.xpath("Commands", "//action[@name='fooBar']/msg/@message").contains("No such command or web action <fooBar> exists!"));
	}

	@Test
	public void failedVerificationGoesOnAndFailedAssertStops() throws Exception {
		assertEquals("MatchNotEqual,MatchEqual,MatchEqual,MatchEqual,MatchNotEqual",
				run.xpath("Verify", "//match[@type='Selenium Verification']/result/@status"));
		assertEquals("Ok,Ok,Ok,Ok,Ok,Fail", run.statuses("Verify"));
		assertEquals("Ok,Fail", run.statuses("StopOnFail"));
	}

	@Test
	public void storedVariablesReachLaterRows() throws Exception {
		assertEquals("Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok", run.statuses("Variables"));
		assertEquals("MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual", run.xpath("Variables", "//match[@type='Selenium Verification']/result/@status"));
	}

	@Test
	public void whileLoopsNestAndGotoIfRepeats() throws Exception {
		assertEquals("MatchEqual,MatchEqual", run.xpath("Flow", "//match[@type='Selenium Verification']/result/@status"));
		assertEquals(3, run.count("Flow", "//action[@name='gotoIf']"));
	}

	@Test
	public void callScriptIncludesNestedScripts() throws Exception {
		assertEquals("MatchEqual", run.xpath("Calls", "//match[@type='Selenium Verification']/result/@status"));
		assertEquals(4, run.count("Calls", "//action[@type='Comment']"));
	}

	@Test
	public void everyRowIsReadAndAWhileWithoutEndWhileRunsToTheEnd() throws Exception {
		// Two Ok statuses show that the row placed directly after <tbody> was read as well.
		assertEquals("Ok,Ok", run.statuses("FirstRow"));
		assertEquals("Ok,Ok,Ok", run.statuses("OpenWhile"));
	}

	@Test
	public void aScriptWithoutACommandTableFails() throws Exception {
		assertEquals("Fail", run.xpath("NoTable", "/test/action[@name='creation error']/result/@status"));
	}
}
