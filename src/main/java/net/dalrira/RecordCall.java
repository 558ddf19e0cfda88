/*
 * Declares an empty class with no fields or methods.
 */
package net.dalrira;

public class RecordCall {

}
