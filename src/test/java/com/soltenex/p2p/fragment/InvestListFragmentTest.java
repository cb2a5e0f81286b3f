/*
 * Checks the project list tab. listTab() launches MainActivity and switches the bottom bar to item
 * 1; the tests then wait on the RecyclerView adapter's item count. They drive the filter panel,
 * paging by pull-up and refresh by pull-down, the last two through synthetic touch drags. Projects
 * in Backend.state() are added or renamed before the list asks for them. name() scrolls a row into
 * view before reading it, because only laid-out rows have view holders.
 */
package com.soltenex.p2p.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.invest.InvestDetailNewActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Project;
import com.soltenex.p2p.view.SeletorInvestParameterView;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The project list tab (InvestListFragment) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvestListFragmentTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void theFilterPanelNarrowsTheListAndARowOpensItsProject() {
        MainActivity main = listTab();
        RecyclerView list = main.findViewById(R.id.invest_recyclerView);
        // With no filter, the seeded backend gives seven projects.
        assertTrue(Screens.waitFor(() -> rows(list) == 7, 10000));

        // Short term under 7.5% leaves two projects, and the second row opens P20230096. Long term
        // over 8.5% then leaves only 安享24月期.
        filter(main, "短期", "7.5%以下");
        assertTrue(Screens.waitFor(() -> rows(list) == 2, 10000));
        assertEquals("稳盈3月期", name(list, 0));
        assertEquals("稳盈90天", name(list, 1));
        // Empties the intents started earlier, so the next one read comes from the row tap.
        while (Screens.nextStarted() != null) {
            // started before the tap
        }
        list.getChildAt(1).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(InvestDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P20230096", detail.getStringExtra("serialNo"));

        filter(main, "长期", "8.5%以上");
        assertTrue(Screens.waitFor(() -> rows(list) == 1 && "安享24月期".equals(name(list, 0)), 10000));

        // Nothing matches: the list empties and says so.
        filter(main, "长期", "7.5%以下");
        assertTrue(Screens.waitFor(() -> rows(list) == 0, 10000));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterOptionsGivenAgainReplaceTheShownOnes() {
        // Selection 3 is made among the original options, then setData gives three new ones. The
        // view ends with a single child row holding the labels, and selecting 2 marks that row's
        // third label.
        SeletorInvestParameterView rates = listTab().findViewById(R.id.layout_rate);
        rates.setSelected(3);
        rates.setData(new String[]{"全部", "8%以下", "8%以上"}, new String[]{"", "1", "2"});
        assertEquals(1, rates.getChildCount());
        rates.setSelected(2);
        assertTrue(((ViewGroup) rates.getChildAt(0)).getChildAt(2).isSelected());
    }

    @Test
    public void pullingUpLoadsTheNextTwentyAndPullingDownStartsAgain() {
        // The 23 added projects plus the seven seeded make 30. The first page shows 20, pulling up
        // adds the remaining 10, and the last row is then the seeded 安享6月期.
        for (int i = 1; i <= 23; i++) {
            addProject("Q" + (100 + i), "月月盈" + i + "号");
        }
        MainActivity main = listTab();
        RecyclerView list = main.findViewById(R.id.invest_recyclerView);
        assertTrue(Screens.waitFor(() -> rows(list) == 20, 10000));

        pullUp(list);
        assertTrue(Screens.waitFor(() -> rows(list) == 30, 10000));
        assertEquals("安享6月期", name(list, list.getAdapter().getItemCount() - 1));

        // The rename is only seen after the pull-down, which reloads from the first page and drops
        // back to 20 rows.
        Backend.state().project("P20240001").projectName = "新手专享30天(新)";
        pullDown(list);
        assertTrue(Screens.waitFor(() -> rows(list) == 20 && "新手专享30天(新)".equals(name(list, 0)), 10000));
    }

    @Test
    public void pullingUpPastTheLastProjectKeepsTheList() {
        MainActivity main = listTab();
        RecyclerView list = main.findViewById(R.id.invest_recyclerView);
        assertTrue(Screens.waitFor(() -> rows(list) == 7, 10000));

        pullUp(list);
        Screens.answered();
        // A first page shorter than the page size is the last one, so no next page is asked for.
        assertNotEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(7, rows(list));
        assertEquals("新手专享30天", name(list, 0));
    }

    private static MainActivity listTab() {
        // Nothing is awaited here; callers wait on the row count.
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        return main;
    }

    private static void addProject(String id, String name) {
        // Added projects are buyable, rated 8.0 over term 6, with half their amount remaining.
        Project project = new Project();
        project.projectId = id;
        project.projectName = name;
        project.projectRate = "8.0";
        project.term = 6;
        project.projectType = "130";
        project.projectStatus = Project.BUYABLE;
        project.projectAmount = new BigDecimal("100000.00");
        project.remainAmount = new BigDecimal("50000.00");
        project.guaranteeName = "第三方担保";
        Backend.state().projects().add(project);
    }

    /** Opens the bottom panel, picks the term and the rate, and confirms. */
    private static void filter(MainActivity main, String term, String rate) {
        // The fragment is found by its tag. The panel must show after rightbtn and hide after
        // btn_ok, and a second of idle time lets the filtered list arrive.
        View tab = main.getSupportFragmentManager().findFragmentByTag("InvestListFragment").getView();
        tab.findViewById(R.id.rightbtn).performClick();
        assertTrue(tab.findViewById(R.id.layout_lay).isShown());
        tapLabel(tab.findViewById(R.id.layout_term), term);
        tapLabel(tab.findViewById(R.id.layout_rate), rate);
        tab.findViewById(R.id.btn_ok).performClick();
        assertFalse(tab.findViewById(R.id.layout_lay).isShown());
        Screens.idleFor(1000);
    }

    private static void tapLabel(View view, String label) {
        // Clicks every TextView under the view whose whole text equals the label, not only the
        // first.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapLabel(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private static int rows(RecyclerView list) {
        // Gives -1 while no adapter is set, so a wait for zero rows cannot pass before the list is
        // loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The project name of the row at the adapter position (scrolling it into view). */
    private static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a row that was not laid out, and the next
        // line then throws NullPointerException.
        list.scrollToPosition(position);
        Screens.waitFor(() -> true, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.invest_item_project_name)).getText().toString();
    }

    /** Drags the list up to its end and lets go, as a person does to see more. */
    private static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor(() -> true, 0);
        // With a list height of 800, the drag runs from y 600 up to y 200, past the last row.
        drag(list, list.getHeight() * 3 / 4, list.getHeight() / 4);
        Screens.idleFor(1500);
    }

    /** Drags the list down from its top and lets go, as a person does to refresh. */
    private static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        Screens.waitFor(() -> true, 0);
        // Starts 20 pixels below the top and ends 20 pixels above the bottom, pulling the first
        // row down.
        drag(list, 20, list.getHeight() - 20);
        Screens.idleFor(1500);
    }

    private static void drag(View view, int fromY, int toY) {
        // All events share one down time. The ten moves at 16 ms steps follow a straight line:
        // from 600 to 200 the fifth move lands at 600 + (200 - 600) * 5 / 10 = 400, and the up
        // event comes at 200 ms.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, toY, 0));
        Screens.idleFor(500);
    }
}
