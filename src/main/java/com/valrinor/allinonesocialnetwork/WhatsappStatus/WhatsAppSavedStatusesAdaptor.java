package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.app.Activity;
import android.view.View;

import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;

import java.util.ArrayList;

/**
 * Grid cells of saved statuses; they are kept already, so they have no Save.
 */
public class WhatsAppSavedStatusesAdaptor extends WhatsAppPictureAdaptor {

    public WhatsAppSavedStatusesAdaptor(Activity activity, ArrayList<ModelStatus> arrayList) {
        super(activity, arrayList);
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.btnSave.setVisibility(View.GONE);
    }
}
