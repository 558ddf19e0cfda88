/*
 * Connects the AsyncTask lifecycle to an ImageTaskCallback. The pre and post steps are passed
 * straight through, and the background step receives only the first execute argument.
 */
package com.elvavan.cnmeach.common.util.image;

/**
 * 把一段后台工作交给 ImageTaskCallback 的后台任务; execute 的第一个参数传给 doInBackground.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Object> {

    private final ImageTaskCallback callback;

    public ImageLoadTask(ImageTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // With no arguments the callback gets null, and any arguments after the first are ignored.
        return callback.doInBackground(params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onPostExecute(result);
    }
}
