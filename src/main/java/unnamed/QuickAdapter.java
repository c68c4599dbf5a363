/*
 * Fills a ListView from a list with one row layout. getView gets a row holder for the layout,
 * possibly reusing convertView, and hands it with the item and position to the subclass's
 * convert() to fill.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter for one row layout: subclasses fill each row in convert().
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;
    protected final int layoutId;

    public QuickAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // There is no bounds or null check; the ListView only asks for positions below getCount().
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper = ViewHolderHelper.get(context, convertView, parent, layoutId);
        // convert sees the same position the ListView asked for, and the row returned is the
        // helper's view.
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    public abstract void convert(ViewHolderHelper helper, T item, int position);
}
