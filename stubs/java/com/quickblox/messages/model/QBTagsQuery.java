package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's shape of a user tags query of an event (named as a parser's target type only).
 */
public class QBTagsQuery {
}
