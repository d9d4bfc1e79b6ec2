/*
 * Shows the user's saved favourite social networks in a three-column grid, and opens
 * FavouriteActivity when the rl_fav area is tapped. The favourites are stored as a JSON list under
 * the "fav" key and read through PersistanceMemory. Both onCreateView and onResume decode that
 * list with Gson into arrayList, after setupRecyclerView has attached a SocialNetworkAdapter built
 * on that same list. The fragment also passes itself to the adapter as its StatusChange callback.
 */
package com.valrinor.allinonesocialnetwork.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Adapters.SocialNetworkAdapter;
import com.valrinor.allinonesocialnetwork.FavouriteActivity;
import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.retrofitutils.StatusChange;
import com.valrinor.allinonesocialnetwork.ui.dashboard.DashboardViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment implements StatusChange {

    private NotificationsViewModel notificationsViewModel;
    private DashboardViewModel dashboardViewModel;
    RecyclerView recyclerView;
    RelativeLayout rl_fav;
    /**
     * Created in onCreateView and handed to the adapter. Each load clears and refills this same
     * object instead of assigning a new list, so the reference the adapter was given stays
     * current.
     */
    ArrayList<ModelSocialList>arrayList;
    SocialNetworkAdapter adapter;
    StatusChange statusChange;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        notificationsViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
            }
        });
        // The fragment passes itself to the adapter as the StatusChange callback, and its
        // changeStatus below takes no action.
        statusChange=this;
        recyclerView=root.findViewById(R.id.recyclerview);
        arrayList=new ArrayList<>();
        // With no "fav" entry the adapter is not built here, so the grid stays empty until a later
        // load finds saved data.
        if(PersistanceMemory.getSavedPreferences(getActivity(),"fav")!=null)
        {
            // The adapter must exist before notifyDataSetChanged is called on it below, so setup
            // comes first. On the first pass it wraps a list that is still empty.
            setupRecyclerView();
            arrayList.clear();
            ArrayList<ModelSocialList> arrList;
            Gson gson = new Gson();
            // The TypeToken carries the generic List<ModelSocialList> type to Gson, which a plain
            // class literal cannot express.
            arrList = gson.fromJson(PersistanceMemory.getSavedPreferences(getActivity(), "fav"), new TypeToken<List<ModelSocialList>>() {
            }.getType());
            for(ModelSocialList modelSocialList:arrList)
            {
                arrayList.add(modelSocialList);
            }
            adapter.notifyDataSetChanged();
        }


        rl_fav=root.findViewById(R.id.rl_fav);

            rl_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), FavouriteActivity.class);
                    // Request code 123 is not checked in onActivityResult. Favourites changed
                    // while that activity is open are picked up by the reload in onResume when
                    // this fragment returns.
                    startActivityForResult(intent,123);
                }
            });


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the load from onCreateView each time the fragment resumes, including right after
        // its first creation, so the grid always shows the current saved value.
        if(PersistanceMemory.getSavedPreferences(getActivity(),"fav")!=null)
        {
            setupRecyclerView();
            arrayList.clear();
            ArrayList<ModelSocialList> arrList;
            Gson gson = new Gson();
            arrList = gson.fromJson(PersistanceMemory.getSavedPreferences(getActivity(), "fav"), new TypeToken<List<ModelSocialList>>() {
            }.getType());
            for(ModelSocialList modelSocialList:arrList)
            {
                arrayList.add(modelSocialList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the superclass; no result data is read.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setupRecyclerView() {


        // The adapter and grid are built only once per view. Later calls just redraw the current
        // list.
        if(adapter==null)
        {
            adapter=new SocialNetworkAdapter(getContext(),arrayList,statusChange,"2");
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(true);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view comes with a new list and grid, so the next setupRecyclerView builds anew.
        adapter = null;
    }

    @Override
    public void changeStatus() {

    }
}
