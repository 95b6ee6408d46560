package com.quickblox.chat.model;

/**
 * Stand-in for the chat SDK's shape of a response that wraps one dialog (named as a parser's target type only).
 */
public class QBChatDialogWrap {
}
