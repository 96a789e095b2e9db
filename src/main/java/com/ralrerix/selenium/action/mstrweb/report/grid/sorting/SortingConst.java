/*
 * Holds the locators, CSS class strings and menu labels that Sorting plugs into its sort editor,
 * right-click sort menu and preferences-page steps.
 */
package com.ralrerix.selenium.action.mstrweb.report.grid.sorting;

public class SortingConst
{
    public static class SortingEditor{
        /**
         * Matched with equalsIgnoreCase against isRow; any other value keeps the first sort box.
         */
        public static final String Columns = "Columns";
        /**
         * Chosen when no grid node is given; Sort Grid... is used otherwise.
         */
        public static final String sort = "Sort...";
        public static final String sort_grid = "Sort Grid...";
        public static final String floating_menu_class = "select-free mstrFloatingMenu";
        public static final String ok_button = "//div[.='OK']";
        public static final String data_button = "//div[@id='ListBlockContents_ribbonToolbarTabs']//div[.='Data']/../following-sibling::td";
        public static final String column_button = "//div[@class='mstrmojo-ButtonSwitch ']//div[contains(text(),'Columns')]";
        public static final String widget_sort_rule_pulldown_class = "mstrmojo-popup-widget-hosted mstrmojo-ui-Pulldown mstrmojo-sort-rule-pulldown disabled mojo-theme-light";
        public static final String sort_rule_pulldown_class = "mstrmojo-ui-Pulldown mstrmojo-sort-rule-pulldown";
        public static final String sort_rule_order_class = "mstrmojo-ui-Pulldown mstrmojo-sort-rule-order";
        public static final String widget_sort_rule_order_class = "mstrmojo-popup-widget-hosted mstrmojo-ui-Pulldown mstrmojo-sort-rule-order disabled mojo-theme-light";
        public static final String mstr_checkbox = "//span[@class='mstrmojo-CheckBox']/input";
        public static final String sort_editor_id = "advancedSortEditor";
    }

    public static class SimpleSorting{
        /**
         * Filled with "Sort" to hover the submenu, then with the order text to click it.
         */
        public static final String td_class_contains = "//td[@class='menu-item' and contains(text(), '${value}')]";
    }

    public static class preference{
        public static final String preferences = "Preferences";
        public static final String general = "General";
        public static final String pre_button_apply = "//input[@value='Apply']";
        /**
         * A bare id, wrapped by Locator.id before selecting.
         */
        public static final String sort_dropdown_id = "hierarchicalSort";
        public static final String return_button_id = "id=tbReturn";
    }

}
