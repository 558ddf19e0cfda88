/*
 * Serves one fixed file path for every request it handles, without looking at the request. If the
 * file exists, it returns 200 with the file as the body and a MIME type taken from the file name;
 * otherwise it returns 404 with an empty body.
 */
package com.talrera.lib.localservices.response;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class RequestFileHandler implements RequestHandler {

    private String mFilePath;

    public RequestFileHandler(String path) {
        this.mFilePath = path;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       final HttpContext context) throws HttpException, IOException {
        // Existence is checked again on each request, so a file created or deleted after
        // construction is picked up.
        File file = new File(mFilePath);
        if (file.exists()) {
            response.setStatusCode(HttpStatus.SC_OK);// 成功的状态码
            response.setHeader("ContentLength", Long.toString(file.length()));
            response.setEntity(new FileEntity(file, HttpRequestParser
                    .getMimeType(file.getName())));
        } else {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            response.setEntity(new StringEntity(""));
        }
    }
}
