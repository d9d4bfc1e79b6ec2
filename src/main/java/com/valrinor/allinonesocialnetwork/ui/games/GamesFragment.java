/*
 * Builds a fixed in-memory list of game entries and shows it as a three-column RecyclerView grid
 * through GamesAdapter. Each time the view is created, onCreateView makes a new list, fills it
 * from initializeGames, and only then hands it to the adapter, so the grid starts with every
 * entry. Each entry is built from four strings: two empty ones, an image URL and a web address.
 * The list, adapter and RecyclerView are kept in fields shared by onCreateView and
 * initializeGames.
 */
package com.valrinor.allinonesocialnetwork.ui.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.ui.games.Adapter.GamesAdapter;
import com.valrinor.allinonesocialnetwork.ui.games.Model.GamesModel;

import java.util.ArrayList;

public class GamesFragment extends Fragment {

    /**
     * Filled by initializeGames and passed to the adapter; it must be created before
     * initializeGames runs, or the add calls throw a NullPointerException.
     */
    ArrayList<GamesModel> arrayList;
    GamesAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Fragments need a public no-argument constructor, because the framework calls it to make a
     * new instance when it restores the fragment.
     */
    public GamesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_games, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview_app);
        // A new list on each onCreateView means a view recreated from the back stack gets the 38
        // entries once, not appended to an earlier set.
        arrayList=new ArrayList<>();
        // Filling comes before the adapter is built, so its first layout already sees every entry
        // without a change notification.
        initializeGames();
        // getActivity() supplies the context and is non-null here, since onCreateView only runs
        // while the fragment is attached.
        adapter= new GamesAdapter(getActivity(), arrayList);
        // With 38 entries and 3 columns, the grid has 12 full rows plus a last row of 2, which
        // makes 13 rows in all.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(adapter);
        // DefaultItemAnimator animates adds, removals and moves whenever the adapter reports them.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Lets the RecyclerView take part in nested scrolling, so a scrolling parent in the layout
        // can coordinate with it.
        recyclerView.setNestedScrollingEnabled(true);


        return rootView;
    }
    /**
     * Appends entries in display order: the first add lands in the grid's first cell, and each
     * later one fills the next cell, row by row.
     */
    public void initializeGames(){
        // In each entry the first and third arguments are empty strings, the second is an image
        // URL and the fourth is a game's web address; every entry below repeats this shape.
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/8qtarQYaSCG7.png","","https://www.gamezop.com/g/rJiWkhaQ9CS?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/qwe8oryX5BY4.png","","https://www.gamezop.com/g/SkhljT2fdgb?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/flwH769hRzH1.png","","https://www.gamezop.com/g/Sk1Wyn6XqRH?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/NozCVZNsxTx7.png","","https://www.gamezop.com/g/SkkV6MJD51Q?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/tBiPDvsdRVrI.png","","https://www.gamezop.com/g/r1z13aXqAB?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/jzt68pLCIOWb.png","","https://www.gamezop.com/g/B1H5NfCXa?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/P9bIQPJvna0Y.png","","https://www.gamezop.com/g/BJuxCtrWdN?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/NhGMGED6VRrc.png","","https://www.gamezop.com/g/S1_V6GyP5ym?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/aIG2m2EibOST.png","","https://www.gamezop.com/g/HJKWbUj788l?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/kDkkkFsyXh4N.png","","https://www.gamezop.com/g/EJaG_JfW9l?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/D1G7sM1tGdSL.png","","https://www.gamezop.com/g/Bk9ynTQqCB?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/Dps6hvutakS3.png","","https://www.gamezop.com/g/BkdJhTX50B?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/2a25xOuUcVse.png","","https://www.gamezop.com/g/SJXbW8smUUx?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/y6dYYUjMfpgP.png","","https://www.gamezop.com/g/HJY4pfJP9JQ?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/VzVYb4sqwHe8.png","","https://www.gamezop.com/g/S1Ne12TQqCH?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/FiAJeUcZ5pCw.png","","https://www.gamezop.com/g/H1CWk36mq0S?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/ouJXImooAcLZ.png","","https://www.gamezop.com/g/HJP4afkvqJQ?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/pJoSqk5mG6cO.png","","https://www.gamezop.com/g/rkwCYBZuV?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/Tj5w58F8j1CM.png","","https://www.gamezop.com/g/H1IEpMJP917?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/Dzfj8tfWE3av.png","","https://www.gamezop.com/g/N1tgz_kzW5x?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/ZsqG06FlR7qQ.png","","https://www.gamezop.com/g/EJnzu1fb9g?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/ClvD0cieHgsi.png","","https://www.gamezop.com/g/HkTQJhTXqRS?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/mDXM1RmkcpCT.png","","https://www.gamezop.com/g/SJVxAtrW_N?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/QRUFaguShy8U.png","","https://www.gamezop.com/g/SJMB7qTb?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/C9kuCotnwaC4.png","","https://www.gamezop.com/g/Sy64_WbU?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/TsndZ5terrPo.png","","https://www.gamezop.com/g/B1fSpMkP51m?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/ebOlB3Kf5dMj.png","","https://www.gamezop.com/g/Hkww3v3-F?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/TE6mlZ56LZU2.png","","https://www.gamezop.com/g/E1szd1fW9e?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/XUshBsSfUwR1.png","","https://www.gamezop.com/g/ByGqEfCXa?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/AEou27LQRnyB.png","","https://www.gamezop.com/g/ByRkh6XcAB?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/SRt3kMZIV57B.png","","https://www.gamezop.com/g/rkWfy2pXq0r?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/UnMP0AqEtvEf.png","","https://www.gamezop.com/g/H1Tz6z1Dqym?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/WSzrixqn0lbl.png","","https://www.gamezop.com/g/SkQwnwnbK?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/TvZTgHrN0PrQ.png","","https://www.gamezop.com/g/BJsmaGJw91m?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/noodkXm4yXCV.png","","https://www.gamezop.com/g/r1zG1h6m90H?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/inakMDU5mayp.png","","https://www.gamezop.com/g/SJX7TGkDq1X?id=YOUR_GAMEZOP_ID"));
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/QhMIKjMW7fja.png","","https://www.gamezop.com/g/HkRMTzJDck7?id=YOUR_GAMEZOP_ID"));
        // Last of the 38 entries; adding or removing lines here changes the grid's row count with
        // no other code to update.
        arrayList.add(new GamesModel("","https://assets.example/AngularApp/webg/images/sqMQvZmbJjK9.png","","https://www.gamezop.com/g/SykGDfUKOkg?id=YOUR_GAMEZOP_ID"));
}
}
