package com.google.android.mediahome.books;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * Stand-in for the Media Home Books SDK's book entry (mediahome-books is not served here): a book
 * offered to a media host, handed over as a playable media item whose id is the book id, whose
 * icon is the cover and whose media URI is the action that opens the book.
 */
public final class BookItem {
    /** Extras keys of the media item. */
    public static final String EXTRA_AUTHOR = "com.google.android.mediahome.books.AUTHOR";
    public static final String EXTRA_BOOK_TYPE = "com.google.android.mediahome.books.BOOK_TYPE";

    private final Builder builder;

    private BookItem(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MediaBrowserCompat.MediaItem toMediaItem() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_AUTHOR, builder.author);
        extras.putInt(EXTRA_BOOK_TYPE, builder.bookType);
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(builder.bookId)
                .setTitle(builder.title)
                .setSubtitle(builder.author)
                .setIconUri(builder.coverUri)
                .setMediaUri(builder.actionUri)
                .setExtras(extras)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    public static final class Builder {
        String title, author, bookId;
        Uri coverUri, actionUri;
        int bookType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setBookCoverUri(Uri coverUri) {
            this.coverUri = coverUri;
            return this;
        }

        public Builder setMediaActionUri(Uri actionUri) {
            this.actionUri = actionUri;
            return this;
        }

        public Builder setBookType(int bookType) {
            this.bookType = bookType;
            return this;
        }

        public BookItem build() {
            return new BookItem(this);
        }
    }
}
