package com.elvavan.cnmeach.common.util.alutils;

public class BooleanParser {
}
