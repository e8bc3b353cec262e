package pt.bratevex.utils.common;

/**
 * Interface for inspecting bean attributes
 */
public interface IBeanPropertyInspector {
	/**
	 * Returns the value of the attribute with the given id, rendered as a String.
	 */
	public String getAttributeAsString(String id);
}
