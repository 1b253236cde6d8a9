/*
 * Backs the log list with every received item, plus a second list once a level filter is active.
 * An item is in that list when its value's index in LogItem.m is at or above the filter's index.
 * All list changes lock on the LogAdapter class object, the same lock LogFilter2 takes, so items
 * can be added while a filter runs. getCount and getItem read the filtered list when it exists and
 * the full list otherwise; snapshot always copies the full list.
 */
package app.logviewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weijiaxing.logviewer.LogItem;
import com.weijiaxing.logviewer.R;

import java.util.ArrayList;
import java.util.Locale;

public final class LogAdapter extends BaseAdapter implements Filterable {

    /**
     * Null means no filter is active, and every read falls back to allItems.
     */
    public ArrayList<LogItem> filteredItems;
    /**
     * Set by LogFilter2 to the first character of the constraint, or to null when the constraint
     * is null.
     */
    public String filterTag;
    public final ArrayList<LogItem> allItems = new ArrayList<>();

    public LogAdapter() {

        super();

        this.filteredItems = null;
        this.filterTag = null;
    }

    public final void addItem(LogItem item) {
        // The lock is on the class, not the instance, so all adapters share it.
        synchronized(LogAdapter.class) {
            this.allItems.add(item);

            String filterTag = this.filterTag;
            if(filterTag != null && this.filteredItems != null) {
                ArrayList<?> levels = LogItem.m;
                // Kept when the item's index is at least the filter's; for example, an item at
                // index 3 with the filter at 2 is added. A value absent from LogItem.m gets -1, so
                // it is dropped unless the filter is absent too.
                if (levels.indexOf(item.f) >= levels.indexOf(filterTag)) {
                    this.filteredItems.add(item);
                }
            }

            this.notifyDataSetChanged();
        }
    }

    public final void clear() {
        synchronized (LogAdapter.class) {
            this.allItems.clear();
            // filterTag is kept, and an active filtered list is emptied so addItem keeps
            // appending matching items to it.
            this.filteredItems = this.filteredItems == null ? null : new ArrayList<LogItem>();
            this.notifyDataSetChanged();
        }
    }

    public final LogItem[] snapshot() {
        synchronized (LogAdapter.class) {
            // Copies all items regardless of the filter, under the lock, so a concurrent addItem
            // cannot change the list mid-copy.
            return this.allItems.toArray(new LogItem[this.allItems.size()]);
        }
    }

    @Override final public int getCount() { return (this.filteredItems == null ? this.allItems : this.filteredItems).size(); }
    @Override final public long getItemId(int position) { return position; }
    @Override final public LogItem getItem(int position) { return (this.filteredItems == null ? this.allItems : this.filteredItems).get(position); }

    @Override final public Filter getFilter() { return new LogFilter2(this); }

    @Override final public View getView(int idx, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and its three text views cached only when no recycled view is given;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.logcat_list_item, parent, false);
            holder = new ViewHolder();
            holder.tagView = convertView.findViewById(R.id.log_tag_text_view);
            holder.infoView = convertView.findViewById(R.id.log_info_text_view);
            holder.messageView = convertView.findViewById(R.id.log_message_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogItem item = getItem(idx);
        // For example, with c=1200, d=1234 and g="x", the info line reads "<formatted b>
        // 1200-1234/x".
        String info = String.format(
                Locale.getDefault(),
                "%s %d-%d/%s",
                ViewHolder.TIME_FORMAT.format(item.b),
                item.c,
                item.d,
                item.g
        );
        holder.infoView.setText(info);
        holder.messageView.setText(item.h);
        TextView tagView = holder.tagView;
        String priority = item.f;
        tagView.setText(priority);
        // item.f must have an entry in LogItem.l; a missing key yields null, which fails when
        // unboxed to the int resource id.
        tagView.setBackgroundResource((Integer) LogItem.l.get(priority));
        return convertView;
    }
}
