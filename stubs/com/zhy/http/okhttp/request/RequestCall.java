// Stand-in for okhttputils RequestCall (one built request, run with the shared OkHttpClient).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call.execute();
    }

    /** Runs the request in the background and reports to callback on the main thread. */
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call buildCall() {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public int getId() {
        return id;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
