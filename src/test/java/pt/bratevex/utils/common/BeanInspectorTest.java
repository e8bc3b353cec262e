/*
 * Tests BeanInspector's reading, writing and instantiation of property paths against small nested
 * fixture beans, and the case-insensitive attribute definitions of Item. Paths step with dots,
 * with an underscore, or through an indexed method call such as "toArray[0]" into a collection.
 * Each test builds its own beans, so no state is shared between tests.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BeanInspectorTest {

    public interface Place {
    }

    public static class Address implements Place {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    public static class Person {
        private Address      address;
        /**
         * Starts as an empty list, not null, so paths through children always have a list to step
         * into.
         */
        private List<Person> children = new ArrayList<Person>();
        private String       name;
        private int          age;

        public Address getAddress() {
            return address;
        }

        /**
         * Takes the Place supertype while the getter returns Address, so setting "address.city"
         * must find a setter whose parameter type differs from the getter's return type; the cast
         * holds only when the value is an Address.
         */
        public void setAddress(Place address) {
            this.address = (Address) address;
        }

        public List<Person> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    public static class Company {
        private Person boss;

        public Person getBoss() {
            return boss;
        }

        public void setBoss(Person boss) {
            this.boss = boss;
        }
    }

    @Test
    public void readsNestedValuesAndCollectionElements() throws Exception {
        Person parent = new Person();
        parent.setName( "Ana" );
        Person child = new Person();
        child.setName( "Rui" );
        child.address = new Address();
        child.address.setCity( "Porto" );
        parent.children.add( child );

        // The path calls getChildren, then the list's toArray method, takes index 0 and reads name
        // from it.
        assertEquals( "Rui", BeanInspector.getValue( parent, "children.toArray[0].name" ) );
        // An index past the end gives null, unlike the null-midway and unknown paths below, which
        // give "".
        assertNull( BeanInspector.getValue( parent, "children.toArray[5].name" ) );
        assertEquals( "Porto", BeanInspector.getValueAsString( parent, "children.toArray[0].address.city" ) );
        // a null bean midway and an unknown property read as ""
        assertEquals( "", BeanInspector.getValue( parent, "address.city" ) );
        assertEquals( "", BeanInspector.getValue( parent, "missing" ) );

        assertEquals( "Ana", BeanInspector.getAttributeValues( parent ).get( "name" ) );
        // The list-valued children property is expected to be absent here, though
        // getObjectFieldsAsMap below keeps it.
        assertFalse( BeanInspector.getAttributeValues( parent ).containsKey( "children" ) );
        assertEquals( "Ana", BeanInspector.getObjectFieldsAsMapOfStrings( parent ).get( "name" ) );
        // assertSame shows the map holds the bean's own list, not a copy.
        assertSame( parent.children, BeanInspector.getObjectFieldsAsMap( parent ).get( "children" ) );
        assertEquals( "Porto", BeanInspector.getPrivateAttributeValueAsString( child, "address.city" ) );
        // Where the null address stops the path, the private-field reader gives null rather than
        // getValue's "".
        assertNull( BeanInspector.getPrivateAttributeValue( parent, "address.city" ) );
        // The path steps from the List<Person> field into its element type Person to find address.
        assertEquals( Address.class, BeanInspector.getAttributeClass( Person.class, "children.address" ) );
        assertEquals( String.class, BeanInspector.getAttributeClass( Person.class, "address.city" ) );
    }

    @Test
    public void readsAttributeBeans() {
        Item item = new Item( "A1", 5L );

        Map<String, Object> values = item.getValues();
        // The keys come in the order that Item's getAttributeIDs lists them.
        assertEquals( Arrays.asList( "code", "amount" ), new ArrayList<String>( values.keySet() ) );
        assertEquals( 5L, values.get( "amount" ) );
        assertEquals( "A1", item.getAttributesAsStringMap().get( "code" ) );
    }

    @Test
    public void setsNestedValuesThroughASupertypeSetter() {
        Person person = new Person();
        BeanInspector.setNestedAtributeValue( person, "address.city", "Lisboa" );
        assertEquals( "Lisboa", person.getAddress().getCity() );

        person = new Person();
        // An underscore works as a path separator just as the dot does, and in both cases the null
        // address is created on the way.
        BeanInspector.setNestedAtributeValue( person, "address_city", "Lisboa" );
        assertEquals( "Lisboa", person.getAddress().getCity() );

        // a wrapper value reaches a primitive setter
        BeanInspector.setNestedAtributeValue( person, "age", 7 );
        assertEquals( 7, person.getAge() );
    }

    @Test
    public void instantiatesAttributes() throws Exception {
        // Returns a new instance of the attribute's declared type instead of reading a value.
        assertTrue( BeanInspector.getAttributeClassInstance( Person.class, "address" ) instanceof Address );
        Company company = new Company();
        // Returns the root bean it was given, with boss filled in by a new Person.
        assertSame( company, BeanInspector.instantiateAttributePath( "boss", company ) );
        assertTrue( company.getBoss() instanceof Person );
    }

    @Test
    public void definitionsMatchKeysWithoutCase() {
        // Item builds a new Definitions on each call, so the setters below change only this copy.
        IBeanAttributesDefinition definitions = new Item().getDefinitions();
        // Stored under "Code" yet found by "CODE", "code" and "cOdE", because
        // CaseInsensitiveHashMap lower-cases keys on put and on each lookup.
        AttributeDefinition code = definitions.getDefinitions().get( "CODE" );

        assertSame( code, definitions.getDefinitions().get( "code" ) );
        assertTrue( definitions.getDefinitions().containsKey( "cOdE" ) );
        assertTrue( code.isMandatory() );
        assertEquals( Integer.valueOf( 10 ), code.getMaxSize() );
        assertFalse( code.hasListOfValues() || code.hasLOVFixedValues() || code.hasLOVDynamicList() );
        // The setters return the definition for chaining; a class and key alone do not yet make a
        // dynamic list.
        code.setLovDataClass( String.class ).setLovDataClassKey( "key" );
        assertFalse( code.hasLOVDynamicList() );
        // The description completes the dynamic list, and setting a fixed list turns on
        // hasLOVFixedValues.
        code.setLovDataClassDescription( "desc" ).setLovFixedList( Arrays.asList( "a" ) );
        assertTrue( code.hasLOVDynamicList() && code.hasLOVFixedValues() );
    }
}
