/*
 * Declares a package-private class with no fields or methods.
 */
package com.elvavan.cnmeach.common.util;

class EmptyPlaceholder {

}
