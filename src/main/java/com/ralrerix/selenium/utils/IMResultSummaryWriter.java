package com.ralrerix.selenium.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a result-summary XML file of snapshot comparisons:
 * <pre>
 * &lt;IMResultSummary server='' port='' user='' project=''&gt;
 *   &lt;object name='' id='' path='' std='' new='' mismatch='' status='Match|Mismatch'/&gt;
 * &lt;/IMResultSummary&gt;
 * </pre>
 * The mismatch image is written beside the new one, e.g. "a.png" gives "a_Mismatch.png".
 */
public class IMResultSummaryWriter {

	private final FileWriting fw;
	private boolean bOpen = false;

	public IMResultSummaryWriter(String strFile, String strServer, String strPort, String strUser, String strProject) {
		fw = new FileWriting(strFile);
		try {
			fw.initialize_UTF8();
			bOpen = true;
		} catch (IOException e) {
			TestUtils.printToStandardOut("Error when creating result summary file " + strFile + ": " + e);
			return;
		}
		fw.appendContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		fw.appendContent("<IMResultSummary server='" + TestUtils.makeXMLCompatible(strServer) + "' port='"
				+ TestUtils.makeXMLCompatible(strPort) + "' user='" + TestUtils.makeXMLCompatible(strUser)
				+ "' project='" + TestUtils.makeXMLCompatible(strProject) + "'>");
	}

	/** Compares the two images, records the outcome and returns whether they matched. */
	public boolean appendIMResultExec(String strName, String strID, String strPath, String strStdImage,
			String strNewImage) throws Exception {
		String strMismatch = strNewImage.replaceAll("(?i)\\.png$", "") + "_Mismatch.png";
		List<String> outputFiles = new ArrayList<String>();
		outputFiles.add(strMismatch);
		boolean bMatch = TestUtils.compareImages(strStdImage, strNewImage, outputFiles, 0);
		if (bOpen) {
			fw.appendContent("<object name='" + TestUtils.makeXMLCompatible(strName) + "' id='"
					+ TestUtils.makeXMLCompatible(strID) + "' path='" + TestUtils.makeXMLCompatible(strPath)
					+ "' std='" + TestUtils.makeXMLCompatible(strStdImage) + "' new='"
					+ TestUtils.makeXMLCompatible(strNewImage) + "' mismatch='"
					+ (bMatch ? "" : TestUtils.makeXMLCompatible(strMismatch)) + "' status='"
					+ (bMatch ? "Match" : "Mismatch") + "'/>");
		}
		return bMatch;
	}

	/** Completes and closes the file. */
	public void finishIMResultSummary() {
		if (bOpen) {
			fw.appendContent("</IMResultSummary>");
			fw.close();
			bOpen = false;
		}
	}
}
