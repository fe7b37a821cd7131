/*
 * Runs MainActivity under Robolectric with HttpAppRequester.MY_URL pointed at a MockWebServer. It
 * checks the tab count against the stored app_id, the store link opened by the third tab, back
 * handling through a page's child back stack, and the home page's images for a good reply and a
 * failed one. Each test stores app_id before building the activity, because onCreate reads it only
 * once.
 */
package com.galdenia.mania;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdenia.mania.Class.HttpAppRequester;
import com.galdenia.mania.Class.ViewPagerAdapter;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.SocketPolicy;
import com.squareup.picasso.PicassoProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // The host's part: a device creates Picasso's provider when the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Must be set before any activity starts, since Page_Home reads MY_URL when its thread
        // runs.
        HttpAppRequester.MY_URL = server.url("/").toString();
    }

    private MainActivity start(String appId) {
        // commit is used instead of apply so the value is written before onCreate reads it;
        // putString with null removes the key.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("app_id", appId).commit();
        // setup drives the activity through create, start and resume, so the pager and its pages
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    @Test
    public void tabsFollowAppId() {
        // With the key removed, onCreate reads "" and the adapter shows only two tabs.
        assertEquals(2, pager(start(null)).getAdapter().getCount());
    }

    @Test
    public void appTabOpensStoreListing() {
        MainActivity activity = start("com.example.game");
        ViewPager pager = pager(activity);
        assertEquals(3, pager.getAdapter().getCount());
        // Selecting the third tab makes the app start a VIEW intent for the store listing of the
        // stored app_id.
        pager.setCurrentItem(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", intent.getDataString());
        // Going back to the second tab starts nothing, so the listing opens only from the app tab.
        pager.setCurrentItem(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backPopsCurrentPageThenFinishes() {
        MainActivity activity = start("");
        Fragment page = ((ViewPagerAdapter) pager(activity).getAdapter()).getRegisteredFragment(0);
        FragmentManager children = page.getChildFragmentManager();
        // Gives page 0 one child entry, so the first back press has something to pop.
        children.beginTransaction().add(new Fragment(), "pushed").addToBackStack(null).commit();
        // Runs the commit now, so the child back stack holds 1 entry before back is pressed.
        children.executePendingTransactions();
        // Page 0 uses up this press by popping its entry, so the activity keeps running.
        activity.onBackPressed();
        // The pop is only enqueued, so it is run before the count is checked.
        children.executePendingTransactions();
        assertEquals(0, children.getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // The child stack is now empty, so the press falls through to the default back, which
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private PagerAdapter homeImages(MainActivity activity) throws Exception {
        // Waits up to 5 seconds for the page's request to reach the server.
        server.takeRequest(5, TimeUnit.SECONDS);
        ViewPager images = (ViewPager) ((ViewPagerAdapter) pager(activity).getAdapter()).getRegisteredFragment(0).getView();
        // Polls up to 50 times, 20 ms apart, about one second in all, running the main looper each
        // time, because the adapter is posted there from a background thread.
        for (int i = 0; i < 50 && images.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null means no adapter was posted within the wait.
        return images.getAdapter();
    }

    @Test
    public void homeShowsFeedImages() throws Exception {
        // Three items; the third has no like_count, and its description is not among the checked
        // strings.
        server.enqueue(new MockResponse().setBody("[{\"image\":\"" + server.url("/1.png") + "\",\"agoText\":\"2h\",\"like_count\":\"15\"},"
                + "{\"image\":\"" + server.url("/2.png") + "\",\"agoText\":\"1d\",\"like_count\":\"3\"},"
                + "{\"image\":\"" + server.url("/3.png") + "\",\"agoText\":\"5m\"}]"));
        MainActivity activity = start("");
        PagerAdapter images = homeImages(activity);
        assertEquals(3, images.getCount());
        HashSet<String> seen = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            // Each instantiateItem builds a page and starts an image load, whose request is taken
            // next; images may arrive out of item order, so all results go into one set.
            View page = (View) images.instantiateItem(new ViewPager(activity), i);
            seen.add(((TextView) page.findViewById(R.id.description)).getText().toString());
            seen.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        // A description joins agoText and like_count, so 2h and 15 give "2h,15 Like".
        assertTrue(seen.containsAll(Arrays.asList("2h,15 Like", "1d,3 Like", "/1.png", "/2.png", "/3.png")));
    }

    @Test
    public void homeShowsNothingOnFailedReply() throws Exception {
        // The server drops the connection, so isOK is false, nothing is posted, and the wait ends
        // with no adapter.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertNull(homeImages(start("")));
    }
}
