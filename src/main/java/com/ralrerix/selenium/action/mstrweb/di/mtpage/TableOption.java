/*
 * Selenium test actions for the table view of a data import mapping page. Each public @Action
 * method clicks, types or takes screenshots through the locator constants below, and most then
 * wait with waitForPageLoadComplete(CommonXPath.timeout). Most table steps begin with
 * openContextMenu(tableName), inherited from PreviewAction, and then click an entry in the mapping
 * menu. The relationship methods are meant to be called in order: relationship opens the panel,
 * addRelationship or changeRelationship fills a row, and then saveRelationship or
 * closeRelationship ends the sequence.
 */
package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

import org.junit.Assert;

public class TableOption extends PreviewAction {
    /**
     * Menu entries are scoped to the mapping-menu list and matched with contains(text()), so any
     * entry whose label includes the word is found.
     */
    private static final String partition = "//div[contains(@class,'mstrmojo-ListBase') and contains(@class,'mstrmojo-di-mapping-menu')]//a[contains(text(),'Partition')]";
    private static final String renameTable = "//div[contains(@class,'mstrmojo-ListBase') and contains(@class,'mstrmojo-di-mapping-menu')]//a[contains(text(),'Rename')]";
    
    private static final String relationship = "//div[contains(@class,'mstrmojo-ListBase') and contains(@class,'mstrmojo-di-mapping-menu')]//a[contains(text(),'Relationships')]";
    private static final String relationshipPanel = "//div[contains(@class,'mstrmojo-di-relationship-define')]";
    private static final String closeRelationship = "//div[contains(@class,'mstrmojo-di-relationship-define')]//div[contains(@class,'mstrmojo-Editor-close')]";
    
    /**
     * Spans in the partition popup; partitionTable builds each column's locator from this prefix
     * and the column name with DIUtils.retXpathByText.
     */
    private static final String partitionPrefix = "//div[@class='mstrmojo-ui-MenuEditor partitionMenu mstrmojo-ui-MenuPopup']//span";
    private static final String partitionPrefixDiv = "//a[contains(@class,'selected open')]//div[contains(@class,'hot')]//div";
    private static final String inputName = "//div[contains(@class,'mstrmojo-di-TableView')]//input[contains(@class,'mstrmojo-InlineEditBox-input')]";
    /**
     * The css= prefix tells the selenium wrapper to read this as a CSS selector rather than XPath.
     */
    private static final String showAllCols = "css=.mstrmojo-ui-MenuEditor.timeRoleMenu.mstrmojo-ui-MenuPopup";
    
    /**
     * Matches only the menu icon of a table view whose class includes "selected", so a table must
     * already be selected.
     */
    private static final String tableOption = "//div[contains(@class,'mstrmojo-di-TableView') and contains(@class,'selected')]//span[@class='di-item-mn']";
    private static final String tablePrefix = "//div[@id='DIContainer']//span";
    private static final String tableOptionMenu = "//div[contains(@class,'mstrmojo-di-mapping-menu')]";
    
    private static final String attrMap = "//div[contains(@class,'mstrmojo-Editor-buttons')]//div[contains(@class,'mstrmojo-Button-text') and contains(text(),'Map')]";
    
    // relationship
    private static final String addNewRS = ("//div[contains(text(),'Add') and contains(text(),'Relation')]");
    /**
     * [last()] picks the pulldown in the bottom relation row, so after addNewRS adds a row, the
     * parent, child and type choices go into that new row.
     */
    private static final String parentBox = "xpath=(//div[contains(text(),'Relations')]/../..//div[contains(@class,'parent')]//div[contains(@class,'Pulldown-text')])[last()]";
    private static final String childBox = "xpath=(//div[contains(text(),'Relations')]/../..//div[contains(@class,'child')]//div[contains(@class,'Pulldown-text')])[last()]";
    private static final String relationBox = "xpath=(//div[contains(text(),'Relations')]/../..//div[contains(@class,'type')]//div[contains(@class,'Pulldown-text')])[last()]";
    /**
     * The XPath is left open on purpose: callers append the item text and "']", e.g. parent "Year"
     * gives ...//div[text()='Year']. The style filter keeps only the popup list that is currently
     * displayed.
     */
    private static final String itemSelect = "//div[contains(@class,'PopupList') and contains(@style,'block')]//div[text()='";
    private static final String saveRelationship = "css=div[class*='relationship-define'] div[class*='Button']:contains('Save')";
     
    private static final String cancelPartition = "//div[contains(text(),'Partitioned')]/../..//div[contains(@class,'Button') and text()='No']";
    
    private static final String ErrorMsg = "css=[class*=strmojo-di-errorMessage-detail]";
    private static final String mapToProjectOption = "//a[contains(text(),'Map to Project Attribute')]";
    private static final String searchProjectAttribute = "css=div.mstrmojo-ui-Pulldown-text.hasEditableText";
    private static final String targetProjectAttribute = "//div[@idx='0']//span[text()='";
    
    public TableOption(WebTest webTest) {
        super(webTest);
    }

    @Action
    public void showAllCols(String tableName, String picName) throws InterruptedException {
        getLogger().console_info("Get screenshot of show all cols of the table with tableName!");
        openContextMenu(tableName);
        waitForPageLoadComplete(CommonXPath.timeout);
        // The class string, including its double space, has to appear exactly as written inside
        // the item's class attribute.
        selenium.click("//a[contains(@class, 'item pop  mstrmojo-ui-Menu-item')]");
        waitForPageLoadComplete(CommonXPath.timeout);
        takePicOfShowAllColsPanel(picName);     
        // click ok to exit
        selenium.click(DIUtils.retXpathByText("//div[@class='mstrmojo-ui-MenuEditor timeRoleMenu mstrmojo-ui-MenuPopup']//div", "OK"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
        
    }
    
    @Action
    public void partitionTable(String tableName, String partitionTableNames) throws InterruptedException {
        getLogger().console_info("Change partition!");
        openContextMenu(tableName);
        selenium.focus(partition);
        selenium.click(partition);
        String[] colNameSet = partitionTableNames.split(",");
        for (String element : colNameSet) {
            final String candidate = DIUtils.retXpathByText(partitionPrefix, element);
            selenium.focus(candidate);
            selenium.click(candidate);
        }
        // The OK button is searched under the open, selected menu entry, which confirms the chosen
        // partition columns.
        selenium.click(DIUtils.retXpathByText(partitionPrefixDiv, "OK"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void cancelPartition() throws InterruptedException {
        getLogger().console_info("Cancel partition!");
        if (selenium.isElementVisible(cancelPartition)) {
            selenium.click(cancelPartition);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void checkRelationship(String tableName, String picName) throws InterruptedException {
        getLogger().console_info("check relationship panel!");
        relationship(tableName);
        takePicOfRelationshipPanel(picName);
        closeRelationship();
        getLogger().console_info("Done!");
    }
    
    @Action
    public void verifyMsg(String baselineMsg) throws Exception {
        String Error = "null";
        getLogger().console_info("Verify error msg is expected!");
        Error = selenium.getText(ErrorMsg);
        Assert.assertTrue(Error.contains(baselineMsg));
    }
    
    @Action
    public void addRelationship(String parent, String child, String relation) throws InterruptedException {
        getLogger().console_info("Add a new relationship!");
        selenium.click(addNewRS);
        selenium.click(parentBox);
        selenium.click(itemSelect+parent+"']");
        selenium.click(childBox);
        selenium.click(itemSelect+child+"']");
        selenium.click(relationBox);
        selenium.click(itemSelect+relation+"']");
        getLogger().console_info("Done!");
    }
    
    @Action
    public void changeRelationship(String parent, String child, String relation) throws InterruptedException {
        getLogger().console_info("Add a new relationship!");
        selenium.click(parentBox);
        selenium.click(itemSelect+parent+"']");
        selenium.click(childBox);
        selenium.click(itemSelect+child+"']");
        selenium.click(relationBox);
        selenium.click(itemSelect+relation+"']");
        getLogger().console_info("Done!");
    }
    
    @Action
    public void relationship(String tableName) throws InterruptedException {
        getLogger().console_info("Show relationship panel");
        openContextMenu(tableName);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(relationship);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    @Action
    public void closeRelationship() throws InterruptedException {
        selenium.click(closeRelationship);
        waitForPageLoadComplete(CommonXPath.timeout);
    }
    
    @Action
    public void saveRelationship() throws InterruptedException {
        selenium.click(saveRelationship);
        waitForPageLoadComplete(CommonXPath.timeout);
    }
    
    @Action
    public void renameTable(String tableName, String newTableName) throws InterruptedException {
        getLogger().console_info("Rename Table!");
        selenium.click(DIUtils.retXpathByText(tablePrefix, tableName));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.doubleClick(DIUtils.retXpathByText(tablePrefix, tableName));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.type(inputName, newTableName);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("div", "Preview"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    } 
    
    @Action
    public void renameTable(String type, String tableName, String newTableName) throws InterruptedException {
        getLogger().console_info("Rename Table by using method "+type+"!");
        if (type.contains("1") || type.contains("double")) {
            renameTable(tableName, newTableName);
        } else {
            selenium.click(DIUtils.retXpathByText(tablePrefix, tableName));
            waitForPageLoadComplete(CommonXPath.timeout);
            openContextMenu(tableName);
            waitForPageLoadComplete(CommonXPath.timeout);
            selenium.click(renameTable);
            waitForPageLoadComplete(CommonXPath.timeout);
            selenium.type(inputName, newTableName);
            waitForPageLoadComplete(CommonXPath.timeout);
            selenium.click(DIUtils.retXpathByText("div", "Preview"));
            waitForPageLoadComplete(CommonXPath.timeout);
        }
        getLogger().console_info("Done!");
    } 
    
    @Action
    public void showAttriForms(String tableName) throws InterruptedException {
        getLogger().console_info("show all attribute forms!");
        openContextMenu(tableName);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("a", "Show All Attribute Forms"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void deleteTable(String tableName) throws InterruptedException {
        getLogger().console_info("delete table!");
        openContextMenu(tableName);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("a", "Delete"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void mapToProjectAttribute(String tableName, String attributes, String projectAttribute)throws InterruptedException {
        getLogger().console_info("Map to project attributes!");
        
        final String strPA = "//div[@idx='0']//span[text()='"+projectAttribute+"']";  
        
        final String[] attributeSet = attributes.split(",");
        
        selenium.controlKeyDown();
        for (String element : attributeSet) {
            String selectAttribute = DIUtils.retXpathByText("//span", tableName) + "/../.." + DIUtils.retXpathByText("//span", element);
            selenium.click(selectAttribute);
        }
        // The key is released before the right-click, so the context menu is opened on the whole
        // selection.
        selenium.controlKeyUp();
        
        final String firstAttribute = DIUtils.retXpathByText("//span", tableName) + "/../.." + DIUtils.retXpathByText("//span", attributeSet[0]);
        selenium.contextMenu(firstAttribute);
        selenium.click("//a[contains(text(),'Map to Project Attribute')]");
        selenium.click("css=div.mstrmojo-ui-Pulldown-text.hasEditableText");
        selenium.sendKeys("css=div.mstrmojo-ui-Pulldown-text.hasEditableText", projectAttribute);  
        // "\\13" is key code 13 (Enter), sent as a press and release after typing so the pulldown
        // searches for projectAttribute.
        selenium.keyDown("css=div.mstrmojo-ui-Pulldown-text.hasEditableText", "\\13");
        selenium.keyUp("css=div.mstrmojo-ui-Pulldown-text.hasEditableText", "\\13");
        waitForPageLoadComplete(CommonXPath.timeout);
        // Only the first result (idx 0) whose text matches exactly is clicked. If it is not
        // visible, the method logs the locator and page URL and carries on.
        if (selenium.isVisible(strPA)) {
            selenium.click(strPA);
        } else {
            getLogger().console_info("Project Attribute: "+strPA+", is not available on page - "+selenium.getLocation()); 
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        // Appending "@class" to the locator reads that attribute. Submit is clicked only when its
        // class does not include "disabled".
        final String submitAttribute = selenium.getAttribute(DIUtils.retXpathByText("div", "Submit")+"@class");
        if (!submitAttribute.contains("disabled")) {
            selenium.click("//div[text()='Submit']");
        }
        getLogger().console_info("Done!");
    }
    
    @Action
    public void mapButton() throws InterruptedException {
        selenium.click(attrMap);
        waitForPageLoadComplete(CommonXPath.timeout);
    }
    
    @Action
    public void takePicOfRelationshipPanel(String picName) {
        // Captures only the relationship-define panel, so the panel must already be open.
        selenium.captureElementScreenshot(relationshipPanel, picName);
    }
    
    @Action
    public void takePicOfShowAllColsPanel(String picName) {
        selenium.captureElementScreenshot(showAllCols, picName);
    }
    
    @Action
    public void takePicOfTableOption(String picName){
        // The click opens the selected table's menu, and the menu element is then captured.
        selenium.click(tableOption);
        selenium.captureElementScreenshot(tableOptionMenu, picName);
    }
    
}
