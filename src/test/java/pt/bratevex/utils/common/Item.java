/*
 * A minimal IBeanAttributes bean with two properties; its generic attribute getters and setters
 * all delegate to BeanInspector, so tests can drive BeanInspector and CollectionUtils by attribute
 * name. The nested Definitions describes both attributes in a CaseInsensitiveHashMap.
 */
package pt.bratevex.utils.common;

import java.util.Arrays;
import java.util.List;

import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * The smallest IBeanAttributes bean a caller would write, with its attribute definitions.
 */
public class Item implements IBeanAttributes {

    public static class Definitions implements IBeanAttributesDefinition {

        /**
         * Keys are stored lower-cased, so "Code" below is found as "code" or "CODE".
         */
        private final CaseInsensitiveHashMap<AttributeDefinition> definitions = new CaseInsensitiveHashMap<AttributeDefinition>();

        public Definitions() {
            // The definition setters return the definition, so mandatory and max size chain onto
            // the constructor call.
            definitions.put( "Code", new AttributeDefinition( "code", String.class ).setMandatory( true ).setMaxSize( 10 ) );
            definitions.put( "Amount", new AttributeDefinition( "amount", Long.class ) );
        }

        public List<String> getAttributeIDs() {
            // Kept as a list apart from the map, so callers get the attributes in a fixed order.
            return Arrays.asList( "code", "amount" );
        }

        public AttributeDefinition getDefinition(String id) {
            return definitions.get( id );
        }

        public CaseInsensitiveHashMap<AttributeDefinition> getDefinitions() {
            return definitions;
        }
    }

    private Long   amount;
    private String code;

    public Item() {
    }

    public Item(String code, Long amount) {
        this.code = code;
        this.amount = amount;
    }

    public Long getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getAttribute(String attributeName) {
        return BeanInspector.getValue( this, attributeName );
    }

    public String getAttributeAsString(String id) {
        return BeanInspector.getValueAsString( this, id );
    }

    /**
     * Builds a new Definitions on each call, so changes to a returned definition are not seen by
     * the next call.
     */
    public IBeanAttributesDefinition getDefinitions() {
        return new Definitions();
    }

    public void setAttribute(String attributeName, Object attributeValue) {
        BeanInspector.setNestedAtributeValue( this, attributeName, attributeValue );
    }

    /**
     * The display text reaches the setter unconverted, as are the two path setters below.
     */
    public void setAttributeFromString(String attributeName, String attributeDisplayValue) {
        setAttribute( attributeName, attributeDisplayValue );
    }

    public void setNestedAttribute(String attributePath, Object attributeValue) {
        setAttribute( attributePath, attributeValue );
    }

    public void setNestedAttributeFromString(String attributePath, String attributeDisplayValue) {
        setAttribute( attributePath, attributeDisplayValue );
    }
}
