/*
 * Picks the icon for a feed priority and sets it on an ImageView. A fallback bitmap chosen by
 * priority number is always prepared. When the cached badge for that priority has an image
 * starting with "FILE", the icon is loaded remotely through Glide, with that bitmap as the error
 * image. The badge list is read from GlobalData once per instance into a static field, and reset
 * drops the instance so the next getInstance reads the list again.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.feed.FeedBadge;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;

/**
 * Singleton class which loads the priority icon compatible with the opened feed.
 */

public class PriorityIconLoader {
    private static PriorityIconLoader instance;
    //Cached priority items
    private static ArrayList<FeedBadge> priorityItems;

    private PriorityIconLoader() {
        // Key "14" is read as a list of FeedBadge through a Gson TypeToken. A null or empty result
        // is replaced with an empty list, so loadIcon can call contains without a null check.
        priorityItems = (ArrayList<FeedBadge>) GlobalData.getInstance().get("14", new TypeToken<ArrayList<FeedBadge>>() {
        }.getType());
        if (AppUtils.isEmptyList(priorityItems)) {
            priorityItems = new ArrayList<>(0);
        }
    }

    public static void reset() {
        instance = null;
    }

    public static PriorityIconLoader getInstance() {
        if (instance == null) {
            instance = new PriorityIconLoader();
        }
        return instance;
    }

    public void loadIcon(ImageView targetImage, int priority) {
        int p = 0;
        FeedBadge badge = null;
        Bitmap bmpFallback;

        //Check if cached items has priority support
        Context context = targetImage.getContext();
        FeedBadge temp = new FeedBadge();
        temp.setPriority(priority);
        // The lookup relies on FeedBadge.equals, using a probe that has only its priority set.
        if (priorityItems.contains(temp)) {
            badge = priorityItems.get(priorityItems.indexOf(temp));
            p = priority;
        } else {
            // A priority with no cached badge falls back to 9.
            p = 9;
        }

        //Load fallback bitmap
        if (p >= 1 && p <= 10) {
            bmpFallback = AppUtils.loadPriorityIcon(context, String.valueOf(p));
        } else {
            bmpFallback = AppUtils.loadPriorityIcon(context, String.valueOf(10));
        }

        //Load the remote icon if the priority item has its own image
        if (badge != null && !TextUtils.isEmpty(badge.getImage()) && badge.getImage().startsWith("FILE")) {
            // The image request carries the server URL, the domain, the "PRIORITY" source, the
            // resolved priority p as the file key, and the auth token.
            String imgService = String.format(
                    "%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                    AppUtils.getServerUrl(context),
                    AppUtils.getDomainId(context),
                    "PRIORITY",
                    String.valueOf(p),
                    AppUtils.getAuthToken(context)
            );
            if (!TextUtils.isEmpty(imgService))
                Glide.with(context)
                        .load(imgService)
                        .error(new BitmapDrawable(context.getResources(), bmpFallback))
                        .into(targetImage);
            else targetImage.setImageBitmap(bmpFallback);

        } else {
            //Set default icon
            targetImage.setImageBitmap(bmpFallback);
        }
    }

}
