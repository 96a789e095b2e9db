/*
 * Automates a metric qualification selector through Selenium. Each action turns the operator or
 * option name into a SelectorConstant enum and builds XPath locators from SelectorConstant
 * templates and the selector key. It then sets the operator in the select box, types any values
 * and clicks Apply. After Apply it waits for the #divWaitBox element to vanish before logging. The
 * selenium, logger, pause and waitForElementNotVisible members are inherited from MSTRWeb.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.selector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

public class MetricQualification extends MSTRWeb {
    public MetricQualification(WebTest webTest) {
        super(webTest);
    }

    /**
     * Sets only the operator, with no value typed; it accepts just isnull or notnull, and for any
     * other operator it logs an error and returns without touching the page.
     */
    @Action
    public void SelectorMetricQualificationInputSelection(String skey, String operator) {
        // Lower-casing lets "IsNull" or "NOTNULL" match the lower-case constant names; a name with
        // no matching constant makes valueOf throw IllegalArgumentException.
        SelectorConstant.MQOperator opr=SelectorConstant.MQOperator.valueOf(operator.toLowerCase());
        if(opr!=SelectorConstant.MQOperator.isnull && opr!=SelectorConstant.MQOperator.notnull)
        {
            logger.console_err("Input value required please check!");
            return;
        }
        // The select box is located through the template's "${key}_S" id, built here with skey by
        // ParameterUtils.parseParameter.
        String locator=  ParameterUtils.parseParameter(SelectorConstant.MetricQualification.mq_operator_locator_id,skey);
        // A plain option string makes Selenium select by visible label, so getLabel must return
        // the exact text shown in the dropdown.
        selenium.select(locator,opr.getLabel());
        logger.console_info("Metric Qualification with key: "+skey+"has change to operator"+operator);

    }

    /**
     * Sets the operator and applies a filter value taken from options, a ';'-separated list; which
     * values are used depends on the operator group in the switch below.
     */
    @Action
    public void SelectorMetricQualificationInputSelection(String skey, String operator,String options) {
        SelectorConstant.MQOperator opr=SelectorConstant.MQOperator.valueOf(operator.toLowerCase());
        // For example "10;20" gives ["10","20"]; the single-value operators read only the first
        // element.
        String[] inputArray=options.split(";");
        String oprlocator=  ParameterUtils.parseParameter(SelectorConstant.MetricQualification.mq_operator_locator_id,skey);
        String inputlocator= ParameterUtils.parseParameter(SelectorConstant.MetricQualification.mq_input_locator_id,skey);
        String applylocator=ParameterUtils.parseParameter(SelectorConstant.MetricQualification.mq_applybutton_locator_id,skey);
        switch (opr)
        {
            // Single-value comparison operators type inputArray[0] into the first input and apply
            // it.
            case equal:
            case notequal:
            case greater:
            case greaterorequal:
            case less:
            case lessorequal:
                selenium.select(oprlocator,opr.getLabel());
                selenium.type(inputlocator,inputArray[0]);
                selenium.click(applylocator);
                waitForElementNotVisible("css=#divWaitBox",3000);
                logger.console_info("Metric Qualification with key: "+skey+"has change to operator"+operator+ "and apply filter "+inputArray[0]);
                break;
            // Between operators need two values, so options must hold at least one ';' or reading
            // inputArray[1] throws ArrayIndexOutOfBoundsException.
            case between:
            case notbetween:
                selenium.select(oprlocator,opr.getLabel());
                // Waits after changing the operator before typing, and only for this branch, which
                // is the one that also uses the second input box.
                pause(1000);
                selenium.type(inputlocator,inputArray[0]);
                // The second value goes to the input marked mci='2'.
                String input2locator=  ParameterUtils.parseParameter(SelectorConstant.MetricQualification.mq_input2_locator_id,skey);
                selenium.type(input2locator,inputArray[1]);
                selenium.click(applylocator);
                waitForElementNotVisible("css=#divWaitBox",3000);
                logger.console_info("Metric Qualification with key: "+skey+"has change to operator"+operator+ "and apply filter "+inputArray[0]+" and "+inputArray[1]);
                break;
            // In-list operators type the whole options string, semicolons included, into one
            // input, matching the "value1;value2" form their labels ask for.
            case in:
            case notin:
                selenium.select(oprlocator,opr.getLabel());
                selenium.type(inputlocator,options);
                selenium.click(applylocator);
                waitForElementNotVisible("css=#divWaitBox",3000);
                logger.console_info("Metric Qualification with key: "+skey+"has change to operator"+operator+ "and apply filter "+options);
                break;
            // Null checks need no value and are not followed by Apply here.
            case isnull:
            case notnull:
                selenium.select(oprlocator,opr.getLabel());
                logger.console_info("Metric Qualification with key: "+skey+"has change to operator"+operator);
                break;
            default:
                break;

        }

    }
    /**
     * Opens the selector's menu image and clicks the qualify-on row that matches the option name.
     */
    @Action
    public  void SelectorMetricQualificationChangeQualifyOn(String skey,String qualifyOnOption){
        String imgLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ms_qualifyon_loctor_id, skey);
        // Only the five MQQualifyOn names (value and the four rank options) are accepted; any
        // other name throws IllegalArgumentException.
        SelectorConstant.MQQualifyOn value = SelectorConstant.MQQualifyOn.valueOf(qualifyOnOption.toLowerCase());
        // The row id is built from the constant's ordinal, so "value" gives 0 and
        // "rankpercentagelowest" gives 4; reordering the enum changes which row is clicked.
        String optLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ms_type_loctor_id, String.valueOf(value.ordinal()));
        selenium.click(imgLoc);
        // Waits between the two clicks, before the menu row is clicked.
        pause(1000);
        selenium.click(optLoc);
        waitForElementNotVisible("css=#divWaitBox",3000);
        logger.console_info("The Metric Qualificaiton with Key:"+skey+ " has change qualify Option to:"+qualifyOnOption);
    }
}
