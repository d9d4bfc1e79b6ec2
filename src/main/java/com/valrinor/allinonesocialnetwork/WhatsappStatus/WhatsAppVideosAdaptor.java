package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.app.Activity;

import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;

import java.util.ArrayList;

/**
 * Grid cells of video statuses: a tap plays one, Save keeps it.
 */
public class WhatsAppVideosAdaptor extends WhatsAppPictureAdaptor {

    public WhatsAppVideosAdaptor(Activity activity, ArrayList<ModelStatus> arrayList) {
        super(activity, arrayList);
    }
}
