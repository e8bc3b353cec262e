/*
 * Contract for describing a bean's attributes: it lists the attribute IDs and gives each one's
 * AttributeDefinition, singly or as a case-insensitive map.
 */
package pt.bratevex.utils.common;

import java.util.List;

import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * Interface for defining bean attributes
 */
public interface IBeanAttributesDefinition {

	public List<String> getAttributeIDs();

	public AttributeDefinition getDefinition(String id);

	public CaseInsensitiveHashMap<AttributeDefinition> getDefinitions();
}
