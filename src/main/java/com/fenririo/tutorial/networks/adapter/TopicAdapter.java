/*
 * Feeds the topic table to an ExpandableListView, with one group per category and one child row
 * per topic. The constructor copies the given categories into two new lists: allCategories keeps
 * the full set, and visibleCategories is the list every getter reads. filterByQuery rebuilds
 * visibleCategories from allCategories, keeping topics whose code or name contains the query
 * regardless of case. It wraps the matches in new Category objects so the original categories stay
 * whole, then tells the list to redraw.
 */
package com.fenririo.tutorial.networks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenririo.tutorial.networks.Category;
import com.fenririo.tutorial.networks.R;
import com.fenririo.tutorial.networks.Topic;

import java.util.ArrayList;

public class TopicAdapter extends BaseExpandableListAdapter{
    private Context context;
    /**
     * Group and child positions given to the getters index into this list, so they are valid only
     * for the current filter.
     */
    private ArrayList<Category> visibleCategories;
    private ArrayList<Category> allCategories;

    public TopicAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        visibleCategories = new ArrayList<>();
        visibleCategories.addAll(categories);
        allCategories = new ArrayList<>();
        allCategories.addAll(categories);

    }
    /**
     * The query must not be null. An empty query restores every category. Otherwise each category
     * keeps only its matching topics, and category titles are not searched. For example, "layer"
     * matches five topic names in the data MainActivity loads, so "DCN Tutorial" disappears and
     * "Network Layer" keeps two rows. Lowercasing uses the default locale.
     */
    public void filterByQuery(String query) {
        query = query.toLowerCase();
        visibleCategories.clear();
        if (query.isEmpty()) {
            visibleCategories.addAll(allCategories);
        } else {
            Category newCat; ArrayList<Topic> newTopics; ArrayList<Topic> curTopics;
            for (Category category : allCategories) {
                curTopics = category.getTopics();
                newTopics = new ArrayList<>();
                for (Topic topic : curTopics) {
                    if (topic.getCode().toLowerCase().contains(query) ||
                            topic.getName().toLowerCase().contains(query)) {
                        newTopics.add(topic);
                    }
                }
                // Categories with no matching topic are dropped, so no heading appears without
                // rows beneath it.
                if (newTopics.size()>0) {
                    newCat = new Category(category.getTitle(),newTopics);
                    visibleCategories.add(newCat);
                }
            }
        }
        // Without this call the list would keep showing the rows from before the filter.
        notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return visibleCategories.get(groupPosition).getTopics().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Topic item = (Topic) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when there is no view to reuse. The text below is set on
            // every call, so a reused row never shows an earlier topic.
            convertView = inflater.inflate(R.layout.child_row, null);
        }
        TextView code = (TextView) convertView.findViewById(R.id.code);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // Values are trimmed. MainActivity reads this code back from the row when it builds the
        // asset address.
        code.setText(item.getCode().trim());
        name.setText(item.getName().trim());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return visibleCategories.get(groupPosition).getTopics()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visibleCategories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return visibleCategories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Category cat = (Category) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_row, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.heading);

        heading.setText(cat.getTitle().trim());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver child clicks to MainActivity's
        // OnChildClickListener.
        return true;
    }
}
