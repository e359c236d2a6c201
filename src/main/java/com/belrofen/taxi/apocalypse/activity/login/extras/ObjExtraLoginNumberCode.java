package com.belrofen.taxi.apocalypse.activity.login.extras;

/**
 * Phone-code step extras, sent as JSON in "ObjExtraLoginNumberCode". The number is set as number or
 * phoneNumber and read as phone or phoneNumber; the verify id is read as verificationCode too.
 */
public class ObjExtraLoginNumberCode {
    private String countryCode;
    private String phoneNumber;
    private String verifyId;

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getPhoneNumber() { return phoneNumber; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getPhone() { return phoneNumber; }

    public void setNumber(String number) { this.phoneNumber = number; }

    public String getVerifyId() { return verifyId; }

    public void setVerifyId(String verifyId) { this.verifyId = verifyId; }

    public String getVerificationCode() { return verifyId; }

    public void setVerificationCode(String verificationCode) { this.verifyId = verificationCode; }
}
