package com.elvavan.cnmeach.common.util.image;

/**
 * ImageLoadTask 的三步: onPreExecute 和 onPostExecute 在主线程, doInBackground 在后台.
 */
public interface ImageTaskCallback {
    Object onPreExecute();

    Object doInBackground(Object data);

    Object onPostExecute(Object data);
}
