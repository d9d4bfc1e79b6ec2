/*
 * Shows one saved conversation. It reads a JSON list of conversations stored in preferences under
 * "chats" and sorts each conversation's messages by time. It then binds the conversation whose
 * user name matches the "chat_name" intent extra to the recycler view. The adapter, view and title
 * sit in static fields at class level, and chat_active tracks whether the screen is in the
 * foreground.
 */
package com.valrinor.allinonesocialnetwork;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Adapters.AdapterChat;
import com.valrinor.allinonesocialnetwork.Model.ModelDeletedSMS;
import com.valrinor.allinonesocialnetwork.Model.ModelDeletedSMSList;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatActivity extends AppCompatActivity {
    TextView tvchattittle;
    public static AdapterChat adapter;
    /**
     * Set true in onCreate and onResume, and false in onPause.
     */
    public static boolean chat_active;
    public static ArrayList<ModelDeletedSMSList> lstArrayList;
    public static String chat_tittle = "";
    public static RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        tvchattittle = findViewById(R.id.tvchattittle);
        recyclerView = findViewById(R.id.recyclerview);
        chat_active = true;
        // The intent must carry extras holding "chat_name", since getExtras() is dereferenced
        // directly.
        chat_tittle = getIntent().getExtras().getString("chat_name");
        tvchattittle.setText(chat_tittle);
        if (PersistanceMemory.getSavedPreferences(this, "chats") != null) {
            // The TypeToken keeps the generic element type, so Gson builds ModelDeletedSMS objects
            // rather than plain maps.
            Type type = new TypeToken<List<ModelDeletedSMS>>() {
            }.getType();
            ArrayList<ModelDeletedSMS> list = new Gson().fromJson(PersistanceMemory.getSavedPreferences(getApplicationContext(), "chats"), type);
            for (final ModelDeletedSMS modelDeletedSMS : list) {
                // Every conversation is sorted, not only the matching one, in the natural order of
                // the value from getMessgae_timee.
                Collections.sort(modelDeletedSMS.getSms_list(), new Comparator<ModelDeletedSMSList>() {
                    @Override
                    public int compare(ModelDeletedSMSList v1, ModelDeletedSMSList v2) {
                        return v1.getMessgae_timee().compareTo(v2.getMessgae_timee());
                    }
                });
                // With no match, no adapter or layout manager is set and the list stays blank;
                // with several matches, the last one is bound.
                if (modelDeletedSMS.getUser_name().equals(getIntent().getExtras().getString("chat_name"))) {
                    adapter = new AdapterChat(getApplicationContext(), modelDeletedSMS.getSms_list());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    // Reverse layout puts item 0 at the bottom, so after the sort the latest
                    // message is at the top. With three messages, the scroll below targets index
                    // 2.
                    layoutManager.setReverseLayout(true);
                    layoutManager.scrollToPosition(modelDeletedSMS.getSms_list().size() - 1);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setNestedScrollingEnabled(true);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        chat_active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        chat_active = true;
    }


}
