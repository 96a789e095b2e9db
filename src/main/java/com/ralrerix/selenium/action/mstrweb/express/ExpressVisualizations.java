package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.action.mstrweb.html5vi.shell.ToolbarAction;

public class ExpressVisualizations extends MSTRWeb{
	
	CommonAction commonAction;
	ToolbarAction toolbaraction;

	public ExpressVisualizations(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		toolbaraction = ToolbarAction.getInstance(webTest);
	}
	
	/**
	 * Take snapshot of Visualizations panels in document VI
	 * @param objectID	object ID of the document utilized VI in the report
	 * Example:
	 * 		expressTakingSnapshotOfVizPanels("8886050B11E8F41945360080EF15E8B2");
	 */
	@Action
	public void expressTakingSnapshotOfVizPanels(String objectID){		
		runObjectById("document", objectID);
		commonAction.waitForLoadingDisappear();
		// Switches the opened document to Express mode before capturing.
		selenium.click("title=Express Mode");
		commonAction.waitForLoadingDisappear();
		takeScreenshotOfPanels();
	}
	
	/**
	 * Convert a VI to a document, switch to Express mode and take snapshots of its panels
	 * @param objectID	object ID of the VI
	 */
	@Action
	public void expressConvertVItoDocument(String objectID){
		runObjectById("VI", objectID);
		commonAction.waitForLoadingDisappear();
		toolbaraction.tbIconClick("File");
		selenium.click("link=Convert to Document");
		// Confirms the conversion, then switches the new document to Express mode.
		selenium.click(ExpressPublicString.DOC_CONVERT);
		commonAction.waitForLoadingDisappear();
		selenium.click(ExpressPublicString.DOC_EXPRESS);
		commonAction.waitForLoadingDisappear();
		takeScreenshotOfPanels();
	}
	
	/**
	 * Take Screenshot of document subsections
	 * @param filename	screenshot filename
	 * Example:
	 * 		expressTakingScreenshotOfDocSubsection("xyz.png");
	 */
	@Action
	public void expressTakingScreenshotOfDocSubsection(String filename){
		selenium.captureElementScreenshot(ExpressPublicString.DOC_SUBSECTION, filename);
	}
	
	private void takeScreenshotOfPanels(){
		// The panel count decides the file names. With more than one panel, each one is captured
		// before moving to the next.
		int panelcount = (Integer)selenium.getXpathCount(ExpressPublicString.DOC_PANEL);
		if(panelcount>1){
			for(int i=1; i<=panelcount; i++){
				// Names are 1-based: fileInfo[1] followed by _panel1, _panel2, and so on. Next is
				// clicked after every capture, including the last one.
				String filename = fileInfo[1]+"_panel"+i;
				selenium.captureElementScreenshot(ExpressPublicString.DOC_SUBSECTION, filename);
				selenium.click(ExpressPublicString.DOC_PANELSWITCHNEXT);
				commonAction.waitForLoadingDisappear();
			}
		}
		else{
			// With zero or one panel, a single capture is taken under fileInfo[1] with no suffix.
			String filename = fileInfo[1];
			selenium.captureElementScreenshot(ExpressPublicString.DOC_SUBSECTION, filename);
		}
	}

}
