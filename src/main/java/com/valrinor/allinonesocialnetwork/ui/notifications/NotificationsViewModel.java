package com.valrinor.allinonesocialnetwork.ui.notifications;

import com.valrinor.allinonesocialnetwork.Downloader.ui.url.UrlViewModel;

/**
 * The favourites tab's view model: the same text holder as UrlViewModel.
 */
public class NotificationsViewModel extends UrlViewModel {
}
