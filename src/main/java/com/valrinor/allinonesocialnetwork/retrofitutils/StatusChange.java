package com.valrinor.allinonesocialnetwork.retrofitutils;

/**
 * Lets an adapter tell its screen that saved data changed.
 */
public interface StatusChange {
    void changeStatus();
}
