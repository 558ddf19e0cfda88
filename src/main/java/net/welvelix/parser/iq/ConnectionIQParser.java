package net.welvelix.parser.iq;

/**
 * The ConnectionListener parser as BaseIQParser names it.
 */
public interface ConnectionIQParser extends IQPacketParser {
}
