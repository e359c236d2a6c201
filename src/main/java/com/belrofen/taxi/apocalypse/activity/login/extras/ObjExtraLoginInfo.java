package com.belrofen.taxi.apocalypse.activity.login.extras;

/**
 * Info step extras, read from JSON in the "ObjExtraLoginInfo" extra; any field may be null.
 */
public class ObjExtraLoginInfo {
    private String email;
    private String phone;
    private String prefix;
    private String countryCode;

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }

    public void setPhoneNumber(String phoneNumber) { this.phone = phoneNumber; }

    public String getPrefix() { return prefix; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
