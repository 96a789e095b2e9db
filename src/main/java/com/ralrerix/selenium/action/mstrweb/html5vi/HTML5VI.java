package com.ralrerix.selenium.action.mstrweb.html5vi;

import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.shell.ToolbarAction;
import com.ralrerix.selenium.utils.TestUtils;
import com.ralrerix.web.objects.SimpleList;
import com.ralrerix.web.objects.WebFolder;
import com.ralrerix.web.objects.WebObjectInfo;
import com.ralrerix.web.objects.WebObjectsException;
import com.ralrerix.web.objects.WebViewMediaSettings;
import com.thoughtworks.selenium.DefaultSelenium;

import java.io.File;
import java.util.Hashtable;

/**
 * Actions on HTML5 VI dashboards: per-panel snapshots, and bulk conversion of reports to
 * dashboards and of dashboards to documents. The web objects API lists the folders; the browser
 * performs each conversion.
 */
public class HTML5VI extends MSTRWeb
{
    
    static final String MODEL_DIALOG = "css=div.mstrmojo-Editor.modal";
    
    /**
     * Constructor
     * 
     * @param pWebTest
     */
    public HTML5VI(WebTest pWebTest)
    {
        super(pWebTest);
    }
    
    
/************************************************************************************************
    *  Private methods
    ************************************************************************************************/ 
    
    
    /**
     * Wait until the element is present (displayed).
     * 
     * @param locator
     */
    private void waitForElementPresent(String locator)
    {
        // This shadows the inherited wait. It polls every 50 ms up to
        // DefaultSelenium.default_timeout and returns silently on timeout, so callers continue
        // either way.
        long timeout = DefaultSelenium.default_timeout;
        long start = System.currentTimeMillis();
        while (start + timeout > System.currentTimeMillis())
        {
            // A modal error dialog aborts the wait with a RuntimeException instead of letting it
            // run out the timeout.
            popedErrorMessage();
            
            if (selenium.isElementPresent(locator)) break;
            pause(50); // pause before polling again
        }
    }
    
    /**
     * Check if error message present
     * 
     * @return
     */
    private boolean popedErrorMessage()
    {
        // Only a modal dialog whose text contains "error", in any letter case, throws. Other
        // dialogs are ignored, and a normal return is always false.
        if (selenium.isElementPresent(MODEL_DIALOG))
        {
            String text = selenium.getText(MODEL_DIALOG);
            if (text.toLowerCase().contains("error")) { throw new RuntimeException(
                    "Failed due to error message: " + text); }
        }
        return false;
    }


    
    /*************************************HTML5VI Attribute******************************************/
    private final String VI_PANEL = "css=div.mstrmojo-VIVizPanel-content";
    /**
     * The parentheses make [n] index the whole result set, 1-based, instead of picking the nth
     * child under each parent. The same applies to VI_TAB_XPATH.
     */
    private final String VI_SUB_DOC_PANEL = "xpath=(//div[@class='mstrmojo-VIVizPanel-content']/div)";
    private final String VI_TAB_CSS = "css=div.mstrmojo-VIVizPanel-selector div.panel-list div.mstrmojo-scrollNode div.item";
    private final String VI_TAB_XPATH = "xpath=(//div[@class='mstrmojo-VIVizPanel-selector']//div[@class='panel-list']//div[@class='mstrmojo-scrollNode']//div[contains(@class, 'item')])";
    private final String VI_TAB_CLASS_AFTER_SELECTED = "item\\s+selected";
    private final String VI_DZVIZ = "css=div.mstrmojo-VIDocument-doc";
    private final String VI_PANEL_NAME = "css=div.panel-name";
    /*********************************************************************************************/
    
    /**
     * Action:Take snapshots for each tab in an HTML5VI dashboard.
     * 
     * @param objectID ID of the HTML5VI dashboard
     */
    @Action
    public void takeSnapshotOfVIPanels(String objectID)
    {
        
        String filepath = runObjectById("VI", objectID);
        TestUtils.printToStandardOut("[Info] Taking snapshot for VI (id=" + objectID + ", path="
                + filepath + ")");
        this.waitForElementPresent(VI_TAB_CSS);
      
        // The tab count comes from the CSS locator, but tabs are clicked through the XPath one.
        // Both must select the same tabs in the same order.
        int count = (Integer) selenium.getCssCount(VI_TAB_CSS);
        String tab_locator;
        
        for (int i = 1; i <= count; i++)
        {
            tab_locator = VI_TAB_XPATH + "["+ i + "]";
            
            // click the tab, wait until the tab is renderred
            selenium.click(tab_locator);
            // If the panel never renders within the timeout, the loop just ends and the screenshot
            // is taken anyway.
            long timeout = DefaultSelenium.default_timeout;
            long start = System.currentTimeMillis();
            while (start + timeout > System.currentTimeMillis()) 
            {
                if (isTabRendered(i)) 
                {
                    // This allows one more second after the panel shows so its content finishes
                    // drawing.
                    pause(1000);
                    break;
                }
                pause(50);
            }
            
            // take snapshot of the panel
            String panel_name = selenium.getText(VI_PANEL_NAME);
            // This strips a trailing page counter, e.g. "Sales (2/5)" becomes "Sales".
            panel_name = panel_name.replaceAll("\\s+\\(\\d+\\/\\d+\\)", "");
            // For tab 3 named "Sales" this gives "VI_[name=" + fileInfo[1] +
            // "]_[panel3_Sales].png". The panel name is used verbatim in the file name.
            String filename = generateVISnapshotName("", objectID, panel_name, i);          
            captureScreenshotOfVIPanel(filename);
           
        }
    }
    
    /**
     * Whether the specific panel is the renderred one
     * 
     * @param index
     *            The index of the tab (i.e. panel), starting from 1
     * @return 
     *            true if the tab is among the renderred ones, otherwise false
     */
    private boolean isTabRendered(int index) {
        // This assumes the nth rendered sub-panel belongs to the nth tab.
        String renderredTab_locator = VI_SUB_DOC_PANEL+"["+index+"]";
        return selenium.isElementPresent(renderredTab_locator) 
                && selenium.isVisible(renderredTab_locator);
    }
    
    /**
     * Generate a name for the png file for the snapshot being taken
     * 
     * @param filename
     *            The given filename, default as "" (empty string)
     * @param objectID
     * @param panel_name
     * @param index
     * @return
     *        If filename is "", then generated as VI_[name=fileInfo[1]]_[panel{index}_{panel_name}].png; 
     */
    private String generateVISnapshotName(String filename, String objectID, String panel_name, int index) {
        
        // filename must not be null. Any non-empty value is returned unchanged.
        if (filename.equalsIgnoreCase("")) {            
            filename = "VI_[name=" + fileInfo[1] + "]_" + "[panel" + index + "_" + panel_name + "]"
                    + ".png";
        } 
        return filename;
       
    }   
    
    /**
     * Action: Capture screenshot of the entire VI panel
     */
    @Action
    public void captureScreenshotOfVIPanel(String filename)
    {      
        TestUtils.printToStandardOut("saving snapshots to " + filename);
        selenium.captureElementScreenshot(VI_PANEL, filename);
    }
    
    /**
     * Action: Capture screenshot of a VI document.
     * <p>
     * VI document and VI panel use different tag to navigate to the desire VI. 
     */
    @Action
    public void captureScreenshotOfDZVIZ(String filename)
    {      
        TestUtils.printToStandardOut("saving snapshots to " + filename);
        selenium.captureElementScreenshot(VI_DZVIZ, filename);
    }
    
    /**
     * Action: Capture screenshot of document express.
     */
    @Action
    public void captureScreenshotOfDocExpress(String filename)
    {
        TestUtils.printToStandardOut("saving snapshots to " + filename);
        selenium.captureElementScreenshot("css=div.mstrmojo-DocLayout", filename);
    }
    
    
    /**
     * Action: convert a folder of reports to html5vi dashboards
     *  
     * @param sourceFolderID the objectID of a folder. All its reports will be converted
     * @param targetFolderID the objectID of the target folder.
     */
    @Action
    public void bulkConvertReportToVI(String sourceFolderID, String targetFolderID) 
    {        
        try 
        {
            // before converting, retrieve the target folder's path and its existing contents
            WebFolder srcFolder = getWebFolderByID(sourceFolderID, false);
            // Type restrictions are added before populate() so the listing uses them. Only the
            // listed type codes are loaded.
            SimpleList typeRestrictions = srcFolder.getTypeRestrictions();
            // report types to convert
            typeRestrictions.add(768);
            typeRestrictions.add(769);
            typeRestrictions.add(774);
            srcFolder.populate();
            
            WebFolder toFolder = getWebFolderByID(targetFolderID, true);
            typeRestrictions = toFolder.getTypeRestrictions();
            typeRestrictions.add(55);
            toFolder.populate();
            // This stays null when the target folder is empty. Keys are names, so duplicate names
            // keep the last ID.
            Hashtable<String, String> existingVIList = null;
            if(toFolder.size()>0) 
            {
                existingVIList =  new Hashtable<String, String>(toFolder.size());
                for (int i = 0; i < toFolder.size(); i++)
                {
                    existingVIList.put(toFolder.get(i).getName(), toFolder.get(i).getID());
                }
            }
            
            String toPath = toFolder.getName() + "\\";
            WebFolder folder = toFolder;
            // This builds a root-first backslash path by walking up at most 10 parents. A deeper
            // folder's path starts at its tenth ancestor rather than the root.
            int j = 10;
            while (!folder.isRoot() && j > 0)
            {
                folder = folder.getParent();
                toPath = folder.getName() + "\\" + toPath;
                j--;
            }
            if(toPath.contains("\\")) 
            {
                // open reports one by one
                WebObjectInfo obj = null;
                // This drops the first segment. The index is taken before parseFilePath, so the
                // cut relies on that first segment keeping its length.
                toPath = parseFilePath(toPath).substring(toPath.indexOf("\\")+1);
                String pngFile = null;
                
                boolean viExists = false;
                boolean pngExists = false;
                for (int i =0; i < srcFolder.size(); i++) 
                {
                    obj = srcFolder.get(i);
                    // Snapshots are looked up in the snapshot output folder. When both the
                    // dashboard and its snapshot exist, the object is skipped, so a rerun
                    // resumes where it stopped.
                    pngFile = "VI_[name=" + obj.getName() + "]_[DZVIZ].png";
                    
                    // Existing dashboards are matched to reports by name only.
                    viExists = (existingVIList != null && existingVIList.containsKey(obj.getName()));
                    pngExists = new File(getWebTest().getSnapshotOutputFolder() + pngFile).exists();
                    
                    // 1.check if the vi and the snapshot exists
                    if(viExists && pngExists) 
                    {
                        TestUtils.printToStandardOut("	Skip converting because target HTML5VI dashboard and snapshot alrady exists: " + toPath + "\\"     + obj.getName());
                    }
                    else if(viExists && !pngExists) 
                    {
                        // VI exist, but no snapshot yet. Open existing VI and take snapshot
                        browseToParentFolder("vi", existingVIList.get((obj.getName())));
                        // Links are clicked by name, so names must be unique within the parent
                        // folder.
                        selenium.click(Locator.linkto(obj.getName()));                       
                        waitForPageLoadComplete(15000);
                        captureScreenshotOfDZVIZ(pngFile);
                    }
                    else 
                    {
                    // VI does not exist yet.
                     //  2.convert report to VI, take snapshot, and save it into the target folder.
                        browseToParentFolder("report", obj.getID());
                        selenium.contextMenuAt(Locator.linkto(obj.getName()), "0,0");
                        // The label includes two trailing spaces and must match the menu text
                        // exactly.
                        selenium.click(Locator.menu_item("Create Dashboard  "));         
                        waitForPageLoadComplete(15000);
                        captureScreenshotOfDZVIZ(pngFile);
                        ToolbarAction.getInstance(getWebTest()).tbSaveAs(toPath + "\\" + obj.getName());
                      
                    }
                }           

            }
            
        } catch (WebObjectsException e) {
            // Only WebObjectsException is caught; it ends the whole loop. Selenium runtime
            // exceptions propagate to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
    
    /**
     * Action: convert a folder of dashboards to documentss
     * <p>
     * The dashboard  and documen must be EXPRESS mode 
     * <p>
     *  
     * @param sourceFolderID the objectID of a folder. All its dashboard will be converted
     * @param targetFolderID the objectID of the target folder.
     */
    @Action
    public void bulkConvertVIToDoc(String sourceFolderID, String targetFolderID) 
    {        
        try 
        {
            // before converting, retrieve the target folder's path and its existing contents
            WebFolder srcFolder = getWebFolderByID(sourceFolderID, false);
            SimpleList typeRestrictions = srcFolder.getTypeRestrictions();
           
            // Source and target are both restricted to the same type code, so only those objects
            // are listed and converted.
            typeRestrictions.add(55);
            srcFolder.populate();
            
            WebFolder toFolder = getWebFolderByID(targetFolderID, true);
            typeRestrictions = toFolder.getTypeRestrictions();
            typeRestrictions.add(55);
            toFolder.populate();
            
            String toPath = toFolder.getName() + "\\";
            String saveAsPath = "//div[@id='saveas_obj_browser']//a[text()='${option}']";
            WebFolder folder = toFolder;
            int j = 10;
            while (!folder.isRoot() && j > 0)
            {
                folder = folder.getParent();
                toPath = folder.getName() + "\\" + toPath;
                j--;
            }
            if(toPath.contains("\\")) 
            {
                // open dashboards one by one
                WebObjectInfo obj = null;
                toPath = parseFilePath(toPath).substring(toPath.indexOf("\\")+1);
                String[] parentFolders = toPath.split("\\\\");
               
                String pngFile = null;
                
                boolean docExists = false;
               
                for (int i =0; i < srcFolder.size(); i++) 
                {
                    obj = srcFolder.get(i);
                    pngFile = "RSD_[name=" + obj.getName() + "]_[PAGE].png";
                    browseToParentFolder("VI", obj.getID());
                   
                    WebViewMediaSettings viewMedia = obj.getViewMediaSettings();
                    // Only the two default modes tested below are converted. Other dashboards are
                    // skipped with no log line.
                    int defaultRunMode = viewMedia.getDefaultMode();
                    // only dashboards with these default run modes are converted
                    if(defaultRunMode == 0x2000
                    		|| defaultRunMode == 0x800)
                    {
                    	selenium.contextMenuAt(Locator.linkto(obj.getName()), "0,0");
                        selenium.click(Locator.menu_item("Convert to Document"));
                        // This confirms the conversion prompt before the document loads.
                        selenium.click("//div[@id='msgBox']//input[@id='ok']");
                        
                        waitForPageLoadComplete(15000);
                        selenium.click("//span[@title='Express Mode']");
                        waitForPageLoadComplete(20000);
                        // The snapshot is taken in Express Mode, before switching to Design for
                        // the save.
                        captureScreenshotOfDocExpress(pngFile);
                        selenium.click("//div[@title='Design']");
                        waitForPageLoadComplete(20000);
                        selenium.click("//td[@class='mstrListBlockToolbarCell']//div[text()='Home']/../../td[@class='right menu']");
                        selenium.click("//a[@id='mnuSaveAs']");
                        
                        //write file to target folder
                        waitForPageLoadComplete(5000);
                        // The first path segment is picked in the ancestors list by label. Each
                        // later segment is opened by link text, so parentFolders must list the
                        // target path in order.
                        selenium.select("attr=select[@class='mstrAncestors']", "label=" + parentFolders[0]);
                        waitForPageLoadComplete(5000);
                        for(int k=1; k<parentFolders.length; k++) {
                        	selenium.click(saveAsPath.replace("${option}", parentFolders[k]));
                            waitForPageLoadComplete(5000);
                        }
                        // The document is saved as "RSD_" plus the dashboard name, matching the
                        // RSD_ prefix of the snapshot file.
                        selenium.type("//input[@id='saveAsReportName']", "RSD_"+obj.getName());
                        selenium.click("//input[@value='OK']");
                        waitForPageLoadComplete(15000);
                        //overwrite
                        docExists = selenium.isElementVisible("//input[@id='Overwrite']");
                        if(docExists) 
                        {
                        	selenium.click("//input[@id='Overwrite']");
                        	waitForPageLoadComplete(15000);
                        }
                        
                        TestUtils.printToStandardOut("	Saved as Document: " + toPath + "\\"     + "RSD_" +obj.getName());
                    }
                       
                    }         

            }
            
        } catch (WebObjectsException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
    
}
