/*
 * Contract for registering, removing and notifying Observer instances.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus;

public interface Subject {
    public void register(Observer obj);
    public void unregister(Observer obj);
    public void notifyObservers();
}
