/*
 * Robolectric tests of MainActivity and the two screens it starts. setUp builds a fresh activity
 * and fetches the list, drawer and navigation view that the tests read. shown() renders the list
 * as chapter titles with child counts, and also asserts that each group is expanded. The video
 * tests start a local YouTubeServer on a free port and point the youtube_api_base preference at it
 * before opening ActivityVideo; tearDown stops that server. waitFor spans ActivityVideo's worker
 * thread by sleeping and then idling the main looper until a condition holds.
 */
package com.fenririo.tutorial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import youtube.YouTubeServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ExpandableListView list;
    private DrawerLayout drawer;
    private ViewGroup navView;
    /**
     * Set only by startVideo; it stays null in the other tests, which is why tearDown checks it.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ExpandableListView) activity.findViewById(R.id.expandableList);
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        navView = (ViewGroup) activity.findViewById(R.id.nav_view);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The chapter titles and topic count of the list as it stands, e.g. "Network Layer:1". */
    private String shown() {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Every check made through shown() therefore also proves that filtering left each
            // remaining chapter expanded.
            assertTrue(list.isGroupExpanded(group));
            shown.append(((Category) adapter.getGroup(group)).getTitle()).append(':')
                    .append(adapter.getChildrenCount(group)).append(' ');
        }
        // trim drops the trailing space, and a list with no groups gives the empty string.
        return shown.toString().trim();
    }

    /**
     * Polls up to 100 times. Each round sleeps 50 ms of real time for the worker thread, then runs
     * main-looper tasks due within 500 ms so posted runOnUiThread work executes. After about five
     * seconds of real waiting, the final assert fails.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startShowsTitleAndEveryChapterExpanded() {
        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The topic counts sum to 6+7+3+5+3+4 = 28, the number of asset pages checked in
        // tappedTopicOpensItsPage.
        assertEquals("DCN Tutorial:6 Physical Layer:7 Data Link Layer:3 Network Layer:5 "
                + "Transport Layer:3 Application Layer:4", shown());
    }

    @Test
    public void searchFiltersByNameOrCodeAndRestores() {
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search_view).getActionView();
        // Typing without submitting already filters the list. "ROUT" finds Routing, so matching
        // ignores case.
        search.setQuery("ROUT", false);
        assertEquals("Network Layer:1", shown());
        assertEquals("Routing", ((Topic) list.getExpandableListAdapter().getChild(0, 0)).getName());
        // Submitting filters the same way as typing: "12" leaves a single Physical Layer topic.
        search.setQuery("12", true);
        assertEquals("Physical Layer:1", shown());
        // Clearing the query brings back all six chapters.
        search.setQuery("", false);
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        search.setQuery("no such topic", false);
        // With no match the list has zero groups, so shown() is empty.
        assertEquals("", shown());
    }

    @Test
    public void tappedTopicOpensItsPage() throws Exception {
        // Runs pending main-looper work so the list's child views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Positions are flat: with every group expanded, 0 is the first chapter header and 1 to 6
        // are its topics. Position 3 is therefore that chapter's third topic, whose page is 3.htm.
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/3.htm", intent.getStringExtra("TENHAM"));
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        assertEquals("Network LAN Technologies", detail.getTitle());
        assertEquals("file:///android_asset/3.htm",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening 1.htm to 28.htm throws if any of the 28 topics counted at startup lacks its
        // asset page.
        for (int code = 1; code <= 28; code++) {
            detail.getAssets().open(code + ".htm").close();
        }
    }

    @Test
    public void drawerTogglesAndBackClosesItFirst() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle is found by its content description, which reads navigation_drawer_open while
        // the drawer is closed.
        toolbar.findViewsWithText(toggle, activity.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(activity.getString(R.string.navigation_drawer_close),
                toolbar.getNavigationContentDescription());
        // The first back press only closes the drawer, and the activity keeps running.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer already closed, back falls through and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStoreAndClosesTheDrawer() {
        drawer.openDrawer(GravityCompat.START);
        // Child 1 is the navigation view's second row; child 0, used by startVideo, opens the
        // videos.
        assertEquals(activity.getString(R.string.more_apps), ((TextView) navView.getChildAt(1)).getText());
        navView.getChildAt(1).performClick();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio",
                intent.getDataString());
    }

    /**
     * Opens the video screen through the drawer's first row and checks the extras that
     * MainActivity sets. It then swaps in playlistId, so the local server decides between a filled
     * list and a 404.
     */
    private ActivityVideo startVideo(String playlistId) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        server = YouTubeServer.start(0);
        // commit() writes synchronously, so ActivityVideo's onCreate already sees the local base,
        // including the trailing slash it needs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("youtube_api_base",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        navView.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Computer Networking", intent.getStringExtra("TITLE"));
        assertEquals("PL6gx4Cwl9DGBpuvPW0aHa7mKdn_k9SPKO", intent.getStringExtra("ID"));
        intent.putExtra("ID", playlistId);
        return Robolectric.buildActivity(ActivityVideo.class, intent).setup().get();
    }

    @Test
    public void videoItemListsThePlaylistWithThumbnails() throws Exception {
        ActivityVideo video = startVideo("PL6gx4Cwl9DGBpuvPW0aHa7mKdn_k9SPKO");
        assertEquals("Computer Networking", video.getTitle());
        ListView videoList = (ListView) video.findViewById(R.id.videoList);
        // The adapter is set only from runOnUiThread after the download, so the test must wait for
        // it.
        waitFor(() -> videoList.getAdapter() != null);
        ListAdapter adapter = videoList.getAdapter();
        // Three is the number of items the local server returns for this playlist.
        assertEquals(3, adapter.getCount());
        assertEquals("Introduction to Computer Networks", ((VideoItem) adapter.getItem(0)).getTitle());
        assertEquals("IP Addressing", ((VideoItem) adapter.getItem(2)).getTitle());
        // A null convertView makes the adapter build a fresh row, and the wait below passes only
        // once that row's ImageView holds a drawable.
        ImageView thumbnail = (ImageView) adapter.getView(0, null, videoList)
                .findViewById(R.id.imageThumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void unknownPlaylistShowsToastAndEmptyList() throws Exception {
        ActivityVideo video = startVideo("unknown");
        // The server's 404 makes openStream throw, so ActivityVideo posts the failure toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(video.getString(R.string.video_load_failed), ShadowToast.getTextOfLatestToast());
        // The failure path returns before any adapter is set.
        assertNull(((ListView) video.findViewById(R.id.videoList)).getAdapter());
    }
}
