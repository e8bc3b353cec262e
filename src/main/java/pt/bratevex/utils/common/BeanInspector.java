package pt.bratevex.utils.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ClassUtils;

import pt.bratevex.utils.inspection.ReflectionUtils;

/**
 * Utility methods to inspect JavaBeans
 *
 */
public class BeanInspector {

	/**
	 * Get the class of a (possibly nested) declared attribute. For Set or List attributes the element class is returned.
	 * 
	 * @param parentClass The class where the attribute path starts
	 * @param attributePath The dot separated attribute path
	 * @return The class of the last attribute in the path
	 * @throws SecurityException
	 * @throws NoSuchFieldException
	 * @throws ClassNotFoundException
	 */
	public static Class<?> getAttributeClass(Class<?> parentClass, String attributePath) throws SecurityException, NoSuchFieldException, ClassNotFoundException {

		Field field = null;
		
		String pathToProcess = attributePath;
		
		// Each pass consumes one segment: "a.b.c" splits into "a" and "b.c", then into "b" and
		// "c". The last segment is resolved after the loop.
		while (pathToProcess.contains(".")) {
			
			String[] parts = pathToProcess.split("\\.", 2);
			
			// getDeclaredField only sees fields declared on that exact class, so a field inherited
			// from a superclass raises NoSuchFieldException.
			field = parentClass.getDeclaredField(parts[0]);

			// For a Set or List field the next segment is looked up on the element class, so
			// "children.name" resolves name on the child type.
			parentClass = getAttributeClassIgnoringSetsOrLists(field);
			
			// Pass on the rest of the original string for more iterations
			pathToProcess = parts[1];
		}

		field = parentClass.getDeclaredField(pathToProcess);

		return getAttributeClassIgnoringSetsOrLists(field);
	}

	private static Class<?> getAttributeClassIgnoringSetsOrLists(Field field) throws ClassNotFoundException {
		
		Class<?> clazz = field.getType();
		// The comparison is by exact name, so only fields declared as java.util.Set or
		// java.util.List are unwrapped. A HashSet or Collection field keeps its own class.
		if (Set.class.getCanonicalName().equals(clazz.getName()) || List.class.getCanonicalName().equals(clazz.getName())) {
		    
			String genericString = field.toGenericString();
		    if (genericString.contains("<")) {
		        // Takes the text between the first "<" and the first ">". For example, "private
		        // java.util.List<a.Child> a.Parent.children" gives "a.Child", which Class.forName
		        // must be able to load.
		        String className = genericString.substring( genericString.indexOf("<") + 1, genericString.indexOf(">") );
		        clazz = Class.forName(className);
		    } else {
		        // A raw Set or List has no element type to read, so Object is used.
		        clazz = Object.class;
		    }

		}
		
		return clazz;
	}

	
	/**
	 * Create a new instance of the class of a (possibly nested) declared attribute, using its default constructor.
	 * 
	 * @param parentClass The class where the attribute path starts
	 * @param attributePath The dot separated attribute path
	 * @return The new instance
	 * @throws SecurityException
	 * @throws NoSuchFieldException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public static Object getAttributeClassInstance(Class<?> parentClass, String attributePath) throws SecurityException, NoSuchFieldException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		
		Class<?> clazz = getAttributeClass(parentClass, attributePath);
		
		// Needs an accessible no-argument constructor. An interface or abstract type fails with
		// InstantiationException.
		return clazz.newInstance();
	}
	
	/**
	 * Returns the values of a JavaBean as a map of Strings.
	 * Forbidden attributes: class, bytes and any given as Map, List or Set
	 * 
	 * @param obj The JavaBean from where to get the values
	 * 
	 * @return The properties and values contained in 'obj' or an empty map in case of error
	 */
	public static Map<String,String> getAttributeValues(Object obj) {

		Map<String,String> results = new HashMap<String,String>();
		
		// A String is not inspected as a bean. It is returned as the single entry "value".
		if (obj instanceof String) {
			results.put("value", obj.toString());
		} else {
			
			Map<String,Object> props = null;
			
			try {
				
				props = PropertyUtils.describe(obj);
				
				for (Map.Entry<String, Object> entry : props.entrySet()) {
					
					// Skips the class and bytes properties and any Map, List or Set value, so only
					// the remaining values are turned into strings.
					if (!entry.getKey().equals("class") 
							&& !entry.getKey().equals("bytes") 
							&& !(entry.getValue() instanceof Map)
							&& !(entry.getValue() instanceof List)
							&& !(entry.getValue() instanceof Set)) {
						
						if (entry.getValue() == null) {
							// A null value is kept as an empty string so the key still appears.
							results.put(entry.getKey(), "");
						} else {
							results.put(entry.getKey(), entry.getValue().toString());
						}
					}
				}

				return results;
				
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} catch (NoSuchMethodException e) {
			}
			
		}
		
		// Reached for a String or after a reflection failure in describe. The failure is swallowed
		// and the map is empty.
		return results;
	}

	/**
	 * Get object field names and values
	 * 
	 * @param obj The object to get the values
	 * 
	 * @return A map of the fields of the object in parameter with it's respective values.
	 * 
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static Map<String,Object> getObjectFieldsAsMap(Object obj) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		
		if (obj == null)
			return null;
		
		// For simple Beans
		if (obj instanceof IBeanPropertyValuesMapInspector) {
			// This interface takes precedence over IBeanAttributes and over plain property
			// reading.
			return ((IBeanPropertyValuesMapInspector)obj).getValuesAsMap();
		}
		
		if (obj instanceof IBeanAttributes) {
			
			// Looks for a nested class named "Fields" whose static values() returns the attribute
			// names. If there is none, the object falls through to BeanUtils.describe below.
			for (Class<?> iterClazz : obj.getClass().getDeclaredClasses()) {

				if (iterClazz.getSimpleName().equals("Fields")) {
					Map<String,Object> results = new HashMap<>();
					Method method = iterClazz.getDeclaredMethod("values");
					// Invoked with a null target, so values() must be static.
					List<String> fieldNames = (List<String>) method.invoke(null);
					for (String fieldName : fieldNames) {
						results.put(fieldName, ((IBeanAttributes)obj).getAttribute(fieldName));
					}
				
					return results;
				}
			}
			
		}
		
		// BeanUtils.describe turns every value into a String, which is why the raw value is
		// fetched again below.
		Map tmpMap = BeanUtils.describe(obj);
		Map<String,Object> results = new HashMap<String,Object>();
		Iterator<Object> it = tmpMap.keySet().iterator();

		while (it.hasNext()) {
			Object key = it.next();
			String attrName = StringUtils.toStringOrNull(key);
			Object attrValue = tmpMap.get(key);
			// getValue returns "" when the property cannot be read. That is not a Collection, so
			// the string value stays in place.
			Object rawValue = getValue(obj, attrName);

			// For Collection types, use the object itself instead of it's
			// String value
			if (rawValue instanceof Collection) {
				attrValue = rawValue;
			}

			results.put(attrName, attrValue);
		}

		return results;
	}

	/**
	 * Get object field names and values
	 * 
	 * @param obj The object to get the values
	 * 
	 * @return A map of the fields of the object in parameter with it's respective values.
	 * 
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static Map<String,String> getObjectFieldsAsMapOfStrings(Object obj) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		
		if (obj == null)
			return null;
		
		Map<String,String> results = new HashMap<String,String>();
		
		for (Map.Entry entry : getObjectFieldsAsMap(obj).entrySet()) {
			
			results.put(StringUtils.toStringOrNull(entry.getKey()), StringUtils.toStringOrNull(entry.getValue()));
		}
		
		return results;
	}

	/**
	 * Get private attribute value of an object by reflection.
	 * It ignores the Java usual protection for private attributes.
	 * 
	 * An example for the propertyPath: "name" or "firm.manager.foo"
	 * 
	 * The propertyPath must be a valid attribute
	 * 
	 * @param obj The object to get the value from
	 * @param propertyPath The attribute path. 
	 * 
	 * @return The value or null if none is found
	 */
	public static Object getPrivateAttributeValue(Object obj, String propertyPath) {
		
		// A null object, or a null or empty path, gives null without any reflection.
		if (obj == null || propertyPath == null || "".equals(propertyPath)) {
			return null;
		}

		String[] parts = propertyPath.split("\\.");

		try {

			// A null value midway ends the loop, so the result is null.
			for (int i = 0; i < parts.length && obj != null; i++) {
				
				// Uses the runtime class of each intermediate value and only the fields declared
				// on it, so inherited fields end in NoSuchFieldException and null.
				Field field = obj.getClass().getDeclaredField(parts[i]);

				if (field.isAccessible() == false) {
					// Lifts access checks so private fields can be read.
					field.setAccessible(true);
				}
				obj = field.get(obj);
			}
			return obj;

		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Get private attribute value as a String an object by reflection.
	 * The returned String is based on the toString method of the object value.
	 * It ignores the Java usual protection for private attributes.
	 * 
	 * An example for the propertyPath: "name" or "firm.manager.foo"
	 * 
	 * The propertyPath must be a valid attribute
	 * 
	 * @param obj The object to get the value from
	 * @param propertyPath The attribute path. 
	 * 
	 * @return The value or null if none is found
	 * 
	 * @see {@link BeanInspector#getPrivateAttributeValue(Object, String)}
	 */
	public static String getPrivateAttributeValueAsString(Object obj,
			String propertyPath) {

		return StringUtils.toStringOrNull(getPrivateAttributeValue(obj, propertyPath));
	}

	/**
	 * Get contents of a bean attribute (including nested attributes) by reflection. By nested attributes, means an expression like "children.name".
	 * Elements of a collection can be accessed with an expression like 'children.toArray[1].name', meaning to take the element with index 1 of the
	 * collection's array and get its name.
	 * 
	 * When the index is not present in the collection, it returns null.
	 * 
	 * @param obj
	 *            The bean lookup for the property. If null, it returns null.
	 * @param propertyPath
	 *            An expression that may use dots "." as separators for concatenation (that is, "p1.p2" implies taking property p1, and from the object value
	 *            lookup for property p2 (and so on).
	 * 
	 * @return The value as of a Bean property, null if an element of a collection is not found, or an empty String if the property could not be read.
	 */
	public static Object getValue(Object obj, String propertyPath) {

		if (obj == null)
			return null;
		
		try {

			// Only the first "toArray[" is split off: "children.toArray[1].name" gives "children."
			// and "1].name".
			String[] parts = propertyPath.split("toArray\\[", 2);
			
			if (parts.length > 1) {
				
				if ("".equals(parts[0])) {
					
					// Here obj is the collection itself. "1].name" becomes index 1 and ".name",
					// whose leading dot is dropped before recursing.
					parts = parts[1].split("\\]", 2);
					
					int index = Integer.parseInt(parts[0]);
					String property = parts[1];
					
					// The value reached before "toArray[" must be a Collection.
					Collection<?> objCollection = (Collection<?>) obj;
					
					Object objInCollection = null;
					
					Object[] objArray = objCollection.toArray();
					
					// An index past the end yields null rather than an exception.
					if (objArray.length > index) {
						
						objInCollection = objArray[index];
					}
					
					// A null element at a valid index is reported the same way as a missing one.
					if (objInCollection == null) {
						return null;
					}
					
					if ("".equals(property)) {
						return objInCollection;
					} else {
						
						if (property.startsWith(".")) {
							property = property.substring(1);
						}
						
						return getValue(objInCollection, property);
					}					
				} else {
					
					String before = parts[0];
					// The rest is rebuilt with its "toArray[" prefix, so the recursive call enters
					// the branch above with the collection as obj.
					String after = "toArray[" + parts[1];
					
					if (before.endsWith(".")) {
						before = before.substring(0, before.length()-1);
					}
					
					// The trailing dot of "children." is removed first so the plain path
					// "children" is read.
					obj = getValue(obj, before);
					
					if (obj != null) {
						obj = getValue(obj, after);
					}
					
					return obj;
				}
				
			} else {
				
				if (propertyPath.contains(".")) {
					// Dotted paths go through nested lookup. A null bean midway raises
					// NestedNullException, caught below.
					return PropertyUtils.getNestedProperty(obj, propertyPath);
				} else {
					return PropertyUtils.getProperty(obj, propertyPath);
				}
			}
			
		} catch (IllegalAccessException e) {
			// Read failures give an empty string, not null, so callers can tell an unreadable
			// property from a missing collection element.
			return "";
		} catch (InvocationTargetException e) {
			return "";
		} catch (NoSuchMethodException e) {
			return "";
		} catch (NestedNullException e) {
			// A bean in the middle of the path is null
			return "";
		}
	}

	/**
	 * Get contents of a bean attribute (including nested attributes) by reflection, as a String.
	 * 
	 * @param obj
	 *            The bean lookup for the property.
	 * @param propertyPath
	 *            An expression that may use dots "." as separators for concatenation (that is, "p1.p2" implies taking property p1, and from the object value
	 *            lookup for property p2 (and so on).
	 * 
	 * @return The String representation (by toString) of the value returned by getValue, or null if that value is null.
	 * 
	 * @see BeanInspector#getValue(Object, String)
	 */
	public static String getValueAsString(Object obj, String propertyPath) {

		Object value = getValue(obj, propertyPath);
		
		// An empty string from a failed read passes through as "", not null.
		if (value == null) {
			return null;
		} else {
			return value.toString();
		}
	}

	/**
	 * For the given object bean instantiate, hierarchically, each attribute in attributeName with its default constructor.
	 * 
	 *  <br><b>An example:</b>  
<pre>
propertyPath  -> children.bag.food.recipe.ingredients
objectPath    -> children
objectPath    -> children.bag
objectPath    -> children.bag.food
objectPath    -> children.bag.food.recipe
objectPath    -> children.bag.food.recipe.ingredients
</pre>

	 * 
	 * Each level is instantiated to a new object by invoking it's empty constructor and the setter of the newly allocated value is executed in the
	 * parent object.
	 * 
	 * Restrictions:
	 * <ul>
	 * <li>In the first level, the object name example that comes from attributeName must be an attribute of the 'obj' parent instance object.</li>
	 * <ul>
	 * 
	 * @param attributeName
	 *            The property path, going like this: parent_object.object.attribute. The objects must have their default constructor to instantiate them
	 * @param obj
	 *            The object is going to be filled. First level path should be a valid object in this one.
	 * 
	 * @return The object in obj, now with the property tree already instantiated, or null in case of error
	 */
	public static Object instantiateAttributePath(String attributeName, Object obj) {

		Object objectPath = obj;
		 
		String newAttName = attributeName;
		Object newObject = null;
		int dotPosition = 0;
		
		try {
			
			// Every segment, including the last, gets a new instance that replaces any existing
			// value. "a.b" sets a new a on obj and a new b on that a.
			do {
				
				dotPosition = newAttName.indexOf(".");
				
				String attName = newAttName;
				
				if (dotPosition != -1) {
					attName = newAttName.substring(0, dotPosition);
					newAttName = newAttName.substring(dotPosition+1);
				}
				
				newObject = getAttributeClassInstance(objectPath.getClass(), attName);
				
				// The setter must take exactly the runtime class of the new instance, so a setter
				// declared with a supertype is not found.
				Method method = objectPath.getClass().getMethod("set" + StringUtils.toUpperFirstChar(attName), newObject.getClass());
				method.invoke(objectPath, newObject);
				
				objectPath = newObject;
				
			} while (dotPosition != -1);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Levels set before the failure stay on obj even though null is returned.
			obj = null;
		}
			
		return obj;
	}

	/**
	 * Set the object attribute, pointed by attributeName, to the value 'value'. Missing intermediate objects are instantiated, and for Set attributes
	 * the first element is used (or a new one added). When no setter matches the value class, java.util.Date / java.sql.Date and wrapper / primitive
	 * setters are tried.
	 * 
	 * @param object
	 *            The object to be set the attribute value
	 * @param attributeName
	 *            The property path, going like this: attribure.object.field (underscores are treated as dots)
	 * @param value
	 *            The value of the atribute to be set. May be null.
	 * 
	 * @return The object, now with the attribute value set
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object setNestedAtributeValue(Object object, String attributeName, Object value) {

		Object objectPath = object;
		String newAttName = attributeName;
		int dotPosition = 0;
		
		// Underscores count as separators, so "firm_manager" means "firm.manager". A property
		// whose name contains an underscore cannot be addressed.
		newAttName = newAttName.replace("_", ".");
		
		try {

			while (newAttName.contains(".")) {
				
				dotPosition = newAttName.indexOf(".");
				
				String attName = newAttName.substring(0, dotPosition);
				Method methodGet = objectPath.getClass().getMethod("get" + StringUtils.toUpperFirstChar(attName));
				Object newObject = methodGet.invoke(objectPath);
				Set newObjectCollection = null;
				boolean isCollection = false;
				
				// For a Set the first element from its iterator is reused, and an empty set gets a
				// new element added. Which element comes first depends on the Set implementation.
				if (newObject instanceof Set) {
					newObjectCollection = (Set)newObject;
					isCollection = true;
					
					if (newObjectCollection.isEmpty()) {
						newObject = null;
					} else {
						newObject = newObjectCollection.iterator().next();
					}
				}
				
				if (newObject == null) {
					// A missing value is created from the declared field type, or from the element
					// type for a Set or List field.
					newObject = getAttributeClassInstance(objectPath.getClass(), attName);
				}

				if (isCollection) {
					// Adding an element that is already in the set leaves the set unchanged.
					newObjectCollection.add(newObject);
				} else {
					
					Method method = null;
					String methodName = "set" + StringUtils.toUpperFirstChar(attName);
					try {
						method = objectPath.getClass().getMethod(methodName, newObject.getClass());
					} catch (NoSuchMethodException e) {
						// Falls back to a setter with the same name whose parameter type accepts
						// the instance, such as a setter taking an interface.
						Method candidateMethod = ReflectionUtils.getMethod(objectPath.getClass(), methodName);
					
						if (candidateMethod.getParameterTypes()[0].isAssignableFrom(newObject.getClass())) {
							
							method = candidateMethod;
						} else {
							throw e;
						}					
					}
					method.invoke(objectPath, newObject);
				}
				
				newAttName = newAttName.substring(dotPosition+1);
				objectPath = newObject;
			} 
			
			Method method = null;
			String setMethodName = "set" + StringUtils.toUpperFirstChar(newAttName);
			String getMethodName = "get" + StringUtils.toUpperFirstChar(newAttName);
			// With a null value there is no class to match, so the getter must exist. Otherwise
			// NoSuchMethodException is caught below and nothing is set.
			if (value == null) {
				// Fetch method of same attribute so we get correct type of setMethod
				Method getMethod = objectPath.getClass().getMethod(getMethodName);
				method = objectPath.getClass().getMethod(setMethodName, getMethod.getReturnType());
			} else {
				try {
					method = objectPath.getClass().getMethod(setMethodName, value.getClass());
				} catch (NoSuchMethodException e) {
					// First check if we have a java.sql.Date param and a java.util.Date value
					if (value.getClass().isAssignableFrom(Date.class)) {
						// Reached when the value is exactly a java.util.Date. It is converted so a
						// java.sql.Date setter can take it.
						method = objectPath.getClass().getMethod(setMethodName, java.sql.Date.class);
						value = new java.sql.Date(((Date)value).getTime());
					} else if (value.getClass().isAssignableFrom(java.sql.Date.class)) {
						// A java.sql.Date is a java.util.Date, so it is passed unchanged to a
						// java.util.Date setter.
						method = objectPath.getClass().getMethod(setMethodName, Date.class);
					} else 	if (!value.getClass().isPrimitive()) {
						// if not primitive check if we have a primitive setter for it.
						Class<?> primitiveClass = ClassUtils.wrapperToPrimitive(value.getClass());
						// Integer gives int, for example. For non-wrapper classes this is null and
						// no setter is chosen.
						if (primitiveClass != null) {
							method = objectPath.getClass().getMethod(setMethodName, primitiveClass);
						}
					}
				}
			}
			// When no setter matched, the value is silently not set.
			if (method != null) {
				method.invoke(objectPath, value );
			}

		} catch (Exception e) {
			// Any failure is printed and swallowed. Intermediate objects already created remain
			// and the object is still returned.
			e.printStackTrace();
		}
			
		return object;
	}
}
