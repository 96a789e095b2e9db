/*
 * Holds the XPath locator templates and name enums used by the report selector actions. Each
 * nested class groups the templates for one selector kind; placeholders such as ${key} and
 * ${option} are filled in by callers through ParameterUtils.parseParameter. The enums turn
 * lower-case option names given to actions into menu positions, via their ordinals, or into the
 * visible labels Selenium selects by. The template fields are public, static and not final;
 * derived ones are computed once when the class is initialised.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.selector;

public class SelectorConstant {


    /**
     * Templates for a selector found by its nm attribute; most are built by appending to
     * div_selectorString, so they only search inside that div.
     */
    public static class ExpressSelector {
        /**
         * Must stay declared first: the fields below concatenate it during static initialisation
         * in textual order, and later changes to it do not reach them.
         */
        public static String div_selectorString = "//div[@nm='${key}']";

        public static String select = div_selectorString + "//select";
        public static String label = div_selectorString + "//label[text()='${label}']";
        /**
         * Walks the preceding axis from the matched label and takes [1], the nearest input before
         * it in the document.
         */
        public static String radio_input = label + "//preceding::input[1]";
        public static String input = div_selectorString + "//input[@value='${option}']";
        public static String div = div_selectorString + "//div[text()='${option}']";
        public static String slider_sdc = div_selectorString + "//div[@class='sdc']";
        public static String slider_sd =  div_selectorString + "//div[@class='sd']";
        /**
         * ${N} fills in part of the class name, so N=2 matches class 't2'.
         */
        public static String slider_tn = div_selectorString + "//div[@class='t${N}']";

        public static String QualifyOn = div_selectorString + "//div[@class='mstrmojo-Button mstrmojo-oivmSprite tbDown']";

        /**
         * Picks the ${seq}-th child div of the third child div of the selector menu, so ${seq} is
         * a 1-based XPath position.
         */
        public static String mQ_QulifyOn_Label = "//div[@id='mstrSelectorMenu']//child::div[3]//child::div[${seq}]";

        public static String MQ_Operator = div_selectorString + "//child::select";
        public static String MQ_Input = div_selectorString + "//child::input";
        /**
         * Matches inputs that come after an input within the selector div, which is how a second
         * value box is reached.
         */
        public static String MQ_Input2 =  MQ_Input+ "//following::input";
        public static String MQ_ApplyBtn = div_selectorString + "//child::div[@title='Apply']";


        /**
         * Unlike most templates here it is not scoped to a selector key; it matches menu entries
         * by their text.
         */
        public static String MS_Qualify_Label = "//div[@id='mstrSelectorMenu']//child::div[text()='${label}']";
        public static String MS_DIV_Class = div_selectorString + "//child::div[@class='${Cls}']";
    }

    public static class DropDownSelector {
        /**
         * This template and ButtonBarSelector use the placeholder ${Key} with a capital K, while
         * the others use ${key}.
         */
        public static String locator_id = "//select[@id='${Key}_Sl']";
    }

    public static class ButtonBarSelector {
        public static String locator_id = "//div[@id='${Key}_Ctl']//input[@value='${option}']";
    }

    public static class LinkBarSelector {
        public static String locator_id = "//div[@id='${key}_Ctl']//td[text()='${option}']";
    }


    public static class CheckBoxSelector {
        /**
         * Same label match as label_id, then one step up to its parent nobr element.
         */
        public static String nobr_id = "//div[@id='${key}_Ctl']//label[text()='${option}']//parent::nobr";
        public static String label_id = "//div[@id='${key}_Ctl']//label[text()='${option}']";
    }


    public static class RadioSelector {
        /**
         * The input is found as the nearest one before the option's label, so it relies on each
         * input coming just ahead of its label.
         */
        public static String locator_id = "//div[@id='${key}_Ctl']//label[text()='${option}']//preceding::input[1]";
        public static String label_locator_id = "//div[@id='${key}_Ctl']//label[text()='${option}']";
    }

    public static class ElementListSelector {
        public static String locator_id = "//select[@id='${key}_Sl']";
    }

    public static class SliderSelector {
        public static String slider_locator = "//span[@id = '${key}']";

        public static String hor_pin_loc_id = "//span[@id='${key}']//table[@class='scroller-container-hor']";
        public static String hor_scroller_loc = "//span[@id='${key}']//td[@class='scroller-singleticker-hor']";
        public static String hor_lscroller_loc = "//span[@id='${key}']//td[@st='sl']";
        public static String hor_cscroller_loc = "//span[@id='${key}']//td[@st='sh']";
        public static String hor_rscroller_loc = "//span[@id='${key}']//td[@st='sr']";
        public static String ver_pin_loc = "//span[@id='${key}']//table[@class='scroller-container-ver']";
        public static String ver_scroller_loc = "//span[@id='${key}']//td[@class='scroller-singleticker-ver']";
        public static String ver_lscroller_loc = "//span[@id='${key}']//td[@st='st']";
        public static String ver_cscroller_loc = "//span[@id='${key}']//td[@st='sv']";
        public static String ver_rscroller_loc = "//span[@id='${key}']//td[@st='sb']";

        public static String mul_hor_left_locator_id = "//div[@id='${key}_Ctl']//div[@class='scroller-left']";
        public static String mul_hor_right_locator_id = "//div[@id='${key}_Ctl']//div[@class='scroller-right']";
        /**
         * Menu image for a selector, addressed by the "_Ctl_0" suffix on the key; both qualify-on
         * actions click it to open the type menu.
         */
        public static String ms_qualifyon_loctor_id = "//img[@id='localDataMenu_${key}_Ctl_0']";
        /**
         * Row template for the opened menu; both qualify-on actions pass an enum ordinal as the
         * filler value.
         */
        public static String ms_type_loctor_id = "//div[@id='RWM1']//tr[@id='cm1r${i}']";
        public static String ms_slider_container_locator = "//div[@id='${key}_Ctl']//div[@class='metricSliderContainer']";
    }
    public static class MetricQualification{
        /**
         * Operator select box; its id uses the "_S" suffix, while the other templates here look
         * inside the "_Ctl" div.
         */
        public static String mq_operator_locator_id="//select[@id='${key}_S']";
        public static String mq_input_locator_id="//div[@id='${key}_Ctl']//input";
        /**
         * Second value box for between operators, told apart from the first by its mci attribute.
         */
        public static  String mq_input2_locator_id="//div[@id='${key}_Ctl']//input[@mci='2']";
        public static  String mq_applybutton_locator_id="//div[@id='${key}_Ctl']//input[@id='ctlApply']";
    }

    public static class SearchBoxSelector {
        public static String locator_id = "//div[@id='${key}_Ctl']//label[text()='${option}']//preceding::input[1]";
    }


    /**
     * Qualify-on choices for the metric slider; order matters because the ordinal picks the menu
     * row, so "include" is row 0 and "rankpercentagelowest" is row 6.
     */
    public enum MSQualifyOn {
        include("include"),
        exclude("exclude"),
        value("value"),
        rankhighest("rankhighest"),
        ranklowest("ranklowest"),
        rankpercentagehighest("rankpercentagehighest"),
        rankpercentagelowest("rankpercentagelowest");

        private final String name;

        MSQualifyOn(String name){
            this.name = name;
        }

        /**
         * Maps the stored name to the display text, for example "rankpercentagehighest" to "Rank %
         * Highest"; a name outside the seven cases would leave it null.
         */
        public String GetQualifyLable(){
            String lable=null;
            switch (name){
                case "include": lable = "Include"; break;
                case "exclude": lable = "Exclude"; break;
                case "value" :  lable = "Value"; break;
                case "rankhighest" : lable = "Rank Highest"; break;
                case "ranklowest" : lable = "Rank Lowest"; break;
                case "rankpercentagehighest" : lable = "Rank % Highest"; break;
                case  "rankpercentagelowest" : lable = "Rank % Lowest"; break;
            }
            return lable;
        }
    }

    /**
     * Qualify-on choices for metric qualification; it has no include or exclude, so its ordinals
     * run 0 to 4, with "value" at 0.
     */
    public enum MQQualifyOn {
        value("value"),
        rankhighest("rankhighest"),
        ranklowest("ranklowest"),
        rankpercentagehighest("rankpercentagehighest"),
        rankpercentagelowest("rankpercentagelowest");

        private final String name;

        MQQualifyOn(String name){
            this.name = name;
        }
    }

    /**
     * Operators for metric qualification; the constant names are what actions accept, after
     * lower-casing, while the stored string selects the display label.
     */
    public enum MQOperator
    {
        equal("equals"),
        notequal("notequal"),
        greater("greater"),
        greaterorequal("greaterorequal"),
        less("less"),
        lessorequal("lessorequal"),
        between("between"),
        notbetween("notbetween"),
        /**
         * The constant name is isnull but its stored string is "null", which is what getLabel
         * compares against.
         */
        isnull("null"),
        notnull("notnull"),
        in("in"),
        notin("notin");

        String operator;

        MQOperator(String operator)
        {
            this.operator=operator;
        }

        /**
         * Returns the dropdown option text for the stored string, for example "notbetween" gives
         * "Not between (enter value1;value2)", or null if none of the strings matches.
         */
        public String getLabel()
        {
            if(operator.equals("equals"))
                return "Equals";
            else if (operator.equals("notequal"))
                return "Does not equal";
            else if (operator.equals("greater"))
                return "Greater than";
            else if (operator.equals("greaterorequal"))
                return "Greater than or equal to";
            else if (operator.equals("less"))
                return "Less than";
            else if (operator.equals("lessorequal"))
                return "Less than or equal to";
            else if (operator.equals("between"))
                return "Between (enter value1;value2)";
            else if (operator.equals("notbetween"))
                return "Not between (enter value1;value2)";
            else if (operator.equals("null"))
                return "Is Null";
            else if (operator.equals("notnull"))
                return "Is Not Null";
            else if (operator.equals("in"))
                return "In (enter value1;value2; ...;valueN)";
            else if (operator.equals("notin"))
                return "Not In (enter value1;value2; ...;valueN)";
            else
                return null;
        }

    }

    /**
     * Lower-case names of the selector styles, one per style with a template class above.
     */
    public enum Style {
        dropdown("dropdown"),
        buttonbar("buttonbar"),
        linkbar("linkbar"),
        checkbox("checkbox"),
        radio("radio"),
        elementlist("elementlist"),
        slider("slider"),
        searchbox("searchbox");

        private final String style;

        Style(String style) {
            this.style = style;
        }
    }
}
