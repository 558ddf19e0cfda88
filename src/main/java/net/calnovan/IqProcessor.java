package net.calnovan;

/**
 * The owner a bound parser reports to.
 */
interface IqProcessor {
}
