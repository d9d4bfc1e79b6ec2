package com.valrinor.allinonesocialnetwork.Model;

/**
 * One message of a saved chat; its time is in epoch milliseconds.
 */
public class ModelDeletedSMSList {
    private String messgae;
    private Long messgae_timee;

    public String getMessgae() {
        return messgae;
    }

    public Long getMessgae_timee() {
        return messgae_timee;
    }
}
