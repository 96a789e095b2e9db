package com.ralrerix.selenium.action.mstrweb.reportservice.panelstack;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class ScrollPanel extends MSTRWeb {
	public ScrollPanel(WebTest webTest) {
		super(webTest);
	}

	/***********************************************************************************************
	 * Method Name: panelStackScrollPanelByKey
	 * Description: scroll panel by key
	 * @param nodeKey
	 *            -- key of panel stack
	 * @param scrollX
	 *            -- offset of horizontal direction
	 * @param scrollY
	 *            -- offset of vertical direction
	 ***********************************************************************************************/
	@Action
	public void panelStackScrollPanelByKey(String nodeKey, String scrollX, String scrollY) {
		// A null key logs an error and nothing is scrolled.
		if (nodeKey != null) {
			// Scrolls the displayed panel, not the stack itself. The offsets are passed unparsed
			// as one "x, y" string: scrollX "0" and scrollY "200" give "0, 200". A null offset
			// becomes the text null.
			selenium.scroll(PanelStackConstant.panelstack_key.replace("${nodeKey}", nodeKey) + PanelStackConstant.current_panel, scrollX + ", " + scrollY);
			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Scroll panel done");
		} else {
			logger.output_err("Panel stack node key is null! Action scroll panel fails.");
		}
	}

	/***********************************************************************************************
	 * Method Name: panelStackScrollPanelByTitle
	 * Description: scroll panel by title
	 * @param panelTitle
	 *            -- title of panel stack
	 * @param scrollX
	 *            -- offset of horizontal direction
	 * @param scrollY
	 *            -- offset of vertical direction
	 ***********************************************************************************************/
	@Action
	public void panelStackScrollPanelByTitle(String panelTitle, String scrollX, String scrollY) {
		if (panelTitle != null) {
			// The title must equal the text of a div inside the stack; the ancestor step climbs to
			// the enclosing mstrPanelStack span.
			selenium.scroll(PanelStackConstant.panelstack_title.replace("${title}", panelTitle) + PanelStackConstant.current_panel, scrollX + ", " + scrollY);
			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Scroll panel done");
		} else {
			logger.output_err("Panel title is null! Action scroll panel fails.");
		}
	}

	/***********************************************************************************************
	 * Method Name: panelStackScrollPanelByName
	 * Description: scroll panel by name
	 * @param name
	 *            -- name of panel stack
	 * @param scrollX
	 *            -- offset of horizontal direction
	 * @param scrollY
	 *            -- offset of vertical direction
	 ***********************************************************************************************/
	@Action
	public void panelStackScrollPanelByName(String name, String scrollX, String scrollY) {
		if (name != null) {
			// The name is matched against the span's nm attribute, the same attribute the panel
			// edit actions use.
			selenium.scroll(PanelStackConstant.panelstack_name.replace("${name}", name) + PanelStackConstant.current_panel, scrollX + ", " + scrollY);
			this.pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Scroll panel done");
		} else {
			logger.output_err("Panelstack name is null! Action scroll panel fails.");
		}
	}

}
