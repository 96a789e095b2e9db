package com.ralrerix.selenium.action.mstrweb.reportservice.viewfilter;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Selenium actions for the view filter editor of a document grid or graph. Apart from
 * rsdOpenViewFilterEditor, each method expects the editor to be open already. Names are inserted
 * into XPath text() tests between single quotes, so they must match the displayed text exactly and
 * may not contain an apostrophe. Timing depends on fixed pause() calls rather than on waiting for
 * elements.
 */
public class ViewFilter extends MSTRWeb {
  public ViewFilter(WebTest webTest) {
    super(webTest);
  }

  /**
   * open the view filter editor
   * 
   * @param gridName
   *        the grid/graph which has the view filter
   */
  @Action
  public void rsdOpenViewFilterEditor(String gridName) {
    pause(2000);
    // The title bar text must equal gridName exactly. The context menu is opened at offset 0,0
    // from the top-left corner of that bar.
    selenium.contextMenuAt("//div[@class='portalTitleBar' and text()='$(gridName)']"
        .replace("$(gridName)", gridName), "0,0");
    // Matched with contains(), so any menu item whose text includes Edit View Filter is taken. The
    // menu must already be rendered after the right-click.
    selenium
        .click("//table[@class='mstrContextMenuRight']//tr/td[@class='menu-item' and contains(text(),'Edit View Filter')]");
    getLogger().console_info("[1/1]RMC " + gridName + " to open the view filter editor done.");
    logger.output_info("[1/1]RMC " + gridName + " to open the view filter editor done.");
    pause(2000);
  }

  /**
   * Save the view filter and close the view filter editor
   */
  @Action
  public void rsdSaveAndCloseViewFilterEditor() {
    pause(2000);
    // The @class tests are exact string matches, including the trailing space in
    // 'mstrmojo-Button-text ', so any change to the class string stops the match.
    selenium
        .click("//div[@class='mstrmojo-Editor mstrmojo-charcoalboxe mstrmojo-FE modal']//div[@class='mstrmojo-Button-text ' and text()='Save']");
    getLogger().console_info("Save the condition and close the view editor done.");
    logger.output_info("Save the condition and close the view editor done.");
    pause(2000);
  }

  /**
   * take snap shot for the view filter editor
   * 
   * @param fileName
   *        the file name that you want for the snap shot
   */
  @Action
  public void rsdTakingScreenshotofViewFilterEditor(String fileName) {
    // to capture screenshot for filter editor
    String EditorLocator = "//div[@class = 'mstrmojo-Editor mstrmojo-charcoalboxe mstrmojo-FE modal']";
    // fileName doubles as the screenshot name. Callers build it from their arguments, so it can
    // contain spaces, commas or operator text.
    selenium.captureElementScreenshot(EditorLocator, fileName);
    getLogger().console_info("Take screenshot for view filter editor done.");
    logger.output_info("Take screenshot for view filter editor done.");
  }

  /**
   * take snap shot for the set dialog editor
   * 
   * @param fileName
   *        the file name that you want for the snap shot
   */
  @Action
  public void rsdTakingScreenshotofSetEditor(String fileName) {
    String SetDialogLocator = "//div[@class='mstrmojo-Editor CreateSet-Editor modal']";
    selenium.captureElementScreenshot(SetDialogLocator, fileName);
    getLogger().console_info("Take screenshot for set dialog done.");
    logger.output_info("Take screenshot for set dialog done.");
  }

  /**
   * create an attribute condition
   * 
   * @param attrName
   *        the attribute that you want to created condition for
   * @param operatorName
   *        the operator that you want to set for the condition
   * @param elementName
   *        the element that you want to select for the attribute
   */
  @Action
  public void rsdCreateAttriCondition(String attrName, String operatorName, String elementName) {
    pause(3000);
    getLogger().console_info("view filter editor is open and ready to create an attribute condition");
    logger.output_info("view filter editor is open and ready to create an attribute condition.");

    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']");
      getLogger().console_info("Switch from Add Dynamic Condition to Add Condition done.");
      logger.output_info("Switch from Add Dynamic Condition to Add Condition done.");
    }

    // open new condition editor
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']");
    getLogger().console_info("[1/5]Open the new condition editor done.");
    logger.output_info("[1/5]Open the new condition editor done.");
    // select the attribute
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrName));

    getLogger().console_info("[2/5]Select " + attrName + " done.");
    logger.output_info("[2/5]Select " + attrName + " done.");
    // select the operator
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fm']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", operatorName));
    getLogger().console_info("[3/5]Select " + operatorName + " done.");
    logger.output_info("[3/5]Select " + operatorName + " done.");
    // check the element(s)'check box(es)
    List<String> elementArray = new ArrayList<String>(Arrays.asList(elementName.split(",")));
    // check the element(s) one by one
    for (String element : elementArray) {
      selenium
          .click("//div[@class='mstrmojo-scrollNode']/div[@class='mstrmojo-ui-CheckList']//div[contains(@class,'item')]/span[text()='$(elementName)']"
              .replace("$(elementName)", element));
    }
    // The list prints in List form, for example "[A, B]".
    getLogger().console_info("[4/5]Select " + elementArray + " done.");
    logger.output_info("[4/5]Select " + elementArray + " done.");
    // take screenshot for the view filter editor
    String newConditionDialog = "New condition for " + attrName + " " + operatorName + " "
        + elementName;
    // Taken before OK so the image shows the condition as entered in the editor.
    rsdTakingScreenshotofViewFilterEditor(newConditionDialog);
    // click 'OK' button

    selenium
        .click("//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']");

    getLogger().console_info("[5/5]Create an attribute condition and take screenshot done.");
    logger.output_info("[5/5]Create an attribute condition and take screenshot done.");

    pause(3000);
  }

  /**
   * create an attribute form condition
   * 
   * @param attrName1
   *        the attribute that you want to created condition for
   * @param attrForm1
   *        the form that you want to created condition for the attribute
   * @param operatorName
   *        the operator that you want to set for the condition
   * @param attrName2
   *        the attribute that you want to compare to
   * @param attrForm2
   *        the form that you want to compare to
   */
  @Action
  public void rsdCreateAttriFormCondition(String attrName1, String attrForm1, String operatorName,
      String attrName2, String attrForm2) {
    pause(3000);
    getLogger().console_info(
        "view filter editor is open and ready to create an attribute condition");
    logger.output_info("view filter editor is open and ready to create an attribute condition.");

    // Same Add Condition mode check as in rsdCreateAttriCondition.
    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']");
      getLogger().console_info("Switch from Add Dynamic Condition to Add Condition done.");
      logger.output_info("Switch from Add Dynamic Condition to Add Condition done.");
    }
    // open new condition editor
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']");
    getLogger().console_info("[1/7]Open the new condition editor done.");
    logger.output_info("[1/7]Open the new condition editor done.");
    // select the attribute1
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrName1));
    getLogger().console_info("[2/7]Select " + attrName1 + " done.");
    logger.output_info("[2/7]Select " + attrName1 + " done.");
    // select the form1
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fm']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrForm1));
    getLogger().console_info("[3/7]Select " + attrForm1 + " done.");
    logger.output_info("[3/7]Select " + attrForm1 + " done.");
    // select the operator
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fn']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", operatorName));
    getLogger().console_info("[4/7]Select " + operatorName + " done.");
    logger.output_info("[4/7]Select " + operatorName + " done.");
    // select the attribute2
    selenium
        .clickAt(
            "//div[@class='mstrmojo-scrollNode']//div[@class='mstrmojo-Dial-itemsContainer']//div[contains(@class,'mstrmojo-Label dial-item') and text()='$(elementName)']"
                .replace("$(elementName)", attrName2), "0,0");
    getLogger().console_info("[5/7]Select " + attrName2 + " done.");
    logger.output_info("[5/7]Select " + attrName2 + " done.");
    // select the form2
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fm2']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrForm2));
    getLogger().console_info("[6/7]Select " + attrForm2 + " done.");
    logger.output_info("[6/7]Select " + attrForm2 + " done.");
    // take screenshot for the view filter editor
    String newConditionDialog = "New condition for " + attrName1 + " " + attrForm1;
    rsdTakingScreenshotofViewFilterEditor(newConditionDialog);
    // click 'OK' button

    selenium
        .click("//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']");

    getLogger().console_info(
        "[7/7]Create an attribute form condition and take screenshot done.");
    logger.output_info("[7/7]Create an attribute form condition and take screenshot done.");

    pause(3000);
  }

  /**
   * create an attribute form value condition
   * 
   * @param attrName
   *        the attribute that you want to created condition for
   * @param attrForm
   *        the form that you want to created condition for the attribute
   * @param operatorName
   *        the operator that you want to set for the condition
   * @param attrValue
   *        the element that you want to input for the operator
   */
  @Action
  public void rsdCreateAttriFormValueCondition(String attrName, String attrForm,
      String operatorName, String attrValue) {
    pause(3000);
    getLogger().console_info(
        "view filter editor is open and ready to create an attribute condition");
    logger.output_info("view filter editor is open and ready to create an attribute condition.");

    // Same Add Condition mode check as in rsdCreateAttriCondition.
    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']");
      getLogger().console_info("Switch from Add Dynamic Condition to Add Condition done.");
      logger.output_info("Switch from Add Dynamic Condition to Add Condition done.");
    }
    // open new condition editor
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']");
    getLogger().console_info("[1/6]Open the new condition editor done.");
    logger.output_info("[1/6]Open the new condition editor done.");
    // select the attribute
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrName));
    getLogger().console_info("[2/6]Select " + attrName + " done.");
    logger.output_info("[2/6]Select " + attrName + " done.");
    // select the form
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fm']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", attrForm));
    getLogger().console_info("[3/6]Select " + attrForm + " done.");
    logger.output_info("[3/6]Select " + attrForm + " done.");
    // select the operator
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fn']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", operatorName));
    getLogger().console_info("[4/6]Select " + operatorName + " done.");
    logger.output_info("[4/6]Select " + operatorName + " done.");

    // type the value(s)
    List<String> elementArray = new ArrayList<String>(Arrays.asList(attrValue.split(",")));
    // XPath positions start at 1, and the post-increment puts the current value into the locator
    // before advancing. With attrValue "10,20", box [1] gets "10" and box [2] gets "20".
    int num = 1;
    // type the value(s) one by one, each into the next text box
    for (String element : elementArray) {
      selenium
          .sendKeys(
              "//div[contains(@class,'hasSelection')][$(num)]//input[contains(@class,'mstrmojo-TextBox')]"
                  .replace("$(num)", Integer.toString(num++)), element);
    }
    getLogger().console_info("[5/6]Type " + attrValue + " done.");
    logger.output_info("[5/6]Type " + attrValue + " done.");
    pause(3000);
    // take screenshot for the view filter editor
    String newConditionDialog = "New value condition for " + attrName + " " + attrForm;
    rsdTakingScreenshotofViewFilterEditor(newConditionDialog);
    // click 'OK' button

    selenium
        .click("//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']");

    getLogger().console_info(
        "[6/6]Create an attribute form value condition and take screenshot done.");
    logger.output_info("[6/6]Create an attribute form value condition and take screenshot done.");
    pause(3000);
  }

  /**
   * create a dynamic condition
   */
  @Action
  public void rsdCreateDynamicCondition() {
    pause(3000);
    getLogger()
        .console_info("view filter editor is open and ready to create a dynamic condition");
    logger.output_info("view filter editor is open and ready to create a dynamic condition");

    // Mirror of the check in the other create methods: the split button is switched to Add Dynamic
    // Condition when it currently shows Add Condition.
    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Dynamic\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Dynamic Condition']");
      getLogger().console_info("Switch from Add Condition to Add Dynamic Condition done.");
      logger.output_info("Switch from Add Condition to Add Dynamic Condition done.");
    }
    // A dynamic condition is added straight from the button; no editor is filled and no OK is
    // clicked.
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Dynamic\u00A0Condition']");

    getLogger().console_info("Create the dynamic condition done.");
    logger.output_info("Create the dynamic condition done.");
    // The two pauses add up to 8 seconds after adding the dynamic condition.
    pause(5000);
    pause(3000);
  }

  /**
   * create a set condition for attribute
   * 
   * @param attrName
   *        the attribute that you want to created condition for
   * @param setAttribute
   *        the attribute that you want to create set for
   * @param relateBy
   *        the attribute that the set will relate to
   * @param checkOption
   *        select the 'Applying a set qualification...' yes or no option
   */
  @Action
  public void rsdCreateAttributeSetCondition(String attrName, String setAttribute, String relateBy,
      String checkOption) {
    pause(3000);
    getLogger().console_info("view filter editor is open and ready to create a set condition");
    logger.output_info("view filter editor is open and ready to createa a set condition");
    // mouse over to the attribute in view filter editor
    if (attrName.contains("Dynamic")) {
      getLogger().console_info(attrName);
      selenium
          .mouseOver("//div[contains(@class,'mstrmojo-onhoverparent')]//span[contains(text(),'Dynamic')]/parent::span");
      selenium
          .click("//div[contains(@class,'mstrmojo-onhoverparent')]//span[contains(text(),'Dynamic')]/parent::span/following-sibling::span[text()='Create a Set']");
    } else {
      // Hover first, then click the Create a Set icon that sits beside the same condition text.
      selenium
          .mouseOver("//div[contains(@class,'mstrmojo-onhoverparent')]//span[text()='$(elementName)']/parent::span"
              .replace("$(elementName)", attrName));

      // click the create a set icon
      selenium
          .click("//div[contains(@class,'mstrmojo-onhoverparent mstrmojo-cond-contents')]//span[text()='$(elementName)']/parent::span/following-sibling::span[text()='Create a Set']"
              .replace("$(elementName)", attrName));
    }

    getLogger().console_info(
        "[1/4]Mouse over " + attrName + " to open the create a set editor done.");
    logger.output_info("[1/4]Mouse over " + attrName + " to open the create a set editor done.");

    // select the set attribute
    List<String> elementArray = new ArrayList<String>(Arrays.asList(setAttribute.split(",")));
    // select the set attribute(s) one by one
    for (String element : elementArray) {
      // Each listed attribute is clicked once in the set editor's Attributes box. Names follow the
      // same comma rules as in rsdCreateAttriCondition.
      selenium
          .click("//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Box Attributes-Box']//span[text()='$(elementName)']"
              .replace("$(elementName)", element));
    }
    getLogger().console_info("[2/4]Select attribute(s) " + setAttribute + " done.");
    logger.output_info("[2/4]Select attribute(s) " + setAttribute + " done.");

    // select the related by attribute
    selenium
        .click("//div[@class='mstrmojo-Box RelatedBy-Box']//div[@class='mstrmojo-ui-Pulldown-text']");
    // The Related By pulldown was opened just before, so its items exist before one is clicked by
    // exact text.
    selenium
        .click("//div[@class='mstrmojo-Box RelatedBy-Box']//div[@class='container']//div[text()='$(elementName)']"
            .replace("$(elementName)", relateBy));
    getLogger().console_info("[3/4]Set related by " + relateBy + " done.");
    logger.output_info("[3/4]Set related by " + relateBy + " done.");

    // check the 'Applying a set qualification...' yes or no option
    if (checkOption.equals("Yes")) {
      selenium
          .click("//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[contains(@class,'AppQual-CheckBox')]");
    }

    // take screenshot for the set dialog
    pause(3000);
    // For example, setAttribute "A,B", attrName "C" and relateBy "D" give "Set of A,B where C
    // related by D".
    String setDialog = "Set of " + setAttribute + " where " + attrName + " related by " + relateBy;
    rsdTakingScreenshotofSetEditor(setDialog);

    // click OK
    selenium
        .click("//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Editor-buttons']//div[text()='OK']");
    getLogger().console_info(
        "[4/4]Save the set condition and take screenshot for the set dialog done.");
    logger.output_info("[4/4]Save the set condition and take screenshot for the set dialog done.");
    pause(3000);
  }

  /**
   * create a set condition for metric
   * 
   * @param metricName
   *        the metric that you want to created condition for
   * @param setAttribute
   *        the attribute that you want to create set for
   */
  @Action
  public void rsdCreateMQSetCondition(String metricName, String setAttribute) {
    pause(3000);
    getLogger()
        .console_info("view filter editor is open and ready to create a set condition on metric");
    logger.output_info("view filter editor is open and ready to createa a set condition on metric");
    // mouse over to the metric name in view filter editor
    selenium
        .mouseOver("//div[contains(@class,'mstrmojo-onhoverparent')]//span[text()='$(elementName)']/parent::span"
            .replace("$(elementName)", metricName));

    // click the create a set icon
    selenium
        .click("//div[contains(@class,'mstrmojo-onhoverparent mstrmojo-cond-contents')]//span[text()='$(elementName)']/parent::span/following-sibling::span[text()='Create a Set']"
            .replace("$(elementName)", metricName));
    getLogger().console_info(
        "[1/3]Mouse over " + metricName + " to open the create a set editor done.");
    logger.output_info("[1/3]Mouse over " + metricName + " to open the create a set editor done.");

    // select the set attribute
    List<String> elementArray = new ArrayList<String>(Arrays.asList(setAttribute.split(",")));
    // select the set attribute(s) one by one
    for (String element : elementArray) {
      selenium
          .click("//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Box Attributes-Box']//span[text()='$(elementName)']"
              .replace("$(elementName)", element));
    }
    getLogger().console_info("[2/3]Select attribute(s) " + setAttribute + " done.");
    logger.output_info("[2/3]Select attribute(s) " + setAttribute + " done.");

    // take screenshot for the set dialog
    pause(3000);
    // For example, setAttribute "A,B" and metricName "M" give "Set of A,B where M".
    String setDialog = "Set of " + setAttribute + " where " + metricName;
    rsdTakingScreenshotofSetEditor(setDialog);
    // click OK
    selenium
        .click("//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Editor-buttons']//div[text()='OK']");

    getLogger().console_info(
        "[3/3]Save the set condition and take screenshot for the set dialog done.");
    logger.output_info("[3/3]Save the set condition and take screenshot for the set dialog done.");
    pause(3000);
  }

  /**
   * create an metric condition
   * 
   * @param metricName
   *        the metric that you want to created condition for
   * @param operatorName
   *        the operator that you want to set for the condition
   * @param elementName
   *        the element that you want to select for the metric
   */
  @Action
  public void rsdCreateMetricCondition(String metricName, String operatorName, String elementName,
      String checkOption) {
    pause(3000);
    getLogger().console_info(
        "view filter editor is open and ready to" + " create a metric condition.");
    logger.output_info("view filter editor is open and ready to"
        + " create a metric condition.");
    // Same Add Condition mode check as in rsdCreateAttriCondition; a metric condition also starts
    // from Add Condition.
    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']");
      getLogger().console_info("Switch from Add Dynamic Condition to Add Condition done.");
      logger.output_info("Switch from Add Dynamic Condition to Add Condition done.");
    }
    // open new condition editor
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']");
    getLogger().console_info("[1/5]Open the new condition editor done.");
    logger.output_info("[1/5]Open the new condition editor done.");
    // select the metric
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", metricName));
    getLogger().console_info("[2/5]Select " + metricName + " done.");
    logger.output_info("[2/5]Select " + metricName + " done.");
    // select the operator
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fn']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", operatorName));
    getLogger().console_info("[3/5]Select " + operatorName + " done.");
    logger.output_info("[3/5]Select " + operatorName + " done.");
    // select the element
    selenium
        .click("//div[@class='mstrmojo-scrollNode']//div[@class='mstrmojo-Dial-itemsContainer']//div[contains(@class,'mstrmojo-Label dial-item') and text()='$(elementName)']"
            .replace("$(elementName)", elementName));
    getLogger().console_info("[4/5]Select " + elementName + " done.");
    logger.output_info("[4/5]Select " + elementName + " done.");
    // uncheck the 'Include existing condition' option
    pause(3000);
    // Only the exact, case-sensitive string "No" clicks the checkbox. One click is relied on to
    // clear it, so the option must be ticked when the editor opens. Any other value leaves it as
    // it is.
    if (checkOption.equals("No")) {
      selenium
          .click("//div[contains(@class,'tools')]//div[contains(@class,'mstrmojo-ui-Checkbox')]");
      pause(3000);
      getLogger().console_info("uncheck 'Include existing condition' option done.");
      logger.output_info("uncheck 'Include existing condition' option done.");
    }

    // take screenshot for the view filter editor
    String newConditionDialog = "New metric condition for " + metricName + " " + operatorName + " "
        + elementName;
    rsdTakingScreenshotofViewFilterEditor(newConditionDialog);

    // click 'OK' button
    selenium
        .click("//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']");

    getLogger().console_info(
        "[5/5]Create a metric to metric condition and take screenshot done.");
    logger.output_info("[5/5]Create a metric to metric condition and take screenshot done.");
    // Together these pauses wait 5 seconds after OK.
    pause(2000);
    pause(3000);
  }

  /**
   * create a metric limit
   * 
   * @param metricName
   *        the metric that you want to created limit for
   * @param operatorName
   *        the operator that you want to set for the metric limit
   * @param metricValue
   *        the metric value that you want to select for the operator
   * @param level
   *        the level for the metric that you want to created limit for
   */
  @Action
  public void rsdCreateMetricValueCondition(String metricName, String operatorName,
      String metricValue, String level, String checkOption) {
    pause(3000);
    getLogger().console_info("view filter editor is open and ready to create a metric limit.");
    logger.output_info("view filter editor is open and ready to create a metric limit.");

    // Same Add Condition mode check as in rsdCreateAttriCondition.
    if (!selenium
        .isElementPresent("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']")) {
      selenium
          .click("//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']");
      selenium
          .click("//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']");
      getLogger().console_info("Switch from Add Dynamic Condition to Add Condition done.");
      logger.output_info("Switch from Add Dynamic Condition to Add Condition done.");
    }

    // open new metric limit editor
    selenium
        .click("//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00A0Condition']");
    getLogger().console_info("[1/6]Open the new condition editor done.");
    logger.output_info("[1/6]Open the new condition editor done.");
    // select the metric
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", metricName));
    getLogger().console_info("[2/6]Select " + metricName + " done.");
    logger.output_info("[2/6]Select " + metricName + " done.");
    // select the operator
    selenium
        .click("//div[@class='mstrmojo-ListBase mstrmojo-fn']//div[contains(@class,'item') and text()='$(elementName)']"
            .replace("$(elementName)", operatorName));
    getLogger().console_info("[3/6]Select " + operatorName + " done.");
    logger.output_info("[3/6]Select " + operatorName + " done.");
    // type the value
    pause(3000);
    List<String> elementArray = new ArrayList<String>(Arrays.asList(metricValue.split(",")));
    // Same numbering as in rsdCreateAttriFormValueCondition: metricValue "5,9" types "5" into box
    // [1] and "9" into box [2]. The number of values must not exceed the number of text boxes the
    // chosen operator shows.
    int num = 1;
    // type the value(s) one by one, each into the next text box
    for (String element : elementArray) {
      selenium
          .sendKeys(
              "//div[contains(@class,'hasSelection')][$(num)]//input[contains(@class,'mstrmojo-TextBox')]"
                  .replace("$(num)", Integer.toString(num++)), element);
    }
    pause(3000);
    getLogger().console_info("[4/6]Enter " + metricValue + " done.");
    logger.output_info("[4/6]Enter " + metricValue + " done.");
    // select the level
    selenium
        .click("//div[@class='tools']//div[@class='mstrmojo-ui-Pulldown-text']");
    // The level pulldown is given 3 seconds to render its items before one is clicked.
    pause(3000);
    // The locator appends " level" to the argument, so pass the bare level name; for example,
    // "Dataset" matches the item "Dataset level".
    selenium
        .click("//div[@class='tools']//div[contains(@class,'item') and text()='$(option) level']"
            .replace("$(option)", level));
    getLogger().console_info("[5/6]Select " + level + " done.");
    logger.output_info("[5/6]Select " + level + " done.");

    // uncheck the 'Include existing condition' option
    pause(3000);
    if (checkOption.equals("No")) {
      // The checkbox is clicked only for the Dataset level. With any other level, a "No" has no
      // effect.
      if (level.equals("Dataset")) {
        selenium
            .click("//div[contains(@class,'tools')]//div[contains(@class,'mstrmojo-ui-Checkbox')]");
        pause(3000);
        getLogger().console_info("uncheck 'Include existing condition' option done.");
        logger.output_info("uncheck 'Include existing condition' option done.");
      }
    }
    // take screenshot for the view filter editor
    String newConditionDialog = "New metric value condition for " + metricName + " " + operatorName
        + " " + metricValue;
    rsdTakingScreenshotofViewFilterEditor(newConditionDialog);

    // click 'OK' button
    selenium
        .click("//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']");
    getLogger().console_info("[6/6]Create a metric value condition done.");
    logger.output_info("[6/6]Create a metric value condition done.");
    pause(3000);
  }
}
