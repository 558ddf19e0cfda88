/*
 * The parsers above set and report only errorCode; code, responseCode and resultCode stay
 * untouched by them.
 */
package net.welvelix.parser.iq;

/**
 * Root of the IQ parsers: the result codes a parser reads from the packet (0 is success), under the
 * names its subclasses use.
 */
public abstract class PacketParser {
    protected int code;
    protected int errorCode;
    protected int responseCode;
    protected int resultCode;
}
