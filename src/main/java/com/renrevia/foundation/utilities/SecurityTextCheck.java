package com.renrevia.foundation.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Evaluates input strings against scripting tags and event handlers to help avoid script injection attacks.
 * There is no simple way to use regular expressions to make sure that the any text 
 * following an "on<someevent>=" is not part of an html tag. So we did a "preliminary" html 
 * test to make sure the on<someevent>= exists within a tag. Then we do a strict test just
 * for the "on"... test followed by the existence of a ">" somewhere later in the text
 * 
 * 
 * 
 */
public class SecurityTextCheck {
	
	/*
	 * (?s) means single line mode, where "." is allowed to match any CR LF
	 * (?i) means case insensitive, so that we do not need to enumerate
	 * upper and lower case characters.
	 * <\s*?script.*?> matches <series-of-0-or-more-white-space>script.*>
	 * the second part (.*?)</\s*?script.*?> is used to make sure
	 *   that it has its closing tag
	 */
	private static final String scriptPatternString = "(?s)(?i)<\\s*?script.*?>(.*?)</\\s*?script.*?>";
	
	/*
	 * Same conditions apply to the regular expression for the form as for the script
	 */
    private static final String formPatternString = "(?s)(?i)<\\s*?form[>|[\\s].*?>](.*?)</\\s*?form\\s*?>";
    
    /*
     *  Matches an "on<someevent>=" attribute with a quoted or unquoted value inside an opening tag.
     */
    private static final String eventPatternString = 
    					"\\<[^\\<]*?\\s(?i)on(?-i)\\w+\\s*=\\s*[^\\>]*\\>";
    
   private static final Pattern scriptPattern = Pattern.compile(scriptPatternString);
   private static final Pattern formPattern = Pattern.compile(formPatternString);
   private static final Pattern eventPattern = Pattern.compile(eventPatternString);
   private static final Pattern preliminaryEventPattern = 
		   						Pattern.compile("\\s(?i)on(?-i)\\w+\\s*=\\s*[^\\>]*\\>");

	/**
	 * True if the string is reasonably sure to contain no security attack, false otherwise.
	 * There is a possibility that some false positives will come out of this method.
	 * 
	 * @param val - the string to evaluate.
	 * @return true if no script, form or event handler pattern was found.
	 */
	public static boolean isStringOk(String val) {
		boolean result = false;
		if(val != null) {
			Matcher m = scriptPattern.matcher(val);
			result = m.find();
			
			if(!result){
				m = formPattern.matcher(val);
				result = m.find();
			}
			
			if(!result){
				// To avoid catastrophic call stack overruns first test for the "on" string...
				m = preliminaryEventPattern.matcher(val);
				
				result = m.find();
				
				
				if(result){
					// ...then test within an html tag block...
				    m = eventPattern.matcher(val);
					result = m.find();
				}
			}
		}
		
		return !result;
	}
}
