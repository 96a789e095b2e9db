package com.ralrerix.selenium.action.common;

import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.WebActions;
import com.ralrerix.selenium.utils.IMResultSummaryWriter;
import com.ralrerix.selenium.utils.TestUtils;

import java.awt.event.KeyEvent;
import java.io.IOException;

public class CommonActions extends WebActions {
	public CommonActions(WebTest webTest) {
		super(webTest);
	}
	
	/**
	 * Compare two snapshots using Integrity Manager. 
	 * 
	 * @param stdSnapshotFileName is the path of the standard image file
	 * @param newSnapshotFileName is the path of the newly run snapshot file
	 */
	@Action
	public boolean compareSnapshots(String stdSnapshotFileName, String newSnapshotFileName) {
		IMResultSummaryWriter imWriter = null;
		// A trailing ".png" is dropped and "_ResultSummary.xml" is appended.
		// Example: "shot.png" becomes "shot_ResultSummary.xml".
		String IMResultSummaryFile = newSnapshotFileName.replaceFirst("\\.png$", "") + "_ResultSummary.xml";
		Configuration configuration = this.getWebTest().getConfiguration();
		imWriter = new IMResultSummaryWriter(IMResultSummaryFile, configuration.get(Configuration.Keys.IntelligenceServerName), configuration.get(Configuration.Keys.IntelligenceServerPort), configuration.get(Configuration.Keys.UID), configuration.get(Configuration.Keys.ProjectName));

		String guiComparisonResult = "";
		boolean comparisonImageResult = false;
		try{
			String guiName = "object name";
			String guiID = "object id";
			String guiPath = "object path";
			comparisonImageResult = imWriter.appendIMResultExec(guiName, guiID, guiPath, stdSnapshotFileName, newSnapshotFileName);
			if (!comparisonImageResult) {
				guiComparisonResult = "\n\n\t---- GUI Comparison Failed ----\n\t---- Please use Integrity Manager to open the Result Summary File to see details! ---- \n\n";
			}
		}
		catch(Exception e){
			// A failed comparison call is caught and reported as false rather than thrown.
			guiComparisonResult = "\n\n\t---- GUI Comparison Failed ----\n\t---- Unable to do the comparison with Integrity Manager! ---- \n\n";
		}
		// Reached after both success and a caught exception, so the summary is finished either
		// way.
		imWriter.finishIMResultSummary();
		return comparisonImageResult;
	}

    /**
     * Start Rational Robot script.
     * 
     * @param batFile: the Rational Robot .bat file path.
     * @param strScriptName: the script name.
     * @param strAdmin: the admin account name that is used as login credential.
     * @param strProjectName: the Rational project to where the script resides.
     */
	@Action
    public void runRationalRobotScript(String batFile, String strScriptName, String strAdmin, String strProjectName) {
        // Each value becomes a separate command-line argument, with the batch file first.
        runSystemCommand(batFile, strScriptName, strAdmin, strProjectName);
	}
	
	/**
	 * Each element is one argument, and no shell parsing is done. The command is echoed first, and
	 * the call blocks until the process exits.
	 */
	@Action
	public void runSystemCommand(String ... command) 
	{
		for (String cmd : command) {
			System.out.print(cmd + " ");
		}
		TestUtils.printToStandardOut();
		try {
			Process proc;

			proc = new ProcessBuilder(command).inheritIO().start();
			int exitVal = proc.waitFor();
			TestUtils.printToStandardOut("Process exitValue: " + exitVal);
		} catch (IOException e) {
			TestUtils.printToStandardOut("ERROR: Running Rational Robot script failed");
			e.printStackTrace();
			throw new IllegalStateException("Running system command failed", e);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while waiting for system command", e);
		}
	}
	
	@Action
	public void minimizeWindow() {
		// On Windows, Alt+Space opens the window menu and N picks Minimize. N is pressed and
		// released while Alt and Space are held.
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_ALT));
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_SPACE));
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_N));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_N));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_ALT));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_SPACE));
	}
}
