/*
 * Small working replacement for Glide's RequestManager (see Glide): starts a request for a file path.
 */
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}
