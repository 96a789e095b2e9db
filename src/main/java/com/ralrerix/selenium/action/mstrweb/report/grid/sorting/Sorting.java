package com.ralrerix.selenium.action.mstrweb.report.grid.sorting;

import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * Sorting actions for grids.
 */
public class Sorting extends MSTRWeb {
    /**
     * Constructor
     *
     * @param webTest
     */
    public Sorting(WebTest webTest) {
        super(webTest);
    }

    /**
     * @param gridNode part of the grid table id
     * @return locator of the grid table
     */
    private String getGridLocator(String gridNode) {
        String grid_node_locator = "//table[contains(@id, '${value}')]";
        return ParameterUtils.parseParameter(grid_node_locator, gridNode);
    }

    /**
     * Opens the sort editor from the Data toolbar.
     *
     * @param gridNode grid to select; empty for no grid
     */
    @Action
    public void rsdSortingOpenEditotFromGrid(String gridNode) {
        // step1: select the grid.
        if (gridNode != null && !gridNode.equals("")) {
            // Selecting a grid first changes the Data menu entry to use, see step 3.
            selenium.click(getGridLocator(gridNode));
        }
        logger.output_info("[1/3]select grid By done.");
        // step2: select Data option from the toolbar.
        selenium.click(SortingConst.SortingEditor.data_button);
        logger.output_info("[2/3]Select Data toolbar By Done.");
        // step3: select Toolbar option
        String grid_option = SortingConst.SortingEditor.sort_grid;
        String sort_option = SortingConst.SortingEditor.sort;
        String toolbar_locator = "//table[@class='${class}']//span[.='${option}']";
        // without a selected grid, use the general sort option.
        if (gridNode != null && !gridNode.equals("")) {
            // With a grid selected, "Sort Grid..." is chosen. Otherwise the general "Sort..."
            // entry is used.
            selenium.click(ParameterUtils.parseParameter(toolbar_locator, SortingConst.SortingEditor.floating_menu_class, grid_option));
        } else {
            selenium.click(ParameterUtils.parseParameter(toolbar_locator, SortingConst.SortingEditor.floating_menu_class, sort_option));
        }
        logger.output_info("[3/3]Select sort icon By Done.");
    }

    /**
     *
     * @param isRow
     * @param rowNumber
     * @param sortKey
     * @param order
     *
     */
    @Action
    public void rsdSortingDefineSortKey(String isRow, String rowNumber, String sortKey, String order) {
        // "1" addresses the rows box. Choosing Columns (case-insensitive) switches the editor and
        // addresses the second box.
        String row = "1";
        if (isRow.equalsIgnoreCase(SortingConst.SortingEditor.Columns)) {
            selenium.click(SortingConst.SortingEditor.column_button);
            row = "2";
        }
        // Class values are compared whole, so their trailing spaces must match the page exactly.
        String sortKeyLocator = "//div[${value1}][@class='mstrmojo-Box ']//div[${value2}][@class='mstrmojo-SortRow ']//div[@class='${valu3}']/div";
        String parseParameter = ParameterUtils.parseParameter(sortKeyLocator, row, rowNumber, SortingConst.SortingEditor.sort_rule_pulldown_class);
        selenium.click(parseParameter);
        logger.output_info("[1/4]envoke dropdown in row.");
        String subSortLocator = "//div[contains(@class,'${class}')]//div[contains(@class,'item') and .='${value}']";
        String subSortKeyElement = ParameterUtils.parseParameter(subSortLocator, SortingConst.SortingEditor.widget_sort_rule_pulldown_class, sortKey);
        // An unknown sort key is skipped silently, and the order pulldown is still opened
        // afterwards.
        if (selenium.isElementPresent(subSortKeyElement)) {
            selenium.click(subSortKeyElement);
        }
        logger.output_info("[2/4]Select sort Key.");
        parseParameter = ParameterUtils.parseParameter(sortKeyLocator, row, rowNumber, SortingConst.SortingEditor.sort_rule_order_class);
        selenium.click(parseParameter);
        String subOrderElement = ParameterUtils.parseParameter(subSortLocator, SortingConst.SortingEditor.widget_sort_rule_order_class, order);
        // Unlike the key, the order item is clicked without a presence check.
        selenium.click(subOrderElement);
        logger.output_info("[3/4]Select sort order.");
        selenium.click(SortingConst.SortingEditor.ok_button);
        logger.output_info("[4/4]click OK");
    }

    /**
     * Changes the hierarchical sort preference.
     *
     * @param preference value of the sort option
     */
    @Action
    public void rsdSortingChangePreference(String preference) {
        // 1. Open the base URL and browse to the configured project
        selenium.open(MSTRBaseURL);
        // The preference page is reached from the project, so the session leaves the current
        // report here.
        browse(configuration.get(Configuration.Keys.ProjectName));

        String link = "link=${text}";
        // 2. Click Preferences
        selenium.click(ParameterUtils.parseParameter(link, SortingConst.preference.preferences));
        // 3. Click General if present
        if (selenium.isElementPresent(ParameterUtils.parseParameter(link, SortingConst.preference.general))) {
            selenium.click(ParameterUtils.parseParameter(link, SortingConst.preference.general));
        }
        // 4. Select Sorting option and click Apply.
        String path;
        path = "value=" + preference;
        // The option is chosen by its value attribute, not its visible label.
        selenium.select(Locator.id(SortingConst.preference.sort_dropdown_id), path);
        selenium.click(SortingConst.preference.pre_button_apply);
        // Apply must finish before Return appears; this waits up to 3000 ms.
        waitForElementPresent(SortingConst.preference.return_button_id, 3000);
        // 5. Return back to the report.
        selenium.click(SortingConst.preference.return_button_id);
    }

    /**
     *
     * @param check
     *
     */
    @Action
    public void rsdSortingCheckHierarchy(String check) {
        String hierarchhyCheckLocator = SortingConst.SortingEditor.mstr_checkbox;
        if (selenium.isElementPresent(hierarchhyCheckLocator)) {
            // "0" clears and "1" sets the checkbox. Any other value, or a missing checkbox, leaves
            // it unchanged, and OK is still clicked.
            if (check.equals("0") && selenium.isChecked(hierarchhyCheckLocator)) {
                selenium.click(hierarchhyCheckLocator);
            } else if (check.equals("1") && !selenium.isChecked(hierarchhyCheckLocator)) {
                selenium.click(hierarchhyCheckLocator);
            }
        }
        logger.output_info("[1/2]Modify check option.");
        selenium.click(SortingConst.SortingEditor.ok_button);
        logger.output_info("[2/2]click OK");
    }

    /**
     *
     * @param gridNode
     * @param header
     *
     */
    @Action
    public void rsdSortingSimpleSortButton(String gridNode, String header) {
        // Stays empty when no grid is given, so the header search then covers the whole page.
        String grid_locator = "";
        // step1: select the grid.
        if (gridNode != null && !gridNode.equals("")) {
            grid_locator = getGridLocator(gridNode);
            selenium.click(grid_locator);
        }
        logger.output_info("[1/2]select grid By done.");
        // step2: click the simple sort button in the grid header.
        String simple_sort_button_locator = "//td[.='" + header + "']/a";
        selenium.click(grid_locator + simple_sort_button_locator);
        logger.output_info("[2/2]click simple sort button.");
    }

    /**
     *
     * @param gridNode
     * @param header
     * @param order
     *
     */
    @Action
    public void rsdSortingSimpleContextMenu(String gridNode, String header, String order) {
        String grid_locator = "";
        // step1: select the grid.
        if (gridNode != null && !gridNode.equals("")) {
            grid_locator = getGridLocator(gridNode);
            selenium.click(grid_locator);
        }
        logger.output_info("[1/2]select grid By done.");
        // step2: right click grid node
        String locator_rmc = grid_locator + "//td[.='" + header + "']";
        selenium.contextMenu(locator_rmc);
        // step3: click the sort option
        String loc1 = ParameterUtils.parseParameter(SortingConst.SimpleSorting.td_class_contains, "Sort");
        selenium.mouseOver(loc1);
        String loc2 = ParameterUtils.parseParameter(SortingConst.SimpleSorting.td_class_contains, order);
        selenium.click(loc2);
        logger.output_info("[2/2]click sort option from RMC.");
    }

    /**
     * Captures a screenshot of the advanced sort editor.
     * @param fileName
     */
    @Action
    public void rsdSortingEditorSnapshot(String fileName) {
        String editorLocator = "//div[@id='advancedSortEditor']/div";
        // capture snapshot
        selenium.captureElementScreenshot(editorLocator, fileName);
    }
}
