/*
 * Fuzzy search over items a subclass supplies: fuzzySearch passes the query, those items, their
 * to-text function and the likeness threshold to StringUtils.fuzzySearchList.
 */
package pt.bratevex.utils.common;

import java.util.Collection;

import me.xdrop.fuzzywuzzy.ToStringFunction;

public abstract class AbstractFuzzySearchList<T> {

    /**
     * Defaults to 90 and is read on each search.
     */
    protected int percentageLikeness = 90;
    
    public T fuzzySearch(String textToFind) {
        // getAll is called on every search, so it sees the collection's current contents.
        return StringUtils.fuzzySearchList(textToFind, getAll(), getToStringFunction(), getPercentageLikeness());
    }
    
    public abstract Collection<T> getAll();

    public int getPercentageLikeness() {
        return percentageLikeness;
    }
    
    protected abstract ToStringFunction getToStringFunction();
    
    public void setPercentageLikeness(int percentageLikeness) {
        this.percentageLikeness = percentageLikeness;
    }

}
