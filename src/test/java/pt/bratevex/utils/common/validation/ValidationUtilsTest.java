/*
 * Tests value filtering by FilterOperation through ValidationUtils and through ValidatorUtils,
 * whose string rules differ. Numbers compare numerically, dates against dd/MM/yyyy filter text,
 * and strings as text. A two-bound filter can come as two arguments or as one comma-separated
 * string. The expectations show that LIKE in both classes ignores case. ValidationUtils finds a
 * plain pattern anywhere in the text and treats "é" as equal to "e"; ValidatorUtils needs the
 * whole text to match and compares accents exactly.
 */
package pt.bratevex.utils.common.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import pt.bratevex.utils.common.DateUtils;

public class ValidationUtilsTest {

    @Test
    public void filterCodesRoundTrip() {
        for (FilterOperation operation : FilterOperation.values()) {
            // Every constant must survive toDB then fromDB, so the codes are distinct and
            // reversible.
            assertEquals( operation, FilterOperation.fromDB( operation.toDB() ) );
        }
        assertEquals( "n_in", FilterOperation.NOT_IN.toDB() );
        // An unknown code gives null rather than an exception.
        assertNull( FilterOperation.fromDB( "EQ" ) );
    }

    @Test
    public void validatesNumbers() {
        // The filter text is read as a number, so 5 equals "5.0".
        assertTrue( ValidationUtils.isObjectValid( 5, FilterOperation.EQUALS, "5.0" ) );
        assertTrue( ValidationUtils.isObjectValid( 5, FilterOperation.EQUALS_INSENSITIVE, "5" ) );
        assertTrue( ValidationUtils.isObjectValid( 5, FilterOperation.NOT_EQUALS, "6" ) );
        assertTrue( ValidationUtils.isObjectValid( 10, FilterOperation.GRATER_THAN, "9" ) );
        assertTrue( ValidationUtils.isObjectValid( 9, FilterOperation.GRATER_OR_EQUALS_THAN, "9" ) );
        assertFalse( ValidationUtils.isObjectValid( 9, FilterOperation.LESSER_THAN, "9" ) );
        assertTrue( ValidationUtils.isObjectValid( 9, FilterOperation.LESSER_OR_EQUALS_THAN, "9" ) );
        // Bounds are inclusive: 10 lies between 1 and 10, and 1 is therefore not NOT_BETWEEN.
        assertTrue( ValidationUtils.isObjectValid( 10, FilterOperation.BETWEEN, "1", "10" ) );
        assertFalse( ValidationUtils.isObjectValid( 11, FilterOperation.BETWEEN, "1,10" ) );
        assertTrue( ValidationUtils.isObjectValid( 11, FilterOperation.NOT_BETWEEN, "1,10" ) );
        assertFalse( ValidationUtils.isObjectValid( 1, FilterOperation.NOT_BETWEEN, "1,10" ) );
        // IN compares text, so 5 is not in "5.0"
        assertTrue( ValidationUtils.isObjectValid( 5, FilterOperation.IN, "4,5" ) );
        assertFalse( ValidationUtils.isObjectValid( 5, FilterOperation.IN, "5.0" ) );
        assertTrue( ValidationUtils.isObjectValid( 5, FilterOperation.NOT_IN, "5.0" ) );
        // An empty string counts as null, but 0 does not.
        assertTrue( ValidationUtils.isObjectValid( "", FilterOperation.IS_NULL, null ) );
        assertFalse( ValidationUtils.isObjectValid( 0, FilterOperation.IS_NULL, null ) );
        assertTrue( ValidationUtils.isObjectValid( 0, FilterOperation.IS_NOT_NULL, null ) );
        // '?' stands for one character: "125" matches "1?5".
        assertTrue( ValidationUtils.isObjectValid( 125, FilterOperation.LIKE, "1?5" ) );
    }

    @Test
    public void validatesDates() throws Exception {
        TimeZone timeZone = TimeZone.getDefault();
        // The dates parse in the default zone, so it is fixed to UTC and restored in finally.
        TimeZone.setDefault( TimeZone.getTimeZone( "UTC" ) );
        try {
            Date date = DateUtils.stringToSimpleDate( "24/05/2013" );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.EQUALS, "24/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.NOT_EQUALS, "25/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.GRATER_OR_EQUALS_THAN, "24/05/2013" ) );
            // GRATER_THAN is strict: the same day fails.
            assertFalse( ValidationUtils.isObjectValid( date, FilterOperation.GRATER_THAN, "24/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.LESSER_THAN, "25/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.LESSER_OR_EQUALS_THAN, "24/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.BETWEEN, "24/05/2013", "31/05/2013" ) );
            assertFalse( ValidationUtils.isObjectValid( date, FilterOperation.NOT_BETWEEN, "24/05/2013,31/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.NOT_BETWEEN, "25/05/2013,31/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.IN, "01/01/2013,24/05/2013" ) );
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.NOT_IN, "01/01/2013" ) );
            // '%' stands for any run of characters in the date text.
            assertTrue( ValidationUtils.isObjectValid( date, FilterOperation.LIKE, "%/05/%" ) );
            // an unparsable filter date gives false
            assertFalse( ValidationUtils.isObjectValid( date, FilterOperation.GRATER_THAN, "soon" ) );
        } finally {
            TimeZone.setDefault( timeZone );
        }
    }

    @Test
    public void validatesStrings() {
        assertTrue( ValidationUtils.isObjectValid( "b", FilterOperation.BETWEEN, "a,c" ) );
        // With a single bound, both BETWEEN and NOT_BETWEEN give false.
        assertFalse( ValidationUtils.isStringValid( "b", FilterOperation.BETWEEN, "a" ) );
        assertFalse( ValidationUtils.isStringValid( "b", FilterOperation.NOT_BETWEEN, "a" ) );
        assertTrue( ValidationUtils.isStringValid( "d", FilterOperation.NOT_BETWEEN, "a,c" ) );
        // strings compare by text: "10" is before "9"
        assertFalse( ValidationUtils.isObjectValid( "10", FilterOperation.GRATER_THAN, "9" ) );
        assertTrue( ValidationUtils.isObjectValid( "ABC", FilterOperation.EQUALS_INSENSITIVE, "abc" ) );
        // A null value equals an empty filter.
        assertTrue( ValidationUtils.isObjectValid( null, FilterOperation.EQUALS, "" ) );
        assertTrue( ValidationUtils.isStringValid( "b", FilterOperation.IN, "a,b" ) );
        // List items are not trimmed: " b" does not match "b".
        assertFalse( ValidationUtils.isStringValid( "b", FilterOperation.IN, "a, b" ) );
        assertTrue( ValidationUtils.isStringValid( "é", FilterOperation.EQUALS, "e" ) );
        assertFalse( ValidatorUtils.isStringValid( "é", FilterOperation.EQUALS, "e" ) );
        assertTrue( ValidatorUtils.isStringValid( "b", FilterOperation.BETWEEN, "a,c" ) );
        assertFalse( ValidatorUtils.isStringValid( "b", FilterOperation.NOT_IN, "a,b" ) );
        assertTrue( ValidatorUtils.isStringValid( null, FilterOperation.IS_NULL, null ) );

        assertTrue( ValidationUtils.innerLikeImplementation( "xAbCx", "abc" ) );
        // '%' also spans a newline.
        assertTrue( ValidationUtils.innerLikeImplementation( "a\nb", "a%" ) );
        // '.' is a literal character, not a wildcard.
        assertFalse( ValidationUtils.innerLikeImplementation( "axc", "a.c" ) );
        // "abc" is not like "a?", so a pattern with a wildcard must cover the whole text, unlike
        // "abc" found inside "xAbCx" above.
        assertTrue( ValidationUtils.isStringValid( "abc", FilterOperation.NOT_LIKE, "a?" ) );
        // ValidatorUtils needs the whole text even without a wildcard, yet still ignores case.
        assertFalse( ValidatorUtils.innerLikeImplementation( "xabcx", "abc" ) );
        assertTrue( ValidatorUtils.innerLikeImplementation( "ABC", "a%" ) );
        assertFalse( ValidatorUtils.isStringValid( "abc", FilterOperation.LIKE, "a?" ) );
        assertTrue( ValidatorUtils.isStringValid( "abc", FilterOperation.NOT_LIKE, "a?" ) );
        // regex characters in the filter are plain text
        assertTrue( ValidationUtils.isStringValid( "f(x) = a+b", FilterOperation.LIKE, "(x) = a+" ) );
        assertFalse( ValidationUtils.isStringValid( "aab", FilterOperation.LIKE, "a+b" ) );
        // '[' and '*' are literal, while '%' remains a wildcard.
        assertTrue( ValidatorUtils.isStringValid( "[1] a*b", FilterOperation.LIKE, "[1] a*%" ) );
        assertTrue( ValidatorUtils.isStringValid( "aab", FilterOperation.NOT_LIKE, "a+b" ) );
        // a null value is compared as ""
        assertFalse( ValidatorUtils.isStringValid( null, FilterOperation.LIKE, "a%" ) );
        assertTrue( ValidatorUtils.isStringValid( null, FilterOperation.NOT_LIKE, "a%" ) );
        assertFalse( ValidatorUtils.isStringValid( null, FilterOperation.BETWEEN, "a,c" ) );
        assertTrue( ValidatorUtils.isStringValid( null, FilterOperation.NOT_BETWEEN, "a,c" ) );
        // ValidationUtils also gives false for a null value under LIKE and BETWEEN.
        assertFalse( ValidationUtils.isStringValid( null, FilterOperation.LIKE, "a%" ) );
        assertFalse( ValidationUtils.isStringValid( null, FilterOperation.BETWEEN, "a,c" ) );
    }
}
