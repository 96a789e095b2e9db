/*
 * Drives the visual slider threshold editor of a report grid through the selenium field it
 * inherits from MSTRWeb. Each @Action method builds locators from ThresholdConstants, clicks,
 * types or selects, logs each step, and most end by calling
 * AdvancedThreshold.waitForLoadingFinished. Callers obtain one shared instance through
 * getInstance.
 */
package com.ralrerix.selenium.action.mstrweb.report.grid.threshold;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * <p>Title: VisualThreshold</p>
 *
 */
public class VisualThreshold extends MSTRWeb {
    /**
     * Shared instance that getInstance creates on first use.
     */
    private static VisualThreshold visThreshInstance = null;
    
    /**
     * This class uses it only to wait for loading after an action.
     */
    AdvancedThreshold ad;

    /**
     * Construct function
     * @param webTest
     */
    public VisualThreshold (WebTest webTest) {
        super(webTest);
        ad = AdvancedThreshold.getInstance(webTest);
    }

    /**
     * Only the first call builds the object with its webTest; later calls return it and ignore
     * their argument.
     */
    public static VisualThreshold getInstance (WebTest webTest){
        if (visThreshInstance == null) {
            visThreshInstance = new VisualThreshold(webTest);
        }
        return visThreshInstance;
    }
    
    
    @Action
    public void threshVisualInput (String index, String input) {
    	// Opens the label editor when it is hidden or absent. The caller's index is raised by one
    	// before locating the section, so index "2" clicks the label in section div 3; a
    	// non-numeric index makes parseInt throw NumberFormatException.
    	if (selenium.isElementPresent(ThresholdConstants.thresh_visual_editor_hidden) || !selenium.isElementPresent(ThresholdConstants.thresh_visual_editor)) {
    		index = String.valueOf(Integer.parseInt(index) + 1);
        	selenium.click(ParameterUtils.parseParameter(ThresholdConstants.thresh_visual_sec, index) + ThresholdConstants.span_label);
        	getLogger().output_info("If editor isn't exposed to user, click value label to open label editor.");
    	}
    	String editorLoc = ThresholdConstants.thresh_visual_editor;
    	// Types into the editor's text input and then clicks apply; the typed value takes effect
    	// only after apply.
    	selenium.type(editorLoc + ThresholdConstants.input_text, input);
    	getLogger().output_info("Input value in label editor.");
    	selenium.click(editorLoc + ThresholdConstants.apply_button_img);
    	getLogger().output_info("Click apply button_[Action Finished].");
        ad.waitForLoadingFinished();
    }

    @Action
    public void threshVisualManiSection (String index, String option) {
        // Hovering over the section background makes the menu appear so the next click can reach
        // it; here the index is used as given, with no +1.
        selenium.mouseOver(ParameterUtils.parseParameter(ThresholdConstants.thresh_visual_secbg, index));
        getLogger().output_info("Mouse over to threshold slider to trigger menu.");
        // option is the title of the menu image to click.
        selenium.click(ParameterUtils.parseParameter(ThresholdConstants.thresh_visual_secmenu, index) + ParameterUtils.parseParameter(ThresholdConstants.img_title, option));
        getLogger().output_info("Click " + option + " in the menu_[Action Finished].");
    	ad.waitForLoadingFinished();        
    }

    @Action
    public void threshVisualProperties (String type, String basedOn) {
    	// Properties must be opened first, because the type and based-on selectors and the apply
    	// button are inside the editor it shows.
    	selenium.click(ThresholdConstants.thresh_visual_propbutton);
    	getLogger().output_info("Click Properties to open type editor.");
    	selenium.select(ThresholdConstants.thresh_visual_typeselector, type);
    	getLogger().output_info("Select Type: " + type + ".");
    	selenium.select(ThresholdConstants.thresh_visual_basedonselector, basedOn);
    	getLogger().output_info("Select Based on: " + basedOn + ".");
    	selenium.click(ThresholdConstants.thresh_visual_propapply);
    	getLogger().output_info("Click apply button_[Action Finished].");
        ad.waitForLoadingFinished();        
    }

	@Action
	public void threshVisualMetric(String metric) {
		// Unlike the other actions, this one neither logs nor waits for loading.
		selenium.select(ThresholdConstants.thresh_visual_metric, metric);
	}
}
