/*
 * Holds the locator strings and lookup enums used by the report actions. Most strings are XPath or
 * prefixed Selenium locators (css=, id=, label=, menuitem=) with ${name} placeholders that
 * ParameterUtils.parseParameter fills with caller values. Some entries are fragments starting with
 * "/" or a bare tag, meant to be appended to another XPath. The two enums turn lowercase user
 * input into toolbar or tab element ids.
 */
package com.ralrerix.selenium.action.mstrweb.report;

import com.ralrerix.selenium.utils.ParameterUtils;

public class ReportConstants {

    public static class report_objects {

        public static final String pane = "//div[@id='tbWkSetTree1']";
        public static final String tree_closed = "//li[@class='mstrTreeClosed']";
        public static final String tree_open = "//li[@class='mstrTreeOpen']";
        public static final String object = "//span[text()='${name}']";
        public static final String dataset_css
            = "css=span[title='Report: ${datasetName}']";
        public static final int type_metric = 0;
        public static final int type_attribute = 1;
        public static final int type_attribute_form = 2;

        public static final String tab_mamnager = "//div[@id='accordion_AccordionTabManagerStyle']";
        public static final String report_object = "//div[@id='workingSet_ReportObjectsStyle']";

        /**
         * Fragments beginning with /descendant are appended to a container XPath such as pane or
         * report_object; obj_tree climbs to the enclosing li of the matched span.
         */
        public static final String obj_item = "/descendant::span[text()='${text}']";
        public static final String obj_tree = "/descendant::span[text()='${text}']/ancestor::li";
    }

    public static class text_match {

        public static final String label_text = "//label[text()='${label}']";
        public static final String span_text = "//span[text()='${name}']";
    }

    public static class option_editor {

        public static final String checkbox = "//label[text()='${label}']/ancestor::li//input[@type='checkbox']";
        public static final String select = "//label[text()='${label}']/ancestor::li//select";
        public static final String option_panel_locator = "//div[@id='tabGrid_PropertiesTabGridStyle']";
        /**
         * Scoped to the properties panel. The [1] after preceding:: selects the checkbox closest
         * before the label, that is, the box drawn just ahead of its text.
         */
        public static final String locator_xpath_checkbox = "//div[@id='tabGrid_PropertiesTabGridStyle']//span[text()='${group}']/following::label[text()='${label}']/preceding::input[@type='checkbox'][1]";
        /**
         * Same label-to-checkbox step as above, but it is anchored on a fieldset legend and is not
         * limited to the properties panel.
         */
        public static final String locator_xpath_checkbox_legend = "//legend[text()='${header}']/following::label[text()='${label}']/preceding::input[@type='checkbox'][1]";
        public static final String locator_xpath_tab = "//div[@id='gridOptions_GridOptionsTabManagerStyle']//span[@id='${tab}']";
        public static final String locator_xpath_button = "css=td.mstrDialogButtonBar > input#${button}";

    }

    public static class pageby {

        public static final String panel_css = "css=div.mstrPanelTitleBar-inlineBody";
        public static final String attribute_css = "css=div.pgby[ds='${attribute}']";
        public static final String select_css_locaor = "css=.pgby[ds='${attribute}'] > #elemKey";
        public static final String opt_css_label_locator = "label=${option}";
        /**
         * value$= matches options whose value ends with ';' followed by the option, so whatever
         * prefix comes before the semicolon is ignored.
         */
        public static final String opt_css_value_locator = "css=option[value$=';${option}']";
    }

    public static class grid {

        public static final String metricLocator_css = "css=td[ds='${metric}'][oty='4']";
        public static final String menu_item = "menuitem=${menuitem}";
        public static final String grid_class = "//table[@class='r-cssDefault view-grid']";
        /**
         * These fragments are meant to be concatenated after grid_class. ${index} is an XPath
         * position, so it counts from 1.
         */
        public static final String td_text = "td[text()='${text}']";
        public static final String link_text = "a[text()='${text}']";
        public static final String grid_row = "/ancestor::tr[1]";
        public static final String td_index = "//td[${index}]";
        public static final String following_tr_index = "/following::tr[${index}]";

    }

    /**
     * Enum for the report grid mode switcher: grid, graph, gridandgraph.
     */
    public enum GridMode {

        grid("Grid"),
        graph("Graph"),
        gridandgraph("Grid and Graph");

        /**
         * Holds the display label, not the constant name, and getLocator compares against it
         * case-insensitively.
         */
        private String mode;

        GridMode(String mode) {
            this.mode = mode;
        }

        /**
         * Maps the label to a toolbar button id. For example, gridandgraph has the label "Grid and
         * Graph", which matches the third branch and gives id=tbGraphGrid.
         */
        public String getLocator() {
            final String locator;
            final String str = "id=${modestring}";
            if (mode.equalsIgnoreCase("grid")) {
                locator = ParameterUtils.parseParameter(str, "tbGrid");
            } else if (mode.equalsIgnoreCase("graph")) {
                locator = ParameterUtils.parseParameter(str, "tbGraph");
            } else if (mode.equalsIgnoreCase("grid and graph")) {
                locator = ParameterUtils.parseParameter(str, "tbGraphGrid");
            } else {
                locator = null;
            }
            return locator;
        }
    }

    public enum optionEditorTab {

        general("general"),
        formats("formats"),
        delivery("delivery"),
        advanced("advanced");

        private String tabName;

        optionEditorTab(String tabName) {
            this.tabName = tabName;
        }

        /**
         * Returns the span id that fills ${tab} in option_editor.locator_xpath_tab. For example,
         * advanced gives tabAdvancedId_tab.
         */
        public String GetOptionEditorTabId() {
            if (tabName.equalsIgnoreCase("general")) {
                return "tabGridId_tab";
            } else if (tabName.equalsIgnoreCase("formats")) {
                return "tabOtherGridId_tab";
            } else if (tabName.equalsIgnoreCase("delivery")) {
                return "tabDeliveryId_tab";
            } else if (tabName.equalsIgnoreCase("advanced")) {
                return "tabAdvancedId_tab";
            } else {
                return null;
            }
        }
    }

    public static class AConsts {

        public static final String SPANCLASS = "//span[@class='${text}']";
        public static final String ACTIVATIONBUTTON1 = "//div[@class='licenseButtonBar']//input[@class='mstrButton']";
        /**
         * Unlike ACTIVATIONBUTTON1, this only matches button bars whose style attribute contains
         * "display".
         */
        public static final String ACTIVATIONBUTTON2 = "//div[@class='licenseButtonBar' and contains(@style, 'display')]//input[@class='mstrButton']";
    }

}
