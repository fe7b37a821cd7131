/*
 * Feeds a ViewPager one page per entry of a JSON array. Each page inflates a media layout, loads
 * the entry's image URL through Picasso, and shows the entry's age text and like count. The pager
 * calls instantiateItem to build and attach a page, isViewFromObject to match it back, and
 * destroyItem to detach it.
 */
package com.galdenia.mania.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galdenia.mania.R;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

public class MyImages extends PagerAdapter {
    private LayoutInflater inflater;
    private JSONArray data_list;

    public MyImages(Context context, JSONArray data_list) {
        inflater = LayoutInflater.from(context);
        this.data_list = data_list;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data_list.length();
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        View myImageLayout = inflater.inflate(R.layout.item_media_layout, container, false);
        if (myImageLayout != null) {
            ImageView myImage = myImageLayout.findViewById(R.id.image);
            TextView description = myImageLayout.findViewById(R.id.description);
            try {
                Picasso.get().load(data_list.getJSONObject(position).getString("image")).into(myImage);
                // For example, agoText "3h" and like_count "12" give "3h,12 Like". A missing key
                // throws JSONException, which is caught here; the page is still attached with
                // whatever was set before the failure.
                description.setText(data_list.getJSONObject(position).getString("agoText") + "," + data_list.getJSONObject(position).getString("like_count") + " Like");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            container.addView(myImageLayout, 0);
            return myImageLayout;
        }
        return new ImageView(inflater.getContext());
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // This works because instantiateItem returns the inflated layout itself as the page key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so after a restore the pages are rebuilt from data_list.
        return null;
    }
}
