package app.logviewer;

import android.widget.Filter;

import com.weijiaxing.logviewer.LogItem;

import java.util.ArrayList;

/**
 * Keeps items whose level ranks at or above a level letter; a null constraint removes filtering.
 */
public final class LogFilter2 extends Filter {

    public final LogAdapter adapter;
    public LogFilter2(LogAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    final public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results;
        // Same class-wide lock as LogAdapter.addItem and clear, since performFiltering runs on a
        // worker thread.
        synchronized(LogAdapter.class) {
            results = new FilterResults();

            if(constraint != null) {
                // Only the first character counts; an empty constraint throws from charAt.
                this.adapter.filterTag = String.valueOf(constraint.charAt(0));

                ArrayList<LogItem> filtered = new ArrayList<>();
                for(LogItem item : this.adapter.allItems) {
                    String filterTag = this.adapter.filterTag;
                    ArrayList<?> levels = LogItem.m;

                    // Keep only items whose level ranks at or above the filter's level
                    if (levels.indexOf(item.f) < levels.indexOf(filterTag)) {
                        continue;
                    }
                    filtered.add(item);
                }

                // A fresh list; addItem later appends to it while this filter stays active.
                results.values = filtered;
                results.count = filtered.size();
            } else {
                this.adapter.filterTag = null;

                results.count = this.adapter.allItems.size();
                // Null values tell publishResults to clear filteredItems, so the adapter shows
                // allItems again.
                results.values = null;
            }
        }

        return results;
    }

    @Override
    final public void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread, where the adapter's list may be swapped and observers notified.
        // The list is rebuilt under the lock so items added since the worker pass are kept.
        synchronized(LogAdapter.class) {
            Object resultValues = performFiltering(constraint).values;
            if(resultValues == null)
                this.adapter.filteredItems = null;
            else
                this.adapter.filteredItems = (ArrayList<LogItem>)resultValues;
        }

        this.adapter.notifyDataSetChanged();
    }
}
