/*
 * Base for event requests that installs an EventParser and keeps the event both as a field for
 * subclasses and as the original object.
 */
package com.quickblox.messages.push;

import com.quickblox.core.request.JsonRequest;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.parser.EventParser;

public class EventRequest extends JsonRequest<QBEvent> {

    protected QBEvent event;

    public EventRequest(QBEvent event) {
        setParser(new EventParser(this));
        this.event = event;
        setOriginalObject(this.event);
    }

}
