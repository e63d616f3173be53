/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.PostRequest: an HTTP POST (see BaseBodyRequest for the body).
 */
package com.lzy.okgo.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
