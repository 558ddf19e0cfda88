/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.elvavan.cnmeach.module.car;

class EmptyCarPlaceholder {
}
