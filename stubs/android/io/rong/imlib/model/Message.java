/*
 * Stand-in for the RongCloud message model: a message holds its content.
 */
package io.rong.imlib.model;

public class Message {
    private MessageContent content;

    /**
     * The kit's obtain also takes a target id and conversation type.
     */
    public static Message obtain(MessageContent content) {
        Message message = new Message();
        message.content = content;
        return message;
    }

    public MessageContent getContent() {
        return content;
    }
}
