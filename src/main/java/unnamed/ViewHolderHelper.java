/*
 * Row cache for list adapters. get either recovers the holder stored in a recycled row's tag, or
 * inflates a new row and tags it with its new holder. getView finds child views by id on first use
 * and keeps them in a SparseArray, so later lookups for that row skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for QuickAdapter: inflates the row once and caches its child views by id.
 */
public class ViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        // Inflating with parent but attachToRoot false gives the row the parent's layout params
        // without adding it to the parent, as adapter rows require.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what lets get recognise the row when the adapter hands it back as
        // convertView.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates a new row.
     */
    static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // layoutId is not checked on reuse, so a recycled row keeps the layout it was first
        // inflated with. A view whose tag is anything else is ignored and a fresh row is built.
        if (convertView != null && convertView.getTag() instanceof ViewHolderHelper) {
            return (ViewHolderHelper) convertView.getTag();
        }
        return new ViewHolderHelper(context, parent, layoutId);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the row gives null. That null is stored but reads as a miss, so the
        // search is repeated on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view under viewId must be a TextView or the cast fails. Returning this lets several
     * setText calls chain on one row.
     */
    public ViewHolderHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }
}
