package com.belrofen.taxi.apocalypse.activity.login.extras;

/**
 * Email-code step extras, sent as JSON in "ObjExtraLoginEmailCode". The client id is read as userId,
 * the verify id as token, the activation code as code. The password step hands the e-mail on as
 * countryCode (its own name for it, ActLoginEmail), so countryCode is the e-mail.
 */
public class ObjExtraLoginEmailCode {
    private String email;
    private String userId;
    private String verifyId;
    private String code;

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getUserId() { return userId; }

    public void setClientId(String clientId) { this.userId = clientId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getCountryCode() { return email; }

    public void setCountryCode(String countryCode) { this.email = countryCode; }

    public String getVerifyId() { return verifyId; }

    public void setVerifyId(String verifyId) { this.verifyId = verifyId; }

    public String getToken() { return verifyId; }

    public String getCode() { return code; }

    public void setActivationCode(String activationCode) { this.code = activationCode; }
}
