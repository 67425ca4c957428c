/*
 * Pairs a MessageType with an untyped payload that the receiver casts by type, for example an
 * EGLContext for ATTACH_TO_GL_CONTEXT. Because the constructor is private, instances come only
 * from MessageType.createMessage.
 */
package com.giphy.dev.decoder;

public class DecoderMessage {
    private final MessageType type;

    private final Object payload;

    private DecoderMessage(MessageType type, Object payload) {
        this.payload = payload;
        this.type = type;
    }

    public Object getPayload() {
        return payload;
    }

    public MessageType getType() {
        return type;
    }

    public enum MessageType {
        CHANGE_SOURCE,
        STOP,
        RUNNABLE,
        ATTACH_TO_GL_CONTEXT,
        START_GIF,
        START_VIDEO;

        public DecoderMessage createMessage(Object payload) {
            return new DecoderMessage(this, payload);
        }
    }
}
