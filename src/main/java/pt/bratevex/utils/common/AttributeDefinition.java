package pt.bratevex.utils.common;

import java.util.List;
import java.util.Map;

/**
 * Bean. Defines a bean attribute in a way compatible with other components.
 * 
 * 
 */
public class AttributeDefinition {

    /**
     * The attribute value that should be presented to the user when the value is FALSE. In absence of any value, will be displayed the string "false".
     */
    private String  booleanFalseValue;

    /**
     * The attribute value that should be presented to the user when the value is TRUE. In absence of any value, will be displayed the string "true".
     */
    private String  booleanTrueValue;

    /**
     * The name as it appears in the database
     */
    private String  databaseId;

    /**
     * The schema name of the table
     */
    private String  databaseSchema;

    /**
     * The name of the original database table
     */
    private String  databaseTable;

    /**
     * The default value for the attribute, if non given by the user during form presentation, despite the value in the underlining bean.
     */
    private String  defaultValue;

    /**
     * The description of the attribute. If this description is present, it has priority over the one present in the annotations (like DBField.description)
     */
    private String  description;

    /**
     * If an attribute is presented with the LOV type, this field holds a map of applicable values. If neither this field (holding a map of applicable values)
     * nor lovDataClass (holding the application of a DinamicLOVItem polimorphismelements) attributes aren't null and not empty, the attribute is presented in
     * the form as a type=TEXT. If both of those attributes are not empty, the first option (this field, listOfValues) prevails over the other (lovDataClass).
     */
    private Map<String, String> listOfValues   = null;

    /**
     * The class that implements the DinamicLOVItem polimorphisme interface, for presenting the dinamic list of legal values
     */
    private Class<?>            lovDataClass;

    /**
     * The lovDataClass getDescription method name
     */
    private String              lovDataClassDescription;

    /**
     * The lovDataClass getValues method name
     */
    private String              lovDataClassKey;

    /**
     * The fixed list of legal values the attribute has. Compared to listOfValues, it has a lower priority.
     */
    private List<String>        lovFixedList;

    /**
     * Specifies whether the field is mandatory (cannot be null)
     */
    private boolean             mandatory;

    /**
     * The maximum size of an attribute value (like the size of a varchar). Will only apply to STRING attributes.
     */
    private Integer             maxSize;

    /**
     * The maximum value of an integer attribute value. Will only apply to INTEGER attributes
     */
    private Long                maxValue;

    /**
     * The name of the java attribute
     */
    private String              name;

    /**
     * If this expression is given, it is expected and SQL expression that should be the result (after being resolved alongside with the name expression by the
     * HibernatePreparedStatement if convenient) of the SQL that represents the attribute in the database.
     */
    private String              sqlExpression;

    /**
     * The title of the attribute. Should use the bundle key if present.
     */
    private String              title;

    /**
     * If the attribute is represented with a integer with values 0/1 then, if the attribute is given the "true" value, displays the string "true" instead of 1
     */
    private boolean             treatAsBoolean;

    /**
     * The java type of the attribute
     */
    private Class<?>            type;

    public AttributeDefinition ( String name ) {

        // The type stays null and the database id becomes the name.
        this( name, null );
    }

    public AttributeDefinition ( String name, Class<?> type ) {

        // Without an explicit database id the java name is reused, so "code" maps to "code" until
        // setDatabaseId is called.
        this( name, type, name );
    }

    /**
     * Every other field starts as null, or false for mandatory and treatAsBoolean. All three
     * hasXxx checks therefore start out false.
     */
    public AttributeDefinition ( String name, Class<?> type, String databaseId ) {

        this.name = name;
        this.type = type;
        this.databaseId = databaseId;
    }

    /**
     * @return the booleanFalseValue
     */
    public String getBooleanFalseValue() {

        return booleanFalseValue;
    }

    /**
     * @return the booleanTrueValue
     */
    public String getBooleanTrueValue() {

        return booleanTrueValue;
    }

    /**
     * @return the databaseId
     */
    public String getDatabaseId() {

        return databaseId;
    }

    /**
     * @return the databaseSchema
     */
    public String getDatabaseSchema() {

        return databaseSchema;
    }

    /**
     * @return the databaseTable
     */
    public String getDatabaseTable() {

        return databaseTable;
    }

    /**
     * @return the defaultValue
     */
    public String getDefaultValue() {

        return defaultValue;
    }

    /**
     * @return the description
     */
    public String getDescription() {

        return description;
    }

    /**
     * @return the listOfValues
     */
    public Map<String, String> getListOfValues() {

        // Returns the stored map itself, or null when it was never set.
        return listOfValues;
    }

    /**
     * @return the lovDataClass
     */
    public Class<?> getLovDataClass() {

        return lovDataClass;
    }

    /**
     * @return the lovDataClassDescription
     */
    public String getLovDataClassDescription() {

        return lovDataClassDescription;
    }

    /**
     * @return the lovDataClassKey
     */
    public String getLovDataClassKey() {

        return lovDataClassKey;
    }

    /**
     * @return the lovFixedList
     */
    public List<String> getLovFixedList() {

        return lovFixedList;
    }

    /**
     * @return the maxSize
     */
    public Integer getMaxSize() {

        // Null when never set. Because the field is an Integer, absence can be told apart from
        // zero.
        return maxSize;
    }

    /**
     * @return the maxValue
     */
    public Long getMaxValue() {

        // Null when never set, which is distinct from a limit of zero.
        return maxValue;
    }

    /**
     * @return the name
     */
    public String getName() {

        return name;
    }

    /**
     * @return the sqlExpression
     */
    public String getSqlExpression() {

        return sqlExpression;
    }

    /**
     * @return the title
     */
    public String getTitle() {

        return title;
    }

    /**
     * @return the type
     */
    public Class<?> getType() {

        return type;
    }

    public boolean hasLOVDynamicList() {

        // A dynamic list needs all three parts: the class, a non-blank key method name and a
        // non-blank description method name. If any one of them is missing or blank, this returns
        // false even when the others are set.
        return lovDataClass != null && StringUtils.isNotBlank( lovDataClassKey ) && StringUtils.isNotBlank( lovDataClassDescription );
    }

    public boolean hasLOVFixedValues() {

        // A null list and an empty list both count as having no fixed values.
        return lovFixedList != null && !lovFixedList.isEmpty();
    }

    public boolean hasListOfValues() {

        // A null map and an empty map both count as having no list of values.
        return listOfValues != null && !listOfValues.isEmpty();
    }

    /**
     * @return the mandatory
     */
    public boolean isMandatory() {

        // False unless setMandatory(true) was called.
        return mandatory;
    }

    /**
     * @return the treatAsBoolean
     */
    public boolean isTreatAsBoolean() {

        // False unless set. booleanTrueValue and booleanFalseValue are stored independently of
        // this flag.
        return treatAsBoolean;
    }

    /**
     * @param booleanFalseValue the booleanFalseValue to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setBooleanFalseValue( String booleanFalseValue ) {

        this.booleanFalseValue = booleanFalseValue;
        // Returning this lets setters be chained, as in new
        // AttributeDefinition("code").setMandatory(true).setMaxSize(10).
        return this;
    }

    /**
     * @param booleanTrueValue the booleanTrueValue to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setBooleanTrueValue( String booleanTrueValue ) {

        this.booleanTrueValue = booleanTrueValue;
        return this;
    }

    /**
     * @param databaseId the databaseId to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setDatabaseId( String databaseId ) {

        // Replaces the value the constructors derived from the name.
        this.databaseId = databaseId;
        return this;
    }

    /**
     * @param databaseSchema the databaseSchema to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setDatabaseSchema( String databaseSchema ) {

        this.databaseSchema = databaseSchema;
        return this;
    }

    /**
     * @param databaseTable the databaseTable to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setDatabaseTable( String databaseTable ) {

        this.databaseTable = databaseTable;
        return this;
    }

    /**
     * @param defaultValue the defaultValue to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setDefaultValue( String defaultValue ) {

        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * @param description the description to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setDescription( String description ) {

        this.description = description;
        return this;
    }

    /**
     * @param listOfValues the listOfValues to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setListOfValues( Map<String, String> listOfValues ) {

        // The map is stored as given, not copied. Entries the caller adds or removes later change
        // what hasListOfValues and getListOfValues report.
        this.listOfValues = listOfValues;
        return this;
    }

    /**
     * @param lovDataClass the lovDataClass to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setLovDataClass( Class<?> lovDataClass ) {

        this.lovDataClass = lovDataClass;
        return this;
    }

    /**
     * @param lovDataClassDescription the lovDataClassDescription to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setLovDataClassDescription( String lovDataClassDescription ) {

        this.lovDataClassDescription = lovDataClassDescription;
        return this;
    }

    /**
     * @param lovDataClassKey the lovDataClassKey to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setLovDataClassKey( String lovDataClassKey ) {

        this.lovDataClassKey = lovDataClassKey;
        return this;
    }

    /**
     * @param lovFixedList the lovFixedList to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setLovFixedList( List<String> lovFixedList ) {

        // The list is stored as given, not copied, so hasLOVFixedValues follows later changes the
        // caller makes to it.
        this.lovFixedList = lovFixedList;
        return this;
    }

    /**
     * @param mandatory the mandatory to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setMandatory( boolean mandatory ) {

        this.mandatory = mandatory;
        return this;
    }

    /**
     * @param maxSize the maxSize to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setMaxSize( Integer maxSize ) {

        this.maxSize = maxSize;
        return this;
    }

    /**
     * @param maxValue the maxValue to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setMaxValue( Long maxValue ) {

        this.maxValue = maxValue;
        return this;
    }

    /**
     * @param name the name to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setName( String name ) {

        // Only the name changes here. databaseId keeps its value, including the copy of the old
        // name taken by the constructors.
        this.name = name;
        return this;
    }

    /**
     * @param sqlExpression the sqlExpression to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setSqlExpression( String sqlExpression ) {

        this.sqlExpression = sqlExpression;
        return this;
    }

    /**
     * @param title the title to set
     */
    public void setTitle( String title ) {

        // Unlike the other setters this one returns nothing, so it cannot sit inside a chained
        // call and must be made on its own.
        this.title = title;
    }

    /**
     * @param treatAsBoolean the treatAsBoolean to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setTreatAsBoolean( boolean treatAsBoolean ) {

        this.treatAsBoolean = treatAsBoolean;
        return this;
    }

    /**
     * @param type the type to set
     * 
     * @return a reference to this object
     */
    public AttributeDefinition setType( Class<?> type ) {

        this.type = type;
        return this;
    }
}
