/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.elvavan.cnmeach.module.organization;

class PlaceholderHolder {
}
