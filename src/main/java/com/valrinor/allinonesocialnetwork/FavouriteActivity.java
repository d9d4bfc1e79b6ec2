/*
 * Shows a single-column list of web sites, with a banner ad, and marks the ones saved as
 * favourites. The list starts with eleven built-in sites. The dashboard view model's categories
 * LiveData then decides what happens. A null value appends nine more sites and caches the whole
 * list as JSON under the "ALL" preference. A non-null value, once that cache exists, replaces the
 * list with the cached entries. Either way, entries whose title matches one in the "fav"
 * preference are flagged, and the single adapter is refreshed over the arrayList field, which
 * every step changes in place.
 */
package com.valrinor.allinonesocialnetwork;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Adapters.FavouriteSocialAdapter;
import com.valrinor.allinonesocialnetwork.Model.ModelCategories;
import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.retrofitutils.StatusChange;
import com.valrinor.allinonesocialnetwork.ui.dashboard.DashboardViewModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StatusChange so that it can hand itself to the adapter as the callback target.
 */
public class FavouriteActivity extends AppCompatActivity implements StatusChange {

    /**
     * Single list view, set up once by setupRecyclerView.
     */
    RecyclerView recyclerView;

    /**
     * Backing list shared by every path: filled here, handed to the adapter on its first setup,
     * and later only appended to, cleared or refilled, never reassigned.
     */
    ArrayList<ModelSocialList> arrayList;
    /**
     * Stays null until the first setupRecyclerView call; later calls only ask it to redraw.
     */
    FavouriteSocialAdapter adapter;
    /**
     * Holds this activity so the anonymous observer and setupRecyclerView can pass it to the
     * adapter constructor.
     */
    StatusChange statusChange;
    /**
     * Source of the categories LiveData that picks between building the list and restoring it from
     * the cache.
     */
    private DashboardViewModel dashboardViewModel;
    /**
     * Visible until the first categories value arrives, and hidden on every value, null included.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        // The banner ad loads from a plain default request, apart from the list logic below.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        statusChange = this;
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        // The view model is initialised with this activity before its categories LiveData is
        // observed further down.
        dashboardViewModel.init(this);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar =findViewById(R.id.progressBar);

        // The eleven built-in entries use drawable ids for icons and "0" as the fifth argument.
        // Their ids, such as "1a" and "8a", are the keys the cached branch later uses to restore
        // drawables.
        arrayList = new ArrayList<>();
        arrayList.add(new ModelSocialList("1a", getString(R.string.google), "social", "https://www.google.com/", "0", R.drawable.google));

        arrayList.add(new ModelSocialList("2a", getString(R.string.youtube), "social", "https://m.youtube.com/", "0", R.drawable.youtube));
        arrayList.add(new ModelSocialList("3a", getString(R.string.twitter), "social", "https://twitter.com/login?lang=en", "0", R.drawable.twitter));
        arrayList.add(new ModelSocialList("6a", getString(R.string.linkedin), "jobseekers", "https://www.linkedin.com", "0", R.drawable.linkedin));
        arrayList.add(new ModelSocialList("7a", getString(R.string.tinder), "social", "https://tinder.com/", "0", R.drawable.tinde));
        // Unlike its neighbours, this title is a literal rather than a string resource, so it is
        // not localised. Favourites are matched by title, so a saved favourite must carry exactly
        // this text.
        arrayList.add(new ModelSocialList("8a", "Amazon", "shoping", "https://www.amazon.com/", "0", R.drawable.amazone));
        arrayList.add(new ModelSocialList("9a", getString(R.string.tiktok), "social", "https://www.tiktok.com/trending?lang=en", "0", R.drawable.tiktok));
        arrayList.add(new ModelSocialList("10a", getString(R.string.snapchat), "social", "https://accounts.snapchat.com/accounts/v2/login", "0", R.drawable.scnap));
        arrayList.add(new ModelSocialList("11a", getString(R.string.gmail), "social", "https://accounts.google.com/AccountChooser/signinchooser?continue=https%3A%2F%2Fmail.google.com%2Fmail%2F&service=mail&rm=false&ltmpl=default&scc=1&ss=1&osid=1&emr=1&flowName=GlifWebSignIn&flowEntry=AccountChooser", "0", R.drawable.gmail));
        arrayList.add(new ModelSocialList("12a", getString(R.string.telegram), "social", "https://web.telegram.org/#/login", "0", R.drawable.telegrm));
        arrayList.add(new ModelSocialList("13a", getString(R.string.alibaba), "shoping", "https://www.alibaba.com/", "0", R.drawable.ali));

        // LiveData delivers to this observer only while the activity is at least started, so
        // onChanged runs after onCreate has created the adapter.
        dashboardViewModel.getCategories().observe(this, new Observer<List<ModelCategories>>() {
            @Override
            public void onChanged(List<ModelCategories> modelCategories) {
                // Once any answer arrives the spinner goes away, whichever branch runs below.
                progressBar.setVisibility(View.GONE);
                // A null value is the cue to build the extended list and write the cache. A
                // non-null value means the list should come from that cache if it exists.
                if (modelCategories == null) {
                    // No categories loaded: append the extra sites and cache the full list
                    List<ModelSocialList> list = new ArrayList<>();

                    // The extra entries pass an image string instead of a drawable id and use "1"
                    // as the fifth argument.
                    list.add(new ModelSocialList("14a","VK","social","https://vk.com/","1","data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAOEAAADhCAMAAAAJbSJIAAAAZlBMVEVJhsz///9Dg8t8pNcye8hpmNM/gco7f8o2fckveshCgsuAptjh6fWGqtrm7fdRis7t8vn09/vO2++hvOHB0ut0n9VfktGrw+Ta5PONr9yXtd5smtTG1uy0yedilNFXjs+5zeiwxubV7jB+AAAKPUlEQVR4nOWd2YKqMAyGoXba4i644sLM+7/kAZQBkSYBwQ45/7Uon12Stknq+d20WR7D7fUQxafFZHe+7ZNk5fWpVZLsb+fdZHGKo8N1Gx6Xm45v6rX8/DK8xrObCIzRWiklpiJVr2xVZV8+FenvaG1MML3N4mu4HIxwHR5mK2m0GhIJBVbayNXsEK57JpxfZyJjc0RWV8Y5nV3nfRFuF8r8GbhSIn2rxeV9wu0u0H+PrpDQwW77DuH8JP8w3l1CyxPYXQHC8EtOXb8/SVP5FXYgDPfmrzdfKWH2VkYL4fo8Ir5MwpwtBqSZMArGxZdJBBGZcJ1o16/bSTppasYGwoscXwPeJWSDfXwljALXL/qGGnrqC+FinD20kF5ghJNxA6aIE5hw5C2Yqd6Kz4TR+AFTxMhOeBnzJFMquNgI19L1u/UkubYQJmO1g3WJpJmQxSC8qzoUS8I1j0F4V7BuIDxz6aOZxPmVMDSu36pXmfCFcM+pCdNG3NcJmTVhpRELwi9eTZg24tcz4ZyLsS8l50+Ep3HsqrXR9PREyK8J00asEm75uDOl9LZCuOM2z2QSuwohJ4etVFASXjh20qKb5oQLjp007aaLX0Ll+l0GkioI59w8tkJm/iC8sm3D64NwxnMYpgNx9iDk57EVEnfCNddhmA7EdU4Y8rSGmXSYEx64TjTpVHPICdlONPepJiXsN+Tub2mVE3JcGxaSGeGS71SaTqbLlJDxVJpPph5fny1T6rd5fsx3Kk0n0zglZGwscnPh+TfWhLeUkDNg5nt7rM1hthvlbTibw9QgbjzWBj8z+d6Rs8FPTf7RY+3SZE6Nt+Xs0qROzdb7Zk549Riv8DOpgxcxt/iRF/PdS8w0jb0T8zY8eUzPnQqJhTdhTjjxyAfcokGdHiI//Mbvlk/vvDPtk8rsJy/aeXDukFm9PvOrsyHYKWHU+fXRL013xM7ejfQ5/e03ar2AHPdj80OFItTp1zvLV4RUwJRvT/mYtGf4Hax/p0FzdbE4JfNjfXRDbcW9lxA+Jeo5DFXZpqoiJgkQsnJTzalad1FtQEIizA447P+mJVRF/aCEWAAB9GhE9DYTj3JqAb+s5d8UeBv64BCxjf27qJF4tFMZsLv4R0tfk3gVBDDmU4OPUvoenRAch75tt+43wrMbIfy39p0bIsD3tA0JHb9DCHeBvs8i4Il/afs/JZYrDxAiU3Hf2S8aflVrFLxBhiJAGIB/qm3sdxbyh1q7zCMAsgMh8ov9rxem8Jtah72EHTc7IdyEy/7DRQ38plbjJF6SVmmEU/i5Ac7L4KkbGBayG+HHm9CDPShgatNAxQo7IeIPDRK0DawuMllD4eHGtxHCtvA4yHGZQKx3t9nUQoiMiYEyQZHZ1Orqr7oQgj/1PdBJCzyg/I2t55j2hPCiYrCYbcT7thoMcDJtJkygR/x4sGOIAPbAbEm27QlhL2EYS5ELGf42K9yaEOksQ4aOIHON5c9tTQhbikEztJAFhsUOtyXU0J6Q7w96Yl2m1jZr3tiILQkFPM0shj0pQ9zv5iVNS8IA9J2G8WZKYau9xpHYjlDBrtOwfKkCpLJmUx9qRwh6QAOawkLIaq/RsWlFCPfR5oHer+BlW+Of3IZQwyb3EyH3yNK7yWdsQShu4HdT9/HfE9aIr35/C0IN2vpP9FEPH4mvazc6YQCvXj6VFoJNp8f6P00mRAbhZ/qoh9tEvx69QiVEvvhDfTR/Y8SxqU82RELEWxve1pdCJjzfvzzvLNIIhYBXn6dPRt8ZrP7y5MmzIREKBc/R4YdLIiCEz/0UJHwsuIRAjNCHo5qQFVz6j1edN5Dwnq+jEuSIavLp6ELszOxp1ICEuW0xyB6Xv/14wgTqu1XtPnxwcQpkgo1r60blgAowi1GJ54EJ/TV+BYCLtCXMeFVdG4QQ19VJMoH+wd5rWyC+Tego4wWdbPyfAvFNwKFOKTCh7mnauwLiB2F9zOOuC/VssjJ+6RRhrm8SuivSBZ+A5dqcTIDZOlzOorTRtXBfellxfkwSXpL3p4OzHFA42K1Hxa6G4sf6qX9yhUiYT3tS7CrRFd7+6xXR0Vis1CMeWnjmwjDS79pzulzNqNj2aY/6cYMo4OOwXuWoFdXHTIYzRIPFcvcoR6ZfvjMUw7OSHuUGvLtmjpZS3QGX+c1ZQgs4kq3U2UnWMrrPb9fv8lYntOsaHd3BoWZdCctIMdudYnVt3CwX8eQYi6o3TugbyQd0VMdSYhv9Fj2dAQuFbcPmcrQilt3ct1osRkCacL7dtGLQCbEeTyNJ3d2RWQx+eiBsuDatSY4ujJG0yRAm9BRpf9UFXypDSItFCT1Fsa4DhkKD0q33txujoCmIV0cLYoEd5lIIvSkF8ePHwg8JJCuDREhJIHZYKZ/ofIGEniLs/7i73Ejv6Re7WzO7FOG4w92tI6KFf2PNPyTYRZf3xOkbtRntWbIEZ97l/UYiIC42gFxu3Jm3Jsl/REqRuipYcQB1wx1fFac9wkIBrIsRYNs3pArIK2JljC7S3g9GCH8BEjRMqxyxItWn6SplYnD7BYt2QiKTSAURaRV4umtqkh/7xIrOhnBHJd33l9DqRL0jJZOouS0IK1loSUyLtNkTa329J6XlLf4+Vt3yTRhNKZ1MrSx76mviqemNWq/tXYmp0kZ6t11W5u0rkUZTp3olmyvFEe39mV5zrxe1rplXfapL1T2x+w/qJvKvfcm/fin/GrT86wjzrwXNv543/5rs/Ovq878bgf/9FvzvKOF/z8x/cFcQ//ue+N/Zxf/eNf5357F2avL7D1mb/PwOS9YGUf4nd8kyNheP+4AZr/Ifdzoznkwf93Lzv1vd57ufmKVIZoRsp5psoskJ2fptebhERjjnOhDN/EHoLgpuYOUZ9Tkh0/One6JyTnjhaRHvRXPvSUsOg+AGVOCXhO4iGQfUo+jIndBdeY0B9ajs/Eit47hGfNT+eRC6jNUcSMVNNQ/COb9GLG7kKBJASTFiY9JvwH9B6C70fSCZsEboOuC2b5UF5H8JmTXibxOWhK5S3oZRpSZJSegyf6F3VWpWV5LpIz6OTbXqcrVcgJtc9wH0VNexStj3vZDOJNcWQv/CYyg+x78/F7VgMRRrpc9rZTsW40esp73VC5PMxo6o66mLL6VXRt6Kr4mLr8VlojFPNw1Jug3lcy5yrHZRyIYsoqYCQetknD1VJ00pVs0lkKJgfM1oq+FjKfK0PptxMQpztuTIWctYhfsRMQqzt2ZjAoW6wi85jh24qfwCsk3BUmTzkySnmLmS0PIEJqpixda2u+APQwod7LCaf4RyctuFMurvUYr0rSjV+mgF8+bXmTD6z2AKpc10dqUVsaOXBFyHh9lKZpytMyR7IxMZm1zNDiG9vEjboofL8BrPbiIwRmullJh2SAlthZT+Qvo7WhsjxW0WX8O2hSi7lnXcLI/h9nqI4tNisjvf9kmy6jMCcLVKkv3tvJssTnF0uG7D47JrVeZ/7ut4HLDprJAAAAAASUVORK5CYII="));
                    list.add(new ModelSocialList("16a","Likee","social","https://likee.video/","1","https://images.sftcdn.net/images/t_app-icon-m/p/7eb8cc94-d5ad-11e7-8b10-c9937cc4a744/302055678/likee-likee-icon.png"));
                    list.add(new ModelSocialList("17a","Zoom","social","https://zoom.us/signin","1","https://www.citypng.com/public/uploads/small/31631799232q74jw0cko5c1uvgpelqzssgha5zfscvnjre0b6hslsfb9egnfnsqgwghla9bsd25hbxbey6rd4n3gjtdlurikyskupiincxhuqit.png"));
                    list.add(new ModelSocialList("18a","9gag","social","https://9gag.com/","1","https://upload.wikimedia.org/wikipedia/commons/thumb/4/42/9gag_logo.svg/1024px-9gag_logo.svg.png"));
                    list.add(new ModelSocialList("19a","booking.com","social","https://www.booking.com/","1","https://images.squarespace-cdn.com/content/v1/57bb587c3e00be6b4cd50767/1545916486492-LEKP68P96VDI1LO3UYBO/booking-icon.png"));

                    list.add(new ModelSocialList("20a","Google News","social","https://news.google.com/","1","data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAOEAAADhCAMAAAAJbSJIAAABU1BMVEX///9ChfT7vAQ0qFPlOTX+vQAwffPW7NscokQvgv3bsU7Z5fw+hvfO3vw9g/RleNPoNilrnfZqj8syifznNy/IS2e/1Pvi7P3O6NS427/r8v7U4fw3gPRUj/X5/P/kKyaKsPj/xiX8wADkLzfrMTN6pvetx/pIifQfplT/yC72yDT+9d7935Pzraz+5an75+f3y8r92Xr51dT+7srqamf92YjjIBr+57T80WnmQDzw+PF+xI9qvH5MsWcLoD1MrVGStkqWt0rgxT13sEfLwUJrsE66vkWztC2kuUfsxzrGtiPUuB7fhyadbURnj0z7rwfCUzyTekZZl07oUS64YT+DgEjyixzSSzl1i0ubdUTrZin0lxjURTiyZEBKnVBvrDf80VTthILoWlfvfSLypKPsdHLoTkvwlZTNaWHjFArGq21SieG3VYCJl7mAb8Ggv/llfNnZBROUAAAG7klEQVR4nO2c+WMTRRTHE9isQJrFaEhwu5tsS3O0KQiWtmk8QPBCBTzwQtRSQcQr/v8/uUn3mmOPZmc2k/r9/MAPOWg+vHkz771pKJUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADg/8j4FdGMF61E8vY58byjkuM7586K59y7i9YKGb8nQdBVvLxosYDLMkLoGr6xaLGAOQwHg1NtOBjcun37bKrjshq60Xv/zuba2ubdNMXlNBycvfvB1toZl8r6rdNnOBh8+NG9md5M8eOUIC6boZt8n9zbDPymnCbD6d5yh9Rzg5iSiUtkGCYfafjp6TAkk48kea9ZCkNO8kWDeDsxiOobcpOPMPxsqQ0HA27ykYq3khSVNpwmX5re1PDz+w/iK1R1DZOTj+DhlY2NL778il+jKmqYmnwE619rmrax8eTRNz+zsVTSMEvyEYbfXtG0maT23f3vqZ5KPcOMyUcuUy1gavnDg8iCVczwBMlHBPHxFU0jLB8FaamU4YmSjzD8kTCcSW48+WmWlioZ/nKi5CNpaCyztHygjOFwe67o+UF8TAcxjOXNq28uWs7Vu3a4vj6/H2+ZhjQ6ewdPF2u5P1rLpTdT5C3TqGXn6On1xVju3NjKFz7P8Nf4IAaS2tGztwrWc5NPhN6Uh2mG3oLtPC9uweZOPoJZ5ZYF1/K3Qhbs/mhTnN6ZsHLLJNnoNI5eXJept3MjWJ0VUTxspEOmZUPWOTLcDveWypkLwvj9UioHr1IL9uVV8XpE8lX++PO8MF5Pp/8Xqahpe4I31yGZfJULllEukpWVS9S52XkqVHBMbS6Vv61CBV3Ff6ggNp4LNdym9r/Ka8WG0DW8SBl2Xgg1HCloKDYPb6hnqAkVLO0oZ9i4KdawRF8bLdywI/o83FXNUPRxWBqqZtgRLFgqbapl2BB73k+5ppah8DSkl+nCDfck9BYjlQwbR+IFS/sqGQou2Y4Zq2S4J6XNHylkqElp8XfUMRResnmoY9h5JsdwVx1DSePhoTKGgjunkE1FDAUPMCJcy2ZoWLpuGYY+/ZP/CvcFybDvixpKKNk8hhkMDd3q9lbNtotZm9S5klZvtZZMlxl0RQ1llGweozRDw6rXiHeYPVtnXqVX035Qu59keCBNMKzcYgz1Ouez9/p0QPTVtB/Utum/P2IooXMKGCcaGlaT+y6zS4Uxp2FH5s3MKMHQss24t03IKOY1lHnBthNvaNXb8R+YTKt8hrJKNo9YQyNJkPq8+QyldE4hu7ExTBCsU1tNvr1UVsnmMYwxJMJiNh27b9cnxyJtm95L08/DOvMPGBoeSL7n3uIaWk7Ez3FrEqNsuKWNXeMJ5qtpJKehX7nRhv1wjTbLoZGhOya9ROckMJRXsnkMeYbWJHh+Qp59bn0qRDA0FD7sZjjkxTA4CXtsjSbYsCFb8LhyIw2Nrv9kVdrVsG8or3MKGLOGelCtsXugaEPpaVg6rtwoQ3+fqWVco6l7Kbuh+oYSO6eAHcaw7z/lZFukVi/lOOQ0iZ6hlGE3wzplaNT9Z8JKxHBMhpr/idNrmmMM1lByyeaxSxkGx31LZx+L0PLfk16XHhMtTj1DOcNumiG10zje46b0VSq5cwo5JA1t//F+ouGJd5pymTaUOGUj2adOfP/x8Dw0uq2qj1+0BiWd1axmwWHOwwJKNh/K0D/fquEyNYLS5HzPe7YZPJutpiHKh5lhESWbxyFhGDZP7Ky6HDYeGSsePjPDIko2j32ytwgS0eQMGR3vOXa6dGJDaXdOHKgOOBjlM7W3ERStrVyt49RQ5rCbgWyTwgbRTTbS3Wj5z0xy9Y5TQ6nD7mTDsh7ex1Tt0NHQ60H3387XHM8Mi/z6E2UYZqKr0rN1a4qu1yMXGdEQpu2lnCs517CYzinGkDzh29We4ziTZivymBkVnDRT4M5Li+mc4gzLei/7G9L7Q5M385Y/ZYvC/iPr/Ks1D+IsnPPeQvawm4QzcrISokhOUec0LKhz8uAN1XQn7tUOeRTOZ7hXUOfkwR0bWnaN99oqfXMxn+HLYr9Fyh+MGnqX2URaDnPPMucqlWMSR9zo17DqvYik2exa7EmfwZCzlxbXOc2IH24bltWvO5Neb+J0bYP7O0NWs5UC24asXCyuc0ox9CynxN47pfaHbNxXLhb8jXV5FxQxrPxbrGDxhuFgHYYwhCEMYQhDGMIQhjCEIQxhCEMYLrWhnf6hhJLrTn4uw6JjWC34f8IydO44XSY1O9NvjIiin3izJYd2K/13foTRiv9GDgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAJwu/gPnnyWXjmBLnAAAAABJRU5ErkJggg=="));
                    list.add(new ModelSocialList("21a","Pinterest","social","https://www.pinterest.com/","1","https://seeklogo.com/images/P/pinterest-logo-CA98998DCB-seeklogo.com.png"));
                    list.add(new ModelSocialList("22a","Discord","social","https://discord.com/","1","https://icons.example/AngularApp/assets/icon/discord.png"));
                    list.add(new ModelSocialList("23a","Twitch","social","https://www.twitch.tv","1","https://icons.example/AngularApp/assets/icon/twitch.png"));
                    // The adapter already exists here, so this only triggers a redraw. The
                    // appended rows show up through the notify further down.
                    setupRecyclerView();
                    // Each extra site is rebuilt from its getters with "1" as the fifth field and
                    // appended. The list grows from 11 to 20 entries.
                    for (ModelSocialList model:list
                         ) {
                        arrayList.add(new ModelSocialList(model.getId(),model.getTittle(),model.getCategory(),model.getUrl(),"1",model.getImagurl()));
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(arrayList);
                    // The full 20-entry list is written as JSON under "ALL". On later emissions
                    // with non-null categories, the else branch rebuilds from this cache instead
                    // of the extras.
                    PersistanceMemory.savePreferences(getApplicationContext(), "ALL", json);
                    // When no "fav" preference exists, the value is null and no entry is flagged.
                    String favJson = PersistanceMemory.getSavedPreferences(getApplicationContext(), "fav");
                    if (favJson != null) {
                        List<ModelSocialList> arrList = gson.fromJson(favJson, new TypeToken<List<ModelSocialList>>() {
                        }.getType());
                        // Nested scan by title: each saved favourite flags every list entry with
                        // the same title. Duplicate titles are all flagged, and a favourite whose
                        // title is missing from the list flags nothing. For example, a saved
                        // "Zoom" favourite flags the Zoom entry added above.
                        for (ModelSocialList modelSocialList : arrList) {
                            for (ModelSocialList site : arrayList) {
                                if (site.getTittle().equals(modelSocialList.getTittle())) {
                                    site.setFavourite(true);
                                }
                            }
                        }
                    }

                    // Required so the adapter redraws with the appended entries and favourite
                    // flags. Without it, the list would keep showing only the eleven built-in
                    // rows.
                    adapter.notifyDataSetChanged();
                }

                else {
                        // With categories present but nothing cached yet, the list is left as the
                        // built-in sites, and only a redraw is requested.
                        if (PersistanceMemory.getSavedPreferences(getApplicationContext(), "ALL") == null) {


                            adapter.notifyDataSetChanged();
                        } else {
                            // Only redraws, because the adapter was made at the end of onCreate.
                            // The refilled list is shown by the notify at the end of this branch.
                            setupRecyclerView();
                            // The built-in entries are copied before clearing, because the clear
                            // below would empty the very list the id lookup needs.
                            List<ModelSocialList> builtIn = new ArrayList<>(arrayList);
                            // The list is cleared and refilled in place rather than reassigned, so
                            // the field keeps pointing at the object handed to the adapter.
                            arrayList.clear();
                            Gson gson = new Gson();
                            String json = PersistanceMemory.getSavedPreferences(getApplicationContext(), "ALL");
                            // The "ALL" entries replace the current list wholesale; a built-in site
                            // keeps this build's drawable id, since a cached id may be an older
                            // build's.
                            List<ModelSocialList> arrList = gson.fromJson(json, new TypeToken<List<ModelSocialList>>() {
                            }.getType());
                            // Cached entries are appended in cached order. For each one, a
                            // built-in entry with the same id, for example "8a", overwrites its
                            // image path. Entries with no match, such as "14a", keep the cached
                            // value.
                            for (ModelSocialList modelSocialList : arrList) {
                                for (ModelSocialList site : builtIn) {
                                    if (site.getId().equals(modelSocialList.getId())) modelSocialList.setImagePath(site.getImagePath());
                                }
                                arrayList.add(modelSocialList);
                            }
                            // The favourite pass works as in the branch above: each title from
                            // "fav" flags every entry with the same title in the rebuilt list.
                            String favJson = PersistanceMemory.getSavedPreferences(getApplicationContext(), "fav");
                            if (favJson != null) {
                                List<ModelSocialList> favList = gson.fromJson(favJson, new TypeToken<List<ModelSocialList>>() {
                                }.getType());
                                for (ModelSocialList modelSocialList : favList) {
                                    for (ModelSocialList list : arrayList) {
                                        if (list.getTittle().equals(modelSocialList.getTittle())) {
                                            list.setFavourite(true);
                                        }
                                    }
                                }
                            }

                            // Redraws the list after it has been replaced from the cache and its
                            // favourites flagged.
                            adapter.notifyDataSetChanged();
                        }

                    }
            }
        });

        // Runs before any categories value is delivered, so the adapter is created here on the
        // eleven built-in entries.
        setupRecyclerView();

    }

    /**
     * Creates the adapter and list settings only on the first call. Later calls, from the
     * observer, just tell the existing adapter its data changed. The adapter gets the application
     * context, the shared list, the callback and the literal "2".
     */
    private void setupRecyclerView() {

        if (adapter == null) {
            adapter = new FavouriteSocialAdapter(getApplicationContext(), arrayList, statusChange, "2");
            // A grid layout with a span count of 1 lays the rows out in a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(true);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * Fulfils the StatusChange contract that the adapter calls through statusChange. The body
     * performs no action, so the list is not rebuilt here.
     */
    @Override
    public void changeStatus() {

    }
}
