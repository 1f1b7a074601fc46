/*
 * Exercises TreeRecyclerView under Robolectric on a small tree: an open root holding a closed
 * child (which holds a grandchild) and a leaf, followed by a second top-level node. Setup attaches
 * the view to an activity and drains the main looper so rows are laid out. Tests read the visible
 * rows as text@leftPadding strings, tap rows, and record each click's label and open state.
 */
package com.syvodor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeRecyclerViewTest {

    private TreeRecyclerView mView;
    private TreeRecyclerNode mChild, mGrandchild, mLeaf;
    /**
     * Holds one "data=isOpen" entry per click callback; JUnit builds a fresh instance per test, so
     * each test starts with it empty.
     */
    private final List<String> mClicks = new ArrayList<>();

    /**
     * Every node starts at depth 0 here; the depth tests check the values that addNode assigns.
     */
    private static TreeRecyclerNode node(int deep, boolean hasChild, String data) {
        TreeRecyclerNode node = new TreeRecyclerNode(deep, hasChild);
        node.data = data;
        return node;
    }

    @Before
    public void showTree() {
        TreeRecyclerNode root = node(0, true, "root");
        mChild = node(0, true, "child");
        mGrandchild = node(0, false, "grandchild");
        mLeaf = node(0, false, "leaf");
        // With root at depth 0, these links leave child at 1 and grandchild at 2, as the first
        // test asserts.
        root.addNode(mChild);
        mChild.addNode(mGrandchild);
        root.addNode(mLeaf);
        // Only root is opened, so grandchild stays hidden until child is tapped.
        root.isOpen = true;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new TreeRecyclerView(activity);
        mView.setAdapterInterface(new TreeRecyclerView.AdapterInterface() {
            @Override
            public View onCreateView(View parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(TreeRecyclerView.TreeRecyclerViewAdapter.ViewHolder holder,
                    TreeRecyclerNode baseNode) {
                ((TextView) holder.itemView).setText((String) baseNode.data);
            }

            @Override
            public void onNodeClick(TreeRecyclerNode baseNode) {
                mClicks.add(baseNode.data + "=" + baseNode.isOpen);
            }
        });
        mView.addNode(root);
        mView.addNode(node(0, false, "second"));
        mView.notifyDataSetChanged();
        activity.setContentView(mView);
        // Runs queued main-looper work so layout has created the row views before rows() reads
        // them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < mView.getChildCount(); i++) {
            TextView row = (TextView) mView.getChildAt(i);
            // Padding is depth times the deep width: 26 per level by default, so child shows 26
            // and grandchild 52.
            rows.append(row.getText()).append('@').append(row.getPaddingLeft()).append(' ');
        }
        return rows.toString().trim();
    }

    private void tap(int row) {
        mView.getChildAt(row).performClick();
        idle();
    }

    @Test
    public void addNodeSetsDepthTopDownAndLeafRefusesChildren() {
        assertEquals(1, mChild.deep);
        assertEquals(2, mGrandchild.deep);
        // The leaf was built with hasChild false, so adding to it throws.
        RuntimeException e = assertThrows(RuntimeException.class, () -> mLeaf.addNode(node(0, false, "x")));
        assertEquals("该节点没有子节点", e.getMessage());
    }

    @Test
    public void showsPreOrderRowsOfOpenNodes() {
        assertEquals("root@0 child@26 leaf@26 second@0", rows());
    }

    @Test
    public void deepWidthIndentsRowsBoundAfterwards() {
        mView.setDeepWidth(10);
        // Only rows bound after setDeepWidth use the new width, hence the rebind before reading.
        mView.notifyDataSetChanged();
        idle();
        assertEquals("root@0 child@10 leaf@10 second@0", rows());
    }

    @Test
    public void tapTogglesNodeWithChildrenThenReportsIt() {
        tap(1);
        assertEquals("root@0 child@26 grandchild@52 leaf@26 second@0", rows());
        tap(0);
        assertEquals("root@0 second@0", rows());
        // Once root is closed, row 1 is "second", which has no children: rows stay the same and
        // the callback reports second=false.
        tap(1);
        assertEquals("root@0 second@0", rows());
        assertEquals("[child=true, root=false, second=false]", mClicks.toString());
    }
}
