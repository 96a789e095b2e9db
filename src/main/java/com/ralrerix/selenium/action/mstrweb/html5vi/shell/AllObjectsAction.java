package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.action.mstrweb.html5vi.widget.VizContextMenuAction;

public class AllObjectsAction extends MSTRWeb {
    WebTest webTest;
    CommonAction commonAction;
    DatasetPanelAction dsAction;
    DropZoneAction dzAction;
    FilterPanelAction fpAction;
    VizContextMenuAction vizAction;
    TextAction textAction;
    private static AllObjectsAction aoInstance = null;

    public AllObjectsAction(WebTest webTest) {
        super(webTest);
        this.webTest = webTest;
        commonAction = CommonAction.getInstance(webTest);
        dsAction = DatasetPanelAction.getInstance(webTest);
        dzAction = DropZoneAction.getInstance(webTest);
        fpAction = FilterPanelAction.getInstance(webTest);
        vizAction = VizContextMenuAction.getInstance(webTest);
        textAction = TextAction.getInstance(webTest);
    }

    /**
     * singleton instance
     *
     * @param webTest
     * @return
     */
    public static AllObjectsAction getInstance(WebTest webTest) {
        // One cached instance is kept. It is rebuilt whenever a WebTest not equal to the cached
        // one is passed, so helpers never belong to a previous test.
        if (aoInstance == null || !webTest.equals(aoInstance.webTest)) {
            aoInstance = new AllObjectsAction(webTest);
        }
        return aoInstance;
    }

    /**
     * switch all objects panel
     */
    @Action
    public void aoSwitch() {
        selenium.click(getAOPanelIcon());
    }

    /**
     * double click element in all objects panel
     *
     * @param path
     * @param pattern
     */
    @Action
    public void aoDoubleClick(String path, String pattern) {
        selenium.doubleClick(getAOElementLocator(path, pattern));
    }

    /**
     * drag and drop element from all objects panel to a drop zone
     */
    @Action
    public void aoDNDDZ(String path, String pattern, String dz, String dzElement, String posiztion) {

        String dragLocator = getAOElementLocator(path, pattern);
        String dropLocator = "";

        float startRelativeX = (float) 0.0;
        float startRelativeY = (float) 0.0;
        float endRelativeX = (float) 0.0;
        float endRelativeY = (float) 0.0;

        // The drag always starts at half the source width, e.g. a 120-pixel-wide item starts at x
        // = 60.
        startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;

        if ("".equals(dzElement)) {
            //drag to empty space in drop zone
            String dropContainer = dzAction.getDZContainerLocator(dz);
            // The drop element is the inner div, but the end offsets below are measured on the
            // container, e.g. a 200x100 container gives (100, 50).
            dropLocator = dropContainer + "/div/div";
            startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
            //Element width as relative x
            endRelativeX = selenium.getElementWidth(dropContainer).floatValue() / 2;
            //Element height as relative y
            endRelativeY = selenium.getElementHeight(dropContainer).floatValue() / 2;
        } else {
            //drag to special element
            dropLocator = dzAction.getDZElementLocator(dz, dzElement) + "/ancestor::div[@class='inner-wrap']";

            //Element width as relative x
            endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
            if ("top".equalsIgnoreCase(posiztion)) {
                //drag to the top of special element
                startRelativeY = -(selenium.getElementHeight(dragLocator).floatValue() / 2);
                // A negative start Y with end Y 1.0 aims at the first pixel row of the target so
                // the item lands above it.
                endRelativeY = (float) 1.0;
            } else if ("bottom".equalsIgnoreCase(posiztion)) {
                //drag to the bottom of special element
                startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
                // Height minus one aims at the last pixel row, e.g. a 40-pixel-high target gives
                // 39.
                endRelativeY = selenium.getElementHeight(dropLocator).floatValue() - 1;
            } else {
                //drag to the middle of special element
                startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
                // Any position other than top or bottom, including null, drops in the middle.
                endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;
            }
        }
        commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
    }

    /**
     * drag and drop Filter
     *
     * @param path
     * @param pattern
     * @param filterName
     * @param posiztion
     */
    @Action
    public void aoDNDFilter(String path, String pattern, String filterName, String posiztion) {
        // The tooltip is waited out before any locator is measured or dragged.
        fpAction.fpWaitTooltipDisappear();
        String dragLocator = getAOElementLocator(path, pattern);
        String dropLocator = "";

        float startRelativeX = (float) 0.0;
        float startRelativeY = (float) 0.0;
        float endRelativeX = (float) 0.0;
        float endRelativeY = (float) 0.0;

        //Element width as relative x
        startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;

        if ("".equals(filterName)) {
            //filterName is empty, then drag to empty space in filters panel
            dropLocator = "//div[@class='mstrmojo-DocPanel mstrmojo-VIFilterPanel']";
            //Element height as relative y
            startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
            //Element width as relative x
            endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
            //Element height as relative y
            endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;
        } else {
            //drag to special filterName
            dropLocator = dsAction.checkFindNameTransfer(filterName) + "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";


            //Element width as relative x
            endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
            if ("top".equalsIgnoreCase(posiztion)) {
                //drag to the top of filterName
                startRelativeY = -(selenium.getElementHeight(dragLocator).floatValue() / 2);
                endRelativeY = (float) 1.0;
            } else if ("bottom".equalsIgnoreCase(posiztion)) {
                //drag to the bottom of filterName
                startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
                // For bottom, the target becomes the portlet's horizontal splitter handle, and its
                // height sets end Y.
                dropLocator = dropLocator + "//div[@class='mstrmojo-VIPanel-handle splitter h']";
                endRelativeY = selenium.getElementHeight(dropLocator).floatValue() - 1;
            } else {
                //drag to the middle of filterName
                startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
                endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;
            }
        }
        commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
    }

    /**
     * drag and drop visual
     *
     * @param path
     * @param pattern
     * @param viz
     */
    @Action
    public void aoDNDViz(String path, String pattern, String viz) {
        String dragLocator = getAOElementLocator(path, pattern);
        // The drop target is the visualization box around the named title, and it is hit at its
        // center.
        String dropLocator = vizAction.getVizNameLocator(viz) + "/ancestor::" + "div[contains(@class, 'mstrmojo-VIBox')]";

        float startRelativeX = (float) 0.0;
        float startRelativeY = (float) 0.0;
        float endRelativeX = (float) 0.0;
        float endRelativeY = (float) 0.0;

        //Element width as relative x
        startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;
        //Element height as relative y
        startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
        //Element width as relative x
        endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
        //Element height as relative y
        endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;

        commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
    }

    /**
     * drag and drop text
     *
     * @param path
     * @param pattern
     * @param identifyContent
     * @param identifyType
     */
    @Action
    public void aoDNDText(String path, String pattern, String identifyContent, String identifyType) {
        String dragLocator = getAOElementLocator(path, pattern);
        // The text input is hit at its center.
        String dropLocator = textAction.getTextInputLocator(identifyContent, identifyType);

        float startRelativeX = (float) 0.0;
        float startRelativeY = (float) 0.0;
        float endRelativeX = (float) 0.0;
        float endRelativeY = (float) 0.0;

        //Element width as relative x
        startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;
        //Element height as relative y
        startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
        //Element width as relative x
        endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
        //Element height as relative y
        endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;

        commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
    }

    /**
     * check AO path
     *
     * @param path
     * @param pattern
     * @return
     */
    private String getAOElementLocator(String path, String pattern) {

        String panelLocator = "//div[contains(@class, 'mstrmojo-EditableLabel unselectable hasEditableText') and text()='All Objects']/ancestor::div[contains(@class,'mstrmojo-VIPanel')]";
        String dropdownLocator = panelLocator + "/following::div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
        // The path must be non-null. The first segment names the pulldown entry and each later
        // segment is one tree level, e.g. "X/Folder/Item". With a single segment the loop never
        // runs and the panel locator itself is returned.
        String[] paths = path.split("/");
        String locator = panelLocator;
        // first path segment selects the pulldown entry
        if (!selenium.getText(dropdownLocator).equals(paths[0])) {
            commonAction.selectInPulldown(dropdownLocator, paths[0]);
        }

        // An empty pattern skips the search box and walks the full tree.
        if (!"".equals(pattern)) {
            selenium.sendKeys(panelLocator + "/following::input[@class='mstrmojo-ui-sb-input']", pattern);
            selenium.click(panelLocator + "/following::div[@class='mstrmojo-ui-sb-btn']");
            // The tree nodes are only walked after the loading tree is gone, or for the 3000
            // timeout.
            waitForElementNotVisible(panelLocator + "//div[contains(@class, 'mstrmojo-TreeBrowser loading')]", 3000);
        }

        for (int i = 1; i < paths.length; i++) {
            if (paths.length == 2) {
                // only one word, directly select it
                locator = commonAction.checkLocatorTransferBlank(panelLocator + "/descendant::span[contains(@class,'mstrmojo-TreeNode-text') and text()='${text}']/ancestor::div[contains(@class,'mstrmojo-TreeNode-div')]", paths[i]);
            } else {
                if (i == 1) {// first folder, expand it inside the panel
                    // The expand image is the nearest state image before the folder's text span.
                    locator = commonAction.checkLocatorTransferBlank(panelLocator + "/descendant::span[contains(@class,'mstrmojo-TreeNode-text') and text()='${text}']/preceding::img[contains(@class,'mstrmojo-TreeNode-state')][1]", paths[i]);
                } else if (i == paths.length - 1) { // last word, the object itself
                    // The following:: axis skips the panel's own descendants, so this matches the
                    // first node with that text after the panel in document order.
                    locator = commonAction.checkLocatorTransferBlank(panelLocator + "/following::span[contains(@class,'mstrmojo-TreeNode-text') and text()='${text}']/ancestor::div[contains(@class,'mstrmojo-TreeNode-div')]", paths[i]);
                } else {// intermediate folders, expand them
                    locator = commonAction.checkLocatorTransferBlank(panelLocator + "/following::span[contains(@class,'mstrmojo-TreeNode-text') and text()='${text}']/preceding::img[contains(@class,'mstrmojo-TreeNode-state')][1]", paths[i]);
                }
            }
            // Every segment is clicked: folder segments click their expand image and the last
            // segment clicks the object itself, so it is selected before the caller drags or
            // double-clicks it.
            selenium.click(locator);
        }

        return locator;
    }

    /**
     * get Panel switch Icon for All Objects
     *
     * @return
     */
    private String getAOPanelIcon() {

        // The label text must be exactly "All Objects" for the icon to be found.
        return "//div[contains(@class, 'mstrmojo-EditableLabel unselectable hasEditableText') and text()='All Objects']/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]//div[@class='icn']";
    }
}
