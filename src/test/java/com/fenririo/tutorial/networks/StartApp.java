/*
 * A test with no assertions: it passes whenever MainActivity starts, and its output lists the
 * toolbar title and then each chapter with its topics indented as code and name.
 */
package com.fenririo.tutorial.networks;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs MainActivity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ExpandableListAdapter adapter =
                ((ExpandableListView) activity.findViewById(R.id.expandableList)).getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            System.out.println(((Category) adapter.getGroup(group)).getTitle());
            // Topics are read from each Category rather than from the adapter's children, so the
            // printout shows the chapter's full topic list.
            for (Topic topic : ((Category) adapter.getGroup(group)).getTopics()) {
                System.out.println("  " + topic.getCode() + "  " + topic.getName());
            }
        }
    }
}
