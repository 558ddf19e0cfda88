/*
 * Contract for parsers that receive the request, the raw IQ XML and a ConnectionListener, and may
 * throw.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * A parser of the dispatcher's table that reports to a ConnectionListener.
 */
public interface IQPacketParser {
    void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception;
}
