/*
 * Exercises NumericUtils in one test: Roman numerals, compact k/m formatting, number-type checks
 * and conversion to Integer, Long and Double, where unparsable text gives null instead of
 * throwing.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class NumericUtilsTest {

    @Test
    public void convertsAndFormatsNumbers() {
        assertEquals( "MCMXCIV", NumericUtils.toRoman( 1994 ) );
        // 4000 is expected as four M's, so the expected output has no 3999 ceiling.
        assertEquals( "MMMM", NumericUtils.toRoman( 4000 ) );
        // 999.9 gives "999", not "1k": values under a thousand are truncated, not rounded.
        assertEquals( "999", NumericUtils.shortFormat( 999.9 ) );
        // 1234 keeps one decimal, "1.2k"; 2000 drops the ".0"; 15678 gives "15k" with no decimal.
        assertEquals( "1.2k", NumericUtils.shortFormat( 1234 ) );
        assertEquals( "2k", NumericUtils.shortFormat( 2000 ) );
        assertEquals( "15k", NumericUtils.shortFormat( 15678 ) );
        assertEquals( "1.5m", NumericUtils.shortFormat( 1500000 ) );
        assertTrue( NumericUtils.isNumber( 5L ) );
        assertTrue( NumericUtils.isNumber( int.class ) );
        // A BigDecimal is expected to fail the check even though a Long and int.class pass.
        assertFalse( NumericUtils.isNumber( new BigDecimal( 1 ) ) );
        assertFalse( NumericUtils.isNumber( (Object) null ) );
        assertEquals( Integer.valueOf( 3 ), NumericUtils.nvl( null, 3 ) );
        assertEquals( Double.valueOf( 2.0 ), NumericUtils.toDouble( 2 ) );
        assertEquals( Integer.valueOf( 2 ), NumericUtils.toInteger( 2.9 ) );
        assertEquals( Integer.valueOf( 12 ), NumericUtils.toInteger( (Object) "12" ) );
        // Text "12.0" is rejected for an integer, while the double 2.9 truncates to 2.
        assertNull( NumericUtils.toInteger( (Object) "12.0" ) );
        assertNull( NumericUtils.toInteger( (Object) " " ) );
        assertEquals( Long.valueOf( 7 ), NumericUtils.toLong( 7.5f ) );
        // 3000000000 is beyond int range, so this shows toLong parses the full long value.
        assertEquals( Long.valueOf( 3000000000L ), NumericUtils.toLong( (Object) "3000000000" ) );
        assertNull( NumericUtils.toLong( (Object) "x" ) );
    }
}
