/*
 * Holds one string in LiveData, set to a fixed text at construction and exposed read-only through
 * getText, which UrlFragment observes.
 */
package com.valrinor.allinonesocialnetwork.Downloader.ui.url;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UrlViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public UrlViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
