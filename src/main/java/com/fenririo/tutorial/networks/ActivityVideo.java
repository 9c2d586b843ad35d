/*
 * Lists the videos of one playlist. onCreate builds the playlistItems request from a base address
 * (the preference, else the string resource), the ID extra and the API key. A worker thread then
 * downloads the JSON and turns each item into a VideoItem holding a title and a medium thumbnail
 * address. On success the finished list is posted to the UI thread, where a VideoListAdapter fills
 * the ListView. On any read or parse failure a toast is posted instead and no adapter is set.
 * Views are touched only inside runOnUiThread, never on the worker thread.
 */
package com.fenririo.tutorial.networks;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.fenririo.tutorial.networks.adapter.VideoListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The videos of playlist ID, read from the YouTube Data API on a background thread. The API's
 * base address is the string youtube_api_base, unless a preference of that name overrides it.
 */
public class ActivityVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setTitle(getIntent().getStringExtra("TITLE"));
        final ListView listView = (ListView) findViewById(R.id.videoList);
        // The base must end with a slash because the path is appended directly. maxResults=50 asks
        // for one page of at most 50 items, and no page token is ever sent.
        final String address = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("youtube_api_base", getString(R.string.youtube_api_base))
                + "playlistItems?part=snippet&maxResults=50&playlistId="
                + getIntent().getStringExtra("ID") + "&key=" + getString(R.string.youtube_api_key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<VideoItem> videos = new ArrayList<>();
                try (InputStream in = new URL(address).openStream()) {
                    // The \A delimiter matches only at the very start of the input, so next()
                    // returns the whole response body as one token.
                    JSONArray items = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                            .getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        // If any item lacks snippet, title or a medium thumbnail, a JSONException
                        // is thrown and the whole list is discarded, not just that item.
                        JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                        videos.add(new VideoItem(snippet.getString("title"), snippet
                                .getJSONObject("thumbnails").getJSONObject("medium").getString("url")));
                    }
                } catch (IOException | JSONException e) {
                    // An error status (such as an unknown playlist's 404) also lands here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityVideo.this, R.string.video_load_failed,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    // Returning here keeps a partly filled list from reaching the adapter.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new VideoListAdapter(ActivityVideo.this,
                                R.layout.video_row, videos));
                    }
                });
            }
        }).start();
    }
}
