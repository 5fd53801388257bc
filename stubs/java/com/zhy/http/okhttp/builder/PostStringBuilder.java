// Stand-in for okhttputils' PostStringBuilder (working, on OkHttp 3): a POST of a string body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String url;
    private MediaType mediaType;
    private String content;
    private Object tag;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        // A null media type sends no content type here, while okhttputils falls back to text/plain
        // in UTF-8.
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content)).build());
    }
}
