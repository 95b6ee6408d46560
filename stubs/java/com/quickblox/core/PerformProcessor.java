package com.quickblox.core;

import com.quickblox.core.server.Performer;

/**
 * Stand-in for the chat SDK's perform processor: turns a performer into another form (for
 * example an Rx stream), see Performer.convertTo.
 */
public interface PerformProcessor<R> {

    R process(Performer<?> performer);
}
