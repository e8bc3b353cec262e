package pt.bratevex.utils.common;

/**
 * Bean. One available locale, as listed by LocaleUtils.getLocaleList.
 */
public class DIFLocale {

    /**
     * The locale code, such as "pt_PT"
     */
    private String code;

    /**
     * The country code, such as "PT"
     */
    private String country;

    /**
     * The language name
     */
    private String displayName;

    /**
     * The language name followed by the country name in parentheses, such as "Portuguese (Portugal)"
     */
    private String formatedName;

    public String getCode() {

        return code;
    }

    public String getCountry() {

        return country;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getFormatedName() {

        return formatedName;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setCountry(String country) {

        this.country = country;
    }

    public void setDisplayName(String displayName) {

        this.displayName = displayName;
    }

    public void setFormatedName(String formatedName) {

        this.formatedName = formatedName;
    }
}
