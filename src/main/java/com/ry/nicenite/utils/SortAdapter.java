/*
 * Backs a ListView of SortModel rows and reuses row views through a ViewHolder. As a
 * SectionIndexer, each section number is the upper-cased first character of a row's sort letters.
 * getView shows the letter header only on the first row of its section, found by a linear scan.
 * The list should already be sorted, e.g. by PinyinComparator, for each letter to appear only
 * once.
 */
package com.ry.nicenite.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.entity.SortModel;

import java.util.List;

/**
 * Region list rows: the name, with the index letter shown above the first row of each letter.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    /**
     * Not final because updateListView swaps the whole list. Null is allowed and reads as an empty
     * list.
     */
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows a new list, e.g. a search result.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SortModel getItem(int position) {
        // Has no bounds or null check, so callers pass positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the ListView has no recycled row. A reused row carries its holder as
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
            holder = new ViewHolder();
            holder.letter = convertView.findViewById(R.id.tv_region_letter);
            holder.name = convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        // A row heads its section when the first position with the same letter code is the row
        // itself; e.g. rows A, A, B get headers at positions 0 and 2. This scans from the top for
        // every row drawn.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.getSortLetters());
        } else {
            // The header must be hidden explicitly, because a recycled view may still show one
            // from its previous row.
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * First position whose index letter is the given character, or -1 if none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // Upper-cases the first character before comparing with the section code, so "b" and
            // "B" fall in the same section.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index letter of the row, as a character code.
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // Gives -1 for a null or empty letter. No character matches -1, so such a row never gets a
        // header.
        return letters == null || letters.isEmpty() ? -1 : Character.toUpperCase(letters.charAt(0));
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
