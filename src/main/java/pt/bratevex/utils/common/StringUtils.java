package pt.bratevex.utils.common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import me.xdrop.fuzzywuzzy.FuzzySearch;
import me.xdrop.fuzzywuzzy.ToStringFunction;
import me.xdrop.fuzzywuzzy.model.BoundExtractedResult;

import org.apache.commons.lang.WordUtils;

/**
 * Class with String-specific utilities
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
	private static class AbbreviationResult {
		boolean allFit = false;
		String  resultString;

		public AbbreviationResult (boolean allFit, String resultString) {
			this.allFit = allFit;
			this.resultString = resultString;
		}
	}

	/**
	 * Regex to remove special charaters
	 */
	private static final String REGEX_REMOVE_SPECIAL_CHARATERS = "\\w+\\.?";

	/**
	 * List of JavaScript reserved words
	 */
    private static final List<String> RESERVED_WORDS = Arrays.asList( "break",
            "case",
            "catch",
            "continue",
            "debugger",
            "default",
            "delete",
            "do",
            "else",
            "finally",
            "for",
            "function",
            "if",
            "in",
            "instanceof",
            "new",
            "return",
            "switch",
            "this",
            "throw",
            "try",
            "typeof",
            "var",
            "void",
            "while",
            "with",
            "class",
            "const",
            "enum",
            "export",
            "extends",
            "import",
            "super",
            "implements",
            "interface",
            "let",
            "package",
            "private",
            "protected",
            "public",
            "static",
            "yield" );
    
	/**
	 * List of HTML character's white list not to be escaped
	 */
    private static Map<String, String> htmlSpecialCharactersWhiteList = CollectionUtils.toMap( new String[]{
    		"&#61;",
    		"=",
    		"&#43;",
    		"+",
    		"&#64;",
    		"@",
    		"&#39;",
    		"'",
    		"&#38;",
			"&",
    		"&amp;",
			"&"
    	} );
    
    
    /**
     * Converts a string to camel case<br>
     * Ex: my_key -&gt; MyKey
     * 
     * @param value
     * 
     * @return
     */
    public static String toCamelCase(String value) {

        if (value == null) {
            return null;
        }

        // capitalizeFully also lowers the remaining letters of each part, so "MY_KEY" becomes
        // "MyKey" as well.
        return remove( WordUtils.capitalizeFully( value, "_".toCharArray() ), "_" );
    }

    /**
     * Converts a string from camel case to upper case<br>
     * Ex: myKey -&gt; MY_KEY
     * 
     * @param value
     * 
     * @return
     */
    public static String fromCamelCase(String value) {
    	
        if (value == null) {
            return null;
        }
        
        // The split happens before every uppercase letter, so consecutive capitals become separate
        // words: "myURL" becomes "MY_U_R_L".
        String[] words=value.split("(?=\\p{Lu})");
        List<String> upperWords = new ArrayList<String>();
        for(String word: words) {
        		upperWords.add(word.toUpperCase());
        }

        return CollectionUtils.listToSeparatedString( upperWords, "_" );
    }

    /**
     * Abbreviates a string to a smaller size by trying to preserve names initials.
     * 
     * @param originalString
     *            - the string to abbreviate
     * @param maxSize
     *            - the max size of the returned string. If set to 1 it will only return the initials of the first name
     * @return the abbreviated String
     */
    public static String abbreviateToMaxChars(String originalString, int maxSize) {

        // Inputs no longer than maxSize come back unchanged. Past this point every branch keeps at
        // least the initials, so a single word always shrinks to its first character, whatever
        // maxSize is.
        if (originalString.length() <= maxSize) {
            return originalString;
        }

        // Split the names into an array
        String[] names = originalString.trim().split( " +" );

        if (names.length == 1) {
            return names[0].substring( 0, 1 );
        }

        String firstName = names[0];
        String lastName = names[names.length - 1];
        String firstInitial = firstName.substring( 0, 1 );
        String lastInitial = lastName.substring( 0, 1 );

        // Check if we have more than 2 parts.
        if (names.length != 2 && maxSize >= firstName.length() + lastName.length() + 3) {

            // Make recursivity call
            int remaningSize = maxSize - firstName.length() - lastName.length() - 2;
            String middlePart = "";

            if (names.length >= 2) {
            	String[] innerNames = new String[names.length - 2];
            	System.arraycopy( names, 1, innerNames, 0, names.length- 2 );
            	middlePart = abbreviateToMaxChars( innerNames, remaningSize ).resultString;
            }

            // The middle part can be empty or null when no middle name fits. In that case first
            // and last names are joined by a single space.
            return firstName + (isNotBlank( middlePart ) ? (" " + middlePart + " ") : " ") + lastName;
        }

        // Return only initial of first name if maxSize is 1
        if (maxSize == 1) {
            return firstInitial;
        }

        // Return firt name initial + last name initial without dots or spaces
        if (maxSize < 4) {
            return firstInitial + lastInitial;
        }

        // Return first name initial + dot + last name initial +dot
        if (maxSize < 5) {
            return firstInitial + "." + lastInitial + ".";
        }

        // Return Firt name - last name
        if ((firstName.length() + lastName.length()) < maxSize) {
            return firstName + " " + lastName;
        }

        // return first name initial + dot + last name
        if ((lastName.length() + 2) < maxSize) {
            return firstInitial + ". " + lastName;
        }

        // return first name + last name initial + dot
        if ((firstName.length() + 2) < maxSize) {
            return firstName + " " + lastInitial + ".";
        }

        // return first name initial + dot +last name initial+dot
        return firstInitial + ". " + lastInitial + ".";
    }

    /**
     * Each name is either kept whole, costing its length plus one for the following space, or cut
     * to "X." plus a space, costing 3. allFit turns false only when an initial does not fit the
     * budget left.
     */
    private static AbbreviationResult abbreviateToMaxChars(String[] names, int maxSize) {

        AbbreviationResult result;
        String name = names[0];

        if (names.length == 0) {
            return new AbbreviationResult( true, "" );
        }

        if (names.length == 1) {
            if (name.length() <= maxSize) {
                return new AbbreviationResult( true, name );
            }
            else if (maxSize >= 2) {
                return new AbbreviationResult( true, name.substring( 0, 1 ) + "." );
            }
            else {
                // A null result makes callers drop this part entirely, because of the isBlank
                // checks.
                return new AbbreviationResult( false, null );
            }
        }

        String[] ramainingNames = new String[names.length - 1];
        System.arraycopy( names, 1, ramainingNames, 0, names.length - 1 );
        result = abbreviateToMaxChars( ramainingNames, maxSize - name.length() - 1 );

        if (result.allFit) {
            return new AbbreviationResult( true, name + " " + result.resultString );
        }
        else if (maxSize < 2) {
            // Not even this name's initial fits.
            return new AbbreviationResult( false, null );
        }
        else {
            // When the rest does not fit after a whole name, this name falls back to its initial
            // and the rest is retried with the larger budget that leaves.
            result = abbreviateToMaxChars( ramainingNames, maxSize - 3 );
            return new AbbreviationResult( result.allFit, name.substring( 0, 1 ) + "." + (isBlank( result.resultString ) ? "" : " " + result.resultString) );
        }
    }

    public static String camelCaseToString(String source) {

        if (source == null) {
            return null;
        }

        // All-uppercase input is lowered first. Otherwise every letter would count as a word
        // start: "MY_KEY" would give spaces between single letters instead of "My Key".
        if (source.equals( source.toUpperCase() )) {
            source = source.toLowerCase();
        }

        StringBuffer buffer = new StringBuffer();
        boolean nextIsUpper = false;

        for (char character : source.toCharArray()) {

            if (Character.isUpperCase( character ) && buffer.length() > 0) {
                buffer.append( ' ' );
            }

            // The first character is always uppercased. So is the character right after '.', '-'
            // or '_', and the separator itself becomes a space, so "my-key" becomes "My Key".
            if ((buffer.length() == 0) || nextIsUpper) {
                buffer.append( Character.toUpperCase( character ) );
                nextIsUpper = false;
            }
            else if (".-_".contains( Character.toString( character ) )) {
                nextIsUpper = true;
                buffer.append( ' ' );
            }
            else {
                buffer.append( character );
            }
        }

        return buffer.toString();
    }

    /**
     * Converts a byte array to readable HEX string
     * 
     * @param bytes
     *            the buffer containing the byte(s) to convert
     * 
     * @return the HEX string
     */
    public static String convertToHEXRepresentation(byte[] bytes) {

        try {
            return HexStringUtils.getHexStringConverterInstance().bytesToHex( bytes );
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On an encoding failure the trace is printed and callers receive null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Fill the string to the right
     * 
     * @param source
     *            -original String
     * @param size
     * @param fillString
     *            - one char usual
     * @return
     */
    public static String fillString(String source, int size, String fillString) {

        return fillStringRight( source, size, fillString );
    }

    /**
     * Fill the string to the left
     * 
     * @param source
     *            -original String
     * @param size
     * @param fillString
     *            - one char usual
     * @return
     */
    public static String fillStringLeft(String source, int size, String fillString) {

        if (source.length() < size) {
            return getRepeatedString( fillString, (size - source.length()) ) + source;
        } else {
        	// Input that is already long enough is cut to size keeping its leading characters, so
        	// left filling never keeps the right end. fillStringLeft("42", 5, "0") gives "00042".
        	return source.substring( 0, size );
        }
    }

    /**
     * Fill the string to the right
     * 
     * @param source
     *            -original String
     * @param size
     * @param fillString
     *            - one char usual
     * @return
     */
    public static String fillStringRight(String source, int size, String fillString) {

        if (source.length() < size) {
            return source + getRepeatedString( fillString, (size - source.length()) );
        } else {
        	return source.substring( 0, size );
        }
    }

    public static String getFirstLine(String str) {

        if (StringUtils.hasSeveralLines( str )) {
            // The newline is excluded, but a carriage return before it stays in the result.
            return str.substring( 0, str.indexOf( "\n" ) );
        }
        else {
            return str;
        }
    }

    public static String getLinesBeginingOn(String str, int startLineNumber) {

        int startPos = 0;

        // Line numbers start at 1, and 1 or less returns the whole string. For "a\nb\nc", line 2
        // gives "b\nc". Asking beyond the last line gives "".
        while (startLineNumber > 1 && startPos != -1) {
            startPos = str.indexOf( "\n", startPos );

            if (startPos != -1) {
                startPos++;
            }

            startLineNumber--;
        }

        if (startPos == -1) {
            return "";
        }
        else {
            return str.substring( startPos );
        }
    }
    
	/**
	 * Generates a string going from source to the necessary size 
	 * @param source the string
	 * @param size the necessary size
	 * @return the resultant String
	 */
    public static String getRepeatedString(String source, int size) {

        String buffer = "";
        while (buffer.length() < size) {
            buffer = buffer + source;
        }
        // The fill is repeated past size and then cut, so a multi-character fill can end partway:
        // ("ab", 5) gives "ababa". A size of 0 gives "".
        return buffer.substring( 0, size );
    }
    
	/**
	 * Verifies if the string contains several lines
	 * @param str 
	 * @return 
	 */
    public static boolean hasSeveralLines(String str) {

        if (str == null) {
            return false;
        } else {
            return str.indexOf( "\n" ) != -1;
        }
    }

    public static boolean isValidVariableName(String variableName) {

    	String expression = "^[$A-Za-z_][0-9A-Za-z_$]*$";
        // Only ASCII identifiers are accepted, and the listed JavaScript reserved words are
        // rejected even though they match the pattern.
        return variableName.matches( expression ) && !RESERVED_WORDS.contains( variableName );
    }
    
	/** 
	 * Converts a string to a valid variable name by removing all special characters
	 * @param name
	 * @return a valid variable name
	 */
    public static String toVariableName(String name) {
    	
    	if (isBlank(name))
    		return name;
    	
    	// '$' is stripped here although isValidVariableName accepts it. Digits are kept, so "1-a
    	// b" becomes "1ab".
    	return name.replaceAll("[^a-zA-Z0-9_]", "");
    }

	/**
	 * Calculates the left string of a given size.
	 * @param str
	 * @param size
	 * @return 
	 */
    public static String left(String str, int size) {

        if ((str != null) && str.length() > size) {
            return str.substring( 0, size );
        } else {
        	return str;
        }
    }

	/**
	 * If the value is <code>null</code> then the result is the specified <code>nullValue</code>.
	 * If the value is <b>not</b> <code>null</code> its value is returned.
	 *  
	 * @param value     a String
	 * @param nullValue the value to return if the passed value is <code>null</code>
	 * @return value if value is not <code>null</code> otherwise it returns <code>nullValue</code>
	 */
    public static String nvl(String value, String nullValue) {

        return value == null ? nullValue : value;
    }

	/**
	 * Returns the first String in the list which is not <code>null</code>
	 * If all elements of the list are <code>null</code>, returns <code>null</code>.
	 * 
	 * @param values a variable list of Strings to test
	 * @return the first not <code>null</code> element in the list.
	 */
    public static String nvl(String... values) {

        // A null array gives null, the same as an array holding only nulls.
        if (values != null) {

            for (String value : values) {
                if(value!=null){
                    return value;
                }
            }
        }
        
        return null;
    }

	/**
	 * If the value is <code>null</code> then the result is the specified <code>nullValue</code>.
	 * If the object is <b>not</b> <code>null</code> its String value is returned.
	 * 
	 * @param value an Object
	 * @param nullValue the value to return if the passed value is null
	 * @return the String value of value if value is not <code>null</code> otherwise it returns <code>nullValue</code>.
	 */
    public static String nvl(Object value, String nullValue) {

        return nvl( toStringOrNull( value ), nullValue );
    }

	/**
	 * Based on the message received as argument, this method replaces every Key initialized with {@code ${key}} for the associated value in substitutions.
	 * @param message
	 * @param substitutions
	 * @return
	 */
	public static String parseMessage(String message, Map<String, String> substitutions) {

		String value;
		String result = message;

		for (String key : substitutions.keySet()) {

			value = substitutions.get( key );

			if (value == null) {
                value = "";
            }

			// This is a literal replace, not a regex. Placeholders with no key in the map stay in
			// the text as written. If a value itself contains a placeholder, whether it gets
			// replaced depends on map iteration order.
			result = result.replace( "${" + key + "}", value );
		}

		return result;
	}
	
	/**
	 * Replaces the accented characters of a given string with their unaccented equivalents
	 * 
	 * @param _strToConvert String to be "cleaned"
	 * @return "cleaned" String
	 */
    public final static String removeAccents(String _strToConvert){ 

    	if (_strToConvert == null) {
    		return null;
    	}
    	
        String res = _strToConvert;
        // The code at index i maps to the letter at index i of CHARS, so both must keep the same
        // length and order.
        int []ACCENTS = new int[]{193, 194, 195, 201, 202, 205, 211, 213, 212, 218, 199, 225, 226, 227, 233, 234, 237, 243, 245, 244, 250, 252, 231};
        String CHARS = "AAAEEIOOOUCaaaeeiooouuc";
        
        for (int i = 0; i < ACCENTS.length; i++) {
            res = res.replaceAll((char) +ACCENTS[i] + "", CHARS.charAt(i)+"");
        }
        
        return res; 
    }
	
	/** 
	 * Removes all the lines in the source string that have no content, just spaces
	 * @param source
	 * @return
	 */
    public static String removeEmptyLines(String source) {

        if (source == null) {
            return null;
        }

        StringBuffer result = new StringBuffer();

        // Whitespace-only lines are dropped, and the kept lines are rejoined with "\n" and no
        // trailing newline.
        for (String line : source.split( "\n" )) {
            if (!StringUtils.isBlank( line )) {
                if (result.length() > 0) {
                    result.append( "\n" );
                }

                result.append( line );
            }
        }

        return result.toString();
    }
    
	/** 
	 * Strips any nonvalid HTML-unsafe characters from a given string 
	 * 
	 * @param _strToConvert String to be "cleaned"
	 * @return "cleaned" String
	 */
    public final static String removeSpecialCharaters(String _strToConvert){ 

        String result = "";
        
        for (int i=0; i < _strToConvert.length(); i++){
        	// Each character is tested on its own, and a lone '.' cannot match because \w+ needs a
        	// word character. In effect only letters, digits and underscore survive.
        	if (String.valueOf(_strToConvert.charAt(i)).matches(REGEX_REMOVE_SPECIAL_CHARATERS))
        		result += _strToConvert.charAt(i);        	
		}
        
        return result; 
    }

	/**
	 * Calculates the right string of a given size.
	 * @param str
	 * @param size
	 * @return 
	 */
    public static String right(String str, int size) {

        if ((str != null) && str.length() > size) {
            return str.substring( str.length() - size );
        } else {
        	return str;
        }
    }

    /**
	 * Converts a string to lowercase in the left character
	 * @param source
	 * @return 
	 */
    public static String toLowerFirstChar(String source) {

        StringBuffer buffer = new StringBuffer();

        if (source.length() > 1) {
            buffer.append( left( source, 1 ).toLowerCase() );
            buffer.append( source.substring( 1 ) );

            return buffer.toString();
        }
        else {
            return source.toLowerCase();
        }
    }

    /** 
	 * Converts an Object to its String representation.<BR>
	 * If the Object is <code>null</code> then <code>null</code> is returned
	 * @param obj
	 * @return
	 */
    public static String toStringOrNull(Object obj) {

        if (obj == null) {
            return null;
        } else {
        	return obj.toString();
        }
    }

    /** 
	 * Converts a string to uppercase in the left character
	 * @param source
	 * @return 
	 */
    public static String toUpperFirstChar(String source) {

        StringBuffer buffer = new StringBuffer();

        if (source.length() > 1) {
            buffer.append( left( source, 1 ).toUpperCase() );
            buffer.append( source.substring( 1 ) );
            
            return buffer.toString();
        }
        else {
        	return source.toUpperCase();
        }
    }
    
    /**
	 * Returns an item in List like the one passed by parameter 
	 * @param textToFind
	 * @param list
	 * @param toStringFunction
	 * @param percentageLikeness
	 * @return 
	 */
    public static <T> T fuzzySearchList(String textToFind, Collection<T> list, ToStringFunction toStringFunction, int percentageLikeness) {

   
    	T result = null;
    	BoundExtractedResult<T> match = me.xdrop.fuzzywuzzy.FuzzySearch.extractOne(textToFind, list, toStringFunction);
    	
    	// The score runs from 0 to 100 and must be at least percentageLikeness, so a threshold of
    	// 100 matches only an identical string.
    	if (match.getScore() >= percentageLikeness) {
    	
    		result = match.getReferent();
    	}
    	return result;
    }
    
    /**
     * Compares two strings and returns an integer between 0 and 100 that is the similarity score betwen the two sequences.
     * The score is a percentage with 100% being an exact match, using the fuzzywuzzy fuzzy search
     * @param textToFind
     * @param textToSearch
     * @return the score as an integer
     */
    public static int fuzzySearchPercentageLikeness(String textToFind, String textToSearch) {
    	
	    return FuzzySearch.ratio(textToFind, textToSearch);
    }
    
    /**
     * Un-escapes the HTML characters defined on WHITE LIST 
     *  
     * @param text to be un-escaped
     * @return the un-escaped text
     */
    public static String unescapeHTMLCharactersWhiteList(String text) {
		
		if (StringUtils.isBlank(text)) {
	        return text;
	    }

		for (Map.Entry<String, String> entry : htmlSpecialCharactersWhiteList.entrySet()) {
			// Each entity is turned back into its literal character. Only the entities listed in
			// the white list are affected.
			text = text.replace(entry.getKey(), entry.getValue());
		}
		
		return text;
	}
    

	/**
	 * Get the first char of a String as a character.
	 * @param string
	 * @return char
	 */
    public static Character getFirstChar(String string) {
    	
    	String firstCharAsString = getFirstCharAsString(string);
    	// Returns null for null or empty input, and also when the first character is whitespace,
    	// since a single blank character counts as blank.
    	return StringUtils.isBlank(firstCharAsString) ? null : new Character(firstCharAsString.charAt(0));
    }
    
	/**
	 * Get the first char of a String as a string.
	 * @param string
	 * @return String
	 */
    public static String getFirstCharAsString(String string) {
    	
    	return StringUtils.left( string, 1 );
    }
    
	/**
	 * Get Frst and Last name for a String name.
	 * @param name
	 * @return String
	 */
    public static String getFirstAndLastName(String name) {
    	
    	String result = "";

		if (StringUtils.isNotBlank( name )) {
			
			// The split is on single spaces, so a leading space makes the first name empty.
			String[] names = name.split( " " );	
			
			if(names.length > 0){
				result = names[0];
				if (names.length > 1) {
					result = result + " " + names[names.length - 1];
				}
			}
		}
				
		return result;
    }
}
