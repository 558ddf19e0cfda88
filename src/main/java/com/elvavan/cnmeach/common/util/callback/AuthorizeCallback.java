package com.elvavan.cnmeach.common.util.callback;

public interface AuthorizeCallback {
}
