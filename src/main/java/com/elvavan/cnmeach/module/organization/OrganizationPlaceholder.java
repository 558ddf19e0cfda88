/*
 * Empty class that declares no members and has no behavior.
 */
package com.elvavan.cnmeach.module.organization;

class OrganizationPlaceholder { }
