// Stand-in for NoHttp 1.0: a request that saves its reply to fileFolder/fileName, resuming a partial file when isRange.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class DownloadRequest extends BasicRequest<Void> {

    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String getFileDir() {
        return fileFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRange() {
        return isRange;
    }

    public boolean isDeleteOld() {
        return isDeleteOld;
    }

    HttpURLConnection open(Map<String, String> extraHeaders) throws IOException {
        return connect(extraHeaders);
    }

    static Headers headersOf(HttpURLConnection conn) {
        return readHeaders(conn);
    }

    @Override
    public Void parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        return null;
    }

    @Override
    public String getAccept() {
        return "*/*";
    }
}
