package com.valrinor.allinonesocialnetwork.Model;

import java.util.List;

/**
 * One saved chat: its name and its messages, read with Gson from the "chats" preference.
 */
public class ModelDeletedSMS {
    private String user_name;
    private List<ModelDeletedSMSList> sms_list;

    public String getUser_name() {
        return user_name;
    }

    public List<ModelDeletedSMSList> getSms_list() {
        return sms_list;
    }
}
