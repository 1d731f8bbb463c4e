/*
 * Stand-in for the RongCloud conversation model: only its conversation types.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Fewer types than the kit's enum.
         */
        PRIVATE, GROUP, SYSTEM
    }
}
