/*
 * Stand-in for the RongCloud message content base type.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
