/*
 * Four side settings: left only, right only, both, or none.
 */
package com.elvavan.cnmeach.common.entity.slidmenu;

public enum SligConfig {
    LEFT, RIGHT, BOTH, NON
}
