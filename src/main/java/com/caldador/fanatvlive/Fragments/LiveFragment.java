/*
 * Shows the live-stream home screen: a main panel whose visibility follows a flag in the realtime
 * database, a start button that hands a stream URL and type read from the database to AdService,
 * and a custom ad panel filled through MyAdsManager. onCreate must run first, because it sets the
 * database references and the static context. onCreateView then starts syncLiveUrl, wires the
 * three buttons and binds the ad views into static fields that the static loadMyAds writes to. Two
 * value listeners keep liveUrl, liveType and is_on current, and startLiveProcess only launches
 * once both strings have arrived.
 */
package com.caldador.fanatvlive.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.caldador.fanatvlive.Activities.MainActivity;
import com.caldador.fanatvlive.Activities.MyWebView;
import com.caldador.fanatvlive.AdService;
import com.caldador.fanatvlive.Managers.MyAdsManager;
import com.caldador.fanatvlive.Model.MyAds;
import com.caldador.fanatvlive.R;
import com.caldador.fanatvlive.Resource.Utils;

public class LiveFragment extends Fragment {
    private DatabaseReference ContainerRef;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Static so that the static ad methods can reach it; it is assigned in onCreate, so loadMyAds
     * and its callbacks depend on onCreate having run first.
     */
    public static Context context;
    private LinearLayout layout_live_start, layout_previous_videos, layout_website,layout_main;
    private CircleProgressBar mPrgLoading;
    /**
     * These static ad fields are assigned in onCreateView, so they point at the views of whichever
     * LiveFragment inflated its layout most recently.
     */
    public static MyAdsManager myAdsManager;
    public static LinearLayout adsLinearLayout;
    public static LinearLayout.LayoutParams layoutParams;
    public static ImageView iv_ads;
    public static TextView ads_title, ads_description;
    public static TextView btn_install;
    private DatabaseReference refIsSystemOn;
    /**
     * A value of 0 hides the main panel. Since it starts at 0, the panel stays hidden until the
     * "is_on_3" snapshot reports a nonzero value.
     */
    private long is_on=0;
    /**
     * Both listeners are kept so that syncLiveUrl and onDestroy can detach exactly the listeners
     * they registered.
     */
    private ValueEventListener liveUrlListener, isOnListener;

    /**
     * Sets no arguments; each call returns a new fragment with no state.
     */
    public static LiveFragment getInstance() {
        return new LiveFragment();
    }

    /**
     * Collapses the ad panel by setting height 0 on the shared layoutParams, which onCreateView
     * must already have created.
     */
    public static void hideMyAdView() {
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Requests one ad for the unit named by R.string.my_ad_unit_1. A loaded ad with a title fills
     * the panel; an empty result or a failure hides the panel.
     */
    public static void loadMyAds() {
        myAdsManager.getAds(new MyAds.MyAdsListener() {

            @Override
            public void onAdLoaded(final MyAds ads) {

                // A null or empty title counts as no ad and takes the else branch.
                if (ads.getTitle()!=null && !ads.getTitle().equals("")){
                    ads_description.setSelected(true);
                    ads_title.setText(ads.getTitle());
                    ads_description.setText(ads.getDescription());
                    if(ads.getGallery()!=null){
                        Glide.with(context)
                                .load(ads.getGallery().getThumbnail_url())
                                .into(iv_ads);
                    }
                    // A missing type, or one other than "0", "1" or "2", fills the text fields but
                    // leaves the panel in whatever visibility it already had.
                    if("0".equals(ads.getType())){
                        btn_install.setText(context.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    else if("1".equals(ads.getType())){
                        btn_install.setText(context.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    else if("2".equals(ads.getType())){
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }

                    // The listener holds on to this ads object. A click logs the click, then acts
                    // on the type: "0" passes the link to Utils.installApp, and "1" opens
                    // MyWebView with url and title extras.
                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myAdsManager.logAdClick(ads.getId(), context.getString(R.string.my_ad_unit_1));
                            if(ads.getType()!=null){
                                if(ads.getType().equals("0")){
                                    Utils.installApp(context,ads.getLink_url());
                                }
                                if(ads.getType().equals("1")){
                                    // This cast requires the static context to be an Activity
                                    // instance.
                                    Intent myWebLink = new Intent(((Activity)context), MyWebView.class);
                                    Bundle extras = new Bundle();
                                    extras.putString("url", ads.getLink_url());
                                    extras.putString("title", ads.getTitle());
                                    myWebLink.putExtras(extras);
                                    context.startActivity(myWebLink);
                                }
                                if(ads.getType().equals("2")){

                                }
                            }
                        }
                    });
                }
                else{
                    Log.i("AdTest", "In Else");
                    // Hides the panel both by visibility and by zero height.
                    adsLinearLayout.setVisibility(View.GONE);
                    hideMyAdView();
                }
            }

            @Override
            public void onFailed(String errorString) {
                // A failed request is handled the same way as an ad without a title.
                adsLinearLayout.setVisibility(View.GONE);
                hideMyAdView();
                Log.i("MyAdsTest:", "On Failed ");

            }
        }, context.getString(R.string.my_ad_unit_1));
    }


    /**
     * Both stay null until the first "liveurl" snapshot arrives; startLiveProcess reads a null as
     * "not loaded yet".
     */
    private String liveUrl = null, liveType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        firebaseDatabase = FirebaseDatabase.getInstance();
        ContainerRef = firebaseDatabase.getReference("liveurl");
        refIsSystemOn = firebaseDatabase.getReference("is_on_3");
        context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_live_start, container, false);
        layout_main=view.findViewById(R.id.layout_main_live);
        // This runs after layout_main is found, because the is_on listener calls updateMainLayout,
        // which needs layout_main.
        syncLiveUrl();
        layout_live_start = view.findViewById(R.id.layout_live_start);
        layout_previous_videos = view.findViewById(R.id.layout_previous_videos);
        layout_website = view.findViewById(R.id.layout_website);

        layout_live_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveProcess();
            }
        });
        layout_previous_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches MainActivity to tab index 1 instead of opening a new screen.
                MainActivity.setCurrentTab(1);
            }
        });
        layout_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebLink = new Intent(context, MyWebView.class);
                myWebLink.putExtra("url", "https://www.broadcaster.example");
                context.startActivity(myWebLink);
            }
        });
        // On a fresh fragment is_on is still 0, so the main panel starts hidden until the flag
        // arrives.
        updateMainLayout();

        mPrgLoading = view.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        // The spinner stays hidden until startLiveProcess shows it.
        mPrgLoading.setVisibility(View.GONE);

        iv_ads = view.findViewById(R.id.iv_ads);
        ads_title = view.findViewById(R.id.tv_ads_title);
        ads_description = view.findViewById(R.id.tv_ads_description);
        btn_install = view.findViewById(R.id.btn_ads_install);
        adsLinearLayout = view.findViewById(R.id.layout_my_ads);
        // The panel starts hidden and only becomes visible once an ad of type "0", "1" or "2"
        // loads.
        adsLinearLayout.setVisibility(View.GONE);
        // A new params object is created here; only hideMyAdView uses it.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        myAdsManager = new MyAdsManager(context);
        // Runs after every static ad view and the manager are assigned, because the callbacks
        // write into them.
        loadMyAds();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spinner shown by startLiveProcess is hidden again on each lifecycle exit (pause,
        // stop, destroy, detach).
        mPrgLoading.setVisibility(View.GONE);
        ContainerRef.removeEventListener(liveUrlListener);
        refIsSystemOn.removeEventListener(isOnListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPrgLoading.setVisibility(View.GONE);
    }

    /**
     * Follows one of three paths. With no network it shows a dialog. When both values are loaded
     * it shows the spinner and launches. Otherwise it shows a toast and re-registers the
     * listeners.
     */
    public void startLiveProcess() {
        // Before the first snapshot this logs "null \nnull".
        String data = liveUrl + " \n" + liveType;

        Log.i("ServerInfo", data);
        if (!Utils.isNetworkAvailable(context)) {

            Utils.showDialog(getString(R.string.no_connection_found), context);

        } else if (liveUrl != null && liveType != null) {
            mPrgLoading.setVisibility(View.VISIBLE);
            AdService.liveAdImmediately(context, liveUrl, liveType);
        } else {
            Utils.showToastMessageLong(context, "Loading Server Info. Please click again.");
            // Each retry calls syncLiveUrl again, which replaces the pair of value listeners.
            syncLiveUrl();
        }
    }

    public void syncLiveUrl() {
        // Both listeners are registered together, so checking one of them is enough to know both
        // exist.
        if (liveUrlListener != null) {
            ContainerRef.removeEventListener(liveUrlListener);
            refIsSystemOn.removeEventListener(isOnListener);
        }
        liveUrlListener = ContainerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The type is read as a Long and turned into decimal text, so 2 becomes "2".
                    // If the type child is missing, unboxing throws and liveType falls back to
                    // "1", while liveUrl keeps the value already assigned.
                    liveUrl = (String) dataSnapshot.child("url").getValue();
                    liveType = "" + (long) dataSnapshot.child("type").getValue();
                } catch (Exception e) {
                    liveType = "1";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        isOnListener = refIsSystemOn.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                // A missing or non-numeric is_on is treated as 0, which hides the main panel.
                is_on=(long)dataSnapshot.child("is_on").getValue();
                } catch (Exception e) {
                    is_on = 0;
                }
                updateMainLayout();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void updateMainLayout() {
        // Any nonzero value shows the panel, for example 1 or -1.
        if (is_on==0){
            layout_main.setVisibility(View.GONE);
        }
        else{
            layout_main.setVisibility(View.VISIBLE);
        }
    }


}
