package com.ralrerix.selenium.action.mstrweb.report.viewfilter;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportViewFilter extends MSTRWeb {
    public ReportViewFilter(WebTest _base) {
        super(_base);
    }

    /**
     * *Switches the VF mode to Qualify or Select*.
     *
     * @param optionName "Qualify" or "Select" (case-insensitive)
     */
    @Action
    public void reportVFSwitchMode(String optionName) {
        // Fixed waits give the panel time to render before and after the click. There is no
        // element-based wait here.
        pause(1000);
        // Only case variants of "Qualify" and "Select" are normalised. Any other value passes
        // through unchanged into the locator, whose text() test needs an exact match.
        if (optionName.equalsIgnoreCase("Qualify")) {
            optionName = "Qualify";
        }
        if (optionName.equalsIgnoreCase("Select")) {
            optionName = "Select";
        }
        selenium.click(ReportViewFilterConsts.FilterTypeRadioButton.replace("$(optionName)", optionName));
        getLogger().console_info("[1/1]Switch to " + optionName + " for report view filter qualification done.");
        logger.output_info("[1/1]Switch to " + optionName + " for report view filter qualification done.");
        pause(2000);
    }

    /**
     * *select certain attribute elements in View Filter*.
     *
     * <p>
     * {@code optionName:}
     *
     * <ul type="circle">
     *     <li> In List </li>
     *     <li> Not In List </li>
     * </ul>
     * {@code selectionName}: The names of one or more elements, separated by commas like "[a],[b],[c]".
     *
     * @param optionName   The option in the drop-down list of View Filter,including 'In List'/'Not In List'.
     * @param selectionName The attribute elements one wants to select.
     */
    @Action
    public void reportVFAttributeSelectCondition(String optionName,String selectionName) {
        pause(1000);
        // The dropdown option must match the label exactly, so case variants are mapped to the
        // page spelling. Other values pass through unchanged.
        if (optionName.equalsIgnoreCase("In List")) {
            optionName = "In List";
        }
        if (optionName.equalsIgnoreCase("Not In List")) {
            optionName = "Not In List";
        }
        selenium.select(ReportViewFilterConsts.SelectOptionDropdown, optionName);
        getLogger().console_info("[1/2]Switch to " + optionName + " for report view filter select qualification done.");
        logger.output_info("[1/2]Switch to " + optionName + " for report view filter select qualification done.");
        // Names are split on commas only and are not trimmed, so in "a, b" the second name keeps
        // its leading space. Brackets such as "[a]" also stay part of each name.
        List<String> elementArray = new ArrayList<String>(Arrays.asList(selectionName.split(",")));
        for(String element:elementArray)
        {
            // Clearing the list first leaves only the current element highlighted before it is
            // double-clicked. Otherwise selections from earlier loop passes would remain.
            selenium.removeAllSelections(ReportViewFilterConsts.AvailableElementList);
            selenium.addSelection(ReportViewFilterConsts.AvailableElementList, element);
            selenium.doubleClick(ReportViewFilterConsts.TargetElement.replace("$(element)", element));
        }
        getLogger().console_info("[2/2]Select " + selectionName + " for report view filter select qualification done.");
        logger.output_info("[2/2]Select " + selectionName + " for report view filter select qualification done.");
    }

    /**
     * *qualify certain metrics or attribute in View Filter*.
     *
     * @param formName     The first option of condition,including attribute form and metric.
     * @param operatorType The operator selceted from drop-down list,including 'Greater Than','Less Than'
     * @param secondValue  The second condition value, including a int number, an attribute form and a metric.
     */
    @Action
    public void reportVFAttributeQualifyCondition(String formName, String operatorType, String secondValue) {
        pause(1000);
        selenium.select(ReportViewFilterConsts.AttributeForm, formName);
        getLogger().console_info("[1/3] Select " +formName+ " done.");
        logger.output_info("[1/3] Select " + formName + " done.");
        selenium.select(ReportViewFilterConsts.OperatorType, operatorType);
        getLogger().console_info("[2/3] Select " +operatorType+ " done.");
        logger.output_info("[2/3] Select " + operatorType + " done.");
        // Which control appears depends on the chosen operator. If neither the input field nor the
        // second form list is present, step 3 is skipped and no [3/3] line is logged.
        if (selenium.isElementPresent(ReportViewFilterConsts.ConditionInputField)) {
            // The field is emptied first so the new value replaces an earlier one instead of being
            // appended to it.
            selenium.type(ReportViewFilterConsts.ConditionInputField, "");
            selenium.sendKeys(ReportViewFilterConsts.ConditionInputField, secondValue);
            getLogger().console_info("[3/3] Type " +secondValue+ " done.");
            logger.output_info("[3/3] Type " + secondValue + " done.");
        } else if (selenium.isElementPresent(ReportViewFilterConsts.SecondAttributeForm)) {
            selenium.select(ReportViewFilterConsts.SecondAttributeForm, secondValue);
            getLogger().console_info("[3/3] Select " +secondValue+ " done.");
            logger.output_info("[3/3] Select " + secondValue + " done.");
        }
        pause(2000);
    }
    /**
     * *qualify certain metrics or attribute in View Filter*.
     *
     * @param operatorType The operator selceted from drop-down list,including 'Greater Than','Less Than'
     * @param secondValue  The second condition value, including a int number, an attribute form and a metric.
     */
    @Action
    public void reportVFMetricQualifyCondition(String operatorType, String secondValue) {
        pause(1000);
        selenium.select(ReportViewFilterConsts.OperatorType, operatorType);
        getLogger().console_info("[1/2] Select " +operatorType+ " done.");
        logger.output_info("[1/2] Select " + operatorType + " done.");
        if (selenium.isElementPresent(ReportViewFilterConsts.ConditionInputField)) {
            // The field is emptied first so the new value replaces an earlier one instead of being
            // appended to it.
            selenium.type(ReportViewFilterConsts.ConditionInputField, "");
            selenium.sendKeys(ReportViewFilterConsts.ConditionInputField, secondValue);
            getLogger().console_info("[2/2] Type " +secondValue+ " done.");
            logger.output_info("[2/2] Type " + secondValue + " done.");
        } else if (selenium.isElementPresent(ReportViewFilterConsts.SecondMetric)) {
            selenium.select(ReportViewFilterConsts.SecondMetric, secondValue);
            getLogger().console_info("[2/2] Select " +secondValue+ " done.");
            logger.output_info("[2/2] Select " + secondValue + " done.");
        }
        pause(2000);
    }

    /**
     * *Switch whether a condition is applied to a single attribute element or to all attribute elements in the element list*.
     */
    @Action
    public void reportVFQualifySwitchMode() {
        // The button toggles, so each call flips the mode. The current mode is not checked.
        selenium.click(ReportViewFilterConsts.QualifySwitchButton);
        getLogger().console_info("[1/1] Switch mode for qualify condition done.");
        logger.output_info("[1/1] Switch mode for qualify condition done.");
    }

    /**
     * *Add an element to view filter list*.
     *
     * @param elementName the name of element, including attribute, metric
     *
     */
    @Action
    public void reportVFAddCondition(String elementName) {
        // The new entry is created before the object is chosen, because the selector is only used
        // after Add Condition.
        selenium.click(ReportViewFilterConsts.AddCondition);
        getLogger().console_info("[1/2] Add a view filter condition entry done.");
        logger.output_info("[1/2] Add a view filter condition entry done.");
        selenium.select(ReportViewFilterConsts.FilterOnSelector,elementName);
        getLogger().console_info("[2/2] Filter on " +elementName+ " selected.");
        logger.output_info("[2/2] Filter on " + elementName + " selected.");
    }
    /**
     *  *Press Apply or Cancel button*.
     *@param optionName The button needs to be clicked, "Apply" or "Cancel" (case-insensitive).
     */
    @Action
    public void reportVFApplyorCancel(String optionName) {
        // ApplyButton matches @value exactly, so "apply" or "CANCEL" are rewritten to the button
        // captions. Other values pass through unchanged.
        if (optionName.equalsIgnoreCase("Apply")) {
            optionName = "Apply";
        }
        if (optionName.equalsIgnoreCase("Cancel")) {
            optionName = "Cancel";
        }
        selenium.click(ReportViewFilterConsts.ApplyButton.replace("$(optionName)",optionName));
        getLogger().console_info("[1/1]" +optionName+ " the report view filter done.");
        logger.output_info("[1/1]" + optionName + " the report view filter done.");
    }
}
