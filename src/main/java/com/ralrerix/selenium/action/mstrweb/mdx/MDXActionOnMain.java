/*
 * Drives the main page through the selenium helper inherited from MSTRWeb. It can create an MDX
 * cube report, open the OLAP data import dialog, edit a cube or document, build a document from a
 * cube and start a dossier. The cube and document actions take a folder path split on / or \\.
 * They call enterPath to walk every segment but the last, then act on the last one. Every action
 * ends by waiting for a marker element, so the next action starts on a settled page.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import static com.ralrerix.selenium.action.mstrweb.mdx.Constants.*;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class MDXActionOnMain extends MSTRWeb {

	public MDXActionOnMain(WebTest webTest) {
		super(webTest);
	}
	
	private final static String createReport = DIV_TEXT_CONTAIN.replace("${text}", "Create Report");
	private final static String createObject = SPAN_TEXT_CONTAIN.replace("${text}", "Create");
	private final static String newReport = A_TEXT_CONTAIN.replace("${text}", "New Report");
	private final static String newDashboard = "//*[contains(text(), 'Create Dossier')]";
	private final static String mdxCubeReport = A_TEXT_CONTAIN.replace("${text}", "MDX Cube Report");
	private final static String selectMDXCube = SPAN_TEXT_CONTAIN.replace("${text}", "Select MDX Cube");
	private static final String selectMDXCubeDiv = DIV_ID_CONTAIN.replace("${text}", "XDACubePickerBean_display");
	private final static String addExternalData = A_ONCLICK_CONTAIN.replace("${text}", "openDataImport");
	private final static String diConnectors = DIV_TEXT_CONTAIN.replace("${text}", "Connect to Your Data");	
	private final static String mdxConnector = SPAN_TEXT_CONTAIN.replace("${text}", "OLAP");	
	private static final String leftToolBar = DIV_ID_CONTAIN.replace("${text}", "leftToolbar");
	private static final String mstrDockCenter = TD_CLASS_CONTAIN.replace("${text}", "mstrDockCenter");
	private static final String diContainer = DIV_ID_CONTAIN.replace("${text}", "DIContainer");
	private static final String cubeOption = DIV_ID_CONTAIN.replace("${text}", "folderAllModes_cmm1");
	private static final String visualizationDiv = DIV_TEXT_CONTAIN.replace("${text}", "Visualization");
	private static final String waitBox = DIV_ID_CONTAIN.replace("${text}", "waitBox");

	@Action
	public void createMDXReport(String DBI, String Catalog, String Cube) throws InterruptedException {
		this.getLogger().console_info(createObject);
		selenium.click(createReport);
		selenium.waitForPageToLoad("60000");
		selenium.click(mdxCubeReport);
		// Once the picker label shows, the DBI, Catalog and Cube entries are clicked in that
		// order, each click opening the level where the next one is found. Contains matching means
		// a longer name holding the value also matches.
		MDXUtils.waitForXpathAppear(selenium, selectMDXCube, 30);
		this.getLogger().console_info("Open DBI: " + DBI);
		selenium.click(A_TEXT_CONTAIN.replace("${text}", DBI));
		this.getLogger().console_info("Open Catalog: " + Catalog);
		selenium.click(A_TEXT_CONTAIN.replace("${text}", Catalog));
		this.getLogger().console_info("Open Cube: " + Cube);
		selenium.click(SPAN_TEXT_CONTAIN.replace("${text}", Cube));
		// Joining the picker div with the OK input limits the click to an OK button inside the
		// cube picker.
		selenium.click(selectMDXCubeDiv + INPUT_VALUE_CONTAIN.replace("${text}", "OK"));
		selenium.waitForPageToLoad("60000");
		this.getLogger().output_info("Empty MDX Report created.");
	}

    @Action
    public void openDIMDX() throws InterruptedException {
        selenium.click(addExternalData);
        MDXUtils.waitForXpathAppear(selenium, diConnectors, 20);
        selenium.click(mdxConnector);
        MDXUtils.waitForXpathAppear(selenium,
                diConnectors + DIV_CLASS_CONTAIN.replace("${text}", "dbConnectionslist") + "/div", 20);
    }

    @Action
    public void editMDXcube(String pathAndName) throws InterruptedException {
        // Backslashes become slashes first, so Shared\\Cubes\\Sales and Shared/Cubes/Sales both
        // give [Shared, Cubes, Sales]. The last segment is the object name and the segments before
        // it are folders.
        String[] path = pathAndName.replace("\\", "/").split("/");
        enterPath(pathAndName);
        this.getLogger().console_info("Edit cube: " + path[path.length - 1]);
        // From the name link, /../../.. climbs three ancestors, so the Edit link is searched only
        // under that ancestor of the named object.
        selenium.click(mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[path.length - 1]) + "/../../.."
                + A_TEXT_CONTAIN.replace("${text}", "Edit"));
        MDXUtils.waitForXpathAppear(selenium, DIV_CLASS_CONTAIN.replace("${text}", "dbConnectionslist") + "/div", 300);
        // The wait box must first be seen shown (block) and then hidden (none), because waiting
        // only for none could pass before loading began.
        MDXUtils.waitForXpathAttributeContain(selenium, waitBox + "/div@style",
                "block", 100);
        MDXUtils.waitForXpathAttributeContain(selenium, waitBox + "/div@style", "none",
                100);
    }

    @Action
    public void createRWDFromCube(String pathAndName) throws InterruptedException {
        String[] path = pathAndName.replace("\\", "/").split("/");
        enterPath(pathAndName);
        this.getLogger().console_info("Create RWD using cube: " + path[path.length - 1]);
        // Right-clicks the cube with coordinates 100, 100 to bring up its menu, then picks Create
        // Document from the cubeOption menu.
        selenium.rightClick(mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[path.length - 1]), "100, 100");
        selenium.click(cubeOption + TD_TEXT_CONTAIN.replace("${text}", "Create Document"));
        MDXUtils.waitForXpathAppear(selenium, DIV_TEXT_CONTAIN.replace("${text}", "Document Home"), 60);
    }

    @Action
    public void editRWD(String pathAndName) throws InterruptedException {
        String[] path = pathAndName.replace("\\", "/").split("/");
        enterPath(pathAndName);
        this.getLogger().console_info("Edit RWD: " + path[path.length - 1]);
        selenium.click(mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[path.length - 1]) + "/../../.."
                + A_TEXT_CONTAIN.replace("${text}", "Edit"));
        MDXUtils.waitForXpathAppear(selenium, diContainer, 100);
    }

    /**
     * Walks into the folders of a path without clicking its last segment. For Shared/Cubes/Sales
     * it clicks Shared in the left toolbar and waits for Cubes in the center dock. The loop then
     * clicks Cubes and waits for Sales. A single-segment path does nothing, so the object is
     * looked up in whatever folder is already shown.
     */
    public void enterPath(String pathAndName) {
        String[] path = pathAndName.replace("\\", "/").split("/");
        if (path.length > 1) {
            this.getLogger().console_info("Enter root folder: " + path[0]);
            // The root folder can appear in the toolbar as a span or as a link, so the span is
            // tried first and the link is used otherwise.
            if (selenium.checkElementPresent(leftToolBar + SPAN_TEXT_CONTAIN.replace("${text}", path[0]))) {
                selenium.click(leftToolBar + SPAN_TEXT_CONTAIN.replace("${text}", path[0]));
            } else {
                selenium.click(leftToolBar + A_TEXT_CONTAIN.replace("${text}", path[0]));
            }
            MDXUtils.waitForXpathAppear(selenium,
                    mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[1]), 20);
            for (int i = 1; i < path.length - 1; i++) {
                this.getLogger().console_info("Enter sub-folder: " + path[i]);
                selenium.click(mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[i]));
                MDXUtils.waitForXpathAppear(selenium,
                        mstrDockCenter + A_TEXT_CONTAIN.replace("${text}", path[i + 1]), 5);
            }
        }
    }

    @Action
    public void createNewVI() throws InterruptedException {
        selenium.click(createObject);
        selenium.click(newDashboard);
        MDXUtils.waitForXpathAppear(selenium, visualizationDiv, 100);
    }
}
