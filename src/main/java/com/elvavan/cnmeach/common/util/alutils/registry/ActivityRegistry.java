package com.elvavan.cnmeach.common.util.alutils.registry;

public class ActivityRegistry {
}
