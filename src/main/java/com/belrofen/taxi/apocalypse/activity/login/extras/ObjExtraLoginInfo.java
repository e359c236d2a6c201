package com.belrofen.taxi.apocalypse.activity.login.extras;

/**
 * Info step extras, read from JSON in the "ObjExtraLoginInfo" extra; any field may be null. Its
 * readers hand it on to the password step's register, which sends phone, prefix and countryCode as
 * the country code, the number and the e-mail (ActLoginPassword, ActVerifyPassword): so the country
 * code is read as phone, the number as prefix and the e-mail as countryCode.
 */
public class ObjExtraLoginInfo {
    private String email;
    private String phoneNumber;
    private String countryCode;

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return countryCode; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getPrefix() { return phoneNumber; }

    public String getCountryCode() { return email; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
