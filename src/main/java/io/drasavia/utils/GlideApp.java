/*
 * Static facade over Glide, where each method forwards to the matching Glide static method. The
 * with overloads cast Glide's request manager to GlideRequests, so they throw ClassCastException
 * unless Glide is set up to create that type. The init and tearDown methods swap or clear the
 * process-wide instance and are meant for tests.
 */
package io.drasavia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // This is Glide's default disk cache folder name, so the call finds the directory Glide
        // itself caches into. It returns null when the cache directory is unavailable.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String str) {
        return Glide.getPhotoCacheDir(context, str);
    }

    // Replaces the Glide singleton, tearing down any existing instance first.
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Glide.init locks Glide.class, so this replacement can't interleave with the other init
        // overload.
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // The next get or with call then builds a fresh instance.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Requests follow the lifecycle of the fragment or activity that hosts the view, when one
        // is found.
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Tears down any existing instance, then builds a new one with the generated module.
        Glide.init(context, builder);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // An application context binds requests to the application's lifetime rather than to a
        // screen's.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
