package pt.bratevex.utils.common;

/**
 * Bean. A phone number as PhoneUtils returns it: either parsed into country code and national
 * number, or kept as the unparsed text.
 */
public class PhoneNumberBean {

    private String countryCode;

    private String nationalNumber;

    private String unparsedNumber;

    /**
     * @param unparsedNumber the text that could not be parsed, kept as given
     */
    public PhoneNumberBean(String unparsedNumber) {

        this.unparsedNumber = unparsedNumber;
    }

    /**
     * @param countryCode the country calling code, such as "351"
     * @param nationalNumber the national number, such as "912345678"
     */
    public PhoneNumberBean(String countryCode, String nationalNumber) {

        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    public String getCountryCode() {

        return countryCode;
    }

    /**
     * @return "+" country code, a space and the national number, such as "+351 912345678", or the
     *         unparsed text
     */
    public String getFormatedString() {

        if (countryCode == null) {
            return unparsedNumber;
        }

        return "+" + countryCode + " " + nationalNumber;
    }

    public String getNationalNumber() {

        return nationalNumber;
    }

    public String getUnparsedNumber() {

        return unparsedNumber;
    }
}
