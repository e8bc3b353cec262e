package pt.bratevex.utils.common;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    /**
     * Look for a string of records that, together, match a sum against a sum of values.<br/>
     * The search will base the match on a specific value for each of the provided records.
     * 
     * @param sumOfValuesToMatch the sum of values that is to be met.
     * @param records the list of records that we have.
     * @param valuefield for each record this is the value that will be used in the sum.
     * @return a list of records that match the search or null if no combination of records is found to match the intended value.
     */
    public static <T extends IBeanAttributes> List<T> canFindRecordForspecificSumOfValues(Long sumOfValuesToMatch, List<T> records, String valuefield) {
        // Depth-first search that returns the first combination found in list order, not the
        // shortest one. Each record either matches the remaining sum exactly or is kept and the
        // rest of the list is searched for the difference, so the cost grows exponentially with
        // the list size. An empty list, or no match, gives null. A null attribute counts as 0, and
        // fractional values are truncated, so "12.7" counts as 12.
        for (T record : records) {
            Long currentRecordValue = new BigDecimal(StringUtils.nvl(record.getAttributeAsString(valuefield), "0")).longValue();
            // equals compares the Long values. Using == would compare references and fail for
            // values outside the small boxed cache.
            if (currentRecordValue.equals(sumOfValuesToMatch)) {
                // got a direct match
                return toList(record);
            } else if (currentRecordValue < sumOfValuesToMatch) {
                // records with a value above the remaining sum are skipped
                Long remainingValue = sumOfValuesToMatch - currentRecordValue;
                List<T> remainingRecords =  new ArrayList<T>();
                remainingRecords.addAll(records);
                // remove(Object) uses equals and removes the first equal element, which is this
                // record unless an earlier one equals it.
                remainingRecords.remove(record);
                List<T> matchingRecords = canFindRecordForspecificSumOfValues(remainingValue, remainingRecords, valuefield);
                if (matchingRecords != null && !matchingRecords.isEmpty()) {
                    // Inserting at the front works because the recursion only ever returns lists
                    // built by toList, which are mutable ArrayLists. The result therefore keeps
                    // the order in which the records were picked.
                    matchingRecords.add(0, record);
                    return matchingRecords;
                }
            }
        }
        return null;
    }

    /**
     * Creates a {@link Map} of {@link String} from a given {@link Map}.
     * 
     * @param sourceMap the base map to use.
     * @return the resulting map with all values transformed into their String representation.
     */
    public static Map<String, String> toMapOfStrings(Map<String, ?> sourceMap) {
        // LinkedHashMap keeps the source map's iteration order in the result.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, ?> entry : sourceMap.entrySet()) {
            map.put(entry.getKey(), StringUtils.toStringOrNull(entry.getValue()));
        }
        return map;
    }

    /**
     * Given a list of beans, this method will return a new list with the values of the fields pointed by the fieldNamePath.
     * 
     * @param fieldNamePath the field name
     * @param records the list of beans
     * @return the resulting list
     */
    public static List<Object> toListFromBeans(String fieldNamePath, List<? extends IBeanAttributes> records) {
        List<Object> list = new ArrayList<Object>();

        for (IBeanAttributes record : records) {
            list.add(record.getAttribute(fieldNamePath));
        }
        return list;
    }

    /**
     * Given a list of beans, this method will return a new list with the values of the fields pointed by the fieldNamePath.
     * 
     * @param fieldNamePath the field name
     * @param records the list of beans
     * @param resultFieldType the type of the resulting values
     * @return the resulting list
     */
    public static <T> List<T> toListFromBeansAsType(String fieldNamePath, List<? extends IBeanAttributes> records, Class<T> resultFieldType) {
        List<T> list = new ArrayList<T>();

        for (IBeanAttributes record : records) {
            // resultFieldType only fixes T. The values are not checked here, so a mismatched value
            // fails only where the caller reads it as T.
            list.add((T) record.getAttribute(fieldNamePath));
        }
        return list;
    }

    /**
     * Given a list of beans, this method will return a new list with the values of the fields pointed by the fieldNamePath.
     * 
     * @param fieldNamePath the field name
     * @param records the list of beans
     * @return the resulting list
     */
    public static List<String> toListFromBeansAsString(String fieldNamePath, List<? extends IBeanAttributes> records) {
        List<String> list = new ArrayList<String>();

        for (IBeanAttributes record : records) {
            list.add(record.getAttributeAsString(fieldNamePath));
        }
        return list;
    }

    /**
     * Used to create an array of type class from an array of objects with no specified type.
     * 
     * @param source the array of objects.
     * @param typeClass the typed class.
     * @return a new array of the type: typeClass[]
     */
    public static <T> T[] convertToArrayOfType(Object[] source, Class<T> typeClass) {
        // Array.newInstance builds an array whose runtime type is typeClass[], so callers get a
        // real T[] rather than an Object[]. An element of another type fails with
        // ArrayStoreException when it is stored.
        T result[] = (T[]) Array.newInstance(typeClass, source.length);
        int arrayIndex = 0;
        for (Object o : source) {
            result[arrayIndex++] = (T) o;
        }
        return result;
    }

    /**
     * Generic solution to create a list
     * @param params the list elements
     * @return the new list
     */
    public static <T> List<T> toList(T... params) {
        List<T> list = new ArrayList<T>();

        for (T param : params) {
            list.add(param);
        }

        return list;
    }

    /**
     * Generic quick way to create a map
     * @param params alternating keys and values
     * @return the new map
     */
    public static Map<String, String> toMap(String... params) {
        return toMap(false, params);
    }

    /**
     * Generic quick way to create a map
     * @param purgeNonBlnkEntries if true, only entries with non blank key and value are added
     * @param params alternating keys and values
     * @return the new map
     */
    public static Map<String, String> toMap(boolean purgeNonBlnkEntries, String... params) {
        Map<String, String> map = new LinkedHashMap<String, String>();

        // An odd number of params maps the last key to null. For example, ("a","1","b") gives
        // {a=1, b=null}. When purging, that dangling key is dropped because its value is blank.
        for (int index = 0; index < params.length; index+=2) {
            String key = params[index];
            String value = null;
            if (index < (params.length - 1)) {
                value = params[index + 1];
            }

            if (!purgeNonBlnkEntries || (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value))) {
                // A repeated key overwrites the value but keeps the position of its first
                // insertion.
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Generic quick way to create a map
     * @param params alternating keys and values
     * @return the new map
     */
    public static Map<String, Object> toMapOfObjects(String... params) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();

        // Same pairing rules as toMap, without purging; the values are Strings typed as Object.
        for (int index = 0; index < params.length; index+=2) {
            String key = params[index];
            String value = null;
            if (index < (params.length - 1)) {
                value = params[index + 1];
            }
            map.put(key, value);
        }

        return map;
    }

    /**
     * Converts a string represented list to a list of strings representing the values
     * Eg: "value1, value2, value3, ..." to value1, value2, value3
     * @param string
     */
    public static List<String> toListFromCommaSeparatedString(String string){
        return toListFromSeparatedString(string, ",");
    }

    /**
     * Convert string with separator to a list
     * @param string
     * @param separator
     */
    public static List<String> toListFromSeparatedString(String string, String separator) {
        // Blank input yields a new empty list, never null.
        if (StringUtils.isBlank(string)) {
            return new ArrayList<String>();
        }
        // String.split takes a regex and drops trailing empty strings. For example, "a, b,," gives
        // [a, b] after trimming.
        List<String> temp = Arrays.asList(string.split(separator));
        List<String> list = new ArrayList<String>();
        for (String tempValue : temp) {
            list.add(tempValue.trim());
        }
        return list;
    }

    /**
     * Converts a map of keys with values to a string representation with pairs of key=value separated by comma
     * @param mapValue
     */
    public static String keyValueMapToString(Map<String, ?> mapValue) {
        return keyValueMapToString(mapValue, ",", "=");
    }

    /**
     * Converts a map of keys with values to a string representation
     * @param mapValue - the map to be converted
     * @param separatorChar - the separator of each of the pairs
     * @param assignmentChar - the character of assignment eg: =
     * @return the converted string
     */
    public static String keyValueMapToString(Map<String, ?> mapValue, String separatorChar, String assignmentChar) {
        if (mapValue == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        for (Map.Entry<String, ?> entry : mapValue.entrySet()) {
            if (first == false) {
                buffer.append(separatorChar);
            }
            buffer.append(entry.getKey());
            buffer.append(assignmentChar);
            // A null value is appended as the text "null". An empty map gives "".
            buffer.append(entry.getValue());
            first = false;
        }
        return buffer.toString();
    }

    /**
     * Converts a string representation of a pair of key values in the following format: key=value,key2=value2,key3=value2,...
     * @param stringValue
     */
    public static Map<String, String> keyValueStringToMap(String stringValue) {
        return keyValueStringToMap(stringValue, ",", "=");
    }

    /**
     * Converts a string representation of a pair of key values in the following format: key=value,key2=value2,key3=value2,...
     * @param stringValue - the string to be converted
     * @param separatorChar - the character that separates the different pairs eg: ,
     * @param assignmentChar - the character that assigns the key with value eg: =
     */
    public static Map<String, String> keyValueStringToMap(String stringValue, String separatorChar, String assignmentChar) {
        if (stringValue == null) {
            return null;
        }
        // The leading backslash makes a single-character separator literal in the regex, so "|" or
        // "." split as plain characters. For longer separators, only their first character is
        // escaped.
        String[] valuePairs = stringValue.split("\\" + separatorChar);
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String pair : valuePairs) {
            String[] values = pair.split("\\" + assignmentChar);
            // Pieces that do not split into exactly two parts are silently dropped. "a=b=c", "a"
            // and "a=" all produce no entry. A repeated key keeps its first position but takes the
            // later value.
            if (values.length == 2) {
                result.put(values[0], values[1]);
            }
        }
        return result;
    }

    /**
     * Converts a string representation of a pair of key values in the following format: key=value,key2=value2,key3=value2,...
     * @param stringValue
     */
    public static Map<String, Object> keyValueStringToMapObject(String stringValue) {
        return keyValueStringToMapObject(stringValue, ",", "=");
    }

    /**
     * Converts a string representation of a pair of key values in the following format: key=value,key2=value2,key3=value2,...
     * @param stringValue - the string to be converted
     * @param separatorChar - the character that separates the different pairs eg: ,
     * @param assignmentChar - the character that assigns the key with value eg: =
     */
    public static Map<String, Object> keyValueStringToMapObject(String stringValue, String separatorChar, String assignmentChar) {
        if (stringValue == null) {
            return null;
        }
        String[] valuePairs = stringValue.split("\\" + separatorChar);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (String pair : valuePairs) {
            // Same parsing rules as keyValueStringToMap; the values stored are still Strings.
            String[] values = pair.split("\\" + assignmentChar);
            if (values.length == 2) {
                result.put(values[0], values[1]);
            }
        }
        return result;
    }

    public static String listToCommaSeparatedString(List<? extends Object> list) {
        return listToSeparatedString(list, ",");
    }

    public static String listToCommaSeparatedString(List<? extends Object> list, String beanPropertyName) {
    	return listToSeparatedString(list, beanPropertyName, ",");
    }

    public static String listToCommaSeparatedString(List<? extends Object> list, String... beanPropertyNames) {
    	// The names are rejoined with commas so that listToSeparatedString treats them as one
    	// tuple specification.
    	return listToSeparatedString(list, String.join(",", beanPropertyNames), ",");
    }

    /**
     * Converts a list of objects to a string representation of the given bean property values, separated by a comma ','
     * @param list
     * @param beanPropertyName
     */
    public static String toCommaSeparatedString(List<? extends Object> list, String beanPropertyName) {
        return listToSeparatedString(list, beanPropertyName, ",");
    }


    public static String toCommaSeparatedString(Set<? extends Object> set, String beanPropertyName) {
        // The output follows the set's iteration order.
        return listToSeparatedString(new ArrayList<Object>(set), beanPropertyName, ",");
    }

    /**
     * Converts a list of objects to a string representation of the values toString
     * @param list - the list to be converted
     * @param separator - the separator
     */
    public static String listToSeparatedString(List<? extends Object> list, String separator) {
        // The buffer is created lazily, so separators appear only between non-null values. A null
        // list, or one holding only nulls, gives "" rather than null.
        StringBuffer buffer = null;
        if (list != null) {
            for (Object value : list) {
                if (value != null) {
                    if (buffer == null) {
                        buffer = new StringBuffer();
                    } else {
                        buffer.append(separator);
                    }
                    buffer.append(value.toString());
                }
            }
        }

        if (buffer == null) {
            return "";
        }

        return buffer.toString();
    }

    /**
     * Converts a list of objects to a string representation where it would use the values of a certain field in the bean(s)
     * and do a list to separated string using the separator indicated
     * @param list - the list to be converted
     * @param beanPropertyNames - the path of the fields to be used, especify tuples with ",", eg: id,name
     * @param separator - the separator
     */
    public static String listToSeparatedString(List<? extends Object> list, String beanPropertyNames, String separator) {
        StringBuffer buffer = null;



        // A comma in beanPropertyNames switches to tuple output. For example, "id,name" over two
        // beans gives "(1,Ann),(2,Bob)", and a single name gives "1,2".
        boolean isTupple = beanPropertyNames.contains(",");
        String[] propertyNames = beanPropertyNames.split(",");

        List<String[]> results = new ArrayList<String[]>();

        for (Object value : list) {
            if (value != null) {
                String[] propertyValues = new String[propertyNames.length];
                boolean allNull = true;
                for (int i = 0; i < propertyNames.length; i++) {
                    String propertyName = propertyNames[i];
                    Object propertyValue = null;
                    if (value instanceof IBeanAttributes) {
                        propertyValue = ((IBeanAttributes) value).getAttributeAsString(propertyName);
                    } else {
                        propertyValue = BeanInspector.getValue(value, propertyName);
                    }
                    propertyValues[i] = StringUtils.toStringOrNull(propertyValue);
                    if (StringUtils.isNotBlank(propertyValues[i])) {
                        allNull = false;
                    }
                }

                // A bean is left out entirely only when every requested property is blank. Inside
                // a tuple, a null value is joined as the text "null".
                if (!allNull) {
                    results.add(propertyValues);
                }
            }
        }

        for (String[] result : results) {
            String currentTupple = "";
            if (isTupple) {
                currentTupple = "(" + String.join(",", result) + ")";
            } else {
                currentTupple = result[0];
            }

            // Single-property results that are blank are skipped, so they add no empty slot
            // between separators.
            if (StringUtils.isNotBlank(currentTupple)) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                } else {
                    buffer.append(separator);
                }
                buffer.append(currentTupple);
            }
        }

        if (buffer == null || StringUtils.isBlank(buffer.toString())) {
            return "";
        }

        return buffer.toString();
    }

    /**
     * Converts a set of objects to a string representation, where it separates the values by a comma ','
     * @param itemSet
     */
    public static String setToCommaSeparatedString(Set<? extends Object> itemSet) {
        return listToCommaSeparatedString(new ArrayList<Object>(itemSet));
    }

    /**
     * Converts a set of objects to a string representation of the values toString
     * @param itemSet - the set to be converted
     * @param separator - the separator
     */
    public static String setToSeparatedString(Set<? extends Object> itemSet, String separator) {
        return listToSeparatedString(new ArrayList<Object>(itemSet), separator);
    }

    /**
     * Converts a string of key=value pairs separated by commas to a map
     * @param valueString
     */
    public static LinkedHashMap<String, String> stringToKeyValueMap(String valueString) {
        return stringToKeyValueMap(valueString, ",", "=");
    }

    /**
     * Converts a key + value written with a common separator and assignment operator to a map
     * @param valueString - the string to be converted
     * @param separatorChar - the character that separates the different pairs eg: ,
     * @param assignmentChar - the character that assigns the key with value eg: =
     */
    public static LinkedHashMap<String, String> stringToKeyValueMap(String valueString, String separatorChar, String assignmentChar) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        // Here separatorChar and assignmentChar are used as raw regular expressions, unlike
        // keyValueStringToMap. A key without a value maps to null, and "a=b=c" keeps only a=b. A
        // null valueString throws NullPointerException instead of returning null.
        for (String pair : valueString.split(separatorChar)) {
            String[] parts = pair.split(assignmentChar);
            if (parts.length == 1) {
                map.put(parts[0], null);
            } else if (parts.length > 1) {
                map.put(parts[0], parts[1]);
            }
        }
        return map;
    }

    /**
     * Returns a new list with all items converted to upper case, or null if the list is null
     * @param list
     */
    public static ArrayList<String> toUpper(ArrayList<String> list){
        if (list==null){
            return null;
        }
        ArrayList<String> temp = new ArrayList<String>(list.size());
        for (String item : list) {
            // A null element throws NullPointerException. toUpperCase uses the default locale.
            temp.add(item.toUpperCase());
        }
        return temp;
    }

    /**
     * Tells if a collection is empty or null
     * @param collection
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * Tells if a collection has the size indicated
     * @param collection
     * @param size
     */
    public static boolean hasSize(Collection<?> collection, int size) {
        // A null collection gives false, even when size is 0.
        return collection != null && collection.size() == size;
    }


    /**
     * Sorts a list by a propery of a bean
     * @param collection
     * @param sortField
     */
    public static <T extends IBeanAttributes> List<T> sortList(Collection<T> collection, String sortField) {
        ArrayList<T> list = new ArrayList<T>(collection);
        // Values are compared as strings, so "10" sorts before "9". A null attribute throws
        // NullPointerException. The input collection is left unchanged, and a sorted copy is
        // returned.
        list.sort((o1, o2) -> (o1.getAttributeAsString(sortField).compareTo(o2.getAttributeAsString(sortField))));
        return list;
    }

    /**
     * Sorts a list of beans by their "id" attribute
     * @param collection
     */
    public static <T extends IBeanAttributes> List<T> sortListById(Collection<T> collection) {
        ArrayList<T> list = new ArrayList<T>(collection);
        // The ids must be non-null and mutually comparable, otherwise the sort throws. Integer and
        // Long ids, for example, cannot be compared with each other.
        list.sort((o1, o2) -> (((Comparable) o1.getAttribute("id")).compareTo(o2.getAttribute("id"))));
        return list;
    }

}
