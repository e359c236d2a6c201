// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine.p2p;

public final class Message {
    /** The type of a message that carries bytes. */
    public static final int MESSAGE_TYPE_DATA = 1;

    private final byte[] data;

    private Message(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return MESSAGE_TYPE_DATA;
    }

    public byte[] getData() {
        return data;
    }

    public static final class Builder {
        private byte[] payload;

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Message build() {
            return new Message(payload);
        }
    }
}
