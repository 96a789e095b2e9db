/*
 * Holds the locator strings used by the threshold editor actions: raw XPath, Selenium "css="
 * locators, and a "label=" option prefix. Many entries are templates with ${index}, ${text},
 * ${title}, ${id}, ${condidx} or ${operidx} placeholders that callers fill in through
 * ParameterUtils.parseParameter, as VisualThreshold does. Other entries are built by joining panel
 * prefixes with relative suffixes, so one template can carry several placeholders. The groups
 * cover common controls, object browsing, the visual threshold slider, the advanced threshold
 * editor, the cart and the wait box.
 */
package com.ralrerix.selenium.action.mstrweb.report.grid.threshold;

/**
 * <p>Title: ThresholdConstants</p>
 * <p>Description: Provide xpath used by threshold </p>
 *
 */
public class ThresholdConstants {

	/**
	 * Selenium option-locator prefix that picks a select option by its visible text.
	 */
	public static final String label_equ = "label=";
	
	/*Constants for Threshold Common Utility */
	public static final String apply_button_img = "//img[contains(@class,'mstrIconApply')]";
	public static final String apply_button_input = "//input[contains(@class,'mstrIconApply')]";
	public static final String input_text = "//input[@type='text']";
	public static final String span_label = "//span[@class='label']";
	public static final String img_title = "//img[@title='${title}']";
	public static final String span_text = "//span[text()='${text}']";
	public static final String diag_btn = "//input[@id='${id}']";
	public static final String select_radio_btn = "//input[@class='mstrIcon-btn mstrIcon-btnRadioSelected']";
	public static final String radio_btn = "//input[@class='mstrIcon-btn mstrIcon-btnRadio']";
	/**
	 * starts-with lets a menu item such as "Delete Threshold" match the text "Delete".
	 */
	public static final String table_context = "//table[@class='mstrContextMenuRight']/descendant::td[@class='menu-item' and starts-with(text(),'${text}')]";
	
	/*Constants for Object Browse*/
	
	public static final String shift_leftbtn = "/following::input[@id='shiftLeftButton']";
	public static final String shift_rightbtn = "/following::input[@id='shiftRightButton']";
	
	/*Constants for Visual Threshold*/
	public static final String thresh_visual_panel = "//div[@name='edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle']";
	public static final String thresh_visual_editor = "//div[@class='editThresh']";
	/**
	 * Matches the editor only while its inline style contains 'none', for example display:none;
	 * threshVisualInput uses it to decide whether to open the editor.
	 */
	public static final String thresh_visual_editor_hidden = "//div[@class='editThresh' and contains(@style,'none')]";
	/**
	 * The position follows "/descendant::", so ${index} counts all handle images under the panel
	 * in document order; with ${index}=2 it is the second handle in the panel, not the second
	 * among siblings.
	 */
	public static final String thresh_visual_handle = thresh_visual_panel + "/descendant::img[@class='handle'][${index}]";
	public static final String thresh_visual_sec = thresh_visual_panel + "//div[@at][${index}]";
	public static final String thresh_visual_secbg = thresh_visual_panel + "/descendant::span[@class='bgColor'][${index}]";
	public static final String thresh_visual_secmenu = thresh_visual_panel + "/descendant::span[@class='sliderPreviewItem'][${index}]";
	public static final String thresh_visual_propbutton = "css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_propsButton";
	public static final String thresh_visual_typeselector = "css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_typeSelector";
	public static final String thresh_visual_basedonselector = "css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_basedOnSelector";
	/**
	 * apply_button_img starts with "//", so the apply icon may lie at any depth inside the
	 * properties editor span.
	 */
	public static final String thresh_visual_propapply = "//span[@id='edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_propsEditor']" + apply_button_img;
	public static final String thresh_visual_metric = "css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_metricSelector";

	
	/*Constants for Advanced Threshold*/
	public static final String thresh_adv_panel = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']";
	public static final String thresh_adv_filter_on = thresh_adv_panel + "//select[@id='objectIDTypeNameCombo']";
	public static final String thresh_adv_metric_selector = thresh_adv_panel + "//div[@id='metricSelector']//span";
	public static final String thresh_adv_metric_picker = thresh_adv_panel + "//div[@id='tbMetricsPicker']/descendant::span[text()='${text}']";
	public static final String thresh_adv_new_picker = thresh_adv_panel + "//div[@id='newThresholdPicker']";
	public static final String thresh_adv_toolbar = thresh_adv_panel + "//div[@id='ateTb_EditorToolbarStyle']/descendant::span[@title='${title}']";
	/**
	 * XPath positions start at 1, so ${index}=1 is the first expression cell in the panel.
	 */
	public static final String thresh_adv_pane = thresh_adv_panel + "/descendant::td[@sty='ateExp'][${index}]";
	public static final String thresh_adv_prv = "/following::div[@sty='atePrv']";
	public static final String thresh_adv_add_thresh = thresh_adv_panel + "//span[@class='mstr-filter-text-editable']";
	public static final String thresh_adv_allow_toggle = thresh_adv_panel + "//input[@id='allowToggleThresholds']";
	/**
	 * The locator is present only when the checkbox carries checked='true', so checking for it
	 * reads the toggle state.
	 */
	public static final String thresh_adv_allow_toggle_checked = thresh_adv_panel + "//input[@id='allowToggleThresholds' and @checked='true']";
	public static final String thresh_adv_filter_type = thresh_adv_panel + "//span[@class='mstrFilterActionType' and text()='${text}']";
	/**
	 * Built on thresh_adv_pane, so both ${index} and ${condidx} must be filled before use.
	 */
	public static final String thresh_adv_condition = thresh_adv_pane + "/descendant::span[@class='mstr-filter-text-editable'][${condidx}]";
	public static final String thresh_adv_condoper = thresh_adv_panel + "//select[@id='functionAndFunctionTypeCombo_ateThreshExp']";
	public static final String thresh_adv_condvalue = thresh_adv_panel + "//input[@id='constantValue']";
	public static final String thresh_adv_condform = thresh_adv_panel + "//select[@id='formIDDatatypeNameCombo_ateThreshExp']";
	public static final String thresh_adv_toggle = thresh_adv_panel + "//input[@id='toggleButton']";
	public static final String thresh_adv_toggle_text = thresh_adv_panel + "//input[@id='toggleButton']/following::span[contains(text(),'${text}')]";
	public static final String thresh_adv_cond_secondattr = thresh_adv_panel + "//select[@id='secondAttributeAndFormCombo']";
	public static final String thresh_adv_cond_secondmetric = thresh_adv_panel + "//select[@id='secondMetricIDTypeNameCombo']";
	public static final String thresh_adv_select_operator = thresh_adv_panel + "//select[@id='functionAndFunctionTypeCombo']";
	public static final String thresh_adv_cond_apply = thresh_adv_panel + "//input[@id='acceptButton']";
	/**
	 * Like the condition locator, it needs ${index} for the pane and ${operidx} for the operator
	 * within it.
	 */
	public static final String thresh_adv_cond_oper = thresh_adv_pane + "/descendant::span[@class='mstr-filter-branch-operator-editable'][${operidx}]";
	public static final String thresh_adv_format_name = "//input[@id='thName']";
	public static final String thresh_adv_format_replace = "//input[@id='thReplace']";
	public static final String thresh_adv_format_option = "css=select#thReplaceOption";
	/**
	 * Present only when the replace-option select has a disabled attribute.
	 */
	public static final String thresh_adv_format_option_disabled = "//select[@id='thReplaceOption' and @disabled]";
	public static final String thresh_adv_format_text = "//input[@id='thReplaceText']";
	public static final String thresh_adv_format_symbol = "//select[@id='thQuickSimbol']";
	public static final String thresh_adv_format_image = "//input[@id='thReplaceImage']";
	
	/*Constants for Cart*/
	public static final String cart_search_input = "//input[@id='namePattern']";
	public static final String cart_search_btn = "//input[@id='cartSearchButton']";
	/**
	 * The CSS descendant selector limits the page indicator to the advanced threshold editor.
	 */
	public static final String cart_cur_page = "css=div#edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle span.currentPage";
	public static final String cart_page_editor = "//div[@id='goTo_active']";
	public static final String cart_page_num = "//input[@nm='pageNumber']";
	public static final String cart_available_panel = "//td[@class='mstrCartAvailable']";
	public static final String cart_selected_panel = "//td[@class='mstrCartSelected']";
	/**
	 * Embeds img_title, so ${title} still has to be filled; ancestor::div[1] moves from the button
	 * image to its nearest enclosing div.
	 */
	public static final String cart_move_button = "//td[@class='mstrCartButtons']" + img_title + "/ancestor::div[1]";
	public static final String cart_option = "//option[text()='${text}']";
	
	/*Constants for Common*/
	public static final String wait_box = "//div[@class='mstrWaitBox' and contains(@style, 'none')]";
}
