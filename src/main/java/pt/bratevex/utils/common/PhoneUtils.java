/*
 * Normalises a phone number with libphonenumber into a PhoneNumberBean of country code and
 * national number. It falls back to a bean holding the raw text when the input is blank, when it
 * has neither a default country nor an international prefix, or when it fails to parse.
 */
package pt.bratevex.utils.common;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtils {

    public static PhoneNumberBean processPhoneNumberToBean(String phoneNumber, String defaultCountry) {
        if (StringUtils.isBlank(phoneNumber)) {
            return new PhoneNumberBean(phoneNumber);
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        phoneNumber = phoneNumber.trim();

        if (StringUtils.isBlank(defaultCountry) && !phoneNumber.startsWith("00") && !phoneNumber.startsWith("+")) {
            return new PhoneNumberBean(phoneNumber);
        }

        if (phoneNumber.startsWith("00")) {
            // Rewrites the 00 international prefix as +, e.g. 00351912345678 becomes
            // +351912345678, which parses as country 351 and national number 912345678.
            phoneNumber = "+" + phoneNumber.substring(2);
        }

        Phonenumber.PhoneNumber phoneNumberObj;
        try {
            phoneNumberObj = phoneUtil.parse(phoneNumber, defaultCountry);
            return new PhoneNumberBean(StringUtils.toStringOrNull(phoneNumberObj.getCountryCode()), StringUtils.toStringOrNull(phoneNumberObj.getNationalNumber()));
        } catch (NumberParseException e) {
            e.printStackTrace();
            return new PhoneNumberBean(phoneNumber);
        }
    }

    public static String processPhoneNumberToString(String phoneNumber, String defaultCountry) {
        PhoneNumberBean number = processPhoneNumberToBean(phoneNumber, defaultCountry);

        // Formatting is left to the bean.
        return number.getFormatedString();
    }

}
