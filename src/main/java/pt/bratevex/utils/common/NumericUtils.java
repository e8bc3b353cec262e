/*
 * Static numeric helpers: Roman numerals by greedy lookup in a sorted table, type checks against a
 * fixed set of simple class names, compact k/m/b/t formatting, and null-tolerant conversions to
 * Double, Integer and Long where unparsable text yields null.
 */
package pt.bratevex.utils.common;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NumericUtils {

    /**
     * Holds the subtractive pairs (900, 400, 90, 40, 9, 4) beside the single letters, so toRoman
     * can work greedily without special cases.
     */
    private static final TreeMap<Integer, String> romanCharacterMap = new TreeMap<Integer, String>();

    static {
        romanCharacterMap.put(1000, "M");
        romanCharacterMap.put(900, "CM");
        romanCharacterMap.put(500, "D");
        romanCharacterMap.put(400, "CD");
        romanCharacterMap.put(100, "C");
        romanCharacterMap.put(90, "XC");
        romanCharacterMap.put(50, "L");
        romanCharacterMap.put(40, "XL");
        romanCharacterMap.put(10, "X");
        romanCharacterMap.put(9, "IX");
        romanCharacterMap.put(5, "V");
        romanCharacterMap.put(4, "IV");
        romanCharacterMap.put(1, "I");
    }

    public static String toRoman(int number) {
        // Largest table value not above number; number must be at least 1, as no key lies below 1.
        // E.g. 1994: M, then 994 gives CM, 94 gives XC and 4 gives IV, so the result is MCMXCIV.
        int l = romanCharacterMap.floorKey(number);

        if (number == l) {
            return romanCharacterMap.get(number);
        }

        return romanCharacterMap.get(l) + toRoman(number - l);
    }

    private static final List<String> numberClasses = new ArrayList<String>() {

        private static final long serialVersionUID = -2696002481046548758L;

        {
            add(byte.class.getSimpleName());
            add(short.class.getSimpleName());
            add(int.class.getSimpleName());
            add(long.class.getSimpleName());
            add(float.class.getSimpleName());
            add(double.class.getSimpleName());
            add(Number.class.getSimpleName());
            add(Byte.class.getSimpleName());
            add(Short.class.getSimpleName());
            add(Integer.class.getSimpleName());
            add(Long.class.getSimpleName());
            add(Float.class.getSimpleName());
            add(Double.class.getSimpleName());
        }
    };


    public static boolean isNumber(Class<?> clazz) {
        // Compares simple names only, so numeric classes not in the list, such as BigDecimal, give
        // false.
        return numberClasses.contains(clazz.getSimpleName());
    }

    public static boolean isNumber(Object obj) {
        if (obj == null) {
            return false;
        }

        return isNumber(obj.getClass());
    }

    /**
     * Returns nullValue when obj is null, else obj unchanged.
     */
    public static <T extends Number> T nvl(T obj, T nullValue) {
        return (obj == null) ? nullValue : obj;
    }

    public static String shortFormat(double n) {
        return shortFormat(n, 0);
    }

    private static String shortFormat(double n, int iteration) {
        // Below 1000 the value is truncated, not rounded: 999.9 gives 999.
        if (n < 1000){
            return Long.valueOf(Double.valueOf(n).longValue()).toString();
        }

        final char[] c = new char[]{'k', 'm', 'b', 't'};
        // Keeps one decimal place, truncated, by dividing by 100 in long arithmetic and then by
        // 10.0. E.g. 1500 gives 1.5 and 1999 gives 1.9.
        double d = ((long) n / 100) / 10.0;

        boolean isRound = (d * 10) %10 ==0;//true if the decimal part is equal to 0 (then it's trimmed anyway)

        // At 1000 or more the value moves up a class: 2500000 gives d of 2500, and the recursion
        // turns that into 2.5 with 'm'. Otherwise 1.5 keeps its decimal (1.5k), 2.0 is round (2k),
        // and 12.3 is above 9.99 and drops it (12k); (int) d * 10 / 10 equals (int) d.
        return (d < 1000 ? //this determines the class, i.e. 'k', 'm' etc
                ((d > 99.9 || isRound || (!isRound && d > 9.99) ? //this decides whether to trim the decimals
                        (int) d * 10 / 10 : d + "" // (int) d * 10 / 10 drops the decimal
                ) + "" + c[iteration])
                : shortFormat(d, iteration + 1));
    }

    public static Double toDouble(Number number) {
        if (number == null) {
            return null;
        }

        return number.doubleValue();
    }

    public static Integer toInteger(Number number) {
        if (number == null) {
            return null;
        }

        return number.intValue();
    }

    public static Integer toInteger(Object object) {
        Integer returnCode = null;

        // Null and blank text both give null. Text that Integer.parseInt rejects, such as 12.5 or
        // values beyond the int range, is logged to standard output and error and also gives null.
        if (object == null) {
            return null;
        } else {
            try {
                String valueAsString = object.toString();

                if (StringUtils.isBlank(valueAsString)) {
                    returnCode = null;
                } else {
                    returnCode = Integer.parseInt(valueAsString);
                }
            } catch (Exception e) {
                System.out.println("This Object/String (" + object.toString() + ") is not a Number");
                e.printStackTrace(System.err);
            }
        }

        return returnCode;
    }

    public static Long toLong(Number number) {
        if (number == null) {
            return null;
        }

        return number.longValue();
    }

    /**
     * Same as toInteger(Object) but parses with Long.parseLong, so values up to the long range
     * succeed.
     */
    public static Long toLong(Object object) {
        Long returnCode = null;

        if (object == null) {
            return null;
        } else {
            try {
                String valueAsString = object.toString();

                if (StringUtils.isBlank(valueAsString)) {
                    returnCode = null;
                } else {
                    returnCode = Long.parseLong(valueAsString);
                }
            } catch (Exception e) {
                System.out.println("This Object/String (" + object.toString() + ") is not a Number");
                e.printStackTrace(System.err);
            }
        }

        return returnCode;
    }

}
