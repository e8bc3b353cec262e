/*
 * Tests CollectionUtils' conversions between lists, maps, delimited strings and arrays. It then
 * checks the work on lists of Item beans read by attribute name: projection, sorting, joining, and
 * finding beans whose amounts add up to a target. Expected strings depend on iteration order, so
 * the inputs built here use LinkedHashMap and LinkedHashSet to fix it.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionUtilsTest {

    @Test
    public void buildsListsAndMapsAndTheirTextForms() {
        assertEquals( Arrays.asList( "a", "b" ), CollectionUtils.toList( "a", "b" ) );
        // An odd count of arguments leaves the last key mapped to null.
        assertEquals( "{a=1, b=null}", CollectionUtils.toMap( "a", "1", "b" ).toString() );
        // With the leading true, both the blank value of "b" and the valueless "c" are dropped.
        assertEquals( "{a=1}", CollectionUtils.toMap( true, "a", "1", "b", " ", "c" ).toString() );
        assertEquals( "{a=1, b=null}", CollectionUtils.toMapOfObjects( "a", "1", "b" ).toString() );
        Map<String, Object> numbers = new LinkedHashMap<String, Object>();
        numbers.put( "a", 1 );
        numbers.put( "b", null );
        assertEquals( "{a=1, b=null}", CollectionUtils.toMapOfStrings( numbers ).toString() );

        // Items are trimmed and empty ones dropped, so the trailing ",," adds nothing.
        assertEquals( Arrays.asList( "a", "b" ), CollectionUtils.toListFromCommaSeparatedString( "a, b,," ) );
        assertEquals( Arrays.asList( "a", "b" ), CollectionUtils.toListFromSeparatedString( "a;b", ";" ) );
        // Blank input gives an empty list rather than a list holding one blank item.
        assertTrue( CollectionUtils.toListFromSeparatedString( " ", ";" ).isEmpty() );

        assertEquals( "a=1,b=null", CollectionUtils.keyValueMapToString( numbers ) );
        assertEquals( "a:1|b:null", CollectionUtils.keyValueMapToString( numbers, "|", ":" ) );
        // "c" has no "=" and "d=1=2" has two, so both are dropped.
        assertEquals( "{a=1, b=2}", CollectionUtils.keyValueStringToMap( "a=1,b=2,c,d=1=2" ).toString() );
        assertEquals( "{a=1, b=2}", CollectionUtils.keyValueStringToMap( "a:1|b:2", "|", ":" ).toString() );
        assertEquals( "{a=1}", CollectionUtils.keyValueStringToMapObject( "a=1" ).toString() );
        // Unlike keyValueStringToMap, this keeps a bare key and maps it to null.
        assertEquals( "{a=1, b=null}", CollectionUtils.stringToKeyValueMap( "a=1,b" ).toString() );
        assertNull( CollectionUtils.keyValueStringToMap( null ) );

        List<Object> values = Arrays.<Object>asList( "a", null, 2 );
        // Null elements are skipped, while null map values above print as "null".
        assertEquals( "a,2", CollectionUtils.listToCommaSeparatedString( values ) );
        assertEquals( "a;2", CollectionUtils.listToSeparatedString( values, ";" ) );
        assertEquals( "", CollectionUtils.listToSeparatedString( null, ";" ) );
        assertEquals( "a,b", CollectionUtils.setToCommaSeparatedString( new LinkedHashSet<String>( Arrays.asList( "a", "b" ) ) ) );
        assertEquals( "a-b", CollectionUtils.setToSeparatedString( new LinkedHashSet<String>( Arrays.asList( "a", "b" ) ), "-" ) );

        assertEquals( Arrays.asList( "A", "B" ), CollectionUtils.toUpper( new ArrayList<String>( Arrays.asList( "a", "b" ) ) ) );
        assertTrue( CollectionUtils.isEmpty( null ) );
        assertFalse( CollectionUtils.isEmpty( values ) );
        assertTrue( CollectionUtils.hasSize( values, 3 ) );
        // A null collection has no size at all, not even zero.
        assertFalse( CollectionUtils.hasSize( null, 0 ) );
        String[] typed = CollectionUtils.convertToArrayOfType( new Object[] { "a", "b" }, String.class );
        assertArrayEquals( new String[] { "a", "b" }, typed );
    }

    @Test
    public void listsAttributeBeans() {
        Item a = new Item( "A", 10L );
        Item b = new Item( "B", 9L );
        Item c = new Item( "C", 3L );
        Item empty = new Item();
        List<Item> items = Arrays.asList( a, b, c );

        assertEquals( Arrays.<Object>asList( 10L, 9L, 3L ), CollectionUtils.toListFromBeans( "amount", items ) );
        assertEquals( Arrays.asList( 10L, 9L, 3L ), CollectionUtils.toListFromBeansAsType( "amount", items, Long.class ) );
        assertEquals( Arrays.asList( "A", "B", "C" ), CollectionUtils.toListFromBeansAsString( "code", items ) );
        // string order: "10" sorts before "3" and "9"
        assertEquals( Arrays.asList( a, c, b ), CollectionUtils.sortList( items, "amount" ) );
        // The empty Item has a null code and is skipped rather than leaving an empty slot between
        // commas.
        assertEquals( "A,B,C", CollectionUtils.toCommaSeparatedString( Arrays.asList( a, empty, b, c ), "code" ) );
        // Each bean becomes a parenthesised tuple of the named attributes in the order given, and
        // the bean with null values is skipped.
        assertEquals( "(A,10),(B,9)", CollectionUtils.listToCommaSeparatedString( Arrays.asList( a, empty, b ), "code", "amount" ) );
        assertEquals( "A", CollectionUtils.toCommaSeparatedString( Collections.singleton( a ), "code" ) );

        // From amounts 10, 9 and 3: 12 is 9 + 3, 10 is a alone, and no subset makes 11, so that
        // search gives null.
        assertEquals( Arrays.asList( b, c ), CollectionUtils.canFindRecordForspecificSumOfValues( 12L, items, "amount" ) );
        assertEquals( Arrays.asList( a ), CollectionUtils.canFindRecordForspecificSumOfValues( 10L, items, "amount" ) );
        assertNull( CollectionUtils.canFindRecordForspecificSumOfValues( 11L, items, "amount" ) );
        // large values are compared by value, not by reference
        Item large = new Item( "D", 1000L );
        assertEquals( Arrays.asList( large ), CollectionUtils.canFindRecordForspecificSumOfValues( 1000L, Arrays.asList( large ), "amount" ) );
    }

    /**
     * Adds the getId accessor that sortListById reads.
     */
    public static class Numbered extends Item {
        private Integer id;

        public Numbered(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }
    }

    @Test
    public void sortsById() {
        Numbered ten = new Numbered( 10 );
        Numbered nine = new Numbered( 9 );
        // Ids compare as numbers, so 9 comes before 10, unlike the string order of sortList above.
        assertEquals( Arrays.asList( nine, ten ), CollectionUtils.sortListById( Arrays.asList( ten, nine ) ) );
    }
}
