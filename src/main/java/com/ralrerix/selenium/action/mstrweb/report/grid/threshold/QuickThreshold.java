/*
 * Selects one or more grid metrics by their ds attribute and applies a quick threshold of the
 * given type to them through the Data toolbar's AutoThresholds menu.
 */
package com.ralrerix.selenium.action.mstrweb.report.grid.threshold;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.common.CommonConstants;
import com.ralrerix.selenium.action.mstrweb.common.Toolbar;
import com.ralrerix.selenium.utils.ParameterUtils;

public class QuickThreshold extends MSTRWeb{
	
	public QuickThreshold(WebTest webTest){
		super(webTest);
	}
	
	@Action
	public void thresholdQuickThreshold(String type, String metricGroup) {
		
		// The regex "\\\\" is one literal backslash, so "Revenue\Cost" gives two metrics; the
		// first is clicked plainly to start the selection.
		String metrics[] = metricGroup.split("\\\\");
		selenium.click(ParameterUtils.parseParameter("css=td[ds='${metric}'][oty='4']", metrics[0]));
		selenium.controlKeyDown();
		// add the remaining metrics to the selection
		for (int i = 1; i < metrics.length; i++) {
			selenium.click(ParameterUtils.parseParameter("css=td[ds='${metric}'][oty='4']", metrics[i]));
		}
		selenium.controlKeyUp();
		logger.output_info("1. Select metrics done"); 
		
		// type is upper-cased and looked up with valueOf, so an unknown type throws
		// IllegalArgumentException; up to 60 seconds are then allowed for the wait box to hide.
		Toolbar.getInstance(getWebTest()).toolbarButtonSelect("Data", "AutoThresholds", CommonConstants.toolbar.quick_threshold_type.valueOf(type.toUpperCase()).getTitle());
		waitForElementNotVisible("css=#divWaitBox", 60000);
	}

	
}
