package pt.bratevex.utils.common.collections;

import java.util.HashMap;

/**
 * Stores every key lower-cased and lower-cases the key of each lookup, so "Code" and "CODE" are
 * the same key. Lookups cast their key to String.
 */
public class CaseInsensitiveHashMap<V> extends HashMap<String, V> {

	private static final long serialVersionUID = 1L;

	@Override
	public V put(String key, V value) {
		if (key != null) {
			key = key.toLowerCase();
		}
		return super.put(key, value);
	}

	@Override
	public V get(Object key) {
		if (key != null) {
			key = ((String)key).toLowerCase();
		}
		return super.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		if (key != null) {
			key = ((String)key).toLowerCase();
		}
		return super.containsKey(key);
	}

	@Override
	public V remove(Object key) {
		if (key != null) {
			key = ((String)key).toLowerCase();
		}
		return super.remove(key);
	}
}
