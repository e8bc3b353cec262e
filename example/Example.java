/*
 * Sets English as the default locale, then prints one labelled result from each of several library
 * utility classes, built from fixed literal input.
 */
import java.util.Locale;

import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.LocaleUtils;
import pt.bratevex.utils.common.NumericUtils;
import pt.bratevex.utils.common.PhoneUtils;
import pt.bratevex.utils.common.StringUtils;

/**
 * Calls a handful of the library's jobs on literal input and prints the results.
 */
public class Example {

    public static void main(String[] args) {

        // Set before any call, so text the library renders through the default locale comes out
        // the same on every machine.
        Locale.setDefault( Locale.ENGLISH );

        System.out.println( "camel case:  " + StringUtils.toCamelCase( "my_key" ) );
        System.out.println( "hex:         " + StringUtils.convertToHEXRepresentation( "Hi!".getBytes() ) );
        System.out.println( "message:     " + StringUtils.parseMessage( "Hello ${name}", CollectionUtils.toMap( "name", "Ana" ) ) );
        // 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, so the duration holds one unit of
        // each size, from a day down to a millisecond.
        System.out.println( "duration:    " + DateUtils.getTimePassedAsFormattedString( 90061001L ) );
        System.out.println( "roman:       " + NumericUtils.toRoman( 1994 ) );
        System.out.println( "phone:       " + PhoneUtils.processPhoneNumberToString( "912345678", "PT" ) );
        System.out.println( "locale name: " + LocaleUtils.getLocaleMap().get( "pt_PT" ) );
    }
}
