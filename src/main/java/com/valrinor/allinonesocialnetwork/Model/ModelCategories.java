package com.valrinor.allinonesocialnetwork.Model;

/**
 * The element type of DashboardViewModel's LiveData; no category is ever loaded.
 */
public class ModelCategories {
}
