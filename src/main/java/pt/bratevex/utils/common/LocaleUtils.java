/*
 * Builds the locales known to SimpleDateFormat in two forms: a list of DIFLocale beans and a map
 * from locale code to a readable name. Each form is built once and then reused.
 */
package pt.bratevex.utils.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

    private static List<DIFLocale> localeList = null;

    private static HashMap<String, String> localeMap = null;

    public static List<DIFLocale> getLocaleList() {
        // Filled on the first call only, and later calls return the same list, so display names
        // follow the default locale in force at that first call.
        if (localeList == null) {
            localeList = new ArrayList<DIFLocale>();

            Locale list[] = SimpleDateFormat.getAvailableLocales();
            for (Locale locale : list) {
                DIFLocale difLocale = new DIFLocale();
                difLocale.setCode(locale.toString());
                difLocale.setCountry(locale.getCountry());
                // Language plus the country in parentheses when the locale has one: en_GB gives
                // English (United Kingdom) under an English default locale, and plain en gives
                // English.
                difLocale.setFormatedName(locale.getDisplayLanguage() + ("".equals(locale.getDisplayCountry()) ? "" : " (" + locale.getDisplayCountry() + ")"));
                difLocale.setDisplayName(locale.getDisplayLanguage());
                localeList.add(difLocale);
            }
        }
        return localeList;
    }

    public static HashMap<String, String> getLocaleMap() {
        if (localeMap == null) {
            localeMap = new HashMap<String, String>();

            Locale list[] = SimpleDateFormat.getAvailableLocales();
            for (Locale locale : list) {
                // Keys are Locale.toString() values, the same codes the list uses, and names
                // follow the list's formatted-name pattern.
                localeMap.put(locale.toString(), locale.getDisplayLanguage() + ("".equals(locale.getDisplayCountry()) ? "" : " (" + locale.getDisplayCountry() + ")"));
            }
        }
        return localeMap;
    }
}
