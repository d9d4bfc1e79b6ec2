/*
 * Keeps a LiveData holder for a list of categories that a screen can observe. init creates the
 * holder only once, and later calls leave it as it is, so the ViewModel keeps one holder across
 * repeated calls.
 */
package com.valrinor.allinonesocialnetwork.ui.dashboard;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valrinor.allinonesocialnetwork.Model.ModelCategories;
import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;

import java.util.ArrayList;
import java.util.List;

public class DashboardViewModel extends ViewModel {
    ArrayList<ModelSocialList> arrayList;
    private MutableLiveData<List<ModelCategories>> mutableLiveData;

    public void init(Context context) {

        if (mutableLiveData != null) {
            return;
        }
        mutableLiveData=new MutableLiveData<>();
        mutableLiveData.setValue(null);


    }

    /**
     * Returns null until init has run at least once.
     */
    public LiveData<List<ModelCategories>> getCategories() {

        return mutableLiveData;
    }


}
