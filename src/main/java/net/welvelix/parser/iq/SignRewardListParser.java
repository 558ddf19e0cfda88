package net.welvelix.parser.iq;

/**
 * Reads the reply to jabber:iq:login:sign:reward:list, the daily sign-in award page, as
 * LoginAwardNewIqParser does, and posts it as a LoginAwardEvent.
 */
public class SignRewardListParser extends LoginAwardNewIqParser {
}
