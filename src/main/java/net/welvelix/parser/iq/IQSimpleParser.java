/*
 * Contract for parsers given the request, the raw IQ XML and an EventCallback to report to.
 */
package net.welvelix.parser.iq;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * A parser of the dispatcher's simple table that reports events to an EventCallback.
 */
public interface IQSimpleParser {
    void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception;
}
