/*
 * Holds a URL and optional form fields, then sends them as one blocking form POST with OkHttp and
 * keeps the body text. Callers first set the URL and fields through a constructor, setUrl or
 * addPost. They then call init, which waits for the reply or a 15-second timeout. Last, they read
 * getResponse or check isOK. reset clears the URL and fields but leaves the last response.
 */
package com.galdenia.mania.Class;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpAppRequester {
    public static String MY_URL = "https://apiv5.host.example/";
    private String url = "";
    private HashMap<String, String> post = null;
    private String response = "";

    public HttpAppRequester(String link) {
        this.url = link;
    }

    public HttpAppRequester(String link, HashMap<String, String> mPost) {
        this.url = link;
        this.post = mPost;
    }

    public void addPost(String key, String value){
        // The map is created lazily, so a requester built without fields has a null map until the
        // first addPost.
        if(this.post == null){ this.post = new HashMap<String, String>(); }
        this.post.put(key, value);
    }

    public void reset(){
        this.url = "";
        this.post = null;
    }

    public void setUrl(String link){
        this.url = link;
    }

    public void init(){
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        if(this.post != null) {
            for (Map.Entry<String, String> entry : this.post.entrySet()) {
                try {
                    formEncodingBuilder.add(entry.getKey(), entry.getValue().toString());
                } catch (NullPointerException e) {
                    // null values are sent as empty strings
                    formEncodingBuilder.add(entry.getKey(), "");
                }
            }
            requestBuilder.addHeader("content-type", "application/x-www-form-urlencoded");
        }

        // A POST is always sent; with no fields the body is an empty form.
        requestBuilder.post(formEncodingBuilder.build());

        Request request = requestBuilder.build();

        // The response is cleared first so that a failed call leaves null rather than the previous
        // reply, and isOK then reports false.
        this.response = null;

        try {
            this.response = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getResponse(){
        return this.response;
    }

    public boolean isOK(){
        // An empty body counts as a failure, the same as a network error.
        return(this.response != null && !this.response.equals(""));
    }
}
