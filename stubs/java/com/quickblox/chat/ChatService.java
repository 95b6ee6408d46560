package com.quickblox.chat;

/**
 * Stand-in for the chat SDK's base of its chat services (the type the generic listeners name).
 */
public abstract class ChatService {
}
