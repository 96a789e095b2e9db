/*
 * Fills "${...}" placeholders in a locator string with the given values, one per placeholder from
 * left to right, and returns the result. It prints a warning when the counts of placeholders and
 * values differ. For example, ("//a[@id='${id}']", "x") gives "//a[@id='x']".
 */
package com.ralrerix.selenium.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParameterUtils {
    
    //parse params to string with params
    public static String parseParameter(String locator, String... parameters) {
        // Matches "${", then any run of characters other than "}", then "}", so both "${name}" and
        // "${}" count.
        String regex = "\\$\\{([^\\}])*\\}";
        
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(locator);
        
        int i=0;
        
        while(i<parameters.length) {
            if(m.find()) {
                // Fills placeholders left to right; the value is taken literally, "$" and "\" too.
                locator = m.replaceFirst(Matcher.quoteReplacement(parameters[i]));
            }else {
                // When placeholders run out, this warning prints once for each leftover value.
                System.out.println("Warning: Only "+i+" parameters are found in locator, but "+parameters.length+" value is provided. "
                        + "Only replace first "+i+" parameters");
            }
            
            // replaceFirst returns a new string, so the matcher is rebound to it before the next
            // search.
            m.reset(locator);
            i++;
        }
        

        // A placeholder still left means there were fewer values than placeholders.
        if(m.find()) {
            System.out.println("Warning: More than "+parameters.length+" parameters are found in locator, but only "+parameters.length+" value is provided.");
        }

        return locator;
    }
    
}
