package com.elvavan.cnmeach.common.dialog;

public class PraiseDialog {
}
