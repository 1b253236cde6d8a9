/*
 * Empty type held by TitleMenuView and cast by its click listeners.
 */
package com.pridalio.android.soltelor.widget;

public interface TitleClickListener {
}
