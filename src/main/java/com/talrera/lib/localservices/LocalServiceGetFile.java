/*
 * Event holding one file in its single public field, which the poster sets and subscribers read.
 */
package com.talrera.lib.localservices;

import java.io.File;

/**
 * 本地服务收到的文件 (经EventBus发出)
 */
public class LocalServiceGetFile {
    public File file;
}
