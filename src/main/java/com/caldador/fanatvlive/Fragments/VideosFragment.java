/*
 * Shows a grid of Container entries kept live from a database node, alongside a custom ad panel.
 * getInstance stores the node name as an argument. onCreate opens that reference and sets the
 * static context. onCreateView builds the grid over myContainersList, binds the ad views, loads an
 * ad and calls StartSyncing, which makes sure a Firebase user is signed in before SyncContainer
 * attaches a child listener. The child callbacks edit myContainersList by key, and update_by_Sync
 * then rebuilds the adapter so the grid shows the list.
 */
package com.caldador.fanatvlive.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.caldador.fanatvlive.Activities.MainActivity;
import com.caldador.fanatvlive.Activities.VideoPlayerWebView;
import com.caldador.fanatvlive.Adapters.ContainerListAdapater;
import com.caldador.fanatvlive.Adapters.GridSpacingItemDecoration;
import com.caldador.fanatvlive.Managers.MyAdsManager;
import com.caldador.fanatvlive.Model.Container;
import com.caldador.fanatvlive.Model.MyAds;
import com.caldador.fanatvlive.R;
import com.caldador.fanatvlive.Resource.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {
    /**
     * The static ad fields are shared with the static loadMyAds and hideView. They are assigned in
     * onCreateView, so they belong to the most recently inflated instance.
     */
    public static LinearLayout adsLinearLayout;
    public static LinearLayout.LayoutParams layoutParams;
    public static ImageView iv_ads;
    public static TextView ads_title, ads_description;
    public static TextView btn_install;
    public FirebaseDatabase firebaseDatabase;
    public DatabaseReference ContainerRef;
    /**
     * Set to the host activity in onCreate; the static ad methods and the adapter both use it.
     */
    private static Context myContext;
    private FirebaseAuth myAuth;
    /**
     * The database path read from the arguments; it becomes ContainerRef in onCreate.
     */
    public String table;
    private static String TAG = "Syncing";

    /**
     * The backing list, created in onCreateView and handed to every adapter. Only the
     * child-listener callbacks change it.
     */
    private List<Container> myContainersList;
    private RecyclerView recyclerView;
    public static MyAdsManager myAdsManager;
    private CircleProgressBar mPrgLoading;
    private static String ARG_PAGE = "table";
    private ContainerListAdapater myAdapter;
    /**
     * Kept so that a later SyncContainer call can detach it before adding a new one.
     */
    private ChildEventListener containerListener;

    /**
     * Stores the node name under ARG_PAGE. onCreate reads it back through getArguments, so a
     * fragment must be created here.
     */
    public static VideosFragment getInstance(String table) {
        VideosFragment myFragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, table);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Collapses the ad panel to height 0 using the params built in onCreateView.
     */
    public static void hideView() {
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);

    }

    /**
     * Requests one ad for R.string.my_ad_unit_1. A loaded ad with a title fills and shows the
     * panel; otherwise the panel is hidden.
     */
    public static void loadMyAds() {
        myAdsManager.getAds(new MyAds.MyAdsListener() {

            @Override
            public void onAdLoaded(final MyAds ads) {

                // A null or empty title is handled as no ad.
                if (ads.getTitle() != null && !ads.getTitle().equals("")) {

                    ads_description.setSelected(true);
                    ads_title.setText(ads.getTitle());
                    ads_description.setText(ads.getDescription());
                    if (ads.getGallery() != null) {
                        Glide.with(myContext)
                                .load(ads.getGallery().getThumbnail_url())
                                .into(iv_ads);
                    }
                    // A missing or unknown type leaves the panel's visibility unchanged.
                    if ("0".equals(ads.getType())) {
                        btn_install.setText(myContext.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if ("1".equals(ads.getType())) {
                        btn_install.setText(myContext.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if ("2".equals(ads.getType())) {
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    // A click logs the click, then acts on the type: "0" passes the link to
                    // Utils.installApp, and "1" opens VideoPlayerWebView with url and title
                    // extras.
                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myAdsManager.logAdClick(ads.getId(), myContext.getString(R.string.my_ad_unit_1));
                            if (ads.getType() != null) {
                                if (ads.getType().equals("0")) {
                                    Utils.installApp(myContext, ads.getLink_url());
                                }
                                if (ads.getType().equals("1")) {
                                    Intent myWebLink = new Intent(((Activity) myContext), VideoPlayerWebView.class);
                                    Bundle extras = new Bundle();
                                    extras.putString("url", ads.getLink_url());
                                    extras.putString("title", ads.getTitle());
                                    myWebLink.putExtras(extras);
                                    myContext.startActivity(myWebLink);
                                }
                                if (ads.getType().equals("2")) {
                                }
                            }
                        }
                    });
                } else {
                    Log.i("AdTest", "In Else");
                    // Hides the panel both by visibility and by zero height.
                    adsLinearLayout.setVisibility(View.GONE);
                    hideView();
                }
            }

            @Override
            public void onFailed(String errorString) {
                // A failed request is handled the same way as an ad without a title.
                adsLinearLayout.setVisibility(View.GONE);
                hideView();
                Log.i("MyAdsTest:", "On Failed ");

            }
        }, myContext.getString(R.string.my_ad_unit_1));
    }

    /**
     * Fetches the current user. If one is already signed in, the container listener is attached at
     * once.
     */
    public void StartSyncing() {
        myAuth = FirebaseAuth.getInstance();
        FirebaseUser myCurUser = myAuth.getCurrentUser();
        if (myCurUser != null) {
            SyncContainer();
            Log.d(TAG, "Already Signed in User:" + myCurUser.getUid());
        } else {
            Log.d(TAG, "Trying to Sign in Again");
            // Signs in with the shared app account and retries every five seconds until it succeeds
            myAuth.signInWithEmailAndPassword("account@mail.example", "PASSWORD_PLACEHOLDER").addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    // Only a successful sign-in goes on to attach the container listener.
                    if (task.isSuccessful()) {
                        SyncContainer();
                        Log.d(TAG, "Successfully Signed in: " + task.getResult().getUser().getUid());
                    } else {
                        // A failed sign-in retries after five seconds.
                        new Handler(Looper.getMainLooper()).postDelayed(VideosFragment.this::StartSyncing, 5000);
                        Log.d(TAG, "Sign in Failed : " + task.getException());
                    }
                }
            });
        }

    }

    public void SyncContainer() {
        // A child listener delivers every existing child through onChildAdded and then keeps
        // delivering live changes. Each call to this method replaces the listener of the last one.
        if (containerListener != null) {
            ContainerRef.removeEventListener(containerListener);
        }
        containerListener = ContainerRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Any exception, such as a child that doesn't map to Container, drops that child
                // silently.
                try {
                    Container container = dataSnapshot.getValue(Container.class);
                    container.setContainerID("" + dataSnapshot.getKey());
                    // Any entry with the same key is removed first, so children delivered again
                    // after the listener is replaced do not appear twice.
                    for (int i = 0; i < myContainersList.size(); i++) {
                        if (myContainersList.get(i).getContainerID().equals(container.getContainerID())) {
                            myContainersList.remove(i);
                        }
                    }
                    // Only entries that have both a title and an image URL are kept; the rest are
                    // logged by key and skipped.
                    if (container.getTitle() != null && container.getImageURL() != null) {
                        myContainersList.add(container);
                        Log.d(TAG, "Container: Added: " + dataSnapshot.getChildren());
                        // The first valid child hides the loading spinner and shows MainActivity's
                        // banner.
                        mPrgLoading.setVisibility(View.GONE);
                        MainActivity.mAdViewBanner.setVisibility(View.VISIBLE);
                        update_by_Sync();
                    } else {
                        Log.i(TAG, "Invalid Format: " + dataSnapshot.getKey());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // Copies title, description, image URL and type onto the matching entry in place,
                // keeping its position. A key that was skipped as invalid is not found, so it
                // stays out of the list.
                Container container = dataSnapshot.getValue(Container.class);
                container.setContainerID(dataSnapshot.getKey());
                for (int i = 0; i < myContainersList.size(); i++) {
                    if (myContainersList.get(i).getContainerID().equals(container.getContainerID())) {
                        myContainersList.get(i).setTitle(container.getTitle());
                        myContainersList.get(i).setDescription(container.getDescription());
                        myContainersList.get(i).setImageURL(container.getImageURL());
                        myContainersList.get(i).setType(container.getType());
                    }
                }
                update_by_Sync();
                Log.d(TAG, "Container Updated:-> " + container.getContainerID());
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "Container:-> " + dataSnapshot.getKey());
                // The removed child's key identifies which entries to delete.
                Container container = dataSnapshot.getValue(Container.class);
                container.setContainerID(dataSnapshot.getKey());

                for (int i = 0; i < myContainersList.size(); i++) {

                    if (myContainersList.get(i).getContainerID().equals(container.getContainerID())) {
                        myContainersList.remove(i);
                    }
                }
                update_by_Sync();
                Log.d(TAG, "Container Removed:-> " + container.getContainerID());
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                // Moves are only logged, so the list keeps the order in which children arrived.
                Log.d(TAG, "Album:-> " + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "Album:-> " + databaseError.getMessage());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the node name that getInstance stored.
        table = getArguments().getString(ARG_PAGE);
        firebaseDatabase = FirebaseDatabase.getInstance();
        ContainerRef = firebaseDatabase.getReference(table);

        myContext = getActivity();
        // A missing connection only shows a dialog; setup continues, and the listener can fill the
        // grid later.
        if (!Utils.isNetworkAvailable(myContext)) {
            Utils.showDialog(getString(R.string.no_connection_found), myContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.content_main, container, false);
        mPrgLoading = myView.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        // The spinner stays visible until the first valid container arrives.
        mPrgLoading.setVisibility(View.VISIBLE);
        // A new list on each inflate, shared with the adapter built just below.
        myContainersList = new ArrayList<>();
        recyclerView = myView.findViewById(R.id.my_recycler_view);
        myAdapter = new ContainerListAdapater(myContext, myContainersList);
        // The column count comes from Utils.getWidthDP for the current screen.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(myContext, Utils.getWidthDP(myContext));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dpToPx(1, myContext), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        iv_ads = myView.findViewById(R.id.iv_ads);
        ads_title = myView.findViewById(R.id.tv_ads_title);
        ads_description = myView.findViewById(R.id.tv_ads_description);
        btn_install = myView.findViewById(R.id.btn_ads_install);
        adsLinearLayout = myView.findViewById(R.id.layout_my_ads);
        adsLinearLayout.setVisibility(View.GONE);
        // Built here for hideView, which sets its height to 0 and applies it to the panel.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        myAdsManager = new MyAdsManager(myContext);
        // The ad load runs only after the ad views and manager are assigned.
        loadMyAds();
        // Syncing starts last, because its callbacks use recyclerView, myAdapter's list and
        // mPrgLoading, which are all set above.
        StartSyncing();
        return myView;

    }

    /**
     * Replaces the adapter with a new one over the same list, so the grid rebinds every item after
     * each single change.
     */
    public void update_by_Sync() {
        myAdapter = new ContainerListAdapater(myContext, myContainersList);
        recyclerView.setAdapter(myAdapter);
    }
}
