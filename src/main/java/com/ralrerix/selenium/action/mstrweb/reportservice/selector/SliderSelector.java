/*
 * Drags slider selectors by computing pixel offsets and sending Selenium mouse down, move and up
 * events. Each action reads element sizes, or the left, top or width values in a style attribute
 * via getStyleAttribute, and scales the requested fractions by the track length. It subtracts the
 * handle's current offset so the move is relative, then calls moveSlider. moveSlider waits for
 * #divWaitBox to vanish after each drag, so a two-handle action reads the second handle's style
 * only after the first drag settles. The qualify-on action works like the one in
 * MetricQualification but uses the MSQualifyOn order.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.selector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SliderSelector extends MSTRWeb {

    public SliderSelector(WebTest webTest){
        super(webTest);
    }

    /**
     * Moves both handles of a range slider; percentstring is "start;end" as fractions of the
     * track, and isVertical is parsed with Boolean.parseBoolean, so anything but "true" means
     * horizontal.
     */
    @Action
    public void SelectorSliderChangeMultipleSelections(String key, String percentstring,String isVertical) {
        String[] moveArray=percentstring.split(";");
        boolean vertical = Boolean.parseBoolean(isVertical);
        String sloc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.slider_locator, key);
        String lscroller=null;
        String rscroller=null;
        String lcoord=null;
        String rcoord=null;
        if (vertical) {
            lscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_lscroller_loc, key);
            // The start handle's height stands for each end handle's size, and two of them are
            // taken off the slider height to get the usable track.
            float pinIconWidth = selenium.getElementHeight(lscroller).floatValue();
            float width = selenium.getElementHeight(sloc).floatValue() - 2 * pinIconWidth;
            String lpinLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_pin_loc, key);
            String lstyle = selenium.getAttribute(lpinLoc + "@style");
            String pinPos = getStyleAttribute(lstyle, "top");
            // Relative drag of the start handle, for example track 200, fraction 0.25 and top 20
            // gives 0.25*200-20 = 30.
            float movePos = Float.valueOf(moveArray[0]) * width - Float.valueOf(pinPos);
            float lpToPos= Float.valueOf(pinPos)+movePos;
            // Vertical moves put the offset in the y part of the "x,y" coordinate.
            lcoord = "0," + String.valueOf(movePos);
            moveSlider(lscroller,lcoord);

            String cscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_cscroller_loc, key);
            String rstyle = selenium.getAttribute(cscroller + "@style");
            String cscrollerLen=getStyleAttribute(rstyle, "height");
            rscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_rscroller_loc, key);
            // Continuing the example with fraction 0.75, centre bar height 40 and handle 10:
            // lpToPos is 50, so 150-50-40-10 = 50 pixels of movement for the end handle.
            float rmovePos = Float.valueOf(moveArray[1]) * width - lpToPos-Float.valueOf(cscrollerLen)-pinIconWidth;
            rcoord = "0," +String.valueOf(rmovePos);
            moveSlider(rscroller,rcoord);
        }
        else
        {
            String lpinLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_pin_loc_id, key);
            lscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_lscroller_loc, key);
            // Same computation as the vertical branch, using widths and the left style value, with
            // the offset in the x part.
            float pinIconWidth = selenium.getElementWidth(lscroller).floatValue();
            float width = selenium.getElementWidth(sloc).floatValue() - 2 * pinIconWidth;
            String lstyle = selenium.getAttribute(lpinLoc + "@style");
            String pinPos = getStyleAttribute(lstyle, "left");
            float movePos = Float.valueOf(moveArray[0]) * width - Float.valueOf(pinPos);
            float lpToPos= Float.valueOf(pinPos)+movePos;
            lcoord =String.valueOf(movePos) + ",0";
            moveSlider(lscroller, lcoord);

            String cscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_cscroller_loc, key);
            String rstyle = selenium.getAttribute(cscroller + "@style");
            String cscrollerLen=getStyleAttribute(rstyle, "width");
            rscroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_rscroller_loc, key);
            float rmovePos = Float.valueOf(moveArray[1]) * width - lpToPos-Float.valueOf(cscrollerLen)-pinIconWidth;
            rcoord = String.valueOf(rmovePos)+",0";
            moveSlider(rscroller, rcoord);
        }
    }

    /**
     * Moves a single-handle slider to a fraction of its length; the full element size is used
     * here, with no handle size taken off.
     */
    @Action
    public void SelectorSliderChangeSelection(String key, String percentstring, String isVertical) {
        boolean vertical = Boolean.parseBoolean(isVertical);
        String sloc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.slider_locator, key);
        String scroller = null;
        String coord = null;
        if (!vertical) {
            float len = selenium.getElementWidth(sloc).floatValue();
            String pinLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_pin_loc_id, key);
            String style = selenium.getAttribute(pinLoc + "@style");
            String pinPos = getStyleAttribute(style, "left");
            // For example length 200, fraction 0.5 and left 40 gives 0.5*200-40 = 60, so the
            // coordinate is "60.0,0".
            float movePos = (Float.valueOf(percentstring) * len) - Float.valueOf(pinPos);
            coord = movePos + ",0";

            scroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.hor_scroller_loc, key);
        } else {

            float height = selenium.getElementHeight(sloc).floatValue();
            String pinLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_pin_loc, key);
            String style = selenium.getAttribute(pinLoc + "@style");
            String pinPos = getStyleAttribute(style, "top");
            float movePos = (Float.valueOf(percentstring) * height) - Float.valueOf(pinPos);
            coord = "0," + movePos;

            scroller = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ver_scroller_loc, key);
        }
        moveSlider(scroller, coord);
    }

    /**
     * Opens the metric slider menu and clicks the row for one of seven MSQualifyOn names; an
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    @Action
    public  void SelectorMetricSliderChangeQualifyOn(String skey,String qualifyOnOption){
        String imgLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ms_qualifyon_loctor_id, skey);
        SelectorConstant.MSQualifyOn value = SelectorConstant.MSQualifyOn.valueOf(qualifyOnOption.toLowerCase());
        // The ordinal is the row number, so "exclude" targets row 1.
        String optLoc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ms_type_loctor_id, String.valueOf(value.ordinal()));
        selenium.click(imgLoc);
        pause(1000);
        selenium.click(optLoc);
        waitForElementNotVisible("css=#divWaitBox",3000);
        logger.console_info("The Metric Slider with Key:"+skey+ " has change qualify Option to:"+qualifyOnOption);
    }

    /**
     * Drags both handles of a metric slider; move_len is "start;end" as fractions of the
     * container's style width, and each handle's left value is read just before it is moved.
     */
    @Action
    public void SelectorMeticSliderChangeSelections(String skey,String move_len) {

        String[] inputArray=move_len.split(";");

        String lloc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.mul_hor_left_locator_id, skey);
        String lloc_style = selenium.getAttribute(lloc + "@style");
        float lpoc = Float.valueOf(getStyleAttribute(lloc_style, "left"));

        String slidercontainer = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.ms_slider_container_locator, skey);
        slidercontainer=slidercontainer+"@style";
        String style=selenium.getAttribute(slidercontainer);
        float length=Float.valueOf(getStyleAttribute(style, "width"));

        // For example width 300, fraction 0.2 and left 30 gives 0.2*300-30 = 30.
        String lmove_len = String.valueOf(Float.valueOf(inputArray[0]) * length - lpoc);
        // Only the exact string "0" takes 3 more pixels off, so the start handle is pushed past
        // the track start; "0.0" does not trigger this.
        if (inputArray[0].equals("0"))
        {
            lmove_len = String.valueOf(Float.valueOf(lmove_len) - 3);
        }

        String coord = lmove_len+ ",0";
        moveSlider(lloc, coord);

        String rloc = ParameterUtils.parseParameter(SelectorConstant.SliderSelector.mul_hor_right_locator_id, skey);
        String rloc_style = selenium.getAttribute(rloc + "@style");
        float rpoc = Float.valueOf(getStyleAttribute(rloc_style, "left"));

        // Width 300, fraction 0.8 and left 250 gives -10, a drag back toward the start.
        String rmove_len = String.valueOf(Float.valueOf(inputArray[1]) * length- rpoc);

        coord = rmove_len+ ",0";

        moveSlider(rloc, coord);

    }

    /**
     * Presses at a 3,3 offset inside the element, moves to coord relative to the element's
     * top-left corner, releases, then waits up to 3000 for the wait box to vanish.
     */
    public void moveSlider(String loctor, String coord)
    {
        selenium.mouseDownAt(loctor, "3,3");
        selenium.mouseMoveAt(loctor, coord);
        selenium.mouseUp(loctor);
        waitForElementNotVisible("css=#divWaitBox", 3000);
    }

    /**
     * Pulls a numeric CSS value out of an inline style string, for example "left: 12.5px; top:
     * 0px" with "left" gives "12.5".
     */
    public String getStyleAttribute(String style,String attribute) {
        String pinPos = null;
        Pattern p = Pattern.compile(attribute + ":[-]*[0-9.]*");
        // Spaces are removed first so that "left: 12.5px" still matches the "left:" pattern.
        String u = style.replaceAll(" ", "");
        Matcher m = p.matcher(u);

        if (m.find()) {
            String KV = m.group(0);
            // The anchored pattern keeps only the trailing sign and digits of "left:12.5",
            // dropping the property name.
            Pattern p1 = Pattern.compile("[-]*[0-9.]*$");
            Matcher m1 = p1.matcher(KV);
            if (m1.find()) {
                pinPos = m1.group(0);
            }
        }
        // Null when the property is not found; callers pass this straight to Float.valueOf, which
        // then throws.
        return pinPos;
    }
}
