/*
 * Decides whether a value satisfies a filter condition. isObjectValid chooses by FilterOperation
 * and by the value's type: numbers compare as doubles, dates compare as Date objects, and
 * everything else goes to isStringValid as text. LIKE, NOT_LIKE and IN/NOT_IN on non-dates also go
 * to isStringValid. isStringValid passes both sides through StringUtils.removeAccents and compares
 * them lexically, or hands them to innerLikeImplementation, which turns % and ? into regex
 * wildcards. Two-bound operations read both bounds from one comma-joined filter value, which the
 * four-argument overload builds.
 */
package pt.bratevex.utils.common.validation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;

public class ValidationUtils {

  /**
   * String.matches needs the whole value to match, so "abc%" accepts "abcd" but not "xabc".
   */
  public static boolean innerLikeImplementation(String value, String expression) {

    // Expression without % or ? are wrapped with %
    if (!expression.startsWith("%") && !expression.endsWith("%") && !expression.contains("%") && !expression.contains("?")) {
      // With no wildcard the expression becomes a substring test: "abc" turns into "%abc%", then
      // "(?s:\Q\E.*\Qabc\E.*\Q\E)".
      expression = "%" + expression + "%";
    }
    // Lowercasing both the expression and, below, the value makes the match ignore case.
    expression = expression.toLowerCase();
    // The text is quoted first, so its other characters, a dot among them, match literally, and
    // only ? and % step out of the quote as wildcards.
    expression = Pattern.quote(expression);
    // Each ? closes the quote, inserts a one-character "." and reopens the quote, so "a?c" becomes
    // "\Qa\E.\Qc\E", which matches "abc" but not "ac".
    expression = expression.replace("?", "\\E.\\Q");
    // % works the same way with ".*", so "a%" matches any value that starts with a.
    expression = expression.replace("%", "\\E.*\\Q");
    // make "." match newlines too since we are making it a regex
    expression = "(?s:" + expression + ")";
    value = value.toLowerCase();
    return value.matches(expression);

  }

  private static boolean isDateValue(Object valueToValidate) {
    return valueToValidate instanceof Date;
  }

  public static boolean isObjectValid(Object valueToValidate, FilterOperation operation, String filterValue) {
    // Test null cases
    if (operation.equals(FilterOperation.IS_NULL)) {
      // A value whose toString is empty counts as null, so "" passes IS_NULL and fails
      // IS_NOT_NULL.
      return (valueToValidate == null || valueToValidate.toString().length() == 0);
    } else if (operation.equals(FilterOperation.IS_NOT_NULL)) {
      return (valueToValidate != null && valueToValidate.toString().length() > 0);
    }
    try {
      String valueToValidateAsString;
      if (valueToValidate == null) {
        // A null value becomes "", so the later branches treat it as an empty string and never as
        // a Number or Date.
        valueToValidate = "";
        valueToValidateAsString = "";
      } else if (isDateValue(valueToValidate)) {
        // The Date is also formatted as text for the operations that fall through to string
        // comparison.
        valueToValidateAsString = DateUtils.simpleDateToString((Date) valueToValidate);

      } else {
        valueToValidateAsString = valueToValidate.toString();
      }

      if (operation.equals(FilterOperation.EQUALS)) {
        if (valueToValidate instanceof Number) {
          // Numbers are compared as doubles, so Integer 5 equals the filter "5.0". A filter that
          // does not parse throws NumberFormatException, and the ParseException handler does not
          // catch it.
          Double valueAsDouble = ((Number) valueToValidate).doubleValue();
          return valueAsDouble.equals(Double.parseDouble(filterValue));
        } else if (isDateValue(valueToValidate)) {
          return ((Date) valueToValidate).equals(DateUtils.stringToSimpleDate(filterValue));
        } else {
          return filterValue.equals(valueToValidateAsString);
        }
      } else if (operation.equals(FilterOperation.EQUALS_INSENSITIVE)) {
        if (valueToValidate instanceof Number) {
          Double valueAsDouble = ((Number) valueToValidate).doubleValue();
          return (valueAsDouble.equals(Double.parseDouble(filterValue)));
        } else if (isDateValue(valueToValidate)) {
          return ((Date) valueToValidate).equals(DateUtils.stringToSimpleDate(filterValue));
        } else {
          // Only strings differ from EQUALS here, since numbers and dates compare exactly as
          // above.
          return filterValue.equalsIgnoreCase(valueToValidateAsString);
        }
      } else if (operation.equals(FilterOperation.NOT_EQUALS)) {
        if (valueToValidate instanceof Number) {
          Double valueAsDouble = ((Number) valueToValidate).doubleValue();
          return !(valueAsDouble.equals(Double.parseDouble(filterValue)));
        } else if (isDateValue(valueToValidate)) {
          return !((Date) valueToValidate).equals(DateUtils.stringToSimpleDate(filterValue));
        } else {
          return !filterValue.equals(valueToValidateAsString);
        }
      } else if (operation.equals(FilterOperation.LIKE)) {
        // The value's text form is matched, so the Number 12 with the pattern "1%" matches because
        // its text is "12".
        return isStringValid(valueToValidateAsString, FilterOperation.LIKE, filterValue);
      } else if (operation.equals(FilterOperation.NOT_LIKE)) {
        return isStringValid(valueToValidateAsString, FilterOperation.NOT_LIKE, filterValue);
      } else if (operation.equals(FilterOperation.IN) || operation.equals(FilterOperation.NOT_IN)) {
        // The split does not trim, so "a, b" yields " b" with a leading space. For dates, one
        // entry that cannot be parsed makes the whole check false through the ParseException
        // handler.
        List<String> values = Arrays.asList(filterValue.split(","));
        if (isDateValue(valueToValidate)) {
          List<Date> dateValues = new ArrayList<Date>(values.size());
          for (String valueVar : values) {
            dateValues.add(DateUtils.stringToSimpleDate(valueVar));
          }
          if (operation.equals(FilterOperation.IN)) {
            return dateValues.contains(valueToValidate);
          } else if (operation.equals(FilterOperation.NOT_IN)) {
            return !dateValues.contains(valueToValidate);
          } else {
            return true;
          }
        }
        // Non-date values compare by their text, so Double 5.0 (text "5.0") is not IN "5,6".
        return isStringValid(valueToValidateAsString, operation, filterValue);
      } else if (operation.equals(FilterOperation.GRATER_THAN) || operation.equals(FilterOperation.GRATER_OR_EQUALS_THAN)
        || operation.equals(FilterOperation.LESSER_THAN) || operation.equals(FilterOperation.LESSER_OR_EQUALS_THAN)
        || operation.equals(FilterOperation.BETWEEN) || operation.equals(FilterOperation.NOT_BETWEEN)) {
        if (valueToValidate instanceof Number) {
          double valueAsDouble = ((Number) valueToValidate).doubleValue();
          if (operation.equals(FilterOperation.GRATER_THAN)) {
            return (valueAsDouble > Double.parseDouble(filterValue));
          } else if (operation.equals(FilterOperation.GRATER_OR_EQUALS_THAN)) {
            return (valueAsDouble >= Double.parseDouble(filterValue));
          } else if (operation.equals(FilterOperation.LESSER_THAN)) {
            return (valueAsDouble < Double.parseDouble(filterValue));
          } else if (operation.equals(FilterOperation.LESSER_OR_EQUALS_THAN)) {
            return (valueAsDouble <= Double.parseDouble(filterValue));
          } else if (operation.equals(FilterOperation.BETWEEN)) {
            // Both bounds are inclusive: with "1,10", both 1 and 10 pass. A filter without a comma
            // throws ArrayIndexOutOfBoundsException at filterValues[1].
            String[] filterValues = filterValue.split(",");
            return (valueAsDouble >= Double.parseDouble(filterValues[0]) && valueAsDouble <= Double.parseDouble(filterValues[1]));
          } else if (operation.equals(FilterOperation.NOT_BETWEEN)) {
            // This is the complement of BETWEEN, so the value passes only when it lies strictly
            // below the first bound or strictly above the second.
            String[] filterValues = filterValue.split(",");
            return (valueAsDouble < Double.parseDouble(filterValues[0]) || valueAsDouble > Double.parseDouble(filterValues[1]));
          }
          return true;
        } else if (isDateValue(valueToValidate)) {
          Date valueAsDate = (Date) valueToValidate;
          if (operation.equals(FilterOperation.GRATER_THAN)) {
            return valueAsDate.after(DateUtils.stringToSimpleDate(filterValue));
          } else if (operation.equals(FilterOperation.GRATER_OR_EQUALS_THAN)) {
            // Equality is tested before after(), so a date equal to the filter passes.
            return valueAsDate.equals(DateUtils.stringToSimpleDate(filterValue)) ? true : valueAsDate.after(DateUtils.stringToSimpleDate(filterValue));
          } else if (operation.equals(FilterOperation.LESSER_THAN)) {
            return valueAsDate.before(DateUtils.stringToSimpleDate(filterValue));
          } else if (operation.equals(FilterOperation.LESSER_OR_EQUALS_THAN)) {
            return valueAsDate.equals(DateUtils.stringToSimpleDate(filterValue)) ? true : valueAsDate.before(DateUtils.stringToSimpleDate(filterValue));
          } else if (operation.equals(FilterOperation.BETWEEN)) {
            String[] filterValues = filterValue.split(",");
            // Both date bounds are inclusive, tested as equal-or-after the first and
            // equal-or-before the second.
            return (valueAsDate.equals(DateUtils.stringToSimpleDate(filterValues[0])) || valueAsDate.after(DateUtils.stringToSimpleDate(filterValues[0])))
              && (valueAsDate.equals(DateUtils.stringToSimpleDate(filterValues[1])) || valueAsDate.before(DateUtils.stringToSimpleDate(filterValues[1])));
          } else if (operation.equals(FilterOperation.NOT_BETWEEN)) {
            String[] filterValues = filterValue.split(",");
            return !(valueAsDate.equals(DateUtils.stringToSimpleDate(filterValues[0])) || valueAsDate.after(DateUtils.stringToSimpleDate(filterValues[0]))) || !(valueAsDate.equals(DateUtils.stringToSimpleDate(filterValues[1])) || valueAsDate.before(DateUtils.stringToSimpleDate(filterValues[1])));
          }
          return true;
        }
      }
      // String values under the range operations reach this point and are compared lexically.
      return isStringValid(valueToValidateAsString, operation, filterValue);
    } catch (ParseException e) {
      // A ParseException makes the condition false instead of failing the caller. Runtime
      // exceptions still propagate.
      return false;
    }
  }

  public static boolean isObjectValid(Object valueToValidate, FilterOperation operation, String filterValue, String filterValue2) {
    // Joins the bounds as "low,high". If either one is null, only filterValue is passed, so ("3",
    // null) sends "3".
    return isObjectValid(valueToValidate, operation, filterValue != null && filterValue2 != null ? filterValue + "," + filterValue2 : filterValue);
  }

  public static boolean isStringValid(String stringToValidate, FilterOperation operation, String filterValue) {
    stringToValidate = StringUtils.removeAccents(stringToValidate);
    filterValue = StringUtils.removeAccents(filterValue);
    // Split only for BETWEEN and NOT_BETWEEN, so a bound cannot itself contain a comma.
    String[] values = StringUtils.nvl(filterValue, "").split(",");
    switch (operation) {
      case BETWEEN:
        if (values.length < 2) {
          return false;
        }
        // The comparison is lexical and inclusive: with "b,d", "c" and "d" pass, but "da" fails
        // because "d" sorts before "da".
        return values[0].compareTo(StringUtils.nvl(stringToValidate, "")) <= 0 && values[1].compareTo(StringUtils.nvl(stringToValidate, "")) >= 0;
      case EQUALS:
        return stringToValidate != null && stringToValidate.equals(filterValue);
      case EQUALS_INSENSITIVE:
        return stringToValidate != null && stringToValidate.equalsIgnoreCase(filterValue);
      case GRATER_OR_EQUALS_THAN:
        return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) >= 0;
      case GRATER_THAN:
        // Digits compare character by character, so "10" is not GRATER_THAN "9".
        return StringUtils.nvl(stringToValidate, "").compareTo(filterValue) > 0;
      case IN:
        // Membership is exact and case-sensitive with no trimming: with "a,b", "b" passes and "B"
        // does not.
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
    // Reached only when no case matches, so a FilterOperation constant without a case here accepts
    // every value.
    return true;
  }

}
