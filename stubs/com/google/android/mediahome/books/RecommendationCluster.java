package com.google.android.mediahome.books;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * Stand-in for the Media Home Books SDK's recommendation cluster (mediahome-books is not served here): a
 * shelf a media host lists and then browses by its cluster id, handed over as a browsable media item.
 */
public final class RecommendationCluster {
    private final Builder builder;

    private RecommendationCluster(Builder builder) {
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

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setClusterId(String clusterId) {
            this.clusterId = clusterId;
            return this;
        }

        public RecommendationCluster build() {
            return new RecommendationCluster(this);
        }
    }
}
