package com.galdenia.mania.Pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdenia.mania.Class.User;
import com.galdenia.mania.Extras.RootFragment;
import com.galdenia.mania.R;

public class Page_App extends RootFragment {
    // Set when the tab is shown before the pager has attached the page.
    private boolean openWhenAttached;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_app, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (openWhenAttached) setUserVisibleHint(true);
    }

    /**
     * This runs every time the tab becomes visible, so returning to it opens the store listing
     * again. Until the page is attached, onActivityCreated opens it.
     */
    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        openWhenAttached = visible && !isAdded();
        if (visible && isAdded())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The id comes from the "app_id" preference. An empty value still launches, with an
            // empty id parameter.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + User.preferences.getString("app_id","")));
            startActivity(intent);
        }
    }
}
