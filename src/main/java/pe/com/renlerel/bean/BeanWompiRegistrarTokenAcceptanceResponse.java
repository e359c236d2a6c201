/*
 * Models a nested answer in which the token sits at data.presigned_acceptance.acceptance_token and
 * a failure at error.reason. Every member has a getter and none has a setter.
 */
package pe.com.renlerel.bean;

/**
 * Wompi's answer to the merchant query: the presigned acceptance token, or an error.
 */
public class BeanWompiRegistrarTokenAcceptanceResponse {

    /**
     * A caller reaches the token through three getters in turn, and any level may be null, so each
     * should be checked before going down.
     */
    private Data data;
    private Error error;

    public Data getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public static class Data {
        private PresignedAcceptance presigned_acceptance;

        public PresignedAcceptance getPresigned_acceptance() {
            return presigned_acceptance;
        }
    }

    public static class PresignedAcceptance {
        private String acceptance_token;

        public String getAcceptance_token() {
            return acceptance_token;
        }
    }

    public static class Error {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
