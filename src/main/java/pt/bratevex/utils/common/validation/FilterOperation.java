/*
 * Lists the comparison operations a filter can apply and converts each one to and from a short
 * lowercase code, with fromDB and toDB forming an exact round trip for every constant.
 */
package pt.bratevex.utils.common.validation;

public enum FilterOperation {

	BETWEEN, EQUALS, EQUALS_INSENSITIVE, GRATER_OR_EQUALS_THAN, GRATER_THAN, IN, IS_NOT_NULL, IS_NULL, LESSER_OR_EQUALS_THAN, LESSER_THAN, LIKE, NOT_BETWEEN, NOT_EQUALS, NOT_IN, NOT_LIKE;

	/**
	 * Matching is exact and case-sensitive, so "EQ" or " eq" returns null like any unknown code,
	 * while a null argument throws NullPointerException from the string switch.
	 */
	public static FilterOperation fromDB(String operation) {
		switch (operation) {
			case "in":
				return IN;
			case "bt":
				return BETWEEN;
			case "eq":
				return EQUALS;
			case "eq_i":
				return EQUALS_INSENSITIVE;
			case "gte":
				return GRATER_OR_EQUALS_THAN;
			case "gt":
				return GRATER_THAN;
			case "n_null":
				return IS_NOT_NULL;
			case "is_null":
				return IS_NULL;
			case "let":
				return LESSER_OR_EQUALS_THAN;
			case "lt":
				return LESSER_THAN;
			case "like":
				return LIKE;
			case "n_bt":
				return NOT_BETWEEN;
			case "n_eq":
				return NOT_EQUALS;
			case "n_in":
				return NOT_IN;
			case "n_like":
				return NOT_LIKE;
			default:
				return null;
		}
	}

	/**
	 * Every constant has a case here, so the default is reached only if a constant is added
	 * without a code.
	 */
	public String toDB() {
		switch (this) {
			case IN:
				return "in";
			case BETWEEN:
				return "bt";
			case EQUALS:
				return "eq";
			case EQUALS_INSENSITIVE:
				return "eq_i";
			case GRATER_OR_EQUALS_THAN:
				return "gte";
			case GRATER_THAN:
				return "gt";
			case IS_NOT_NULL:
				return "n_null";
			case IS_NULL:
				return "is_null";
			case LESSER_OR_EQUALS_THAN:
				return "let";
			case LESSER_THAN:
				return "lt";
			case LIKE:
				return "like";
			case NOT_BETWEEN:
				return "n_bt";
			case NOT_EQUALS:
				return "n_eq";
			case NOT_IN:
				return "n_in";
			case NOT_LIKE:
				return "n_like";
			default:
				return null;
		}
	}

}
