/*
 * Holds locator strings, mostly XPath, for finding elements of a browser page by their CSS
 * classes, ids, attributes and text; the class has no methods and no mutable state. Many entries
 * are templates whose ${name} placeholders sit inside XPath literals, and until a value replaces
 * them the query looks for the literal placeholder text. Entries starting with // are full paths.
 * Entries starting with a single / or an axis extend a base path. Entries without a leading slash
 * are steps that follow a prefix such as FIND_PROP_ELEMENT, and a few carry a css= prefix instead
 * of XPath.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.lib;

/**
 * Every field is a static final String set from a constant expression, so the compiler inlines the
 * value into each class that reads it, and a changed locator only takes effect in those classes
 * once they are recompiled.
 */
public class AConsts {

	/**
	 * A placeholder such as ${id} sits inside single quotes, so a value that itself contains a
	 * single quote ends the literal early and the XPath no longer parses.
	 */
	public static final String INPUT_ID = "//input[@id='${id}']";
	public static final String DIV_ID = "//div[@id='${id}']";
	/**
	 * The following axis selects every div with ty='4' that comes after the span anywhere later in
	 * the document, not only inside the section; a lookup that takes the first match gets the
	 * nearest one after the label.
	 */
	public static final String SECTION_TEXT = "//span[text()='${text}']/following::div[@ty='4']";
	public static final String PANELSTACK_TEXT = "//div[text()='${text}']/following::div[@scriptclass='mstrPanel']";
	public static final String OPTION_SELECTED_TEXT = "//option[@selected = '1' and contains(text(), '${text}')]";
	/**
	 * No leading slash: this is a step for appending after a base ending in / or //, for example
	 * "//body//" + this string selects crosstab divs anywhere under body.
	 */
	public static final String XTAB_ZONE_NO_SLASH = "div[contains(@class,'mstrmojo-Xtab')]";
	public static final String SEARCH_BOX_INPUT = "//input[@class='mstrmojo-SearchBox-input']";
	public static final String DIV_CLASS_DESCENDANT = "/descendant::div[@class='${class}']";
	/**
	 * text()='...' needs a direct text child equal to the value, so extra whitespace or text split
	 * by a child element makes it fail; DIV_TEXT_CONTAIN is the substring form.
	 */
	public static final String SPAN_TEXT = "//span[text()='${text}']";
	public static final String SPAN_TEXT_NO_SLASH = "span[text()='${text}']";
	public static final String SPAN_CLASS = "//span[@class='${text}']";
	public static final String DIV_TEXT = "//div[text()='${text}']";
	public static final String DIV_TEXT_NO_SLASH = "div[text()='${text}']";
	public static final String DIV_TEXT_CONTAIN = "//div[contains(text(),'${text}')]";
	public static final String DIV_INDEX = "//div[@idx='${text}']";
	public static final String DIV_TITLE = "//div[@title='${text}']";
	public static final String EPF_AND_VI_PANEL = "//div[@class='mstrmojo-VIDocLayoutViewer ']";
	/**
	 * LINK_TO and LINK are not XPath: each is a bare prefix ending in an equals sign, and it only
	 * forms a locator once a value is appended after it.
	 */
	public static final String LINK_TO = "linkto=";
	public static final String INPUT_VALUE = "//input[@value='${value}']";
	/**
	 * Relative twin of INPUT_VALUE, so it limits the search to inputs under whatever base path it
	 * is appended to.
	 */
	public static final String INPUT_VALUE_DESCENDANT = "/descendant::input[@value='${value}']";
	public static final String LINK = "link=";
	public static final String MENU_CONTAINER = "//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]";
	public static final String LINK_TEXT = "//a[text()='${text}']";
	/**
	 * ${style} is tested with contains against the inline style attribute, so its spacing, such as
	 * a space after the colon, must match what the page writes.
	 */
	public static final String WAIT_FOR_LOADING = "//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]";
	public static final String ITEM_CLASS_NO_SLASH = "div[contains(@class, 'item')]";
	public static final String CONTAINS_CLASS_NO_SLASH = "div[contains(@class,'${class}')]";
	public static final String EDITABLE_LABEL_CLASS = "div[contains(@class, 'mstrmojo-EditableLabel')]";
	public static final String EDITABLE_LABEL_CLASS_WITH_TEXT = "//div[contains(@class, 'mstrmojo-EditableLabel') and text()='${text}']";
	public static final String EDITOR_WRAPPER_CLASS = "//div[@class='mstrmojo-Editor-wrapper']";
	public static final String EDITOR_CONTAIN_WRAPPER_CLASS = "//div[contains(@class, 'mstrmojo-Editor-wrapper')]";
	public static final String YES_BUTTON = "//input[@value='Yes']";
	/**
	 * BUTTON_CLASS needs the whole text to equal the value, while BUTTON_CONTAINS_TEXT only needs
	 * a substring: with value OK, a button labelled OK All matches the second but not the first.
	 */
	public static final String BUTTON_CLASS = "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']";
	public static final String BUTTON_CONTAINS_TEXT = "//div[contains(@class,'mstrmojo-Button-text') and contains(text(),'${text}')]";
	public static final String BUTTON_CLASS_WITHOUT_SLASH = "div[contains(@class,'mstrmojo-Button-text') and text()='${text}']";
	public static final String BUTTON_CLASS_WITHOUT_TEXT = "//div[contains(@class,'mstrmojo-Button-text')]";
	public static final String MENU_CLASS = "//div[contains(@class,'mnu')]";
	/**
	 * This one's placeholder key is ${name}, while DIV_TEXT_CLASS_NO_SLASH uses ${text}, so a
	 * substitution has to use the key each string actually contains.
	 */
	public static final String TEXT_CLASS = "//div[@class='text' and text()='${name}']";
	public static final String DIV_TEXT_CLASS_NO_SLASH = "div[@class='text' and text()='${text}']";
	/**
	 * The contains form matches a checkbox in any state. CHECK_BOX_CLASS_EQUAL matches only a
	 * class attribute of exactly mstrmojo-ui-Checkbox, and CHECK_BOX_CLASS_CHECKED matches only
	 * one of exactly mstrmojo-ui-Checkbox checked.
	 */
	public static final String CHECK_BOX_CLASS = "//div[contains(@class, 'mstrmojo-ui-Checkbox')]";
	public static final String CHECK_BOX_CLASS_EQUAL = "//div[@class='mstrmojo-ui-Checkbox']";
	public static final String CHECK_BOX_CLASS_CHECKED = "//div[@class='mstrmojo-ui-Checkbox checked']";
	public static final String ITEM_CLASS_WITH_TEXT = "//div[contains(@class, 'item') and text()='${text}']";
	public static final String ITEM_CLASS_WITH_IDX = "//div[contains(@class, 'item') and @idx='${idx}']";
	/**
	 * Equality on 'item selected' depends on class order and spacing, while ITEM_SELECTED_CONTAINS
	 * uses two separate contains tests and so matches the tokens in either order; the placeholder
	 * key here is ${element}.
	 */
	public static final String ITEM_SELECTED = "/following::div[@class='item selected' and text()='${element}']";
	public static final String ITEM_SELECTED_CONTAINS = "div[contains(@class,'item') and contains(@class,'selected')]";
	public static final String FOLLOW_ITEM_CLASS_WITH_TEXT = "/following::div[contains(@class, 'item') and text()='${text}']";
	public static final String TEXT_BOX_CLASS = "//input[contains(@class, 'mstrmojo-TextBox')]";
	public static final String TEXT_BOX_CLASS_WITHOUT_SLASH = "input[contains(@class, 'mstrmojo-TextBox')]";
	/**
	 * A multi-class contains string only matches when those classes appear in exactly that order
	 * and spacing, and the display: block test keeps the search to the popup that is currently
	 * shown before it descends to the text box.
	 */
	public static final String TEXT_BOX_CLASS_FILTER = "//div[contains(@class, 'mstrmojo-Popup edvl mstrmojo-Tooltip mstrmojo-VISlider vi-regular vi-tooltip-V') and contains(@style, 'display: block')]//input[contains(@class, 'mstrmojo-TextBox')]";
	public static final String TEXT_BOX_CLASS_MOVINGTOTAL = "//div[contains(@class, 'mstrmojo-ui-MenuEditor MovingTotal-MenuEditor mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]//input[contains(@class, 'mstrmojo-TextBox')]";
	public static final String METRIC_EDITOR_CLASS = "//div[contains(@class, 'mstrmojo-MetricIDE')]";
	public static final String NEW_METRIC_NAME_CLASS = "//input[contains(@class, 'mstrmojo-ME-nameInput')]";
	public static final String TOKEN_INPUT_BOX_CLASS = "//div[contains(@class, 'mstrmojo-TokenInputBox-edit')]";

	public static final String DROPDOWN_IN_CHOOSE_DATASET = "//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-FormatEditor-DropDownButton-iconNode']";
	/**
	 * starts-with on the text accepts any tree node whose label begins with Shared, whatever
	 * follows.
	 */
	public static final String SHARED_REPORT_IN_CHOOSE_DATASET = "//span[@class='mstrmojo-TreeNode-text ' and starts-with(text(), 'Shared')]";
	/**
	 * After the css= prefix comes a CSS selector, and div.mstrmojo-VIDatasetObjects matches a div
	 * having that whole class token, unlike the substring tests used in the XPath entries.
	 */
	public static final String DATASET_PANEL = "css=div.mstrmojo-VIDatasetObjects";
	public static final String DATASET_PANEL_CONTEXT_MENU = "//div[@class='right-toolbar']/descendant::div[@class='icn']";
	/**
	 * The exact class test includes the double space and the token order. The NO_ORDER version
	 * below checks three classes separately, so it tolerates reordering. Both use starts-with on
	 * the name, so name Sales also matches a label Sales Q1.
	 */
	public static final String EDITABLE_LABEL_TO_FIND_NAME = "//div[@class='mstrmojo-EditableLabel  mid-truncate unselectable hasEditableText' and starts-with(text(),'${name}')]";
	public static final String EDITABLE_LABEL_TO_FIND_NAME_NO_ORDER = "//div[contains(@class, 'mstrmojo-EditableLabel') and contains(@class, 'hasEditableText') and contains(@class, 'unselectable') and starts-with(text(),'${name}')]";
	public static final String CHOOSE_DATASET_BUTTON = "//div[@class='mstrmojo-VIPanel-search']//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
	/**
	 * Relative: from the base element it steps to the parent, then to earlier siblings of that
	 * parent with class left-toolbar, then down to their image divs.
	 */
	public static final String DATASET_ARROW_BUTTON = "/parent::*/preceding-sibling::div[@class='left-toolbar']//div[@class='mstrmojo-Image']";
	/**
	 * Climbs from the div whose text equals the dataset name to the enclosing panel whose class
	 * attribute equals that full string exactly.
	 */
	public static final String SINGLE_DATASET_AREA = "//div[text()='${dataset}']/ancestor::div[@class='mstrmojo-VIPanel docdataset-unitlist-portlet mstrmojo-VIPanelPortlet']";
	public static final String BOOKLET_PAGE = "//div[@class='mstrmojo-BookletPage']//div[text()='${name}']";
	public static final String SHOW_HIDDEN_EDITOR_POPUP = "//div[@class='mstrmojo-ui-MenuEditor mstrmojo-ShowHiddenEditor mstrmojo-ui-MenuPopup']";
	public static final String A_LINK_TEXT = "//a[contains(text(),'${change}')]";
	public static final String X_TAB_ZONE = "css=div.mstrmojo-XtabZone";
	public static final String LOC_DA_EDITOR_EXP = "css=.mstrmojo-TokenInputBox-clipboard";
	public static final String LOC_VALIDATION_RESULT = "//div[contains(@class,'mstrmojo-MEBox-status')]";
	public static final String LOC_DA_OBJECT_NAME = "//input[@class='mstrmojo-TextBox mstrmojo-ME-nameInput']";
	/**
	 * The style test keeps the search to the editor instance whose inline style shows it as
	 * displayed.
	 */
	public static final String LOC_DA_EDITOR_FUNCTION_WIDZARD = "//div[@class='mstrmojo-Editor mstrmojo-Editor-me mstrmojo-FunctionWidzard dme mstrmojo-MetricIDE-editor inline mstrmojo-scrollbar-host' and contains(@style,'display: block')]";
	public static final String LOC_DA_EDITOR_TOKEN_EDIT = "css=.mstrmojo-TokenInputBox-edit";
	/**
	 * The style substring here includes the trailing semicolon, so it is stricter than the
	 * 'display: block' tests elsewhere.
	 */
	public static final String TXT_CLASS_TEXT_DISPLAY = "//div[@class='mstrmojo-ui-ScrollableContainer mstrmojo-scrollbar-host' and contains(@style, 'display: block;')]//span[@class='txt' and text()='${text}']";
	/**
	 * The following axis reaches any later inline-edit input in the document; when the first match
	 * is taken, that is the nearest input after the label with the given name.
	 */
	public static final String COLUMN_IN_PREVIEW = "//div[@class='mstrmojo-InlineEditBox-text' and text()='${name}']/following::input[@class='mstrmojo-InlineEditBox-input']";
	public static final String COLUMN_IN_TABLE = "//span[@class='di-item-n ' and text()='${name}']";
	public static final String PREVIEW_PANEL = "//div[contains(@class,'mstrmojo-di-view-popup')]";

	public static final String SHORTCUT_MENUCLASS = "//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable mstrmojo-VIVizEditor-Menu mojo-theme-dark visible')]";
	/**
	 * Ends with descendant:: and so needs a node test appended. For example, with
	 * DIV_TEXT_NO_SLASH and text Sum, the result selects divs under the calculation menu whose
	 * text is Sum.
	 */
	public static final String CALCU_MENU_CLASS = "//div[contains(@class,'Calculation-MenuEditor')]/descendant::";

	public static final String INNER_WRAP_CLASS = "/ancestor::div[@class='inner-wrap']";
	/**
	 * ${class} is matched as a substring of the class attribute, and the trailing /div takes that
	 * element's direct div children.
	 */
	public static final String ITEM_BUTTON_CLASS = "//div[contains(@class, '${class}')]/div";
	public static final String COMBO_BOX_CLASS = "//div[contains(@class, 'mstrmojo-ui-ComboBox')]";
	public static final String OBJECT_PICKER_CLASS = "//div[contains(@class, 'mstrmojo-vi-ObjectPicker') and contains(@style, 'block')]";

	/**
	 * Appended after a // step, such as "//div[text()='A']" + "[2]", the index applies per parent:
	 * it picks a div that is the second such child of its own parent, not the second match on the
	 * page, which would need parentheses around the path.
	 */
	public static final String INDEX = "[${index}]";

	public static final String TITLE = "//div[@title='${title}']";
	public static final String OK_BUTTON = "//div[@class='me-buttons']//div[text()='OK']";

	public static final String TD_WITH_TEXT = "//td[text()='${text}']";
	public static final String TD_WITH_TEXT_NO_SLASH = "td[text()='${text}']";
	public static final String TD_WITH_ROW = "//td[@r='${row}']";
	public static final String SCROLL_BOX = "//div[contains(@id,'scrollbox')]";

	/**
	 * Matches the progress element only while its style contains display: none, so finding it
	 * means the indicator is hidden; a style written another way yields no match.
	 */
	public static final String RETRIEVING_DATA_CLASS = "//div[@class='mstrmojo-progress' and contains(@style, 'display: none')]";

	// #####################ImportWizards#########################
	public static final String ACTIVATION_BUTTON1 = "//div[@class='licenseButtonBar']//input[@class='mstrButton']";
	public static final String ACTIVATION_BUTTON2 = "//div[@class='licenseButtonBar' and contains(@style, 'display')]//input[@class='mstrButton']";
	public static final String CHECK_BOX = "//span[contains(@class, 'mstrmojo-CheckBox')]/input";
	/**
	 * Relative: checkbox inputs anywhere after the base element in document order, each reached as
	 * a direct child of its checkbox span.
	 */
	public static final String CHECK_BOX_FOLLOWING = "/following::span[contains(@class, 'mstrmojo-CheckBox')]/input";

	public static final String ALERT_BUTTON = "//div[contains(@class,'mstrmojo-alert modal')]//div[text()='${option}']";

	public static final String TOOLTIPCONTENT = "//div[@class='vis-tooltip-container']";

	public static final String POPUP_PULLDOWN = "//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]";
	/**
	 * The POPUP_PULLDOWN test followed by items whose text equals ${text}, so only items inside a
	 * pulldown that is not hidden match.
	 */
	public static final String POPUP_PULLDOWN_WITH_TEXT = "//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]//div[contains(@class, 'item') and text()='${text}']";
	public static final String PULLDOWN_OPTION = "//div[contains(@class,'mstrmojo-ui-Pulldown')]//div[text()='${option}']";
	public static final String PULLDOWN_CLASS = "//div[@class='mstrmojo-ui-Pulldown']";
	public static final String PULLDOWN_TEXT_CLASS = "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
	public static final String PULLDOWN_TEXT_CLASS_EQUAL = "//div[@class='mstrmojo-ui-Pulldown-text']";
	public static final String CHECKBOX_INPUT = "//input[@type='checkbox']";

	public static final String MENU_LIST_TOP = "//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]";

	public static final String POP_UP_MENU_DISPLAY = "//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]";

	public static final String PANEL_TITLE = "text=div[.]${title}[1]";

	public static final String CONTEXT_MENU_PANEL = "//div[contains(@class, 'mstrmojo-popup-widget-hosted')]";

	//####################Left Panel##########################
	public static final String EPF_PANEL = "css=div.mstrmojo-VIBoxPanelContainer";
	// ##########################Editor Panel##########################
	public static final String EDITOR_PANEL_CLASS = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
	// #################Layout Selector#####################
	public static final String LAYOUT_SELECTOR = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']";
	public static final String NEW_LAYOUT = "//div[@class='mstrmojo-VITabStrip-addBtn']/div";
	/**
	 * A predicate body with no brackets or node test, so it has to be wrapped, as in "//div[" +
	 * LAYOUT_MENU + "]", before it selects anything.
	 */
	public static final String LAYOUT_MENU = "@class='mstrmojo-VITab-menu'";
	// #################Panel Selector###################
	public static final String PANEL_INSERT_BUTTON = "//div[@class='panel-addBtn']";
	public static final String PANEL_SELECTOR_CLASS = "//div[@class='mstrmojo-DockedPanelSelector ']";
	public static final String PANEL_MENU_CLASS = "//div[@class='panel-menu']";
	/**
	 * PARENT and INPUT are single steps for appending: /.. moves to the parent of the base element
	 * and /input to its direct input children.
	 */
	public static final String PARENT = "/..";
	public static final String INPUT = "/input";
	// #######################VI Panel locator################
	public static final String VI_PANEL = "css=div.mstrmojo-VIVizPanel-content";
	/**
	 * The leading space in ' max' requires max to follow a space in the class attribute, so a
	 * first-position max token or a word like climax does not match, though a later token like
	 * maximize would.
	 */
	public static final String VIZ_MAX_CLASS = "//div[contains(@class,' max')]";
	public static final String VIZ_PANEL_XPATH = "//div[@class='mstrmojo-VIVizPanel-content']";
	public static final String VIZ_BOX_NO_SLASH = "div[contains(@class, 'mstrmojo-VIBox')]";
	public static final String VIZ_RESTORE = "//div[contains(@class,' rt')]";
	public static final String STARTWITH_CLASS_TEXT = "//div[starts-with(@class, 'item') and text()='${text}']";
	public static final String VIZ_TITLE_BAR_CLASS = "/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]";
	/**
	 * Finds the shown panel, then the div whose text is the name, then every titlebar ancestor
	 * through //ancestor::, then /.. to each titlebar's parent element.
	 */
	public static final String VIZ_LOCATOR = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/..";
	public static final String VIZ_GM_CHART_CLASS = "//div[@class='gm-chart' and @row='${rowIndex}' and @col='${colIndex}']/*[@type='svg-chart']";
	/**
	 * ${AREA} completes a class fragment after gm-, and the test is a substring, so a value A
	 * matches any class containing gm-A.
	 */
	public static final String VIZ_GM_CONTAINER_CLASS = "//div[contains(@class, 'gm-main-container')]//div[contains(@class, 'gm-${AREA}')]";
	public static final String VIZ_GALLERY_LIST_CLASS = "//div[contains(@class, 'mstrmojo-VIGalleryList')]//div[@idx='${idx}']";
	public static final String VIZ_VIEW_FILTER_LOCATOR = "//div[contains(@class,'hover-filter-btn')]";
	public static final String VIZ_VIEW_FILTER_PANEL = "css=div.mstrmojo-viz-fe-menu";
	public static final String CONTEXT_MENU_CLASS = "//div[contains(@class,'mstrmojo-ui-Menu')]";
	//ChartType Checking
	public static final String VIZ_HEATMAP_CANVAS = "div[contains(@class,'heatmap-canvas-outer-container')]";
	public static final String VIZ_NET_VIZ_CANVAS = "div[contains(@class,'VisNetwork ')]";
	public static final String VIZ_RL_LABELS_BUTTON_BAR = "div[contains(@class,'mstrmojo-ui-ButtonBar')]//div[text()='${text}']";
	//##############################Dropzone Locator#########################
	public static final String DZ_PANEL_CLASS = "//div[contains(@class, 'mstrmojo-VIVizEditor')]";
	/**
	 * As with VIZ_MAX_CLASS, the leading space makes this match swap only after another token in
	 * the class attribute.
	 */
	public static final String DZ_PANEL_SWAP_CLASS = "//div[contains(@class, ' swap')]";
	public static final String DZ_AREA = "/ancestor::div[@class = 'mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";
	public static final String DZ_PANEL_CLEAR_CLASS = "//div[contains(@class, ' clearall')]";
	public static final String DZ_THRESHOLD_EDITOR_CLASS  = "//div[@id='mstrmojo-simple-threshold-editor']";
	public static final String DZ_REVERSED = "//div[contains(@class, 'reverse')]";
	public static final String DZ_CONTAINER = "//div[@class='mstrmojo-VIPanel-content']";
	/**
	 * Both rename locators require that exact class string, repeated token included. This one also
	 * requires contenteditable='true', while DZ_RENMAE_UNEDITABLE does not test that attribute at
	 * all.
	 */
	public static final String DZ_RENAME = "//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable' and @contenteditable='true']";
	public static final String DZ_RENMAE_UNEDITABLE = "//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable']";
	//##############################Format Editor############################
	public static final String ME_CONTENT = "//div[@class='me-content']";

	//##############################Font Editor##############################
	public static final String FONT_EDITOR_CLASS = "div[contains(@class,'mstrmojo-ui-EditCharacter')]";
	/**
	 * Relative step that combines with FIND_PROP_ELEMENT or PROP_PANEL_CLASS_WITH_SLASH to reach
	 * an editor group in the property panel.
	 */
	public static final String PROP_CONTAIN_CLASS = "div[contains(@class, 'mstrmojo-vi-EditorGroup')]";
	/**
	 * The four style buttons use substring class tests, then take the direct child div; a class
	 * like bolder would also satisfy the bold test.
	 */
	public static final String BOLD_CLASS = "//div[contains(@class,'bold')]/div";
	public static final String ITALIC_CLASS = "//div[contains(@class,'italic')]/div";
	public static final String UNDERLINE_CLASS = "//div[contains(@class,'underline')]/div";
	public static final String STRIKEOUT_CLASS = "//div[contains(@class,'strikeout')]/div";

	public static final String PROP_PANEL_CLASS = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]";
	/**
	 * Ends in //, so appending a relative step such as LINE_STYLE_CLASS yields a path that finds
	 * that control anywhere inside the property panel.
	 */
	public static final String PROP_PANEL_CLASS_WITH_SLASH = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
	public static final String MSTR_LABEL_CLASS = "div[contains(@class,'mstrmojo-Label') and text()='${label}']";
	public static final String CHECK_LABEL_CLASS = "div[contains(@class, 'checkLabel')]";
	public static final String TXT_ALIGN_CLASS = "div[contains(@class, 'txtAlign')]";
	public static final String VERITCAL_ALIGN_CLASS = "div[contains(@class, 'verticalAlign')]";
	public static final String FIND_PROP_ELEMENT = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]/descendant::";
	/**
	 * Ends in following:: and needs a node test. For example, chained as FIND_PROP_ELEMENT + this
	 * + COLOR_CLASS, it selects color buttons after the labelled div anywhere later in the
	 * document, not only within its group.
	 */
	public static final String FIND_LABEL_FOLLOWING = "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::";
	public static final String COLOR_CLASS = "div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']";
	public static final String COLOR_PICK_CLASS = "//div[@class='mstrmojo-popup-widget-hosted mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn mojo-theme-light' and not(contains(@style, 'display: none'))]";
	public static final String PRE_BUTTON_CLASS = "//div[@class='btn']";

	public static final String PROP_PAGE_CLASS = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//div[@class='mstrmojo-ui-Pulldown']";
	public static final String LINE_STYLE_CLASS = "div[contains(@class, 'mstrmojo-ui-LineStyle')]";
	public static final String PROP_MORE_OPTIONS_DIALOG = "//div[contains(@class,'mstrmojo-MoreOptions-Editor')]";
	public static final String EDITOR_GROUP_CONTAINER = "//div[contains(@class,'mstrmojo-vi-EditorGroup ctrl-group container')]";

	// ########################VI Panel Filter#####################
	public static final String WARNING_TOOLTIP = "//div[@class='mstrmojo-Tooltip vi-warning vi-tooltip-V mojo-theme-light' and contains(@style, 'visible')]";
	/**
	 * Relative: climbs from the base element to the enclosing filter panel whose class attribute
	 * is exactly that string.
	 */
	public static final String SINGLE_FILTER_AREA = "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";

	public static final String FILTER_PANEL_CONTEXT_MENU_BUTTON = "css=div.mstrmojo-Button-text.";
	public static final String SEARCHBOX_IN_OUT_BOX = "div[contains(@class, 'mstrmojo-ListBase mstrmojo-SimpleObjectInputBox mstrmojo-SearchBoxSelector mstrmojo-scrollbar-host')]";
	public static final String DIV_SHOW_FILTERS = "//div[@class='mstrmojo-ui-MenuEditor showFilters mstrmojo-ui-MenuPopup']";
	/**
	 * ${encode} is tested as a substring of item text, and only within the suggest list that has
	 * that exact class attribute.
	 */
	public static final String SEARCH_BOX_FILTER_SUGGEST = "//div[@class='mstrmojo-ListBase mstrmojo-suggest-list']/descendant::div[contains(@class, 'item') and contains(text(), '${encode}')]";
	public static final String FIND_FILTER_CONTEXT_MENU = "div[contains(@class, 'mstrmojo-VITitleBar small')]//div[@class='icn']";
	public static final String FILTER_DROP_LOCATOR = "//div[@class='mstrmojo-DocPanel mstrmojo-VIFilterPanel']";
	public static final String TOP_RANK_POP_MENU = "//div[@class='mstrmojo-ui-MenuEditor topRank mstrmojo-ui-MenuPopup']";
	public static final String TARGET_POP_MENU = "//div[@class='mstrmojo-ui-MenuEditor mstrmojo-vi-FilterBox-targets mstrmojo-ui-MenuPopup']";
	public static final String FILTER_PANEL_CLASS = "//div[contains(@class,'mstrmojo-VIFilterStack')]";

	public static final String FILTER_SPLITTER = "//div[@class='mstrmojo-VIPanel-handle splitter h']";

	public static final String POP_LIST_VISIBLE = "//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]";

	/**
	 * The class value is built as 'mstrmojo-Box ' plus ${text} and compared for equality, so the
	 * element's whole class attribute must be exactly that combined string.
	 */
	public static final String FROM_TO_BOX = "//div[@class='mstrmojo-Box ${text}']";

	// ############################DateTextBox#####################
	public static final String DATE_INPUT_EMPTY = "//input[@class='mstrmojo-DateTextBox-input mstrmojo-empty']";
	public static final String DATE_INPUT = "//input[@class='mstrmojo-DateTextBox-input']";
	public static final String DATE_BOX_ICON = "//div[@class='mstrmojo-DateTextBox-icon']";
	public static final String SHOWING_CALENDAR = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]";
	public static final String YEAR_MONTH_LABEL = "//span[@class='mstrmojo-Calendar-yearLabel']";
	public static final String CALENDAR_YEAR_NO_TEXT = "//div[@class='mstrmojo-Calendar-year']";
	/**
	 * The year, month and day placeholders use capitalized keys ${Year}, ${Month} and ${Day}, and
	 * each requires exact text equality.
	 */
	public static final String CALENDAR_YEAR = "//div[contains(@class, 'mstrmojo-Calendar-year') and text()='${Year}']";
	public static final String CALENDAR_MONTH = "//div[contains(@class, 'mstrmojo-Calendar-month') and text()='${Month}']";
	/**
	 * The day-cur class is matched as a substring, so only days carrying a class that contains it
	 * qualify.
	 */
	public static final String CALENDAR_DAY = "//div[contains(@class, 'mstrmojo-Calendar-day-cur') and text()='${Day}']";
	public static final String INCREASE_BUTTON = "//div[@class='mstrmojo-Calendar-increase']";
	public static final String CALENDAR_HOUR_TITLE = "//div[@class='mstrmojo-Calendar-hourTitle' and text()='${AM}']";
	/**
	 * Relative to CALENDAR_HOUR_TITLE. starts-with on mstrmojo-Calendar-hour also accepts the
	 * mstrmojo-Calendar-hourTitle class, so the text test is what separates hour cells from the
	 * title.
	 */
	public static final String CALENDAR_HOUR_TEXT = "/following::div[starts-with(@class, 'mstrmojo-Calendar-hour') and text()='${text}']";
	public static final String CALENDAR_MINUTE_TEXT = "//div[@class='mstrmojo-Calendar-minuteView']//div[starts-with(@class, 'mstrmojo-Calendar-minute') and text()='${text}']";
	public static final String CALENDAR_SECOND_TEXT = "//div[@class='mstrmojo-Calendar-secondView']//div[starts-with(@class, 'mstrmojo-Calendar-second') and text()='${text}']";
	public static final String CALENDAR_OK_BUTTON = "//div[@class='mstrmojo-Calendar-ok' and contains(text(), 'OK')]";

	public static final String SLIDER_LEFT = "//div[@class='t1']";
	public static final String SLIDER_RIGHT = "//div[@class='t3']";
	public static final String SLIDER_CLASS_FOLLOWING = "/following::div[@class='cont']";

	public static final String SLIDER_CLASS = "//div[@class='cont']";
	public static final String SLIDER_WITDH = "//div[@class='bk']";
	public static final String POPUP_WIDGET_DISPLAY = "//div[contains(@class, 'mstrmojo-ui-PopupWidget') and contains(@style, 'display: block')]";

	// #############################TextPanel#########################
	public static final String TEXT_PANEL = "${inputText}/ancestor::div[contains(@class,'mstrmojo-VITextBox')]";
	/**
	 * TEXT_FIELD and DOC_TEXT_FIELD are bare predicate bodies that need brackets and a node test
	 * around them, as in "//div[" + TEXT_FIELD + "]".
	 */
	public static final String TEXT_FIELD = "contains(@class,'vi-doc-tf-value-text')";
	public static final String INIT_TEXT = "//div[@class='mstrmojo-Label init-label']";
	public static final String DOC_TEXT_FIELD = "contains(@class, 'mstrmojo-DocTextfield')";
	public static final String INSERT_MENU_BUTTON = "//div[contains(@class, 'hover-menu-btn')]";
	public static final String TEXT_AREA = "//textarea[contains(@class, 'mstrmojo-TextArea')]";
	public static final String HTML_CONTAINER_CLASS = "div[contains(@class, 'mstrmojo-HtmlBox')]";
	public static final String DOC_TEXT_FIELD_WITH_ID = "//div[contains(@id, '${id}') and contains(@class, 'mstrmojo-DocTextfield')]//div[contains(@class,'vi-doc-tf-value-text')]";
	public static final String IFRAME_WITH_ID = "//iframe[contains(@id, '${id}')]";
	public static final String TEXT_FIELD_WITH_TEXT = "//div[text()='${text}' and contains(@class,'vi-doc-tf-value-text')]";

	public static final String IMAGE_PANEL_CLASS = "div[contains(@class, 'mstrmojo-ImageBox') and contains(@class, 'mstrmojo-UnitContainer')]";
	public static final String DOC_IMAGE_WITH_TEXT = "//div[contains(@class, 'mstrmojo-DocImage') and contains(@id, '${id}')]";
	public static final String IMG_WITH_SRC = "//img[@src='${src}']";
	public static final String HTML_TYPE_BUTTON = "//div[contains(@class,'htmlTypeBtn')]";
	/**
	 * Selects every div that comes after any img in document order, with no limit to the same
	 * container.
	 */
	public static final String IMAGE_LINK = "//img/following::div";

	/**
	 * Here the placeholder key is ${mode}, and it is compared with the entire class attribute.
	 */
	public static final String LABEL_CLASS = "//label[@class='${mode}']";
	public static final String LABEL_TEXT = "//label[text()='${text}']";
	public static final String LABEL_CLASS_DESCENDANT = "/descendant::label[@class='${class}']";

	// ######################VIZ GM REPORT#################################
	public static final String GM_REFERENCE_LIST = "//div[contains(@class, 'mstrmojo-ui-GMReferenceLineList')]";
	public static final String VIZ_GM_LEGEND_CLASS = "//div[contains(@class, 'gm-legend gm-align-right')]";
	public static final String FORMAT_TOOLBAR = "//div[contains(@class,'mstrmojo-ui-ToolbarEditor')]";
	public static final String FORMAT_TOOLBAR_SET_FONT = "//div[contains(@class,'mstrmojo-ui-ToolbarEditor mstrmojo-ui-MenuEditor')]";
	public static final String FORMAT_TOOLBAR_COLOR_PICKER = "//div[contains(@class,'mstrmojo-ui-AdvColorPicker')]//div[@class='mstrmojo-ListBase mstrmojo-ui-ColorList']";
	//gm VIZ legend
	public static final String LEGEND_MINIMIZE_BTN = "//div[contains(@class,'gm-legend-tri-button')]";
	public static final String LEGEND_CLOSE_BTN = "//div[contains(@class,'gm-legend-close-button')]";
	/**
	 * Starts from the legend text equal to ${COLORBOX}, climbs to its legend row, then descends to
	 * that row's color box div.
	 */
	public static final String LEGEND_COLOR_BOX = "//div[text()='${COLORBOX}']/ancestor::tr[@class='gm-legend-tr']//div[@class='gm-legend-colorbox-div']";
	/**
	 * The following axis is not limited to the Data Labels group: it reaches any later ButtonBar,
	 * so the first match is the nearest bar after that label.
	 */
	public static final String GM_DATALABEL_BTN = "//div[contains(@class, 'mstrmojo-vi-EditorGroup')]//div[text()='Data Labels']/following::div[contains(@class,'mstrmojo-ui-ButtonBar')]//div[text()='${text}']";
	public static final String GM_DATALABEL_CHECKBOX = "//div[contains(@class, 'mstrmojo-vi-EditorGroup')]//div[contains(@class,'mstrmojo-ui-CheckList')]//span[text()='${text}']";

	public static final String CALCULATION_PANEL = "//div[contains(@class, 'mstrmojo-ui-MenuEditor base-on-calculation-editor mstrmojo-ui-MenuPopup')]";
	public static final String NUM_FORMAT_CATEGORY = "//div[contains(@class, 'nf-category')]";
	public static final String NUM_FORMAT_PARAM_SHORTCUT = "//div[contains(@class, 'nf-shortcut')]";
	public static final String NUM_FORMAT_PARAM = "//div[@class='nf-buttons']";
	/**
	 * The positions count same-tag children only: table[3] is the third table child of nf-buttons
	 * whatever divs lie between, and div[1] counts divs separately from tables.
	 */
	public static final String FIXED_PARAM = "//div[@class='nf-buttons']/table[1]";
	public static final String CURRENCY_SYMBOL = "//div[@class='nf-buttons']/table[2]";
	public static final String CURRENCY_PARAM = "//div[@class='nf-buttons']/table[3]";
	public static final String DATE_PARAM = "//div[@class='nf-buttons']/div[1]//div[@idx='${idx}']";
	public static final String TIME_PARAM = "//div[@class='nf-buttons']/div[2]//div[@idx='${idx}']";
	public static final String PERCENTAGE_PARAM = "//div[@class='nf-buttons']/table[4]";
	public static final String FRACTION_PARAM = "//div[@class='nf-buttons']/div[3]//div[@idx='${idx}']";
	/**
	 * A contains test on 'nf-MoveDecimalPoint left' requires those two tokens adjacent and in that
	 * order in the class attribute.
	 */
	public static final String INCREASE_DECIMAL = "//div[contains(@class,'nf-MoveDecimalPoint left')]";
	public static final String DECREASE_DECIMAL = "//div[contains(@class,'nf-MoveDecimalPoint right')]";
	public static final String NEGATIVE_PULLDOWN = "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']";

	public static final String LINK_BOXC_LASS = "//div[@class='mstrmojo-Box mstrmojo-linksBox mstrmojo-advanced']";
	public static final String LINK_ROW_CLASS = "//div[@class='mstrmojo-Box mstrmojo-linkRow']";
	public static final String REMOVE_LINK_CLASS = "//div[@class='mstrmojo-Button mstrmojo-WebButton mstrmojo-removeLink']";

	// unitcontainer
	public static final String SD_COLUMN_HANDLE = "//div[@class='xrsz' and @idx='${index}']";

	public static final String EDITOR_OBJ_BROWSER = "//div[contains(@class,'datasetEditorobjbrowser')]";
	public static final String EDITOR_UNIT_LIST = "//div[contains(@class,'datasetEditorUnitlistContainer')]";

	/**
	 * The four editor locators differ only in their exact class strings, with or without dme or
	 * DA-IDE and simple versus exp, and each also requires block in the inline style.
	 */
	public static final String SIMPLE_DM_EDITOR = "//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal simple' and contains(@style, 'block')]";
	public static final String SIMPLE_DA_EDITOR = "//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE simple' and contains(@style, 'block')]";
	public static final String FULL_DM_FORMULA_EDITOR = "//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal exp' and contains(@style, 'block')]";
	public static final String FULL_DA_FORMULA_EDITOR = "//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]";
	public static final String METRICIDE_CONTAINER = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']";
	public static final String METRICIDE_INLINE = "//div[@class='mstrmojo-Editor mstrmojo-MetricEditor dme mstrmojo-MetricIDE-editor inline' and contains(@style, 'block')]";
	public static final String SPAN_TEXT_CLASS = "//span[@class='mstrmojo-text' and text()='${text}']";
	public static final String DIV_TEXT_CLASS = "//div[@class='mstrmojo-text' and text()='${text}']";

	/**
	 * An index on a /descendant:: step counts matches in document order inside the base element,
	 * starting at 1, so index 2 is the second condition text under it; the class test is exact,
	 * double space included.
	 */
	public static final String FE_CONDITION = "/descendant::span[@class='mstrmojo-textset mstrmojo-cond-text  editable'][${index}]";
	public static final String FE_CONDITION_DELETE = "/descendant::img[@class='mstrmojo-del'][${index}]";
	public static final String FE_OPERATOR = "/descendant::span[@class='mstrmojo-textset mstrmojo-cond-prefix-text editable'][${index}]";
	public static final String FE_OPERATOR_SELECT = "/descendant::div[contains(@class,'dial-item') and text()='${text}']";
	public static final String FE_BROWSE_LINK = "//div[@class='mstrmojo-Label dial-item link']";
	public static final String FE_SCROLL_NODE = "//div[contains(@class, 'mstrmojo-scrollNode')]";
	public static final String FE_SCROLL_NODE_FOLLOWING = "/following::div[contains(@class, 'mstrmojo-scrollNode')]";
	public static final String FE_SELECT_ELEMENT_BROWSE = "//div[@class='mstrmojo-Label mstrmojo-walkstep-browse']";
	public static final String RE_SEARCH_INPUT = "//input[@class='mstrmojo-ui-sb-input']";
	public static final String RE_SEARCH_BTN = "//div[@class='mstrmojo-ui-sb-btn']";
	public static final String PAGE_BY_STACK = "//div[@class='mstrmojo-VIPageByStack']";

	/**
	 * The tree node steps are relative and meant to follow a base path to a tree node;
	 * TREE_NODE_TEXT requires exact label text.
	 */
	public static final String TREE_NODE_STATE = "img[contains(@class,'mstrmojo-TreeNode-state')]";
	public static final String TREE_NODE_DIV = "div[contains(@class,'mstrmojo-TreeNode-div')]";
	public static final String TREE_NODE_TEXT = "span[contains(@class,'mstrmojo-TreeNode-text') and text()='${text}']";
	public static final String TREE_BROSWER_LOADING = "//div[contains(@class, 'mstrmojo-TreeBrowser loading')]";

	// panel
	public static final String AO_SWITCH_ICON = "//div[contains(@class, 'mstrmojo-EditableLabel unselectable hasEditableText') and text()='All Objects']/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]//div[@class='icn']";
	public static final String AO_PANEL = "//div[contains(@class, 'mstrmojo-EditableLabel unselectable hasEditableText') and text()='All Objects']/ancestor::div[contains(@class,'mstrmojo-VIPanel')]";
	/**
	 * Relative forms of the search box input and button, for appending under a base such as
	 * AO_PANEL.
	 */
	public static final String AO_SEARCH_INPUT = "input[@class='mstrmojo-ui-sb-input']";
	public static final String AO_SEARCH_BUTTON = "div[@class='mstrmojo-ui-sb-btn']";

	/**
	 * Save-as locators use exact id, name or title attributes, so they do not depend on class
	 * strings.
	 */
	public static final String SAVE_AS_REPORT_NAME = "//input[@id='saveAsReportName']";
	public static final String SAVE_AS_OVERWRITE = "//div[@name='divSaveConfirmOverwrite']";
	public static final String SAVE_AS_SUCCESS = "//div[@name='divSaveSuccess']";
	public static final String SAVE_AS_NEXT = "//img[@title='Next']";
	public static final String SAVE_AS_OBJ_BROWSER = "//div[@id='saveas_obj_browser']";
	public static final String SAVE_AS_FOLDER = "//select[@name='oeFolderID']";
	public static final String SAVE_AS_CREATE_FOLDER_IMG = "//img[@title='Create New Folder']";
	public static final String SAVE_AS_CREATE_FOLDER_INPUT = "//input[@id='childFolderName']";

	/**
	 * Relative: the icn divs after the base element in document order, the first being the
	 * nearest.
	 */
	public static final String FOLLOWING_ICON = "/following::div[@class='icn']";

	// toc
	public static final String CONTENT_PANEL = "//div[contains(@class, 'mstrmojo-TableOfContents')]";

}
