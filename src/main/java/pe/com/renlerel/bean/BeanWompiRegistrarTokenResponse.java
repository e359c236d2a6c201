/*
 * Mirrors a card token answer as nested classes with getters only. data carries the token id and
 * its expiry, while error carries a reason and, per card field, an array of messages.
 */
package pe.com.renlerel.bean;

import java.util.Date;

/**
 * Wompi's answer to a card token request: the token and its expiry, or an error with the messages
 * of each card field.
 */
public class BeanWompiRegistrarTokenResponse {

    private Data data;
    private Error error;

    public Data getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public static class Data {
        private String id;
        /**
         * Typed as java.util.Date, so whatever fills it must turn the answer's text into a date
         * rather than keep a string.
         */
        private Date expires_at;

        public String getId() {
            return id;
        }

        public Date getExpires_at() {
            return expires_at;
        }
    }

    public static class Error {
        private String reason;
        private Messages messages;

        public String getReason() {
            return reason;
        }

        public Messages getMessages() {
            return messages;
        }
    }

    /**
     * Each array holds the messages for one card field and bears the same name as that field in
     * BeanWompiRegistrarTokenRequest. A field without a message may leave its array null, so check
     * it before reading its length.
     */
    public static class Messages {
        private String[] number;
        private String[] cvc;
        private String[] exp_month;
        private String[] exp_year;
        private String[] card_holder;

        public String[] getNumber() {
            return number;
        }

        public String[] getCvc() {
            return cvc;
        }

        public String[] getExp_month() {
            return exp_month;
        }

        public String[] getExp_year() {
            return exp_year;
        }

        public String[] getCard_holder() {
            return card_holder;
        }
    }
}
