/*
 * Accepts multipart POST uploads and stores each file part in a Music folder under external
 * storage. For each saved file it posts a LocalServiceGetFile event carrying that File. handle
 * checks the request and the folder, hands parsing and saving to processFileUpload, and turns the
 * outcome into a status code with a short UTF-8 text body through response. Requests that are not
 * multipart POSTs get 403. A folder that cannot be used, or any exception while parsing or
 * writing, gets 500. Events for files saved before a failure have already been posted by the time
 * the 500 is sent.
 */
package com.talrera.lib.localservices.response;

import android.os.Environment;

import com.talrera.lib.localservices.LocalServiceGetFile;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.upload.HttpFileUpload;
import com.yanzhenjie.andserver.upload.HttpUploadContext;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class RequestUploadHandler implements RequestHandler {


    @SuppressWarnings("unchecked")
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        if (!HttpFileUpload.isMultipartContentWithPost(request)) {
            // 检查是否包含要上传的文件。
            response(403, "You must upload file.", response);
        } else {
            // 创建保存目录。
            File dir = new File(Environment.getExternalStorageDirectory() + "/VoiceLive/Music");
            if (!dir.exists())
                dir.mkdirs();
            // This check covers both a failed mkdirs and a plain file already sitting at this
            // path.
            if (dir.isDirectory()) {
                try {
                    // 解析上传的数据。
                    processFileUpload(request, dir);
                    response(200, "Ok.", response);
                } catch (Exception e) {
                    e.printStackTrace();
                    response(500, "Save the file when the error occurs.", response);
                }
            } else {
                response(500, "The server can not save the file.", response);
            }
        }
    }

    private void response(int code, String message, HttpResponse response) throws IOException {
        response.setStatusCode(code);
        response.setEntity(new StringEntity(message, "utf-8"));
    }

    @SuppressWarnings("unchecked")
    private void processFileUpload(HttpRequest request, File saveRoot) throws Exception {

        // 内存阈值1MB，超过则写入saveRoot下的临时文件。
        DiskFileItemFactory factory = new DiskFileItemFactory(1048576, saveRoot);
        HttpFileUpload upload = new HttpFileUpload(factory);

        // The cast relies on handle having already passed isMultipartContentWithPost; another kind
        // of request here would throw ClassCastException.
        HttpUploadContext requestContext = new HttpUploadContext((HttpEntityEnclosingRequest) request);

        List<FileItem> fileItems = upload.parseRequest(requestContext);

        for (FileItem item : fileItems) {
            if (item.isFormField()) {
                item.getName();
                item.getString();
            } else {
                // 保存文件到本地，只取文件名部分，防止写出保存目录。
                File local = new File(saveRoot, new File(item.getName()).getName());
                item.write(local);
                LocalServiceGetFile file = new LocalServiceGetFile();
                System.out.println("LocalServiceGetFile:" + local.getAbsolutePath());
                file.file = local;
                // One event is posted per file part, and only after its write returns, so
                // subscribers receive a file that is already saved to disk.
                EventBus.getDefault().post(file);
            }
        }
    }

}
