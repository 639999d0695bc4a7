package com.elverix.aajachat.common.country.model;

/**
 * A country the phone login accepts: its name, dial code (e.g. "+91"), flag drawable
 * and the rule a local phone number must follow there.
 */
public class CountryInfo {
    public String name;
    public String dialCode;
    public int flagResId;
    public PhoneValidator phoneValidator;

    /**
     * numberPattern is a regular expression for the whole number without the dial code, e.g.
     * "[6-9]\\d{9}" for ten digits starting with 6 to 9.
     */
    public CountryInfo(String name, String dialCode, int flagResId, String numberPattern) {
        this.name = name;
        this.dialCode = dialCode;
        this.flagResId = flagResId;
        this.phoneValidator = new PhoneValidator(numberPattern);
    }

    public static class PhoneValidator {
        private String pattern;

        PhoneValidator(String pattern) {
            this.pattern = pattern;
        }

        public boolean isValid(String phone) {
            return phone.matches(pattern);
        }
    }
}
