/*
 * Callback through which a caller hands over a ModelStatus to save.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills;

import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;

public interface SaveStatusCallBack  {
    public void saveStatus(ModelStatus status);
}
