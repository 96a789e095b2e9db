/*
 * XPath locators for the report view filter editor, used by ReportViewFilter in its Selenium
 * calls. Locators that hold a $(...) placeholder are filled with String.replace by the caller
 * before use.
 */
package com.ralrerix.selenium.action.mstrweb.report.viewfilter;

public class ReportViewFilterConsts {
    /**
     * The literal $(optionName) is replaced with the normalized mode name, e.g. "Qualify", so the
     * click lands on the radio input inside the matching span.
     */
    public static final String FilterTypeRadioButton = "//span[@class='mstrFilterActionType' and text()='$(optionName)']/input";
    public static final String SelectOptionDropdown = "//select[@name='functionAndFunctionTypeCombo']";
    public static final String AvailableElementList = "//td[@class='mstrCartAvailable']//select[@name='elementIDs']";
    public static final String TargetElement = "//td[@class='mstrCartAvailable']//option[text()='$(element)']";
    public static final String ApplyButton = "//table[@name='vfe_pane_area']//input[@value='$(optionName)']";
    public static final String AddCondition = "//span[text()='VIEW FILTER']/following-sibling::span//span[text()='Add Condition']";
    public static final String FilterOnSelector = "//span[@name='spnObjBrowserObjects']/select";
    public static final String AttributeForm = "//select[@name='formIDDatatypeNameCombo']";
    /**
     * Same XPath as SelectOptionDropdown, so the select flow and the qualify flow drive one combo.
     */
    public static final String OperatorType = "//select[@name='functionAndFunctionTypeCombo']";
    public static final String ConditionInputField = "//input[@name='constantValue']";
    public static final String SecondAttributeForm = "//select[@name='secondAttributeAndFormCombo']";
    public static final String QualifySwitchButton = "//input[contains(@class,'mstrIcon-ls mstrIconToggleSingleMultiMode')]";
    public static final String SecondMetric = "//select[@name='secondMetricIDTypeNameCombo']";
}
