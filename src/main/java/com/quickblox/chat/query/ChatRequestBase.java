package com.quickblox.chat.query;

import com.quickblox.core.query.FilterQuery;

/**
 * Subclass of FilterQuery with no members of its own.
 */
public class ChatRequestBase extends FilterQuery {
}
