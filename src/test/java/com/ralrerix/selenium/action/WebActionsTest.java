/*
 * Writes fixture files into the output folder first: three images and a shell script that records
 * its arguments. It then adds three scripts and plays them in one run. The tests read each
 * script's result XML, the comparison summaries written next to the images, and the files that the
 * system commands produced.
 */
package com.ralrerix.selenium.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * Web-action registration under the Package setting, its errors, and the common
 * actions, through one WebTestRunner run.
 */
public class WebActionsTest {

	private static SuiteRun run;
	/**
	 * The output folder, which holds both the fixtures and the files the commands write.
	 */
	private static File dir;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		dir = run.outDir;
		// A new TYPE_INT_RGB image starts with every pixel zero, so std and new are identical,
		// while other differs only in pixel 3,3, giving Match and then Mismatch.
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", new File(dir, "std.png"));
		ImageIO.write(image, "png", new File(dir, "new.png"));
		image.setRGB(3, 3, 0xff0000);
		ImageIO.write(image, "png", new File(dir, "other.png"));
		File script = new File(dir, "robot.sh");
		// The script echoes every argument it gets into robot-args.txt, so the test can read back
		// exactly what the action passed to it.
		Files.write(script.toPath(), ("#!/bin/sh\necho \"$@\" > " + dir + "/robot-args.txt\n").getBytes());
		script.setExecutable(true);
		// There is no @Package row, so every registered action can be found: ReportChangeView
		// resolves, takeSnapshotOfVIPanels is rejected for having two arguments instead of one,
		// and noSuchAction is unknown.
		run.script("AllPackages",
				"ReportChangeView||\"Grid\"",
				"takeSnapshotOfVIPanels||\"a\",\"b\"",
				"noSuchAction||\"x\"");
		// Under mstrweb.report, takeSnapshotOfVIPanels cannot be found, and
		// girdPagebyOptionChange, spelled as registered, wants two arguments but gets one, so both
		// rows fail.
		run.script("ReportPackage",
				"@Package=mstrweb.report",
				"takeSnapshotOfVIPanels||\"a\"",
				"girdPagebyOptionChange||\"a\"");
		run.script("Common",
				"compareSnapshots||\"" + dir + "/std.png\",\"" + dir + "/new.png\"",
				"compareSnapshots||\"" + dir + "/std.png\",\"" + dir + "/other.png\"",
				"runSystemCommand||\"/bin/sh\",\"-c\",\"echo $0 > " + dir + "/sys.txt\"",
				"runSystemCommand||\"true\"",
				"runRationalRobotScript||\"" + script + "\",\"Login\",\"admin\",\"Tutorial\"",
				"minimizeWindow");
		run.run("Suite.xml");
	}

	@Test
	public void packageSettingChoosesTheRegisteredActions() throws Exception {
		assertEquals("MSTRWebTask,Unknown,Unknown", run.xpath("AllPackages", "/test/action/@type"));
		assertTrue(run.xpath("AllPackages", "//action[2]/msg/@message").contains(
				"Wrong number of arguments for call to web action <takeSnapshotOfVIPanels>! Supported numbers are [1]"));
		assertTrue(run.xpath("AllPackages", "//action[3]/msg/@message").contains("No such command or web action <noSuchAction> exists!"));
		assertEquals("Fail,Fail", run.statuses("ReportPackage"));
		assertTrue(run.xpath("ReportPackage", "//action[1]/msg/@message").contains("No such command or web action <takeSnapshotOfVIPanels> exists!"));
		assertTrue(run.xpath("ReportPackage", "//action[2]/msg/@message").contains(
				"Wrong number of arguments for call to web action <girdPagebyOptionChange>! Supported numbers are [2], while 1 paramter(s) were detected here."));
	}

	@Test
	public void compareSnapshotsWritesTheSummaryAndReturnsTheOutcome() throws Exception {
		// Both compare rows end Ok even when the images differ; the match or mismatch is recorded
		// only in the summary file named after the second image.
		assertEquals("Ok,Ok", run.xpath("Common", "//action[@name='compareSnapshots']/result/@status"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "new_ResultSummary.xml").toPath())).contains("status='Match'"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "other_ResultSummary.xml").toPath())).contains("status='Mismatch'"));
	}

	@Test
	public void systemCommandsRunWithTheRowsParameters() throws Exception {
		assertEquals("Ok,Ok,Ok", run.xpath("Common", "//action[@name='runSystemCommand' or @name='runRationalRobotScript']/result/@status"));
		assertEquals("/bin/sh\n", new String(Files.readAllBytes(new File(dir, "sys.txt").toPath())));
		assertTrue(run.output.contains("Process exitValue: 0"));
		assertEquals("Login admin Tutorial\n", new String(Files.readAllBytes(new File(dir, "robot-args.txt").toPath())));
	}

	@Test
	public void minimizeWindowSendsNativeKeys() throws Exception {
		assertEquals("Ok", run.xpath("Common", "//action[@name='minimizeWindow']/result/@status"));
	}
}
