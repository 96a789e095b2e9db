/*
 * Runs the same comparison scripts twice. The first run writes each script's data file and page
 * snapshot. runTwice then copies them into a folder named after each script, beside the script
 * files, rewrites two scripts to type different text and runs the four comparison scripts again as
 * a second suite. The tests check the first run's data file, the second run's matching and
 * mismatching results, a failure screenshot, and the window and viewport settings, which come only
 * from the first run.
 */
package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Data and image comparison against baselines taken from a first run, screenshots on
 * failure, and the window size settings. Two WebTestRunner runs of the same scripts: the first
 * writes the data files and snapshots that become the baselines of the second.
 */
public class ComparisonTest {

	/**
	 * First suite; its output folder holds every script file, including the four the second suite
	 * lists, so the baseline copies and the rewritten scripts all sit there.
	 */
	private static SuiteRun run;
	/**
	 * Second suite with its own output folder; it lists only the four comparison scripts and
	 * yields the results most comparison tests read.
	 */
	private static SuiteRun second;
	/**
	 * Data file text of the first run, read before the second run starts.
	 */
	private static String strFirstRunData;

	/**
	 * Five rows compare, so each expected status list has five items; the two compareValue rows
	 * share the name box, and the first run stores an entry with id box_1.
	 */
	private static String[] dataRows(String strTyped) {
		return new String[] {"open|/compare/page.html",
				"compareText|id=title|title",
				"type|id=box|" + strTyped,
				"compareValue|id=box|box",
				"compareValue|id=box|box",
				"addStringForComparison|note|Q1 & Q2",
				"compareGrid|id=grid|grid"};
	}

	/**
	 * The tolerance becomes a setting in the script's own Configuration; Shot uses 1 and
	 * ShotChanged 0.
	 */
	private static String[] shotRows(String strTolerance, String strTyped) {
		return new String[] {"@tolerance=" + strTolerance, "open|/compare/page.html", "type|id=box|" + strTyped, "captureScreenshot|page"};
	}

	@BeforeClass
	public static void runTwice() throws Exception {
		run = new SuiteRun();
		second = new SuiteRun();
		// Both data scripts type alpha in the first run, so their baselines hold the same values;
		// Changed is rewritten only after the copies are made.
		second.add(run.script("Data", dataRows("alpha")));
		second.add(run.script("Changed", dataRows("alpha")));
		second.add(run.script("Shot", shotRows("1", "alpha")));
		second.add(run.script("ShotChanged", shotRows("0", "alpha")));
		// Fail, Window and ViewPort join only the first suite; the click on a missing element is
		// step 2, which gives the failure screenshot its name.
		run.script("Fail", "open|/compare/page.html", "click|id=missing");
		run.script("Window", "@WindowSize=800 600", "open|/compare/page.html", "verifyEval|window.outerWidth + 'x' + window.outerHeight|808x608");
		// resizeWindow2 gives a Chrome window 8 more pixels each way (the frame of a Windows window)
		run.script("ViewPort", "@ViewPortSize=700 500", "open|/compare/page.html", "verifyEval|window.innerWidth + 'x' + window.innerHeight|708x508");
		run.run("Suite.xml");
		strFirstRunData = read("IMResultSummary/Data/Data_data.xml");
		// The copies must come after the first run has written under IMResultSummary and before
		// the rewrites and the second run.
		for (String strName : new String[] {"Data", "Changed"}) {
			new File(run.outDir, strName).mkdirs();
			Files.copy(new File(run.outDir, "IMResultSummary/" + strName + "/" + strName + "_data.xml").toPath(),
					new File(run.outDir, strName + "/" + strName + "_data.xml").toPath());
		}
		for (String strName : new String[] {"Shot", "ShotChanged"}) {
			new File(run.outDir, strName).mkdirs();
			Files.copy(new File(run.outDir, "IMResultSummary/" + strName + "/page.png").toPath(),
					new File(run.outDir, strName + "/page.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Overwrites both script files in place with alphX, so only the typed box text changes
		// from the baseline; the title, note and grid stay the same.
		run.writeScript("Changed", dataRows("alphX"));
		run.writeScript("ShotChanged", shotRows("0", "alphX"));
		second.run("Suite.xml");
	}

	private static String read(String strPath) throws Exception {
		return new String(Files.readAllBytes(new File(run.outDir, strPath).toPath()), "UTF-8");
	}

	@Test
	public void dataFileOfTheFirstRunHoldsEachEntry() throws Exception {
		assertTrue(strFirstRunData, strFirstRunData.contains("<command id=\"title\" name=\"compareText\" target=\"id=title\"><![CDATA[Quarterly Sales]]></command>"));
		assertTrue(strFirstRunData, strFirstRunData.contains("<command id=\"box_1\" name=\"compareValue\""));
		// The ampersand in the note row is escaped inside the CDATA, and the grid is stored as
		// rows of comma-and-tab separated cells.
		assertTrue(strFirstRunData, strFirstRunData.contains("<![CDATA[Q1 &amp; Q2]]>"));
		assertTrue(strFirstRunData, strFirstRunData.contains("<![CDATA[Region,\tRevenue\nNorth,\t1,200]]>"));
	}

	@Test
	public void secondRunMatchesItsBaselineData() throws Exception {
		assertEquals("MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual", second.xpath("Data", "//match[@type='Data Comparison']/result/@status"));
	}

	@Test
	public void changedDataIsMarkedWhereItDiffers() throws Exception {
		// Positions 2 and 3 are the two compareValue rows, which now read alphX against the
		// baseline alpha; the other three entries still match.
		assertEquals("MatchEqual,MatchNotEqual,MatchNotEqual,MatchEqual,MatchEqual", second.xpath("Changed", "//match[@type='Data Comparison']/result/@status"));
		// The differing line shows baseline and new text with only the differing last letter
		// marked in red.
		assertEquals("alph<font color='red'>a</font>", second.xpath("Changed", "//match[@name='compareValue'][1]//line[@match='false']/std"));
		assertEquals("alph<font color='red'>X</font>", second.xpath("Changed", "//match[@name='compareValue'][1]//line[@match='false']/new"));
	}

	@Test
	public void snapshotsAreComparedWithTheBaselineImages() throws Exception {
		assertEquals("MatchEqual", second.xpath("Shot", "//match[@type='Image Comparison']/result/@status"));
		// Both Shot scripts were rewritten to type the same text, but only ShotChanged, with
		// tolerance 0, types alphX instead of alpha.
		assertEquals("MatchNotEqual", second.xpath("ShotChanged", "//match[@type='Image Comparison']/result/@status"));
		// The mismatching snapshot is embedded in the result as a base64 PNG data URI.
		assertTrue(second.xpath("ShotChanged", "//match[@type='Image Comparison']/img/@src").startsWith("data:image/png;base64,"));
	}

	@Test
	public void failedStepLeavesAScreenshotNamedInTheError() throws Exception {
		File screenshot = new File(run.outDir, "ScreenshotsOnFailure/Fail_step2_whole_screen.png");
		assertTrue(screenshot.exists());
		// The click's second message must name the same path whose file exists.
		assertTrue(run.xpath("Fail", "//action[@name='click']/msg[2]/@message").contains("Saved monitor screenshot " + screenshot.getPath()));
	}

	@Test
	public void windowAndViewPortSizesAreSet() throws Exception {
		// The header setting is recorded in the result as a var element whose text is the value as
		// written.
		assertEquals("800 600", run.xpath("Window", "//var[@name='WindowSize']"));
		assertEquals("MatchEqual", run.xpath("Window", "//match[@type='Selenium Verification']/result/@status"));
		assertEquals("700 500", run.xpath("ViewPort", "//var[@name='ViewPortSize']"));
		assertEquals("MatchEqual", run.xpath("ViewPort", "//match[@type='Selenium Verification']/result/@status"));
	}
}
