package pt.bratevex.utils.common;

import java.util.Map;

/**
 * Interface for obtaining bean attribute values map
 */
public interface IBeanPropertyValuesMapInspector {
	public Map<String, Object> getValuesAsMap();

	/**
	 * Counterpart of getValuesAsMap whose map values are Strings.
	 */
	public Map<String, String> getValuesAsStringMap();

}
