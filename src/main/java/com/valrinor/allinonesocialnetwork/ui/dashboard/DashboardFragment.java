/*
 * Builds a dashboard of three site rows: a three-column grid of all sites, a horizontal popular
 * row and a horizontal recently-used row, each backed by its own SocialNetworkAdapter. The popular
 * list is fixed in code, the recent list is read as Gson JSON from the "recent_used" preference,
 * and the main list comes from the "ALL" preference, which is seeded from the built-in defaults on
 * first run and afterwards read back with images refreshed by id. Every adapter receives this
 * fragment as its StatusChange, and changeStatus re-reads "recent_used" to rebuild the recent row.
 * A static counter in MainFragmentsActivity decides when an interstitial is requested from Google
 * Mobile Ads, with IronSource as the fallback, whose listener shows an ad as soon as one is ready.
 * Adapter fields must be null when a view is created so setupRecyclerView builds fresh ones, which
 * is why onDestroyView resets them.
 */
package com.valrinor.allinonesocialnetwork.ui.dashboard;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Adapters.SocialNetworkAdapter;
import com.valrinor.allinonesocialnetwork.MainFragmentsActivity;
import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.retrofitutils.StatusChange;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the StatusChange for its own adapters, so a change reported by a row comes back into
 * changeStatus on this fragment.
 */
public class DashboardFragment extends Fragment implements StatusChange {

    private DashboardViewModel dashboardViewModel;
    RecyclerView recyclerView;
    /**
     * Set to this in onCreateView and handed to every adapter, including the recent adapters that
     * changeStatus rebuilds.
     */
    StatusChange statusChange;
    RecyclerView  recyclerView_popular;
    RecyclerView  recyclerView_recent;
    /**
     * arrayList backs the main grid and is refilled in place when a saved list exists;
     * arrayList_popular is rebuilt from code on each view; arrayList_recent is replaced whenever
     * "recent_used" is parsed again.
     */
    ArrayList<ModelSocialList> arrayList, arrayList_popular, arrayList_recent;
    /**
     * Each adapter is null until setupRecyclerView or changeStatus creates it, and a null value is
     * what tells those methods to configure the RecyclerView.
     */
    SocialNetworkAdapter adapter, adapter_popular, adapter_recent;
    /**
     * Written only by the load callbacks: it holds the last loaded interstitial and is set back to
     * null when a load fails.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Header for the recent row; it is hidden and shown together with recyclerView_recent so the
     * label never appears without the row.
     */
    RelativeLayout relativeLayout;

    /**
     * Steps run in a fixed order: ad listener, view lookups, popular list, recent list, defaults,
     * merge with the saved "ALL" list, ad gating, then the final setupRecyclerView, which needs
     * every list in place before it binds adapters.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Stored before any adapter is created, because each adapter constructor receives this
        // field.
        statusChange = this;
        // A failure in view-model or IronSource setup is caught here, so the rows below are still
        // built.
        try {
            dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
            dashboardViewModel.init(getActivity());
            // Re-registered each time a view is created; every later IronSource.loadInterstitial
            // call in this class depends on onInterstitialAdReady to actually show the ad.
            IronSource.setInterstitialListener(new InterstitialListener() {

                @Override
                public void onInterstitialAdReady() {
                    // Shows the loaded ad right away under the same placement name that the direct
                    // show calls below use.
                    IronSource.showInterstitial("DefaultInterstitial");
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Log.i("tag", "onAdLoaded");
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    Log.i("tag", "onAdLoaded");
                }

                @Override
                public void onInterstitialAdClicked() {
                }
            });
        } catch (Exception e) {

        }
        // These ids must exist in fragment_dashboard, since every later step dereferences the
        // views without null checks.
        recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView_popular = root.findViewById(R.id.recyclerview_popular);
        recyclerView_recent = root.findViewById(R.id.recyclerview_recent);
        relativeLayout = root.findViewById(R.id.rl_recentused);

        // The popular row reuses ids from the default list, but it is never saved or merged with
        // stored data, so it shows exactly these nine entries in this order on every view.
        arrayList_popular = new ArrayList<>();
        arrayList_popular.add(new ModelSocialList("1a", getContext().getString(R.string.google), "social",
                "https://www.google.com/", "0", R.drawable.google));

        arrayList_popular.add(new ModelSocialList("9a", getContext().getString(R.string.tiktok), "social",
                "https://www.tiktok.com/trending?lang=en", "0", R.drawable.tiktok));

        arrayList_popular.add(new ModelSocialList("2a", getContext().getString(R.string.youtube), "social",
                "https://m.youtube.com/", "0", R.drawable.youtube));

        arrayList_popular.add(new ModelSocialList("3a", getContext().getString(R.string.twitter), "social",
                "https://twitter.com", "0", R.drawable.twitter));

        arrayList_popular.add(new ModelSocialList("6a", getContext().getString(R.string.linkedin), "jobseekers",
                "https://www.linkedin.com/", "0", R.drawable.linkedin));

        arrayList_popular.add(new ModelSocialList("7a", getContext().getString(R.string.tinder), "social",
                "https://tinder.com/", "0", R.drawable.tinde));

        arrayList_popular.add(new ModelSocialList("8a", "Amazon", "shoping",
                "https://www.amazon.com/", "0", R.drawable.amazone));

        arrayList_popular.add(new ModelSocialList("10a", getContext().getString(R.string.snapchat), "social",
                "https://accounts.snapchat.com/accounts/v2/login", "0", R.drawable.scnap));

        arrayList_popular.add(new ModelSocialList("11a", getContext().getString(R.string.gmail), "social",
                "https://accounts.google.com/AccountChooser/signinchooser?continue=https%3A%2F%2Fmail.google.com%2Fmail%2F&service=mail&rm=false&ltmpl=default&scc=1&ss=1&osid=1&emr=1&flowName=GlifWebSignIn&flowEntry=AccountChooser",
                "0", R.drawable.gmail));


        // Starts empty so the recent adapter always has a list, even when nothing has been saved
        // yet.
        arrayList_recent = new ArrayList<>();

        // With no "recent_used" value, the header and row are hidden and arrayList_recent stays
        // empty; otherwise both are shown and the list is replaced by the parsed JSON.
        if (PersistanceMemory.getSavedPreferences(getContext(), "recent_used") == null) {
            relativeLayout.setVisibility(View.GONE);
            recyclerView_recent.setVisibility(View.GONE);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            recyclerView_recent.setVisibility(View.VISIBLE);
            // The anonymous TypeToken subclass keeps the generic List<ModelSocialList> type, which
            // Gson needs because a plain class literal would lose the element type to erasure.
            arrayList_recent = new Gson().fromJson(PersistanceMemory.getSavedPreferences(getContext(), "recent_used"), new TypeToken<List<ModelSocialList>>() {
            }.getType());
        }




        // The built-in defaults. They are written to "ALL" only when that key is absent; once a
        // saved list exists, only their drawable ids are kept.
        arrayList = new ArrayList<>();
        // The ids here are the keys the saved-list merge matches on, so changing an id stops a
        // stored entry from picking up its current image.
        arrayList.add(new ModelSocialList("1a", getContext().getString(R.string.google), "social",
                "https://www.google.com/", "0", R.drawable.google));

        arrayList.add(new ModelSocialList("2a", getContext().getString(R.string.youtube), "social",
                "https://m.youtube.com/", "0", R.drawable.youtube));

        arrayList.add(new ModelSocialList("3a", getContext().getString(R.string.twitter), "social",
                "https://twitter.com", "0", R.drawable.twitter));

        arrayList.add(new ModelSocialList("6a", getContext().getString(R.string.linkedin), "jobseekers",
                "https://www.linkedin.com", "0", R.drawable.linkedin));

        arrayList.add(new ModelSocialList("7a", getContext().getString(R.string.tinder), "social",
                "https://tinder.com/", "0", R.drawable.tinde));

        arrayList.add(new ModelSocialList("8a", "Amazon", "shoping",
                "https://www.amazon.com/", "0", R.drawable.amazone));

        arrayList.add(new ModelSocialList("9a", getContext().getString(R.string.tiktok), "social",
                "https://www.tiktok.com/trending?lang=en", "0", R.drawable.tiktok));

        arrayList.add(new ModelSocialList("10a", getContext().getString(R.string.snapchat), "social",
                "https://accounts.snapchat.com/accounts/v2/login", "0", R.drawable.scnap));

        arrayList.add(new ModelSocialList("11a", getContext().getString(R.string.gmail), "social",
                "https://accounts.google.com/AccountChooser/signinchooser?continue=https%3A%2F%2Fmail.google.com%2Fmail%2F&service=mail&rm=false&ltmpl=default&scc=1&ss=1&osid=1&emr=1&flowName=GlifWebSignIn&flowEntry=AccountChooser",
                "0", R.drawable.gmail));

        arrayList.add(new ModelSocialList("12a", getContext().getString(R.string.telegram), "social",
                "https://web.telegram.org/#/login", "0", R.drawable.telegrm));
        arrayList.add(
                new ModelSocialList("13a", getContext().getString(R.string.alibaba), "shoping",
                        "https://www.alibaba.com/?src=sem_ggl&from=sem_ggl&cmpgn=" +
                                "9922923043&adgrp=97780318782&fditm=&tgt=kwd-932754771060&" +
                                "locintrst=&locphyscl=1011759&mtchtyp=e&ntwrk=g&device=c&" +
                                "dvcmdl=&creative=432272607499&plcmnt=&plcmntcat=&p1=&p2=&" +
                                "aceid=&position=&localKeyword=alibaba-.&gclid=Cj0KCQjw1N2TBhCO" +
                                "ARIsAGVHQc6AzXB_a-LcDVoJo-VHPZhEsKPEDlmfeRRCLWVJaBK82AM6b4qAN" +
                                "GgaAmbEEALw_wcB", "0", R.drawable.ali)
        );


        // entries below use remote or inline icons instead of drawables
        arrayList.add(new ModelSocialList("14a", "VK", "social",
                "https://vk.com/", "1", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAOEAAADhCAMAAAAJbSJIAAAAZlBMVEVJhsz///9Dg8t8pNcye8hpmNM/gco7f8o2fckveshCgsuAptjh6fWGqtrm7fdRis7t8vn09/vO2++hvOHB0ut0n9VfktGrw+Ta5PONr9yXtd5smtTG1uy0yedilNFXjs+5zeiwxubV7jB+AAAKPUlEQVR4nOWd2YKqMAyGoXba4i644sLM+7/kAZQBkSYBwQ45/7Uon12Stki5vaFc4+Ee3tVZfSc7uH8JtbEd3NQmtbFlNYIwUUfIxTFrkudaYoTBgEE+P2w+1c5VjMNuxnpYvfQaRG7YnZLJmu+QcpIiPWw86R2LDp/wM2ynVrH5B2vtxPhfEq3bNSsVp/FlyYXcwQQJzB4sHlHfXWpsHVZwLAzwQBw4k4hoDhnOQK0T9vT6TZYTwB68Zb/wJSnXeEGxGJQTg2+lN/fqE+/S3ejzPsyIEwPqdeOd5yWRMbOVmGt1NW+j5RTM4Za+GjUOvnwIbEqnBLKSlXlcNXhIIeNdIl/n2mYpKbHx6DJx4/MmHv3iJmE9rTeLj5IDc9rojdvvmlJ8R3ThnZ2aeLnTFtO/zfIUdo06qPHvGrdVf5bFJXNgC0Kt3ocfzQu5+evH1v3SY4+KvBr6R7fEMdhUnEZ0dGJtu4q/gq9JS1wNqKE/sMFCq6aoDsHpMnSQNumTtmWqOJFUmS2Uu8xyfPNP8NvHh/P7M0dPO5KCYX3bNqHj6Lxp3WsLRh7fe1E5VmqzAQ1SK7p4BOxNQmHjm9XBSMlr6gJx/NlAhvk4sAVvz5xM5FVi/7SLbBcDoVhM+pu7/dn/fXfIiwOVKfw8Wvz79t2S7JeEZxRqi+gp9d2Ig0wnuO2DR4Qu7LnQT3t8S2wE3LxHiJiFldBcXPnJd/c5jlsPdG1YhvZ3pdTXj6/BEAztH9x9tyx3V/rMBfkGBeqyUrKwzmaU6ZFlHaHkXm2IE+QpDrtyAwKEtVUqqC7JeHjEmzI+C3GcchCOxpaN5/LIV/J6jh9H6+j+4TJ9eTG1IUOJz4DOd9J/5FRCdmwhyh1hv9+PVdNGVdmKNbj+MFwS8zaWcjbudvjG8QYO/7EtOS4oN9JK9ZpHHlqdhjIfRx2Tjb6u1o4/2FTcFHEqE2P+5Yqk6Li32bmz4wxnKzLbmNtHCYuCP0JYVyI3cLxlAyK9OeLWEPovPxJMQIP2AyBBR0bQ8zoTeZ/DIx6GvafevFP2E0uSw0Na1Ma+2Jx+gs+Tb9xDxQZsvEAWx0rYrPkPgpB8V5nW0kf4PZ48OHKPf6ZcOwiXPdMKtzzbf3T0/0Fp7Tw3PIGgfXdM/Pjvy4ahs0K+LR1uVzbVwDRcMoqn5lOYF4dn8UG2MrLuDFfGsWh8a61XwwCNnjRlAKpXf2nrvBv7OXU02NV2UM8wTvtKQsuHwqsvWqW2T6i61mFiQcnl1B4eJOHcXgmR2p16FbcwuOrDcGgL0w4mTnBG6tCcN5a2+bAwSKrM6q4lBOLrjMF36t8pQlt8qLRcsN9IBXEKKdH7g9A7RAL3EyjnuP9X7wedrnBlLoT5sgxvVWWqKOiEtxV4RLV2ZPhVRcBi+1i3I+x4l6m3o0zjDZEV5ltyU1NpNmqn0Mrg2KbVB6jt2qHIBjsAY4+dkmz4nxMcxLUSd3yrfhOIyWkwXG2fL+6xh5+L0rqyOkK5RH4iSI0m5ppw3urwjM2aL33JZXnB4b/NX6AbfP8OxZ+IT+tN2v8JkPRc3r9gv1xfEjHzNWm/j0uqmBh9mndYXMN8dVPVtOhHXnTaYPxj9XPjh5ORQ1iuHmzpVGcqmJjPxdeiNu5yXzbD6zDkZAbzlN8HT1m5fLb9AQG2R+LTtyRv/3gQUNn1aA+xdNjU6dvnycuzOkmMrPQ2WUT0gzKvVpF+K0b6ffJjyzyi4b4sPpuZ68W8P/ebnWfX4t8wOt8nNP4tnWDl8gPThu/rMGcF2Tfp5dg0RQsGB9gbmNNjxdhxYz9ECYRs29M7VkXmrncThhdsAu4OfK5Oj9KvcIIx+uVb5WQvqxIFZb5R1J9VoYSDPFdx7lSY/qO5mAE9nvmoNeNwQBKPkRnnrTD9zE6KhBrwbibJNr55glFJEEZrHwuv6ya9rPlOQaAKmQ3hIMbwvzu9KBa9xGU3hucxqwkJ9MBgL+dhPDijYPNA++1I5ZvEgdrHE5ydQn0mIqpoz3Z5nhd72DonDxkkn8Hw4H8MRt9Lrj7gbBaOUYlsVzTF7EPhYkNo/BoNBeeyfGN72MqS5Fi8NUkAJ3h8SJ+l0gtiIVRCOBswOfeXlgbc2HLvWE46Xm9YTk94fAqZfQ5mdGJ/Ehx3c1tpjYiUyhn3Cp5e52XKulgvOUb+2YJP1zQ7BYbSgyNFHz4eaXzbkkrO/j+9IeQ7OyuXRwgSoWTHvx4OJfNP3Dy+XH1cBoC+DlmxOz0MHHhTTvyK4qU0Z8dRFyMXtnq+RqS7jx6+A7j0njHOqy/fhymSa6rRXOLNpjNXRqNtVjQzzQdwgu+1JOuI+Oq5S2E8g9Yd4E4wZbUjWhCKu9iM6WoIAVY+1+PRdYodG+dy2Zwlo3WbVPqbR3gI7s//+LTh3O+YGSLHBlPY5O9EGR3h7w13H9qW+jbXWRNbAmtqCnQ5K2ExBSbFpYG6QaPNY5/IuKBzdhjGK/SF6mJ+fKKHQvvEOHhtt3pHFnmAJbN3/Ng4FFM+MjW95lmLVqpXuMzBOsFCrjsGbo2d8dsyWP6E0ZpnWD2gTd3BjKQ/Y7uB1hsP3ZiCX8uxNU9ShkKl5+CJuAtDvtQqnhGLL5Cfx+C1AUFwMTRkW9WBAF8dzRkB0dDxkWD+jTgbPj9jhLaZD/MX7l4YIbGsJmOxzghFTz6eg6+vO69WbvKTlZHj8j5l4AuUkKIjczXZIPl6XZvh+eHc4rEkVHWmRBE6eH+p4Du7WD2ok7n3tbG9kAebj+wZfOHO7U2IcodXI5hDN9Q1S4dSgf6NwGPo+4vQkVpUMgSN+W28k+5C58ERoXvwkwgzOz8z29EDLqVXrF4oP34KNm3GrLHYVjaoK5ok8zVwD6y5xsmQrxd3Cw48gH+mVuDTwzwOz0aRWNnAMXKu6MgIeD8Yo09G6DvIwRVhU26HvYfGRWJV/dNxRIlwzxpmYG7hKwaHZWt+RuD7hZj5ioFdpkRWf8hKbQQyUHA+WXGyHrnuIf8UzuxlgrzQAOUXgm0FaH/ms79Ab3p1LZzwNWcDDQ3zhh8aMmzq8S/E4m5ayQhHFUIP4nlkZ5EmMppHEpsjr6rGswfcNkjrAlqfJv4rK18OwWWf6oZs2aXLV75TSIBZaiV+eZRYK1xtDKurRKBdGIH9ROGbOE2zEd72QwjpLY2IKSHYSr0zzzBJlX1LDHeJvIxeOhiGDIltdPZrUZy+kOGqkYu9ZbWvFbrX2qCTUM7hPiGW7JMj4xHvMvg16I9+sVNGO4A3BPc4NR8jaeg6tXB6NvmI2Fpgd7ZijCdZPJxFn6SsXG4iyrpzV+q9sqoK4vVz0KTYBPzgaqt2wfbT3kb0eRwuDlGcz7BNOQbuG8h6/83j34//3Y6ST3ix8zp7mGAVKr4kPb1XdTfiqmzy2mhFvdnHH9F93QWbhA8yWY/mjpXH3UkpWZLhvgMQbFpE1uiIJw6/u3b5i3+ZmsAfQ+Jf6L/7PEwB6kfD9Kvrlq0XDXvyOH6NnfLbzYU/Xx5Pa4Dl36W0brrMXjl6yT9FBpMmEmYI5YQzbJzNrsQLsyRl6vdP6hm7WwcmwTYXRXd87kBifoHy+B//eCTPcKkRflH7+7J2sh0E+l/AWAYXIGQO5RYwAAAABJRU5ErkJggg=="));

        arrayList.add(new ModelSocialList("16a", "Likee", "social",
                "https://likee.video/", "1",
                "https://images.sftcdn.net/images/t_app-icon-m/p/" +
                        "7eb8cc94-d5ad-11e7-8b10-c9937cc4a744/302055678" +
                        "/likee-likee-icon.png"));


        arrayList.add(new ModelSocialList("17a", "Zoom", "social",
                "https://zoom.us/signin", "1",
                "https://www.citypng.com/public/uploads/small/" +
                        "31631799232q74jw0cko5c1uvgpelqzssgha" +
                        "5zfscvnjre0b6hslsfb9egnfnsqgwghla9bsd" +
                        "25hbxbey6rd4n3gjtdlurikyskupiincxhuqit.png"));

        arrayList.add(new ModelSocialList("18a", "9gag", "social",
                "https://9gag.com/", "1",
                "https://upload.wikimedia.org/wikipedia/" +
                        "commons/thumb/4/42/9gag_logo.svg" +
                        "/1024px-9gag_logo.svg.png"));

        arrayList.add(new ModelSocialList("19a", "booking.com", "social",
                "https://www.booking.com/", "1",
                "https://images.squarespace-cdn.com/" +
                        "content/v1/57bb587c3e00be6b4cd50767/" +
                        "1545916486492-LEKP68P96VDI1LO3UYBO/booking-icon.png"));

        arrayList.add(new ModelSocialList("20a", "Google News", "social",
                "https://news.google.com/", "1",
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAOEAAADhCAMAAAAJbSJIAAABU1BMVEX///9ChfT7vAQ0qFPlOTX+vQAwffPW7NscokQvgv3bsU7Z5fw+hvfO3vw9g/RleNPoNilrnfZqj8syifznNy/IS2e/1Pvi7P3O6NS427/r8v7U4fw3gPRUj/X5/P/kKyaKsPj/xiX8wADkLzfrMTN6pvetx/pIifQfplT/yC72yDT+9d7935Pzraz+5an75+f3y8r92Xr51dT+7srqamf92YjjIBr+57T80WnmQDzw+PF+xI9qvH5MsWcLoD1MrVGStkqWt0rgxT13sEfLwUJrsE66vkWztC2kuUfsxzrGtiPUuB7fhyadbURnj0z7rwfCUzyTekZZl07oUS64YT+DgEjyixzSSzl1i0ubdUTrZin0lxjURTiyZEBKnVBvrDf80VTthILoWlfvfSLypKPsdHLoTkvwlZTNaWHjFArGq21SieG3VYCJl7mAb8Ggv/llfNnZBROUAAAG7klEQVR4nO2c+WMTRRTHE9isQJrFaEhwu5tsS3O0KQiWtmk8QPBCBTzwQtRSQcQr/v8/uUn3mmOPZmc2k/r9/MAPOWg+vHkz782mpVIAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA2o5h3qeafnxkWSH/fP2RN8/IPJ17vb6VBbJbXhzNyFNqV7Cy4P5vQz9z/DF+7wb6r39YvPf+7IdnGVoWxe5I5qcAb6yTWwGaTgJ9wP/7y6xV6KwMeiMJjtKoXNpM8a/fDGp/kpN46TzTzyWjXtnlZr7sFWwjj5hwW6ttyB/Q0Pr5sk13d1qxi35N/tLT89e/3Zsr7ZmDDRCHmO16d3s7Pq/jAhyOfDt0Ev/4Wp4s5r7v9kTsH+n/B+tnCoFH7PdtNKujxN84ZdYr4L5n57XxJ+/WuvsmPU/z/ycMBpTTz5NTefd/f6cp6Dr+dzn6O3Pu1yeu/g0UTtU11rXpebntcq1S/rb/Tft6/Nr9Kfp/9rn0+qmqvXbv2xOnUjXt+fPR/VnIe5t1E/6NPznnxPcKmPlwwy5+8kBQ/Pn8pe/nk09V83Fd8f+cnzgfN9Gb0efvSf/o6fOG/MgD/j+ffyF6n7Gf8N9Mv2KnbxZXp2BJbN3/Ng4FFM+MjW95lmLVqpXuMzBOsFCrjsGbo2d8dsyWP6E0ZpnWD2gTd3BjKQ/Y7uB1hsP3ZiCX8uxNU9ShkKl5+CJuAtDvtQqnhGLL5Cfx+C1AUFwMTRkW9WBAF8dzRkB0dDxkWD+jTgbPj9jhLaZD/MX7l4YIbGsJmOxzghFTz6eg6+vO69WbvKTlZHj8j5l4AuUkKIjczXZIPl6XZvh+eHc4rEkVHWmRBE6eH+p4Du7WD2ok7n3tbG9kAebj+wZfOHO7U2IcodXI5hDN9Q1S4dSgf6NwGPo+4vQkVpUMgSN+W28k+5C58ERoXvwkwgzOz8z29EDLqVXrF4oP34KNm3GrLHYVjaoK5ok8zVwD6y5xsmQrxd3Cw48gH+mVuDTwzwOz0aRWNnAMXKu6MgIeD8Yo09G6DvIwRVhU26HvYfGRWJV/dNxRIlwzxpmYG7hKwaHZWt+RuD7hZj5ioFdpkRWf8hKbQQyUHA+WXGyHrnuIf8UzuxlgrzQAOUXgm0FaH/ms79Ab3p1LZzwNWcDDQ3zhh8aMmzq8S/E4m5ayQhHFUIP4nlkZ5EmMppHEpsjr6rGswfcNkjrAlqfJv4rK18OwWWf6oZs2aXLV75TSIBZaiV+eZRYK1xtDKurRKBdGIH9ROGbOE2zEd72QwjpLY2IKSHYSr0zzzBJlX1LDHeJvIxeOhiGDIltdPZrUZy+kOGqkYu9ZbWvFbrX2qCTUM7hPiGW7JMj4xHvMvg16I9+sVNGO4A3BPc4NR8jaeg6tXB6NvmI2Fpgd7ZijCdZPJxFn6SsXG4iyrpzV+q9sqoK4vVz0KTYBPzgaqt2wfbT3kb0eRwuDlGcz7BNOQbuG8h6/83j34//3Y6ST3ix8zp7mGAVKr4kPb1XdTfiqmzy2mhFvdnHH9F93QWbhA8yWY/mjpXH3UkpWZLhvgMQbFpE1uiIJw6/u3b5i3+ZmsAfQ+Jf6L/7PEwB6kfD9Kvrlq0XDXvyOH6NnfLbzYU/Xx5Pa4Dl36W0brrMXjl6yT9FBpMmEmYI5YQzbJzNrsQLsyRl6vdP6hm7WwcmwTYXRXd87kBifoHy+B//eCTPcKkRflH7+7J2sh0E+l/AWAYXIGQO5RYwAAAABJRU5ErkJggg=="));

        arrayList.add(new ModelSocialList("21a", "Pinterest", "social",
                "https://www.pinterest.com/", "1",
                "https://seeklogo.com/images/P/pinterest-logo-CA98998DCB-seeklogo.com.png"));

        arrayList.add(new ModelSocialList("22a", "Discord", "social",
                "https://discord.com/", "1",
                "https://icons.example/AngularApp/assets/icon/discord.png"));

        arrayList.add(new ModelSocialList("23a", "Twitch", "social",
                "https://www.twitch.tv", "1",
                "https://icons.example/AngularApp/assets/icon/twitch.png"));

        // the saved list replaces the defaults once it exists
        try {
            // On first run the twenty defaults are serialized to "ALL" and arrayList keeps them;
            // the grid adapter is then created by the final setupRecyclerView call.
            if (PersistanceMemory.getSavedPreferences(getActivity(), "ALL") == null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Gson writes every field of each entry, so the stored JSON also carries the image
                // value that the merge later overwrites.
                String gsonStr = new Gson().toJson(arrayList);

                PersistanceMemory.savePreferences(getActivity(),
                        "ALL", gsonStr);

            } else {
                // Creates the adapter first, bound to this same arrayList instance. The
                // notifyDataSetChanged below depends on this, since adapter would otherwise be null.
                setupRecyclerView();
                // The copy is taken before clear, because clear empties the same instance the
                // adapter holds and the inner loop still needs the defaults.
                List<ModelSocialList> builtIn = new ArrayList<>(arrayList);
                arrayList.clear();
                // After this point the saved JSON alone decides which sites appear and in what
                // order; defaults missing from it are not added back.
                ArrayList<ModelSocialList> savedList = new Gson().fromJson(PersistanceMemory.getSavedPreferences(getActivity(),
                        "ALL"), new TypeToken<List<ModelSocialList>>() {
                }.getType());
                // Each saved entry is appended in stored order. For example, a saved entry with id
                // "2a" takes the image value of the default "2a", while an entry whose id matches
                // no default keeps its stored image.
                for (ModelSocialList saved : savedList) {
                    // A built-in site keeps this build's drawable id, not an older build's.
                    for (ModelSocialList site : builtIn) {
                        // The defaults have unique ids, so at most one match is found for each
                        // saved entry, and the loop does not stop early.
                        if (site.getId().equals(saved.getId())) saved.setImagePath(site.getImagePath());
                    }
                    arrayList.add(saved);
                }
                // This redraws the grid from the refilled arrayList, which is the same instance
                // the adapter was created with.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
        // show an interstitial on every second visit once a language is set
        if (PersistanceMemory.getSavedPreferences(getContext(), "lang") != null && MainFragmentsActivity.count % 2 == 0
                && MainFragmentsActivity.count != 0) {
            // Both branches advance the counter before the load starts, so a failed or slow load
            // still counts as a view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MainFragmentsActivity.count++;
                // Example with a language set: a count of 0 skips the ad and becomes 1, 1 skips
                // and becomes 2, and 2 loads an ad and becomes 3, so ads are requested when the
                // count is 2, 4, 6 and so on.
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("tag", "onAdLoaded");

                                if (mInterstitialAd != null) {
                                    // The ad is shown on whatever activity hosts the fragment when
                                    // the callback arrives, not at the moment the request was
                                    // made.
                                    mInterstitialAd.show(getActivity());

                                } else {
                                    Log.d("tag", "The interstitial ad wasn't ready yet.");

                                    //show ironsource ad
                                    if (!IronSource.isInterstitialReady()) {
                                        // loadInterstitial() only starts a load; the display
                                        // happens in onInterstitialAdReady above.
                                        IronSource.loadInterstitial();
                                    } else {
                                        IronSource.showInterstitial("DefaultInterstitial");
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.d("tag", loadAdError.toString());
                                // Clearing the field after a failure means no earlier ad is kept
                                // once a newer request has failed.
                                mInterstitialAd = null;

                                //show ironsource ad
                                if (!IronSource.isInterstitialReady()) {
                                    IronSource.loadInterstitial();
                                } else {
                                    IronSource.showInterstitial("DefaultInterstitial");
                                }
                            }
                        });
            } else {
                MainFragmentsActivity.count++;
                AdRequest adRequest = new AdRequest.Builder().build();
                // Older platform versions use a separate ad unit id but the same request and
                // failure fallback.
                InterstitialAd.load(getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID_PRE_LOLLIPOP", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("tag", "onAdLoaded");

                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(getActivity());

                                } else {
                                    Log.d("tag", "The interstitial ad wasn't ready yet.");

                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.d("tag", loadAdError.toString());
                                mInterstitialAd = null;
                                // The same IronSource fallback as the newer-platform path: load
                                // when nothing is ready, otherwise show now.
                                if (!IronSource.isInterstitialReady()) {
                                    IronSource.loadInterstitial();
                                } else {
                                    IronSource.showInterstitial("DefaultInterstitial");   //show ironsource ad
                                }
                            }
                        });
            }
        } else {
            // The counter also advances when the ad conditions are not met, so the even/odd cycle
            // keeps moving on each view creation.
            MainFragmentsActivity.count++;
        }
        // When the saved-list branch already created the adapters, this call only notifies all
        // three; otherwise it creates them here over the lists built above.
        setupRecyclerView();
        return root;
    }

    /**
     * The first call for a view creates an adapter and layout manager for each row; later calls
     * only notify the existing adapters. The RecyclerViews are configured only on the first call.
     */
    private void setupRecyclerView() {
        //-----for all applications-----

        if (adapter == null) {
            // The last constructor argument is a per-row mode string: "2" for the grid, "0" for
            // popular and "1" for recent.
            adapter = new SocialNetworkAdapter(getActivity(), arrayList, statusChange, "2");
            // The main list is laid out three items per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(true);
        } else {
            adapter.notifyDataSetChanged();
        }

        //-----for popular application-----
        if (adapter_popular == null) {
            adapter_popular = new SocialNetworkAdapter(getActivity(), arrayList_popular, statusChange, "0");
            // The popular row scrolls horizontally in list order.
            recyclerView_popular.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView_popular.setAdapter(adapter_popular);
            recyclerView_popular.setItemAnimator(new DefaultItemAnimator());
            recyclerView_popular.setNestedScrollingEnabled(true);
        } else {
            adapter_popular.notifyDataSetChanged();
        }

        // ------for recent application


        if (adapter_recent == null) {
            adapter_recent = new SocialNetworkAdapter(getActivity(), arrayList_recent, statusChange, "1");
            // The recent row uses reverse layout, so list index 0 sits at the far end of the row.
            recyclerView_recent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
            recyclerView_recent.setAdapter(adapter_recent);
            recyclerView_recent.setItemAnimator(new DefaultItemAnimator());
            recyclerView_recent.setNestedScrollingEnabled(true);
            // Scrolling to the last index brings the final entry of the recent list into view in
            // the reversed row.
            recyclerView_recent.scrollToPosition(arrayList_recent.size() - 1);
        } else {
            // Reusing an adapter only redraws it; it picks up changes made in place to the list it
            // was given, not a new list assigned to arrayList_recent.
            adapter_recent.notifyDataSetChanged();
        }
    }

    /**
     * A new view comes with new lists and rows, so the next setupRecyclerView builds new adapters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = adapter_popular = adapter_recent = null;
    }

    /**
     * Callback the adapters receive as statusChange; it rebuilds the recent row from the
     * "recent_used" preference, or hides it when nothing is saved.
     */
    @Override
    public void changeStatus() {
        // Before the recent adapter exists, one is built over the current arrayList_recent without
        // reading the preference again and without changing visibility.
        if (adapter_recent == null) {
            adapter_recent = new SocialNetworkAdapter(getActivity(), arrayList_recent, statusChange, "1");
            recyclerView_recent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
            recyclerView_recent.setAdapter(adapter_recent);
            recyclerView_recent.setItemAnimator(new DefaultItemAnimator());
            recyclerView_recent.setNestedScrollingEnabled(true);
            recyclerView_recent.scrollToPosition(arrayList_recent.size() - 1);
        } else {
            // When the stored value is gone, the row and its header are hidden, and the existing
            // adapter is only notified at the end.
            if (PersistanceMemory.getSavedPreferences(getActivity(), "recent_used") == null) {
                relativeLayout.setVisibility(View.GONE);
                recyclerView_recent.setVisibility(View.GONE);

            } else {
                // This empties the instance the previous adapter was built on before the field is
                // pointed at a freshly parsed list.
                arrayList_recent.clear();
                relativeLayout.setVisibility(View.VISIBLE);
                recyclerView_recent.setVisibility(View.VISIBLE);
                arrayList_recent = new Gson().fromJson(PersistanceMemory.getSavedPreferences(getContext(), "recent_used"), new TypeToken<List<ModelSocialList>>() {
                }.getType());

                // A new adapter is required because arrayList_recent now refers to a different
                // list, and notifying the old adapter would not show it.
                adapter_recent = new SocialNetworkAdapter(getActivity(), arrayList_recent, statusChange, "1");
                recyclerView_recent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
                recyclerView_recent.setAdapter(adapter_recent);
                recyclerView_recent.setItemAnimator(new DefaultItemAnimator());
                recyclerView_recent.setNestedScrollingEnabled(true);
                // After a rebuild the row is scrolled again so the final entry is visible,
                // matching the first setup.
                recyclerView_recent.scrollToPosition(arrayList_recent.size() - 1);

            }
            // This runs in both branches: after a rebuild it notifies the adapter just created,
            // and when the row is hidden it notifies the existing one.
            adapter_recent.notifyDataSetChanged();
        }
    }

}
