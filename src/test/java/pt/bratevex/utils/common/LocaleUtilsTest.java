/*
 * Checks that LocaleUtils lists pt_PT with English display names, both in the list and in the
 * code-to-name map. It also checks that the same list instance comes back on each call. The test
 * switches the JVM default locale to English and restores it in finally, because the expected
 * names depend on it.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

public class LocaleUtilsTest {

    @Test
    public void listsLocales() {
        Locale locale = Locale.getDefault();
        Locale.setDefault( Locale.ENGLISH );
        try {
            // Stays null if no pt_PT entry is listed, so the first assertion would then fail with
            // a NullPointerException.
            DIFLocale portugal = null;
            for (DIFLocale difLocale : LocaleUtils.getLocaleList()) {
                if ("pt_PT".equals( difLocale.getCode() )) {
                    portugal = difLocale;
                }
            }
            assertEquals( "PT", portugal.getCountry() );
            assertEquals( "Portuguese (Portugal)", portugal.getFormatedName() );
            assertEquals( "Portuguese", portugal.getDisplayName() );
            assertEquals( "Portuguese (Portugal)", LocaleUtils.getLocaleMap().get( "pt_PT" ) );
            assertEquals( "Portuguese", LocaleUtils.getLocaleMap().get( "pt" ) );
            // assertSame checks identity, so the list must be reused across calls rather than
            // rebuilt.
            assertSame( LocaleUtils.getLocaleList(), LocaleUtils.getLocaleList() );
        } finally {
            Locale.setDefault( locale );
        }
    }
}
