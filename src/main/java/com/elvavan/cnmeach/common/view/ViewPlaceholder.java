/*
 * Empty class with no fields or methods.
 */
package com.elvavan.cnmeach.common.view;

public class ViewPlaceholder {}
