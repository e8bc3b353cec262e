/*
 * Tests StringUtils in these areas: case and identifier conversion, shortening names to a width,
 * hex output, padding and line handling, ${...} templates, text cleaning and fuzzy matching. The
 * fuzzy tests pass AS_IS as the fuzzywuzzy ToStringFunction, so each candidate is scored on its
 * own text. AbstractFuzzySearchList is tested through an anonymous subclass that supplies getAll
 * and the mapping function. Its threshold is then raised with setPercentageLikeness.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import me.xdrop.fuzzywuzzy.ToStringFunction;

import org.junit.Test;

public class StringUtilsTest {

    /**
     * Identity mapping: the item is its own search text.
     */
    private static final ToStringFunction<String> AS_IS = new ToStringFunction<String>() {
        public String apply(String item) {
            return item;
        }
    };

    @Test
    public void convertsCaseAndIdentifiers() {
        assertEquals( "MyKey", StringUtils.toCamelCase( "my_key" ) );
        // Lower and upper snake case give the same "MyKey", so input case is not kept.
        assertEquals( "MyKey", StringUtils.toCamelCase( "MY_KEY" ) );
        assertEquals( "MY_KEY", StringUtils.fromCamelCase( "myKey" ) );
        assertEquals( "My Key", StringUtils.camelCaseToString( "myKey" ) );
        assertEquals( "My Key", StringUtils.camelCaseToString( "MY_KEY" ) );
        assertEquals( "My Key Name", StringUtils.camelCaseToString( "my-key_name" ) );
        // '-' and the space are dropped but the leading digit stays, so the result can still fail
        // isValidVariableName, as "1a" does.
        assertEquals( "1ab", StringUtils.toVariableName( "1-a b" ) );
        assertTrue( StringUtils.isValidVariableName( "_ok$" ) );
        // "class" is a Java keyword and is rejected even though each character is legal.
        assertFalse( StringUtils.isValidVariableName( "class" ) );
        assertFalse( StringUtils.isValidVariableName( "1a" ) );
        assertEquals( "Abc", StringUtils.toUpperFirstChar( "abc" ) );
        assertEquals( "aBC", StringUtils.toLowerFirstChar( "ABC" ) );
    }

    @Test
    public void shortensNames() {
        assertEquals( "John Smith", StringUtils.getFirstAndLastName( "John Michael Smith" ) );
        assertEquals( "John Smith", StringUtils.abbreviateToMaxChars( "John Smith", 10 ) );
        // The width counts the whole result: "John M. Smith" is 13 characters and fits in 14.
        assertEquals( "John M. Smith", StringUtils.abbreviateToMaxChars( "John Michael Smith", 14 ) );
        // "John M. Peter Smith" is 19 characters: the first middle name becomes an initial while
        // the second fits whole within 20.
        assertEquals( "John M. Peter Smith", StringUtils.abbreviateToMaxChars( "John Michael Peter Smith", 20 ) );
        // no middle name fits: first and last name keep one space between them
        assertEquals( "John Smith", StringUtils.abbreviateToMaxChars( "John Michael Smith", 12 ) );
        assertEquals( "John Smith", StringUtils.abbreviateToMaxChars( "John Michael Peter Smith", 12 ) );
        // The leading space is ignored, giving the same result as "John Smith" at width 8.
        assertEquals( "J. Smith", StringUtils.abbreviateToMaxChars( " John Smith", 8 ) );
        // Two spaces between names act as one separator.
        assertEquals( "John M. Smith", StringUtils.abbreviateToMaxChars( "John  Michael Smith", 14 ) );
        // "John Smith" is 10 characters, over 8, so the first name shrinks to "J." for exactly 8.
        assertEquals( "J. Smith", StringUtils.abbreviateToMaxChars( "John Smith", 8 ) );
        // At 4 both names become dotted initials; at 3 the dots go ("JS"); at 1 only "J" is left.
        assertEquals( "J.S.", StringUtils.abbreviateToMaxChars( "John Smith", 4 ) );
        assertEquals( "JS", StringUtils.abbreviateToMaxChars( "John Smith", 3 ) );
        assertEquals( "J", StringUtils.abbreviateToMaxChars( "John Smith", 1 ) );
        // A single 9-character name over width 5 becomes its bare initial, with no dot.
        assertEquals( "J", StringUtils.abbreviateToMaxChars( "Johnathan", 5 ) );
    }

    @Test
    public void convertsBytesToHex() {
        assertEquals( "486921", StringUtils.convertToHEXRepresentation( "Hi!".getBytes() ) );
        // Each byte gives two upper-case hex digits, zero-padded, with 0xFF read unsigned as "FF".
        assertEquals( "000FFF", StringUtils.convertToHEXRepresentation( new byte[] { 0x00, 0x0F, (byte) 0xFF } ) );
        assertEquals( "", StringUtils.convertToHEXRepresentation( new byte[0] ) );
    }

    @Test
    public void padsSlicesAndSplitsLines() {
        assertEquals( "ab**", StringUtils.fillString( "ab", 4, "*" ) );
        assertEquals( "00042", StringUtils.fillStringLeft( "42", 5, "0" ) );
        // Both fill directions truncate a longer input to its first 3 characters.
        assertEquals( "123", StringUtils.fillStringLeft( "123456", 3, "0" ) );
        assertEquals( "123", StringUtils.fillStringRight( "123456", 3, "0" ) );
        // Copies of "ab" are cut off at length 5.
        assertEquals( "ababa", StringUtils.getRepeatedString( "ab", 5 ) );
        assertEquals( "he", StringUtils.left( "hello", 2 ) );
        assertEquals( "lo", StringUtils.right( "hello", 2 ) );
        assertEquals( "x", StringUtils.nvl( (String) null, "x" ) );
        assertEquals( "y", StringUtils.nvl( null, null, "y" ) );
        assertEquals( "1", StringUtils.nvl( (Object) 1, "x" ) );
        // Lines split on '\n' only, so the '\r' stays with the first line.
        assertEquals( "a\r", StringUtils.getFirstLine( "a\r\nb" ) );
        // Lines count from 1; starting past the last line gives "".
        assertEquals( "b\nc", StringUtils.getLinesBeginingOn( "a\nb\nc", 2 ) );
        assertEquals( "", StringUtils.getLinesBeginingOn( "a\nb\nc", 4 ) );
        assertTrue( StringUtils.hasSeveralLines( "a\nb" ) );
        assertFalse( StringUtils.hasSeveralLines( null ) );
        // Blank and whitespace-only lines go, and so does the trailing newline.
        assertEquals( "a\nb", StringUtils.removeEmptyLines( "a\n  \nb\n" ) );
        assertEquals( Character.valueOf( 'x' ), StringUtils.getFirstChar( "xy" ) );
        // Null for " x": a leading space is not skipped.
        assertNull( StringUtils.getFirstChar( " x" ) );
    }

    @Test
    public void parsesMessageTemplates() {
        // An unknown placeholder stays literal, while one mapped to null below becomes empty text.
        assertEquals( "Hello Ana, ${missing}!",
                StringUtils.parseMessage( "Hello ${name}, ${missing}!", CollectionUtils.toMap( "name", "Ana" ) ) );
        assertEquals( "[]", StringUtils.parseMessage( "[${a}]", CollectionUtils.toMap( "a", null ) ) );
    }

    @Test
    public void cleansText() {
        assertEquals( "Acao e util", StringUtils.removeAccents( "Ação é útil" ) );
        // Only letters, digits and '_' survive.
        assertEquals( "abc_1", StringUtils.removeSpecialCharaters( "a-b.c_1!" ) );
        // Each whitelisted entity, &#61; &amp; &#39; &#64; &#43;, decodes to = & ' @ +.
        assertEquals( "a=b&c'@+", StringUtils.unescapeHTMLCharactersWhiteList( "a&#61;b&amp;c&#39;&#64;&#43;" ) );
        assertEquals( "Tom & Jerry & co", StringUtils.unescapeHTMLCharactersWhiteList( "Tom &#38; Jerry &amp; co" ) );
        // Decoding is one pass: "&amp;#61;" becomes "&#61;" and is not decoded again.
        assertEquals( "&#61;", StringUtils.unescapeHTMLCharactersWhiteList( "&amp;#61;" ) );
    }

    @Test
    public void matchesFuzzily() {
        List<String> fruits = Arrays.asList( "banana", "apple", "cherry" );

        assertEquals( 100, StringUtils.fuzzySearchPercentageLikeness( "apple", "apple" ) );
        // "aple" scores high enough against "apple" to pass a threshold of 80; exact text passes
        // 100.
        assertEquals( "apple", StringUtils.fuzzySearchList( "aple", fruits, AS_IS, 80 ) );
        assertEquals( "apple", StringUtils.fuzzySearchList( "apple", fruits, AS_IS, 100 ) );

        AbstractFuzzySearchList<String> list = new AbstractFuzzySearchList<String>() {
            public Collection<String> getAll() {
                return Arrays.asList( "banana", "apples", "cherry" );
            }

            protected ToStringFunction getToStringFunction() {
                return AS_IS;
            }
        };
        assertEquals( "apples", list.fuzzySearch( "apple" ) );
        // "appl" scores exactly 90 against "apples": the default likeness of 90 is met
        assertEquals( "apples", list.fuzzySearch( "appl" ) );
        list.setPercentageLikeness( 91 );
        // At 91 the 90-point match for "appl" no longer qualifies, so null is returned.
        assertNull( list.fuzzySearch( "appl" ) );
    }
}
