/*
 * Observes LiveData for DetailFragment: index 0 treats each change as a signal to call setData and
 * ignores the value, while any other index passes the value on as a Boolean to
 * setOpenFastScrollBar.
 */
package io.drasavia.ui.chapter.contentviewer.fragment;

import androidx.lifecycle.Observer;

public final class DetailObserver implements Observer {

    public final int index;
    public final DetailFragment fragment;

    public DetailObserver(DetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0: 
                fragment.setData();
                break;
            default: 
                fragment.setOpenFastScrollBar((Boolean) value);
        }
    }
}
