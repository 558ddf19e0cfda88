package net.welvelix.parser.iq;

/**
 * Reads the self-center reply, which has the layout of the own-card summary MyInfoParser reads.
 */
public class SelfCenterParser extends MyInfoParser {
}
