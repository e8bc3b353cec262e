/*
 * Keeps strings in lowercase so that lookups ignore case: the add, addAll and set overrides
 * lowercase each value before storing it, and contains, indexOf, lastIndexOf and remove(Object)
 * lowercase their argument before the inherited search. Null elements are stored and looked up as
 * null.
 */
package pt.bratevex.utils.common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CaseInsentiveArrayList extends ArrayList<String> {


	private static final long serialVersionUID  = 1L;



	public CaseInsentiveArrayList() {
		super();
	}


	public CaseInsentiveArrayList(Collection<String> collection) {
		super();
		// This goes through the overridden addAll, so the initial elements are lowercased too.
		this.addAll(collection);
	}

	@Override
	public boolean add(String elem) {
		if (elem != null) {
			// toLowerCase uses the default locale, so "ABC" is stored as "abc".
			elem = elem.toLowerCase();
		}
		return super.add(elem);
	}


	@Override
	public void add(int index, String elem) {
		if (elem != null) {
			elem = elem.toLowerCase();
		}
		super.add(index, elem);
	}


	@Override
	public boolean addAll(Collection<? extends String> c) {
		// Builds a lowercased copy first and keeps nulls, so ["A", null] is appended as ["a",
		// null].
		List<String>   myToLowerList = new ArrayList<String>();
		for (String str : c) {
			myToLowerList.add(str == null ? null : str.toLowerCase());
		}
		return super.addAll(myToLowerList);
	}


	@Override
	public boolean addAll(int index, Collection<? extends String> c) {
		List<String>   myToLowerList = new ArrayList<String>();
		for (String str : c) {
			myToLowerList.add(str == null ? null : str.toLowerCase());
		}
		return super.addAll(index, myToLowerList);
	}


	@Override
	public boolean contains(Object elem) {
		if (elem != null) {
			// A non-String argument throws ClassCastException here.
			elem = ((String)elem).toLowerCase();
		}
		return super.contains(elem);
	}


	@Override
	public int indexOf(Object elem) {
		if (elem != null) {
			elem = ((String)elem).toLowerCase();
		}
		return super.indexOf(elem);
	}


	@Override
	public int lastIndexOf(Object elem) {
		if (elem != null) {
			elem = ((String)elem).toLowerCase();
		}
		return super.lastIndexOf(elem);
	}


	@Override
	public boolean remove(Object elem) {
		if (elem != null) {
			elem = ((String)elem).toLowerCase();
		}
		return super.remove(elem);
	}


	@Override
	public String set(int index, String elem) {
		if (elem != null) {
			elem = elem.toLowerCase();
		}
		return super.set(index, elem);
	}
}
