package pt.bratevex.utils.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common interface to use on beans, to contain attributes.
 *
 */
public interface IBeanAttributes extends IBeanPropertyInspector {

    public Object getAttribute(String attributeName);

    /**
     * Gets the attributes as a string map, i.e.
     *
     * "attr1":"val1",
     * "attr2":"val2"
     *
     * @return the attributes as string map.
     */
    default public Map<String, String> getAttributesAsStringMap() {
        return BeanInspector.getAttributeValues(this);
    }

    public IBeanAttributesDefinition getDefinitions();

    /**
     * Gets the nested values represented by this class.
     *
     * @return the nested values
     */
    public default Map<String, Object> getValues() {
    	// LinkedHashMap keeps the order of getAttributeIDs(). A repeated ID keeps its first
    	// position and its last value.
    	Map<String, Object> map = new LinkedHashMap<>();
    	
    	// getDefinitions() must return a definition, since a null one throws here.
    	for (String attributeID : getDefinitions().getAttributeIDs()) {
    		map.put(attributeID, getAttribute(attributeID));
        }

    	return map;
    }

    public void setAttribute(String attributeName, Object attributeValue);

    public void setAttributeFromString(String attributeName, String attributeDisplayValue);

    public void setNestedAttribute(String attributePath, Object attributeValue);

    public void setNestedAttributeFromString(String attributePath, String attributeDisplayValue);
}
