/*
 * Holds three plain counters with no logic of its own; each is 0 until set.
 */
package com.elvavan.cnmeach.module.chat;

/**
 * Tag of one face grid page: its index inside its category, faces per page, and the category's
 * page count, for the page indicator.
 */
class Page {
    int curIndex;
    int num;
    int maxNum;
}
