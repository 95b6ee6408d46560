package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's shape of a response that wraps one event (named as a parser's target type only).
 */
public class QBEventWrap {
}
