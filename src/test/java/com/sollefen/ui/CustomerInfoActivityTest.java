/*
 * Drives CustomerInfoActivity against the test backend and checks how buildings and their
 * households are laid out. louListView lists the buildings. louGridView holds one block for each
 * group of up to four floors; each block has a title naming the building and floor range, plus one
 * list per floor (list1, list2, list3 and so on). The first test checks the first building and
 * that tapping a household starts its detail screen. The second switches building by clicking rows
 * in the building list. Data arrives asynchronously, so each step waits on what the grid shows.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomerInfoActivityTest extends AppTestSupport {

    /**
     * Reads the title of the block at this index, which is how the tests tell which building and
     * floor range is on screen.
     */
    private static String blockTitle(LinearLayout grid, int block) {
        return ((TextView) grid.getChildAt(block).findViewById(R.id.louTv)).getText().toString();
    }

    @Test
    public void firstBuildingIsShownFourFloorsABlockAndAHouseholdOpensItsDetail() {
        signedInAs("11", "王维修", "维修人员");
        CustomerInfoActivity activity = Robolectric.buildActivity(CustomerInfoActivity.class).setup().get();
        LinearLayout grid = (LinearLayout) activity.findViewById(R.id.louGridView);
        // The grid fills only after the households response arrives.
        waitFor("the first building's households", () -> grid.getChildCount() > 0);

        ListView louList = (ListView) activity.findViewById(R.id.louListView);
        assertEquals(3, louList.getAdapter().getCount());
        // Six floors at four per block gives two blocks: floors 1 to 4 and floors 5 to 6.
        assertEquals(2, grid.getChildCount());
        assertEquals("1号楼  1层~4层", blockTitle(grid, 0));
        assertEquals("1号楼  5层~6层", blockTitle(grid, 1));
        // list1 is the first floor of its block, so block 1's list1 is floor 5.
        ListView floor1 = (ListView) grid.getChildAt(0).findViewById(R.id.list1);
        ListView floor5 = (ListView) grid.getChildAt(1).findViewById(R.id.list1);
        assertEquals(2, floor1.getAdapter().getCount());
        assertEquals("501", ((TextView) floor5.getAdapter().getView(0, null, floor5).findViewById(R.id.textview)).getText().toString());

        // The row view is passed as null, so the click relies on the position alone.
        floor1.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhuhuInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The household id travels to ZhuhuInfoActivity in the zhuhu_id extra.
        assertEquals("1010101", detail.getStringExtra("zhuhu_id"));
    }

    @Test
    public void otherBuildingsDrawTheirOwnFloorsAndHouseholds() {
        signedInAs("11", "王维修", "维修人员");
        CustomerInfoActivity activity = Robolectric.buildActivity(CustomerInfoActivity.class).setup().get();
        LinearLayout grid = (LinearLayout) activity.findViewById(R.id.louGridView);
        ListView louList = (ListView) activity.findViewById(R.id.louListView);
        waitFor("the first building", () -> grid.getChildCount() > 0);

        // Builds a real row view to hand to performItemClick, as a tap would supply.
        View second = louList.getAdapter().getView(1, null, louList);
        louList.performItemClick(second, 1, 1);
        // The grid is reused between buildings, so the test waits for the first title to name the
        // new building. Otherwise the old blocks would pass the count check.
        waitFor("the second building", () -> blockTitle(grid, 0).startsWith("2号楼"));

        assertEquals(2, grid.getChildCount());
        // The second building's eight floors also split into two blocks of four.
        assertEquals("2号楼  5层~8层", blockTitle(grid, 1));

        // 3号楼 has four households on record over its three floors of three.
        louList.performItemClick(louList.getAdapter().getView(2, null, louList), 2, 2);
        waitFor("the third building", () -> blockTitle(grid, 0).startsWith("3号楼"));
        // The second floor's list has one row and the third floor's has none. A floor without
        // households still gets an empty list rather than being dropped.
        assertEquals(1, ((ListView) grid.getChildAt(0).findViewById(R.id.list2)).getAdapter().getCount());
        assertEquals(0, ((ListView) grid.getChildAt(0).findViewById(R.id.list3)).getAdapter().getCount());
    }
}
