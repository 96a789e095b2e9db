/*
 * Sets WebDriver to true and a base URL, adds five scripts, and plays them all in one run that
 * must print its finish message. The Data baseline file is written into the output folder before
 * the run so that the compare rows can find it. Each test then reads its script's result XML, the
 * screenshots or the data summary file.
 */
package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With WebDriver true, one WebTestRunner run plays the scripts in Chromium through
 * ChromeDriver and the WebDriver-backed Selenium; each test reads its script's result XML.
 */
public class WebDriverModeTest {

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		// Config entries are set before any script is added or run.
		run.config("WebDriver", "true");
		run.config("MSTRBaseUrl", "/base/mstrWeb.html");
		// The assertTitle row fails and ends the script, so the final click gets no status and
		// only seven statuses come back; verifyNotText mismatches but still leaves its row Ok.
		run.script("Commands",
				"open|/example/form.html",
				"type|id=name|Ann",
				"click|id=go",
				"verifyText|id=greeting|Hello, Ann",
				"verifyNotText|id=greeting|Hello, Ann",
				"clickAndWait|id=nextLink",
				"assertTitle|Wrong Title",
				"click|id=go");
		// The called script loads a new page and then multiplies i by 10, which shows that stored
		// variables survive a page load.
		String strInner = run.writeScript("Inner", "clickAndWait|id=nextLink", "storeEval|${i} * 10|i");
		// With n read as 3 (the last check expects 3!), the while test runs four times as i goes
		// 0→3. After that, again lowers i to 2, the first gotoIf jumps back, i becomes 1, and the
		// second gotoIf stops. The inner script then makes i 1 × 10 = 10.
		run.script("Variables",
				"open|/example/form.html",
				"storeText|id=count|n",
				"store|0|i",
				"while|${i} < ${n}",
				"storeEval|${i} + 1|i",
				"endWhile",
				"label|again",
				"storeEval|${i} - 1|i",
				"gotoIf|${i} > 1|again",
				"callScript|" + strInner,
				"verifyEval|${i}|10",
				"verifyExpression|javascript{storedVars['n'] + '!'}|3!");
		// An @Package row inside the script chooses the web-action package, and its action takes
		// an empty target with quoted arguments.
		run.script("WebAction",
				"@Package=mstrweb",
				"browse||\"Sales\"",
				"assertLocation|*/base/mstrWeb.html#");
		// The grid is placed absolutely at 40,30 so that its element shot can be matched pixel for
		// pixel inside the whole-page shot.
		run.script("Shots",
				"open|/compare/page.html",
				"runScript|var t = document.getElementById('grid'); t.style.position = 'absolute'; t.style.left = '40px'; t.style.top = '30px';",
				"captureScreenshot|" + new File(run.outDir, "page.png"),
				"captureElementScreenshot|id=grid|grid");
		new File(run.outDir, "Data").mkdirs();
		Files.write(new File(run.outDir, "Data/Data_data.xml").toPath(), ("<testcase>"
				+ "<command id=\"title\"><![CDATA[Quarterly Sales]]></command>"
				+ "<command id=\"box\"><![CDATA[beta]]></command>"
				+ "<command id=\"note\"><![CDATA[Q1 total]]></command></testcase>").getBytes());
		// The title matches its baseline, the typed alpha does not match beta, and Q1 ${what}
		// expands to Q1 total, which matches, giving MatchEqual, MatchNotEqual, MatchEqual.
		run.script("Data",
				"open|/compare/page.html",
				"compareText|id=title|title",
				"type|id=box|alpha",
				"compareValue|id=box|box",
				"store|total|what",
				"addStringForComparison|note|Q1 ${what}");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void commandsAndVerificationsRunThroughTheDriver() throws Exception {
		assertEquals("Ok,Ok,Ok,Ok,Ok,Ok,Fail", run.statuses("Commands"));
		assertEquals("MatchEqual,MatchNotEqual", run.xpath("Commands", "//match[@type='Selenium Verification'][position() < 3]/result/@status"));
		// The failure shot is named after the script and step 7, the failing assertTitle.
		assertTrue(new File(run.outDir, "ScreenshotsOnFailure/Commands_step7_whole_screen.png").length() > 0);
	}

	@Test
	public void storedVariablesOutlivePageLoadsInLoopsAndCalledScripts() throws Exception {
		assertEquals("MatchEqual,MatchEqual", run.xpath("Variables", "//match[@type='Selenium Verification']/result/@status"));
		assertEquals(2, run.count("Variables", "//action[@name='gotoIf']"));
		assertEquals(4, run.count("Variables", "//action[@name='while']"));
	}

	@Test
	public void webActionDrivesTheBrowser() throws Exception {
		assertEquals("Ok,Ok", run.statuses("WebAction"));
		assertEquals("MatchEqual", run.xpath("WebAction", "//match[@type='Selenium Verification']/result/@status"));
	}

	@Test
	public void elementScreenshotIsTheElementsPartOfTheDriversScreenshot() throws Exception {
		assertEquals("Ok,Ok,Ok,Ok", run.statuses("Shots"));
		BufferedImage page = ImageIO.read(new File(run.outDir, "page.png"));
		BufferedImage grid = ImageIO.read(new File(run.outDir, "IMResultSummary/Shots/grid.png"));
		assertTrue(grid.getWidth() > 20 && grid.getHeight() > 20);
		for (int y = 0; y < grid.getHeight(); y++) {
			for (int x = 0; x < grid.getWidth(); x++) {
				// Each grid pixel x,y must equal the page pixel at 40+x, 30+y, the offset the
				// script gave the grid.
				assertEquals(page.getRGB(40 + x, 30 + y), grid.getRGB(x, y));
			}
		}
	}

	@Test
	public void dataIsComparedWithTheBaseline() throws Exception {
		assertEquals("MatchEqual,MatchNotEqual,MatchEqual", run.xpath("Data", "//match[@type!='NoComparison']/result/@status"));
		String strData = new String(Files.readAllBytes(new File(run.outDir, "IMResultSummary/Data/Data_data.xml").toPath()));
		assertTrue(strData, strData.contains("<command id=\"note\" name=\"addStringForComparison\" target=\"note\"><![CDATA[Q1 total]]></command>"));
	}
}
