/*
 * Checks a string against a filter condition. isStringValid switches on the FilterOperation, using
 * String.compareTo, equals and list membership for most operations, and sends LIKE and NOT_LIKE to
 * innerLikeImplementation. That method quotes and lowercases the pattern, then opens the quote
 * around % and ? as regex wildcards.
 */
package pt.bratevex.utils.common.validation;

import java.util.Arrays;
import java.util.regex.Pattern;

import pt.bratevex.utils.common.StringUtils;

public class ValidatorUtils {

    /**
     * A pattern without % or ? must equal the whole value, ignoring case, so "abc" matches "ABC"
     * but not "xabc". Without the DOTALL flag, ? and % do not match line terminators.
     */
    public static boolean innerLikeImplementation(String value, String expression) {


        expression = expression.toLowerCase();
        expression = Pattern.quote(expression);
        expression = expression.replace("?", "\\E.\\Q");
        expression = expression.replace("%", "\\E.*\\Q");
        value = value.toLowerCase();
        return value.matches(expression);

    }

    

    
    
    public static boolean isStringValid(String stringToValidate, FilterOperation operation, String filterValue) {
        String[] values = StringUtils.nvl(filterValue, "").split(",");
        switch (operation) {
          
            case BETWEEN:
                if (values.length < 2) {
                    return false;
                }
                // Both bounds are inclusive and compared lexically: with "b,d", "b", "c" and "d"
                // pass.
                return values[0].compareTo(StringUtils.nvl(stringToValidate, "")) <= 0 && values[1].compareTo(StringUtils.nvl(stringToValidate, "")) >= 0;
            case EQUALS:
                return stringToValidate != null && stringToValidate.equals(filterValue);
            case EQUALS_INSENSITIVE:
                return stringToValidate != null && stringToValidate.equalsIgnoreCase(filterValue);
            case GRATER_OR_EQUALS_THAN:
                return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) >= 0;
            case GRATER_THAN:
                // A null filterValue throws NullPointerException from compareTo. Digit strings
                // compare by character, so "10" is below "9".
                return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) > 0;
            case IN:
                return Arrays.asList(StringUtils.nvl(filterValue, "").split(",")).contains(stringToValidate);
            case IS_NOT_NULL:
                return !StringUtils.isEmpty(stringToValidate);
            case IS_NULL:
                return StringUtils.isEmpty(stringToValidate);
            case LESSER_OR_EQUALS_THAN:
                return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) <= 0;
            case LESSER_THAN:
                return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) < 0;
            case LIKE:
                return innerLikeImplementation(StringUtils.nvl(stringToValidate, ""), filterValue);
            case NOT_BETWEEN:
                if (values.length < 2) {
                    return false;
                }
                return values[0].compareTo(StringUtils.nvl(stringToValidate, "")) > 0 || values[1].compareTo(StringUtils.nvl(stringToValidate, "")) < 0;
            case NOT_EQUALS:
                return !StringUtils.nvl(stringToValidate, "").equals(filterValue);
            case NOT_IN:
                return !Arrays.asList(StringUtils.nvl(filterValue, "").split(",")).contains(stringToValidate);
            case NOT_LIKE:
                return !innerLikeImplementation(StringUtils.nvl(stringToValidate, ""), filterValue);
        }
        // Any operation without a case here accepts every value.
        return true;
    }

}
