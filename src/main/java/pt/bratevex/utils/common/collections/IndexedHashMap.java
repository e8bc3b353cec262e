package pt.bratevex.utils.common.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An extension to the standard HashMap that also keeps an index of its keys.
 * 
 * <p>
 * Extends a {@link HashMap} enhancing it with ordering mechanisms. All 
 * insertions (consistent with {@link HashMap#put(Object, Object)}) will keep 
 * an entry on this object, ordered by key-value insertion order. If elements 
 * are removed from this object, every element in the index after the removed
 * one moves back one position.
 * </p>
 * 
 * <p>
 * Keys are not duplicated in the index: only the first insertion of a key sets its
 * position. Putting an existing key again updates its value but keeps its original position.
 * </p>
 */
public class IndexedHashMap<Key, Value> extends HashMap<Key, Value> {

	private static final long serialVersionUID = 8889037204459685855L;

	List<Key> index = new ArrayList<Key>();

	@Override
	public synchronized void clear()
	{
		super.clear();
		index.clear();
	}

	/**
	 * Gets an element by its index
	 */
	public synchronized Value getByPosition(int indexPos)
	{
		return get(index.get(indexPos));
	}

	/**
	 * Returns the index list itself, not a copy, so it reflects later puts and removes.
	 */
	public synchronized List<Key> getOrderedKeys()
	{
		return index;
	}

	/**
	 * 
	 * <p>
	 * Get the values ordered by their key insertion
	 * </p>
	 * 
	 */
	public synchronized List<Value> getOrderedValues()
	{
		List<Value> values = new ArrayList<Value>();
		for (Key key : index) {
			values.add(get(key));
		}
		return values;
	}

	@Override
	public synchronized Value put(Key key, Value value)
	{
		// The contains check scans the list, so each put costs time proportional to the number of
		// keys.
		if (!index.contains(key))
		{
			index.add(key);
		}
		return super.put(key, value);
	}

	public synchronized void putAll(IndexedHashMap<Key, Value> map)
	{
		// Copies in the source's insertion order, so that order is kept for keys new to this map.
		for (Key keyID : map.getOrderedKeys())
		{
			put(keyID, map.get(keyID));
		}
	}

	@Override
	public synchronized void putAll(Map<? extends Key, ? extends Value> m)
	{
		// Order follows the source map's iteration order, which a plain HashMap does not define.
		for (Entry<? extends Key, ? extends Value> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public synchronized Value remove(Object key)
	{
		// A key absent from the index leaves the map untouched and gives null.
		if (index.remove(key))
		{
			return super.remove(key);
		} else
		{
			return null;
		}
	}
}
