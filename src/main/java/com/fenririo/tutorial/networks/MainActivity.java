/*
 * Builds the main screen: a fixed table of contents of categories and topics in an expandable
 * list, a search box that filters it, a navigation drawer, a banner ad and an interstitial ad.
 * Tapping a topic opens ActivityDetail with a local asset page named after the topic's code.
 * Choosing the video entry in the drawer sets videoRequested and shows the interstitial if one is
 * loaded. Closing that ad, or having none loaded, leads to openVideoPlaylist, which starts loading
 * a fresh interstitial and opens ActivityVideo. setupExpandableList must run before
 * expandAllGroups and before any search text arrives, since both use topicAdapter.
 */
package com.fenririo.tutorial.networks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fenririo.tutorial.networks.adapter.TopicAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SearchView.OnQueryTextListener {

    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the options menu is built.
     */
    private SearchView searchView;
    private TopicAdapter topicAdapter;
    private ExpandableListView expandableList;
    /**
     * Filled once by loadTopics. TopicAdapter copies these entries into its own lists when it is
     * built, so anything added here later would not appear in the list.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * Acts as a flag: 0, set in onCreate, means no video page is wanted, and 1, set by the
     * drawer's video entry, makes openVideoPlaylist start ActivityVideo. Nothing sets it back to
     * 0.
     */
    public int videoRequested;
    private AdView adView;
    //interstitial ad -----------------------------------------------------------------------------
    private InterstitialAd interstitialAd;
    /**
     * Returns an ad that is not yet loaded; loadAdRequest must be called on it. Closing the ad
     * continues to the playlist, so the user still reaches the videos after seeing it. The failure
     * and load handlers are empty: a failed load simply leaves isLoaded false, and
     * showInterstitialOrContinue then skips the ad.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.ad_id_interstitial));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openVideoPlaylist();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLoaded(){

            }
        });
        return ad;

    }

    /**
     * If no ad is ready, because it is still loading or its load failed, the playlist opens at
     * once. Otherwise the playlist opens later, from onAdClosed.
     */
    private void showInterstitialOrContinue() {
        if (interstitialAd!=null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openVideoPlaylist();
        }
    }

    /**
     * Requires interstitialAd to be non-null; each caller creates it just before this call.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Runs both after an interstitial is closed and when none was ready. Each time it replaces
     * interstitialAd with a newly created ad and starts loading it, so an ad may be ready for the
     * next video request.
     */
    private void openVideoPlaylist() {
        //init counter ad
        interstitialAd = createInterstitialAd();
        loadAdRequest();
        // open the video playlist page
        if (videoRequested==1) {
            Intent intent = new Intent(this, ActivityVideo.class);
            // The playlist id and page title go to ActivityVideo as the extras ID and TITLE.
            intent.putExtra("ID","PL6gx4Cwl9DGBpuvPW0aHa7mKdn_k9SPKO");
            intent.putExtra("TITLE","Computer Networking");
            startActivity(intent);
        }
    }

    //SHOW TOPICS ---------------------------------------------------------------------------------
    private void expandAllGroups(){
        int cnt= topicAdapter.getGroupCount();
        for (int i = 0; i< cnt; i++)
        {
            expandableList.expandGroup(i);
        }
    }

    /**
     * loadTopics must run before the adapter is built, because TopicAdapter copies the category
     * list in its constructor. A list filled afterwards would show up empty.
     */
    private void setupExpandableList() {
        loadTopics();
        expandableList = (ExpandableListView) findViewById(R.id.expandableList);
        topicAdapter = new TopicAdapter(this,categories);
        expandableList.setAdapter(topicAdapter);
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list do its default expand or collapse when a heading
                // is tapped.
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                String topicName = ((TextView)v.findViewById(R.id.name)).getText().toString();
                String code = ((TextView)v.findViewById(R.id.code)).getText().toString();
                Intent intent = new Intent(MainActivity.this,ActivityDetail.class);
                //no internet required with below address
                intent.putExtra("TENHAM","file:///android_asset/"+code+".htm");
                intent.putExtra("TITLE", topicName);
                startActivity(intent);
                // The click is not marked as consumed.
                return false;
            }
        });
    }

    /**
     * Appends six categories whose topic codes run from "1" to "28" without gaps across chapters;
     * each code names an asset page. The method adds to categories without clearing it, so it must
     * run only once; setupExpandableList is its only caller.
     */
    private void loadTopics() {
        //chapter 1
        ArrayList<Topic> over = new ArrayList<>();
        over.add(new Topic("1","Overview"));
        over.add(new Topic("2","Computer Network Types"));
        over.add(new Topic("3","Network LAN Technologies"));

        over.add(new Topic("4","Computer Network Topologies"));
        over.add(new Topic("5","Computer Network Models"));
        over.add(new Topic("6","Computer Network Security"));

        // The category title becomes the group heading, and search does not match against it.
        Category cOver = new Category("DCN Tutorial", over);
        categories.add(cOver);
        //chapter 2
        ArrayList<Topic> physicalL = new ArrayList<>();
        physicalL.add(new Topic("7","Physical Layer Introduction"));
        physicalL.add(new Topic("8","Digital Transmission"));
        physicalL.add(new Topic("9","Analog Transmission"));
        physicalL.add(new Topic("10","Transmission media"));
        physicalL.add(new Topic("11","Wireless Transmission"));
        physicalL.add(new Topic("12","Multiplexing"));
        physicalL.add(new Topic("13","Network Switching"));

        Category cPhysical = new Category("Physical Layer", physicalL);
        categories.add(cPhysical);

        //chapter 3
        ArrayList<Topic> dataLink = new ArrayList<>();
        dataLink.add(new Topic("14","Data Link Layer Introduction"));
        dataLink.add(new Topic("15","Error detection and Correction"));
        dataLink.add(new Topic("16","Data Link Control & Protocols"));

        Category cDataLink = new Category("Data Link Layer", dataLink);
        categories.add(cDataLink);

        //chapter 4
        ArrayList<Topic> networkL = new ArrayList<>();
        networkL.add(new Topic("17","Network Layer Introduction"));
        networkL.add(new Topic("18","Network Addressing"));
        networkL.add(new Topic("19","Routing"));

        networkL.add(new Topic("20","Internetworking"));
        networkL.add(new Topic("21","Network Layer Protocols"));

        Category cNetworkL = new Category("Network Layer", networkL);
        categories.add(cNetworkL);

        //chapter 5
        ArrayList<Topic> transportL = new ArrayList<>();
        transportL.add(new Topic("22","Transport Layer Introduction"));
        transportL.add(new Topic("23","Transmission Control Protocol"));
        transportL.add(new Topic("24","User Datagram Protocol"));

        Category cTransportL = new Category("Transport Layer", transportL);
        categories.add(cTransportL);

        //chapter 6
        ArrayList<Topic> applicationL = new ArrayList<>();
        applicationL.add(new Topic("25","Application Layer Introduction"));
        applicationL.add(new Topic("26","Client-Server Model"));
        applicationL.add(new Topic("27","Application Protocols"));
        applicationL.add(new Topic("28","Network Services"));

        Category cApplicationL = new Category("Application Layer", applicationL);
        categories.add(cApplicationL);
    }

    //END SHOW TOPICS -----------------------------------------------------------------------------

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Applies the same filter as typing does. For example, "1" keeps codes 1, 10 to 19 and 21,
        // so only the first four categories stay visible.
        topicAdapter.filterByQuery(query);
        expandAllGroups();
        // Returning true marks the query as handled by this listener, so SearchView takes no
        // default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // TextUtils.isEmpty also returns true for null, so a null text becomes "" here and never
        // reaches filterByQuery, which would fail calling toLowerCase on null. Non-empty text is
        // passed unchanged; filterByQuery does the lowercasing.
        if (TextUtils.isEmpty(newText)) {
            topicAdapter.filterByQuery("");
        } else {
            topicAdapter.filterByQuery(newText);
        }
        expandAllGroups();
        return true;
    }
    //ACTION BAR AND MENU--------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The ads SDK is initialized before the banner and interstitial requests below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Each new activity instance starts with no video requested.
        videoRequested = 0;

        setupExpandableList();
        // The full list starts with every category open.
        expandAllGroups();

        //ad
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded once here. onPause, onResume and onDestroy below pause, resume and
        // release it.
        adView.loadAd(adRequest);

        //counter ad
        interstitialAd = createInterstitialAd();
        //load ad
        loadAdRequest();
        //end counter ad

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks come to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The video entry may show an interstitial before the playlist opens, while the other
        // entry opens an external page through ACTION_VIEW. In both cases the drawer then closes,
        // and returning true marks the tapped item as selected.
        if (id == R.id.nav_video) {
            videoRequested =1;
            showInterstitialOrContinue();

        }
        else if (id == R.id.nav_moreapp) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_view, menu);
        // The search box is the menu item's action view. Search callbacks can begin only after
        // this method registers the listener, which happens after setupExpandableList has created
        // topicAdapter.
        MenuItem item = menu.findItem(R.id.search_view);
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }
    //END ACTION MENUBAR --------------------------------------------------------------------------

    //Ad backgrounds------------------------------------------------------------------------------
    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume, so it is
            // active only while the activity is in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
