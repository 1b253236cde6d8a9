package com.google.android.mediahome.books;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * Stand-in for the Media Home Books SDK's discover cluster (mediahome-books is not served here): a
 * shelf a media host lists and then browses by its cluster id, handed over as a browsable media item.
 */
public final class DiscoverCluster {
    private final Builder builder;

    private DiscoverCluster(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MediaBrowserCompat.MediaItem toMediaItem() {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(builder.clusterId)
                .setTitle(builder.title)
                .setSubtitle(builder.subtitle)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    public static final class Builder {
        String title, subtitle, clusterId;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setClusterId(String clusterId) {
            this.clusterId = clusterId;
            return this;
        }

        public DiscoverCluster build() {
            return new DiscoverCluster(this);
        }
    }
}
