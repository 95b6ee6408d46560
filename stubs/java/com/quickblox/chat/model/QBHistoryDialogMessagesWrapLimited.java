package com.quickblox.chat.model;

/**
 * Stand-in for the chat SDK's shape of a limited message history response (named as a parser's target type only).
 */
public class QBHistoryDialogMessagesWrapLimited {
}
