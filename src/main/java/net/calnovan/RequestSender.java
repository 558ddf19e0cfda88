package net.calnovan;

/**
 * The IQ request builders under the name some screens use.
 */
public class RequestSender extends IqRequests {
}
