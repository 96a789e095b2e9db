package com.ralrerix.selenium.action.mstrweb.reportservice.panelstack;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * Clicks a panel stack's previous or next arrow, locating the stack by key, title or name.
 */
public class SwitchPanel extends MSTRWeb {
	public SwitchPanel(WebTest webTest) {
		super(webTest);
	}

	/***********************************************************************************************
	 * Method Name: input2Direction
	 * Description: transform direction name to css code 
	 * @param input
	 *            -- string of direction. The string can be "next" or "previous". Any other string will be seen as illegitimate input.
	 * @return string of CSS element, which can be "Next" or "Previous", or null for illegitimate input
	 ***********************************************************************************************/
	private String input2Direction(String input) {
		// Matching is exact and case-sensitive: "next" gives "Next", but "Next" or "NEXT" give
		// null. The result fills the icon class, e.g. mstrtbNextPanel.
		String ret = null;
		if (input.equals("next")) {
			ret = "Next";
		} else if (input.equals("previous")) {
			ret = "Previous";
		}
		return ret;
	}

	/***********************************************************************************************
	 * Method Name: panelStackSwitchPanelByKey
	 * Description: switch panel to expected panel by key
	 * @param nodeKey
	 *            -- key of panel stack
	 * @param prevOrNext
	 *            -- direction of panel. The string can be "next" or "previous"
	 ***********************************************************************************************/
	@Action
	public void panelStackSwitchPanelByKey(String nodeKey, String prevOrNext) {
		// prevOrNext is dereferenced here, before the checks below, so it must not be null.
		String direction = input2Direction(prevOrNext);

		// An unknown direction and a null key share one error message, and no click is made.
		if (nodeKey != null && direction != null) {
			// Values are passed in the order their placeholders appear in the joined locator: the
			// stack placeholder first, then ${direction}.
			selenium.click(
					ParameterUtils.parseParameter(
							PanelStackConstant.panelstack_key
									+ PanelStackConstant.switch_panel_button,
							nodeKey, direction));

			// A fixed one-second wait after the click; nothing checks that the shown panel
			// changed.
			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Click arrow done");
		} else {
			logger.output_err("Invalid parameter! Action switch panel fails.");
		}
	}

	/***********************************************************************************************
	 * Method Name: panelStackSwitchPanelByTitle
	 * Description: switch panel to expected panel by title
	 * @param panelTitle
	 *            -- title of panel stack
	 * @param prevOrNext
	 *            -- direction of panel. The string can be "next" or "previous"
	 ***********************************************************************************************/
	@Action
	public void panelStackSwitchPanelByTitle(String panelTitle,
			String prevOrNext) {
		String direction = input2Direction(prevOrNext);

		if (panelTitle != null && direction != null) {
			selenium.click(
					ParameterUtils.parseParameter(
							PanelStackConstant.panelstack_title
									+ PanelStackConstant.switch_panel_button,
							panelTitle, direction));

			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Click arrow done");
		} else {
			logger.output_err("Invalid parameter! Action switch panel fails.");
		}
	}

	/***********************************************************************************************
	 * Method Name: panelStackSwitchPanelByName
	 * Description: switch panel to expected panel by name
	 * @param name
	 *            -- name of panel stack
	 * @param prevOrNext
	 *            -- direction of panel. The string can be "next" or "previous"
	 ***********************************************************************************************/
	@Action
	public void panelStackSwitchPanelByName(String name, String prevOrNext) {
		String direction = input2Direction(prevOrNext);

		if (name != null && direction != null) {
			selenium.click(
					ParameterUtils.parseParameter(
							PanelStackConstant.panelstack_name
									+ PanelStackConstant.switch_panel_button,
							name, direction));

			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Click arrow done");
		} else {
			logger.output_err("Invalid parameter! Action switch panel fails.");
		}
	}
}
