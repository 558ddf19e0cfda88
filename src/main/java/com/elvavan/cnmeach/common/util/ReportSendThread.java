package com.elvavan.cnmeach.common.util;

public class ReportSendThread {
}
