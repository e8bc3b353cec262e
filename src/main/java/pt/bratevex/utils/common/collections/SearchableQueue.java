package pt.bratevex.utils.common.collections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class implements a FIFO queue allowing the use of <i>Map.containsKey()</i> to find out if there's any element using a certain key
 * @param <Key> The type of the key
 * @param <Value> The type of the stored object
 */
public class SearchableQueue<Key, Value> {

	/**
	 * Pairs a stored value with the absolute position it got when offered.
	 */
	private static class Entry {

		long position;
		Object value;

		public Entry(Object element, long position) {
			this.value = element;
			this.position = position;
		}

		public final long getPosition() {
			return position;
		}

		public final Object getValue() {
			return value;
		}
	}

	//The absolute position of the last element in the queue.
	//It starts at 0 and grows with each insertion
	//In order to evaluate an element's position in the queue, it is necessary to execute this calculation: 
	//position_in_queue = size() - ( fifoQueueLastElementAbsolutePosition - element_absolute_position )
	//The position_in_queue is 1 (one) based, which means the first element in the queue is at position_in_queue 1 (one).
	long fifoQueueLastElementAbsolutePosition = 0L;
	//Queue that commands the entries' order (each element in the queue contains the key obtained from an entry in the repository Map)
	Queue<Key> order = new ConcurrentLinkedQueue<Key>();
	//The repository Map. Existing entries are never overridden, so the SearchableQueue corresponding info stays up to date.
	Map<Key, Entry> storage = new HashMap<Key, Entry>();

	/**
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Key key) {
		// Answers from storage, which holds the same keys as the order queue.
		return storage.containsKey(key);
	}

	/**
	 * @see java.util.Queue#element()
	 */
	@SuppressWarnings("unchecked")
	public Value element() throws NoSuchElementException {
		return (Value) storage.get(order.element()).getValue();
	}

	/**
	 * @param key
	 * @return The entry's position in the queue. Its value is one based, or -1 if the key isn't in the queue
	 */
	public long getPosition(Key key){
		//The position is computed from the absolute positions; -1 is returned if element with the specified key isn't in the queue
		Entry entry = storage.get(key);
		if (entry != null) {
			// Works because elements leave only from the head. Example: offering a, b, c gives
			// positions 1, 2, 3 and a last position of 3; after poll removes a, size is 2 and b
			// gets 2 - (3 - 2) = 1.
			return storage.size() - (fifoQueueLastElementAbsolutePosition - entry.getPosition());
		}
		return -1L;
	}

	/**
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public Value getValue(Key key) {
		// Call only for keys that containsKey reports; for an absent key storage.get returns null.
		return (Value) storage.get(key).getValue();
	}

	/**
	 * @see java.util.Queue#isEmpty()
	 */
	public boolean isEmpty() {
		return order.isEmpty();
	}

	/**
	 * @see java.util.Queue#offer(java.lang.Object)
	 */
	public boolean offer(Key key, Value value) {
		// A rejected duplicate leaves the counter unchanged, so absolute positions stay
		// contiguous.
		if (storage.containsKey(key)) //No duplicate keys are allowed in this class
			return false;

		// Incremented before use, so the first element gets absolute position 1.
		fifoQueueLastElementAbsolutePosition++;
		Entry entry = new Entry(value, fifoQueueLastElementAbsolutePosition);
		storage.put(key, entry);
		order.offer(key);
		return true;
	}

	/**
	 * @see java.util.Queue#peek()
	 */
	@SuppressWarnings("unchecked")
	public Value peek() {
		Key key = order.peek();
		if (key == null)
			return null;
		return (Value) storage.get(key).getValue();
	}

	/**
	 * @see java.util.Queue#poll()
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public Value poll() {
		// The key leaves the order queue first, then its entry is dropped from storage, keeping
		// both in step.
		Key key = order.poll();
		if (key == null)
			return null;
		return (Value) storage.remove(key).getValue();
	}

	/**
	 * @see java.util.Queue#remove()
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public Value remove() throws NoSuchElementException {
		return (Value) storage.remove(order.remove()).getValue();
	}

	/**
	 * @see java.util.Map#size()
	 * @see java.util.Queue#size()
	 */
	public int size() {
		return order.size();
	}

	@Override
	public String toString(){
		String result = "\n[SearchableQueue contents]\n";
		
		result += "  |--  Elements in queue: " + size() + "\n";
		result += "  |--  Last element absolute position: " + fifoQueueLastElementAbsolutePosition + "\n";

		if(this.isEmpty()){
			result += "  `- [No elements in queue]\n";
		} else {
			result += "  `- [Element dump]\n";
			synchronized (storage) {
				Iterator<Key> iter = order.iterator();
				Key key;
				Entry entry;
				int i=0;
				while(iter.hasNext()){
					i++;
					key = iter.next();
					entry = storage.get(key);
					String temp;
					// Only the last element gets the closing connector.
					if(i < this.size())
						temp = "         |--  ";
					else
						temp = "         `--  ";
					
					temp +=	"(position=" + getPosition(key) + ", key=" + key + ", value=" + entry.getValue() + ")\n";
						
					result += temp;
				}
			}
		}
		
		return result;
	}
}
