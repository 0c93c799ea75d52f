package com.valmeza.android.testsupport;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;

/**
 * Resources made by the app from an AssetManager (Restring's wrapper does so) load the framework's drawable
 * classes from the system class loader, which on a device holds the framework; on the JVM host it does not
 * hold Robolectric's framework, so a framework drawable such as ProgressBar's spinner fails to inflate
 * ("Class is not a Drawable"). Here such Resources use the class loader of the framework they belong to.
 * Named in robolectric.properties.
 */
@Implements(Resources.class)
public class HostResources extends ShadowResources {

    @RealObject
    private Resources resources;

    @Implementation
    protected void __constructor__(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        Shadow.invokeConstructor(Resources.class, resources,
                from(AssetManager.class, assets), from(DisplayMetrics.class, metrics), from(Configuration.class, config));
        ReflectionHelpers.setField(resources, "mClassLoader", Resources.class.getClassLoader());
    }
}
