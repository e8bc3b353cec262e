/*
 * Tests three collections. CaseInsentiveArrayList stores strings lower-cased and matches them
 * ignoring case. IndexedHashMap keeps first-insertion key order alongside map lookup and gives
 * 0-based positional access. SearchableQueue is a keyed FIFO that rejects duplicate keys and
 * reports 1-based positions, which shift as the head is taken.
 */
package pt.bratevex.utils.common.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void caseInsensitiveListIgnoresCase() {
        CaseInsentiveArrayList list = new CaseInsentiveArrayList( Arrays.asList( "ABC", "Def" ) );
        list.add( "GhI" );
        list.addAll( 0, Arrays.asList( "Zero" ) );

        // The constructor, add, and addAll at an index all lower-case their strings.
        assertEquals( Arrays.asList( "zero", "abc", "def", "ghi" ), list );
        assertTrue( list.contains( "aBc" ) );
        assertEquals( 2, list.indexOf( "DEF" ) );
        assertEquals( 3, list.lastIndexOf( "GHI" ) );
        assertTrue( list.remove( "ZERO" ) );
        list.add( 0, "MiX" );
        assertEquals( 0, list.indexOf( "mix" ) );
        assertTrue( list.remove( "MIX" ) );
        list.set( 0, "XyZ" );
        // set lower-cases too, and "XyZ" replaced "abc" at index 0.
        assertEquals( Arrays.asList( "xyz", "def", "ghi" ), list );
    }

    @Test
    public void indexedMapKeepsInsertionOrder() {
        IndexedHashMap<String, Integer> map = new IndexedHashMap<String, Integer>();
        map.put( "c", 1 );
        map.put( "a", 2 );
        map.put( "b", 3 );
        map.put( "c", 4 );

        // Re-putting "c" replaced its value with 4 but kept its first position.
        assertEquals( Arrays.asList( "c", "a", "b" ), map.getOrderedKeys() );
        assertEquals( Arrays.asList( 4, 2, 3 ), map.getOrderedValues() );
        assertEquals( Integer.valueOf( 2 ), map.remove( "a" ) );
        assertNull( map.remove( "a" ) );
        // After "a" is removed, the later keys close up: position 1 now holds "b"'s value 3.
        assertEquals( Integer.valueOf( 3 ), map.getByPosition( 1 ) );

        IndexedHashMap<String, Integer> copy = new IndexedHashMap<String, Integer>();
        copy.put( "z", 0 );
        copy.putAll( map );
        // putAll appends the other map's keys, in that map's order, after the existing "z".
        assertEquals( Arrays.asList( "z", "c", "b" ), copy.getOrderedKeys() );
        copy.clear();
        assertTrue( copy.getOrderedKeys().isEmpty() && copy.isEmpty() );
    }

    @Test
    public void searchableQueueIsFifoWithPositions() {
        SearchableQueue<String, Integer> queue = new SearchableQueue<String, Integer>();
        // poll on an empty queue returns null, while remove at the end throws
        // NoSuchElementException.
        assertNull( queue.poll() );
        assertTrue( queue.offer( "a", 1 ) );
        assertTrue( queue.offer( "b", 2 ) );
        assertTrue( queue.offer( "c", 3 ) );
        // The duplicate key is refused and its value 9 is not stored: "b" later yields 2.
        assertFalse( queue.offer( "b", 9 ) );

        assertEquals( 3, queue.size() );
        assertEquals( 2, queue.getPosition( "b" ) );
        assertEquals( Integer.valueOf( 1 ), queue.peek() );
        assertEquals( Integer.valueOf( 1 ), queue.poll() );
        assertFalse( queue.containsKey( "a" ) );
        // A key no longer queued reports -1, and each remaining key moves up by one.
        assertEquals( -1, queue.getPosition( "a" ) );
        assertEquals( 1, queue.getPosition( "b" ) );
        assertEquals( 2, queue.getPosition( "c" ) );
        assertTrue( queue.offer( "d", 4 ) );
        assertEquals( 3, queue.getPosition( "d" ) );
        assertEquals( Integer.valueOf( 3 ), queue.getValue( "c" ) );
        // toString lists each entry with its position, key and value.
        assertTrue( queue.toString().contains( "(position=1, key=b, value=2)" ) );
        assertEquals( Integer.valueOf( 2 ), queue.element() );
        assertEquals( Integer.valueOf( 2 ), queue.remove() );
        queue.remove();
        queue.remove();
        assertTrue( queue.isEmpty() );
        try {
            queue.remove();
            fail( "remove on an empty queue" );
        } catch (NoSuchElementException e) {
        }
    }
}
