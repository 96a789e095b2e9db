/*
 * Walks the menus and toolbar buttons of the page. Menu paths are split into segments: the first
 * opens a menu, the middle ones are hovered, and the last is clicked. Instances are cached per
 * WebTest in the same way as PropertyEditors. toolbarInsertImage chains several steps: it opens
 * Insert\Image, drags out a box, waits for the image editor, then passes the path to the shared
 * PropertyEditors.
 */
package com.ralrerix.selenium.action.mstrweb.common;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

public class Toolbar extends MSTRWeb {

    private static Toolbar toolbarInstace;
    private WebTest webTest;
    /**
     * Static, so each new Toolbar overwrites it with the PropertyEditors of its own WebTest.
     */
    private static PropertyEditors propertyInstance;
    public Toolbar(WebTest webTest){
        super(webTest);
        this.webTest = webTest;
        propertyInstance = PropertyEditors.getInstance(webTest);
    }

    public static Toolbar getInstance(WebTest webTest){
        // Rebuilt when a different WebTest is passed, and its constructor refreshes
        // propertyInstance at the same time.
        if (toolbarInstace == null || !webTest.equals(toolbarInstace.webTest)) {
            toolbarInstace = new Toolbar(webTest);
        }
        return toolbarInstace;
    }

    @Action
    public void toolbarListOption(String optionSequence) {

        String[] commands;
        // The Java literal "\\" is a single backslash, and the regex "\\\\" splits on one
        // backslash. "Insert\Image" and "Insert/Image" both give [Insert, Image], while a mixed
        // path splits only at its backslashes.
        if (optionSequence.contains("\\")) {
            commands = optionSequence.split("\\\\");
        } else {
            commands = optionSequence.split("/");
        }

        String log = "1. Click on ${Command} on title bar drop down icon";

        // split never returns null or an empty array here. With one segment, such as "File", that
        // segment is clicked as the right menu and then again as the final menu item.
        if (commands != null && commands.length > 0) {
            logger.output_info(log.replace("${Command}", commands[0]));
            selenium.click(CommonConstants.toolbar.toolbar_rightmenu.replace("${name}", commands[0]));

            // Go into the details for each menu item
            for (int i = 1; i < commands.length - 1; i++) {
                // Step numbers start at 2 because step 1 is the top menu. For "A\B\C", A is
                // clicked, B is hovered as step 2 and C is clicked as step 3.
                logger.output_info((i + 1) + ". Mouse over on menu item: " + commands[i]);
                selenium.mouseOver(CommonConstants.toolbar.toolbar_menuitem.replace("${name}", commands[i]));
            }
            // Click the last sub menu item
            logger.output_info((commands.length) + ". Click on menu item: " + commands[commands.length - 1]);
            selenium.click(CommonConstants.toolbar.toolbar_menuitem.replace("${name}", commands[commands.length - 1]));
        }
    }

    public void toolbarGotoMenu(String menu) {
        selenium.click(CommonConstants.toolbar.toolbar_middlemenu.replace("${name}", menu));
    }

    @Action
    public void toolbarButtonClick(String optionSequence) {
        String[] commands;
        if (optionSequence.contains("\\")) {
            commands = optionSequence.split("\\\\");
        } else {
            // Without a backslash the separator is a double slash, as in "Home//Bold". Input with
            // neither separator gives one element, and commands[1] then throws
            // ArrayIndexOutOfBoundsException.
            commands = optionSequence.split("//");
        }

        // go to corresponding Tab
        toolbarGotoMenu(commands[0]);
        logger.output_info("1. Goes to menu " + commands[0]);

        // click button
        String quickIcon_css = "css=a.mstrToolbarButton span[title='${tooltip}']";
        // The second segment must equal the button's title tooltip; any further segments are
        // ignored.
        selenium.click(ParameterUtils.parseParameter(quickIcon_css, commands[1]));

    }

    @Action
    public void toolbarButtonCheck(String menu, String buttonName, String checkStr) {
        boolean check = Boolean.parseBoolean(checkStr);

        // go to tab
        toolbarGotoMenu(menu);
        logger.output_info("1. Goes to menu " + menu);

        String icon = "css=a.mstrToolbarButton > span[title='${option}']";
        String iconChecked = "css=a[class='mstrToolbarButton on'] > span[title='${option}']";

        // for debug
        if (selenium.isElementPresent(ParameterUtils.parseParameter(icon, buttonName))) {
            logger.output_info("2. Button found: " + buttonName);
        }

        // A button counts as checked only when its anchor class is exactly "mstrToolbarButton on".
        boolean currentStatus = selenium.isElementPresent(ParameterUtils.parseParameter(iconChecked, buttonName));

        String expectedStatusStr = check ? "checked" : "unchecked";

        // XOR is true only when the current and wanted states differ. For example, a button that
        // is checked with check false clicks the checked locator once to turn it off.
        if (currentStatus ^ check) {
            String expectedLocator = currentStatus ? iconChecked : icon;
            selenium.click(ParameterUtils.parseParameter(expectedLocator, buttonName));
            logger.output_info("3. Click button to make it " + expectedStatusStr);
        } else {
            logger.output_info("3. Button is already " + expectedStatusStr + ". Do nothing.");
        }
    }

    @Action
    public void toolbarButtonSelect(String menu, String selectName, String selectItem) {

        // goto tab
        toolbarGotoMenu(menu);
        logger.output_info("1. Goes to menu " + menu);

        // selectName becomes part of an element id, so "Font" targets div#tbFont.
        String pulldownButton_css = "css=div#tb${selectName} div.mstrListPulldownButton";
        String item_css = "css=div#tb${selectName} + table div[class*=mstrListBlockItem][title='${selectItem}']";

        // click pull-down to expand options list
        selenium.click(ParameterUtils.parseParameter(pulldownButton_css, selectName));
        logger.output_info("2. Click on selector for " + selectName);

        // select certain item
        selenium.click(ParameterUtils.parseParameter(item_css, selectName, selectItem));
        logger.output_info("3. Select item " + selectItem);
    }

    @Action
    public void toolbarSelectInPresentation(String menuName) {

        selenium.click(CommonConstants.toolbar.toolbar_presentation);
        logger.output_info("1. Click menu button in Presentation mode");

        String menuCss = "//span[text()='${text}']";
        // Splits only on backslashes; every segment before the last is hovered and the last is
        // clicked.
        String[] paths = menuName.split("\\\\");
        for (int i = 0; i < paths.length - 1; i++) {
            selenium.mouseOver(ParameterUtils.parseParameter(menuCss, paths[i]));
            logger.output_info("2. Move mouse on: " + paths[i]);
        }
        selenium.click(ParameterUtils.parseParameter(menuCss, paths[paths.length - 1]));
        logger.output_info("3. Click on: " + paths[paths.length - 1]);
    }

    @Action
    public void toolbarInsertImage(String type, String section, String coordString, String imgPath) {

        toolbarListOption("Insert\\Image");

        // Needs four comma-separated numbers: x1,y1 for mouse down and x2,y2 for mouse up, as in
        // "10,10,200,150". Fewer throw ArrayIndexOutOfBoundsException.
        String[] coords = coordString.split(",");

        String dropTargetLocator = "";
        if ("section".equalsIgnoreCase(type)) { // drag&drop in a section
            // The section title's exact text begins with a non-breaking space, so it is prefixed
            // here before matching.
            dropTargetLocator = ParameterUtils.parseParameter("//span[text()='${text}']/following::div[@ty='4']", "\u00A0" + section);
        } else if ("panel".equalsIgnoreCase(type)) { // drag&drop in a content panel
            dropTargetLocator = ParameterUtils.parseParameter("//div[text()='${text}']/following::div[@scriptclass='mstrPanel']", section);
        }

        // Mouse drag & drop
        selenium.mouseDownAt(dropTargetLocator, coords[0] + "," + coords[1]);
        logger.output_info("3. Move down on: " + section + "(" + coords[0] + "," + coords[1] + ")");
        selenium.mouseUpAt(dropTargetLocator, coords[2] + "," + coords[3]);
        logger.output_info("4. Move down on: " + section + "(" + coords[2] + "," + coords[3] + ")");

        // wait to open embedded image editor
        waitForElementPresent(ParameterUtils.parseParameter(CommonConstants.editor_consts.editor_with_display_status, "block"), 30000);

        propertyInstance.propertyEmbeddedImage(imgPath);
    }
}
