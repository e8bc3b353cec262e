/*
 * Declares per-field aggregate storage for a bean holding grouped query results: average, count,
 * distinct count, maximum, minimum and sum, each read and written by field name, plus extra fields
 * added by name.
 */
package pt.bratevex.utils.common;

import java.math.BigDecimal;

public interface IBeanAttributesDBFunctions extends IBeanPropertyInspector{


	public void addAdditionalField(String field, Object value);

    public BigDecimal getGroupAvg(String field);

    /**
     * The no-argument count belongs to the whole group, apart from the per-field counts.
     */
    public Long getGroupCount();

    public void setGroupCount(Long groupCount);

    public Long getGroupCount(String field);

    public Long getGroupCountDistinct(String field);

    public BigDecimal getGroupMax(String field);

    public BigDecimal getGroupMin(String field);

    public BigDecimal getGroupSum(String field);

    public void setGroupAvg(String field, BigDecimal value);

    public void setGroupCount(String field, Long value);

    public void setGroupCountDistinct(String field, Long value);

    public void setGroupMax(String field, BigDecimal value);

    public void setGroupMin(String field, BigDecimal value);

    public void setGroupSum(String field, BigDecimal value);


}
