/*
 * Holds XPath locator strings that DMandAFB passes to selenium and to CommonAction waits.
 * RMCObjectMenu and ClickonSummaryFunction are templates whose "$(dsName)" or "$(functionName)"
 * placeholder is replaced by literal text before use. Menu items are matched by partial text
 * inside the ReportObjB1 menu or the ReportObjB2 submenu. Dialog and editor parts are matched on
 * their exact class attribute strings.
 */
package com.ralrerix.selenium.action.mstrweb.report.DMandAFB;

public class DMandAFBConsts {

    /**
     * The placeholder must stay written exactly as "$(dsName)" because DMandAFB replaces that
     * literal text; the result matches the span whose ds attribute equals the dataset name.
     */
    public static final String RMCObjectMenu = "//div[@id='tbWkSetTree1']/ul/li/nobr/span[@ds='$(dsName)']";

    /**
     * contains(text(), ...) is a substring test, so any menu-item cell in ReportObjB1 whose text
     * includes the quoted words matches.
     */
    public static final String ClickonRenmae = "//div[@id='ReportObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Rename...')]";
    public static final String CancelRename = "//td[@class='mstrDialogButtonBar']/input[@value='Cancel']";
    public static final String SaveRename = "//td[@class='mstrDialogButtonBar']/input[@value='OK']";
    public static final String AddNewName = "//div[@class='mstrFormulaFields']//input[@id='fbName']";

    public static final String ClickonInsertNewMetric = "//div[@id='ReportObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Insert New Metric...')]";
    public static final String SearchFunction = "//input[@class='mstrmojo-SearchBox-input']";
    public static final String ClickonEditFunction = "//div[@class='mstrmojo-Button-text' and contains(text(),'Edit')]";
    public static final String InputFunction = "//div[@class='mstrmojo-TokenInputBox-edit']";
    public static final String ClickonValidateFunction = "//div[@class='mstrmojo-Button-text' and contains (text(),'Validate')]";
    public static final String ClickonMetricOptions = "//div[@class='mstrmojo-Button mstrmojo-ME-link property']";
    /**
     * Matching requires both the exact class string of the dialog and a dropdown icon whose text
     * contains 'Automatic', so the locator stops matching once another option is shown.
     */
    public static final String ClickonAFBDropDown = "//div[@class='mstrmojo-Editor mstrmojo-DerivedMetricOptions dme modal']//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-ME-Pulldown-iconNode' and contains (text(),'Automatic')]";
    public static final String ClickonManual = "//div[@class='mstrmojo-Popup-content mstrmojo-popup-content']//div[@title='Manual']";
    public static final String ClickonAutomatic = "//div[@class='mstrmojo-Popup-content mstrmojo-popup-content']//div[@title='Automatic']";
    public static final String ClickonAFBFlag = "//div[@class='mstrmojo-Box mstrmojo-DerivedMetricOptions-afbBox']//label[contains(text(),'Aggregate')]";
    public static final String ClickonSFBFlag = "//div[@class='mstrmojo-Box mstrmojo-DerivedMetricOptions-afbBox']//label[contains(text(),'Subtotals')]";
    public static final String SaveMEtricOptions = "//div[@class='mstrmojo-Editor mstrmojo-DerivedMetricOptions dme modal']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button mstrmojo-Editor-button mstrmojo-WebButton hot']";
    public static final String CancelMEtricOptions = "//div[@class='mstrmojo-Editor mstrmojo-DerivedMetricOptions dme modal']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button mstrmojo-Editor-button mstrmojo-WebButton']";
    public static final String SaveDM = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Save']";
    public static final String CancelDM = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Cancel']";
    public static final String InputName = "//input[@class='mstrmojo-TextBox mstrmojo-ME-nameInput']";

    public static final String ClickonInsertMetric = "//div[@id='ReportObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Insert Metric')]";
    /**
     * The "$(functionName)" placeholder is filled by reportDMInsertMetric and matched as a
     * substring of the submenu item text.
     */
    public static final String ClickonSummaryFunction = "//div[@id='ReportObjB2']/table[@class='mstrContextMenuRight']/tbody/tr/td[@class='menu-item' and contains(text(),'$(functionName)')]";
    
    /**
     * This matches a grid cell with class r-c10 whose text contains 'Sum'.
     */
    public static final String RMConGridDM = "//td[@class='r-c10' and contains(text(),'Sum')]";
    public static final String ClickonGridEdit = "//table[@class='mstrContextMenuRight']//td[@class='menu-item' and contains(text(),'Edit')]";
  
    /**
     * The path finds the level item whose text contains 'Visualization', steps up to its parent,
     * takes that parent's second following sibling and then the options div inside it.
     */
    public static final String ClickonLevelOption = "//div[@class='mstrmojo-ListBase2 mstrmojo-ME-ObjectInputBox-level mstrmojo-ME-ObjectInputBox']//div[@class='mstrmojo-ListBase2-itemsContainer']//span[@class='mstrmojo-ObjectItem-text mstrmojo-ME-icon t-1' and contains(text(),'Visualization')]/../following-sibling::*[2]//div[@class='mstrmojo-ObjectItem-opts']";

    public static final String ClickonDatasetEdit = "//div[@id='ReportObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Edit')]";

    /**
     * RenameEditor and LevelEditor serve as wait targets that mark a dialog as open; both are
     * matched on exact class strings, and the two spaces in LevelEditor's class are part of that
     * match.
     */
    public static final String RenameEditor = "//div[@class='mstrDialogBone']";
    public static final String LevelEditor = "//div[@class='mstrmojo-Editor  modal']";

    
}
