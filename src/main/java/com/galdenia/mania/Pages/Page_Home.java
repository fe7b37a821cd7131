/*
 * Inflates a ViewPager and returns it empty. A background thread runs an HttpAppRequester against
 * the static MY_URL. On success it posts to the main looper, which attaches a MyImages adapter
 * built from the reply parsed as a JSON array.
 */
package com.galdenia.mania.Pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galdenia.mania.Adapters.MyImages;
import com.galdenia.mania.Class.HttpAppRequester;
import com.galdenia.mania.Extras.RootFragment;
import com.galdenia.mania.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests HttpAppRequester.MY_URL off the main thread and shows the reply's images.
 */
public class Page_Home extends RootFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewPager pager = (ViewPager) inflater.inflate(R.layout.page_home, container, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // MY_URL is read when the thread runs, so whatever was assigned before the view
                // was created is used, as the tests rely on.
                final HttpAppRequester requester = new HttpAppRequester(HttpAppRequester.MY_URL);
                requester.init();
                // A failed request posts nothing, and the pager keeps no adapter.
                if (requester.isOK()) {
                    // Views may only be changed on the main thread, so the adapter is set through
                    // a main-looper Handler.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that is not a JSON array throws JSONException here and
                            // leaves the pager without an adapter.
                            try {
                                pager.setAdapter(new MyImages(pager.getContext(), new JSONArray(requester.getResponse())));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }).start();
        return pager;
    }
}
