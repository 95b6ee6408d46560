package com.quickblox.chat.model;

/**
 * Stand-in for the chat SDK's shape of a limited list of dialogs response (named as a parser's target type only).
 */
public class QBDialogsLimited {
}
