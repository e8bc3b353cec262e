/*
 * Checks that PhoneUtils normalises numbers to "+code national" form, from an international prefix
 * or from a default region. It also checks that input that can't be parsed comes back as given or
 * trimmed.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void formatsPhoneNumbers() {
        // The leading "00" is read as the international prefix, so no region is needed.
        assertEquals( "+351 912345678", PhoneUtils.processPhoneNumberToString( "00351912345678", null ) );
        // Spaces are trimmed and region "PT" supplies code 351.
        assertEquals( "+351 912345678", PhoneUtils.processPhoneNumberToString( " 912345678 ", "PT" ) );
        assertEquals( "+44 2079460958", PhoneUtils.processPhoneNumberToString( "+44 20 7946 0958", null ) );
        PhoneNumberBean bean = PhoneUtils.processPhoneNumberToBean( "912345678", "PT" );
        assertEquals( "351", bean.getCountryCode() );
        assertEquals( "912345678", bean.getNationalNumber() );
    }

    @Test
    public void leavesUnparsedInputAsGiven() {
        assertEquals( "12", PhoneUtils.processPhoneNumberToString( "12", null ) );
        // A blank string returns unchanged, while " abc " below returns trimmed.
        assertEquals( " ", PhoneUtils.processPhoneNumberToString( " ", null ) );
        assertNull( PhoneUtils.processPhoneNumberToString( null, "PT" ) );
        assertEquals( "abc", PhoneUtils.processPhoneNumberToString( " abc ", "PT" ) );
    }
}
