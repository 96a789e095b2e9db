/*
 * Plays the client-side commands in one WebTestRunner run started once before the tests, one named
 * script per group, and checks each group through its statuses, its result XML or the files it
 * wrote. Rows that write files embed absolute paths under the run's output folder, which the tests
 * read back after the run.
 */
package com.thoughtworks.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * One WebTestRunner run (under Xvfb) plays a script per group of the client-side
 * commands against the stand-in page client/page.html; each test reads its script's results.
 */
public class ClientCommandsTest {

	private static SuiteRun run;
	/**
	 * Set before any script is built, since the Files and CommandLog rows are built from it.
	 */
	private static String strOut;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		strOut = run.outDir.getPath();
		run.script("Screenshot",
				"open|/client/page.html",
				"captureElementScreenshot|id=box|box");
		run.script("Robot",
				"open|/client/page.html",
				"robotClick|id=btn",
				"verifyText|id=btn|clicked true",
				"typeKeysNative|id=field|Hi There!",
				"verifyValue|id=field|Hi There!");
		// The echo before keepConsoleLog goes straight to the output; hello and world are held and
		// then written out by appendConsoleLog.
		run.script("Console",
				"echo|before",
				"keepConsoleLog",
				"echo|hello",
				"echo|world",
				"appendConsoleLog");
		// Property flow: greeting=Hello Ann is saved, read back and stored as g, so typing ${g}!
		// must leave Hello Ann! in the field.
		run.script("Files",
				"saveStringToFile|" + strOut + "/files/p.properties|greeting=Hello Ann",
				"readProperties|" + strOut + "/files/p.properties",
				"storeProperty|greeting|g",
				"open|/client/page.html",
				"type|id=field|${g}!",
				"verifyValue|id=field|Hello Ann!",
				"saveStringToFile|" + strOut + "/files/launch.sh|echo launched > " + strOut + "/files/launched.txt",
				"launchLocalFile|/bin/sh|" + strOut + "/files/launch.sh");
		run.script("CommandLog",
				"startLog|" + strOut + "/logs/cmd.csv|csv",
				"open|/client/page.html",
				"log|a message",
				"click|id=btn",
				"endLog",
				"startLog|" + strOut + "/logs/cmd.xls|xls string",
				"click|id=btn",
				"endLog");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void elementScreenshotHoldsJustTheElement() throws Exception {
		assertEquals("Ok,Ok", run.statuses("Screenshot"));
		BufferedImage image = ImageIO.read(new File(strOut, "IMResultSummary/Screenshot/box.png"));
		assertEquals(60, image.getWidth());
		assertEquals(40, image.getHeight());
		// Masking with 0xffffff drops the alpha byte; the box is 60 by 40 and its pixel at x=10
		// must be red while the one at x=50 is blue.
		assertEquals(0xff0000, image.getRGB(10, 20) & 0xffffff);
		assertEquals(0x0000ff, image.getRGB(50, 20) & 0xffffff);
	}

	@Test
	public void robotClickAndNativeKeysReachThePage() throws Exception {
		assertEquals("Ok,Ok,Ok,Ok,Ok", run.statuses("Robot"));
		assertEquals("MatchEqual,MatchEqual", run.xpath("Robot", "//match[@type='Selenium Verification']/result/@status"));
	}

	@Test
	public void keptEchoMessagesGoToTheStepOutput() throws Exception {
		assertTrue(run.output, run.output.contains("\nbefore\n"));
		// position() > 1 skips the first Expected message, leaving only the two held echo lines.
		assertEquals("[info]: hello,[info]: world", run.xpath("Console", "//action[@name='appendConsoleLog']/msg[@subject='Expected'][position() > 1]/@message"));
	}

	@Test
	public void savedPropertiesReachALaterCommandAndAFileIsLaunched() throws Exception {
		assertEquals("MatchEqual", run.xpath("Files", "//match[@type='Selenium Verification']/result/@status"));
		File launched = new File(strOut, "files/launched.txt");
		// Polls up to 50 times at 100 ms, about 5 s, for the launched script to write its file.
		for (int i = 0; i < 50 && !launched.exists(); i++) {
			Thread.sleep(100);
		}
		assertEquals("launched", new String(Files.readAllBytes(launched.toPath())).trim());
	}

	@Test
	public void commandLogsHaveARowPerCommand() throws Exception {
		List<String> lines = Files.readAllLines(new File(strOut, "logs/cmd.csv").toPath());
		// Six lines: the header plus one row per command from startLog to endLog, which puts the
		// log row at index 3 and endLog at 5.
		assertEquals(6, lines.size());
		assertEquals("command,target,value,start time,elapsed time,", lines.get(0));
		assertTrue(lines.get(3), lines.get(3).matches("log,a message,,\\d+,\\d+,"));
		assertTrue(lines.get(5), lines.get(5).startsWith("endLog,"));
		Sheet sheet = Workbook.getWorkbook(new File(strOut, "logs/cmd.xls")).getSheet(0);
		// Four rows: the header, then startLog, click and endLog; the string option fills column 4
		// with a formatted start time and column 5 with the elapsed digits.
		assertEquals(4, sheet.getRows());
		assertEquals("start time string", sheet.getCell(4, 0).getContents());
		assertEquals("click", sheet.getCell(0, 2).getContents());
		assertTrue(sheet.getCell(4, 2).getContents().matches("[\\d/: ]+[AP]M"));
		assertTrue(sheet.getCell(5, 2).getContents().matches("\\d+"));
	}
}
