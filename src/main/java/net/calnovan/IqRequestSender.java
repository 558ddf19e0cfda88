/*
 * Requires closeStream so the owner of a stream can be told to shut it.
 */
package net.calnovan;

/**
 * A sender of IQ requests that owns a stream.
 */
interface IqRequestSender {
	void closeStream();
}
