/*
 * Callback that receives a status string and a Context when notified.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.content.Context;

public interface Observer {
    public void update(String removeStatus, Context context);

}
