/*
 * Drives the organization picker as a signed-in user would: open builds the activity and keeps its
 * list, search types a name into the title bar and presses the bar's button, and names waits for
 * the expected rows before reading them. open must run before search or names, since both read the
 * fields it sets. The matches depend on who is signed in: for 合肥, a manager gets three
 * organizations and a driver gets one.
 */
package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvodex.fleet.ifam.activity.SelectOrganizationActivity;
import com.belvodex.fleet.ifam.entity.OrgEntity;
import com.belvodex.fleet.ifam.view.ToolBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.belvodex.fleet.ifam.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Organization search: the name typed in the title bar, the matches under the user's
 * organization, and the one tapped going back to the caller.
 */
public class OrganizationTest extends FleetTestSupport {

    private SelectOrganizationActivity select;
    private RecyclerView rows;

    private void open() {
        select = Robolectric.buildActivity(SelectOrganizationActivity.class).setup().get();
        rows = (RecyclerView) select.findViewById(R.id.recycleview);
    }

    private void search(String name) {
        ToolBar bar = (ToolBar) select.findViewById(R.id.action_bar);
        bar.getTitle().setText(name);
        bar.getB().performClick();
    }

    /** The names listed, once the list is laid out with that many. */
    private String names(int count) throws Exception {
        // The rows arrive after an asynchronous answer, so the test waits for both the item count
        // and a finished layout; without the layout check, findViewHolderForAdapterPosition could
        // return null for a row the adapter already holds.
        waitFor(() -> rows.getAdapter().getItemCount() == count && !rows.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.orgname));
        }
        return String.join("|", names);
    }

    @Test
    public void nameListsMatchesAndTapReturnsTheOrganization() throws Exception {
        signInManager();
        open();
        search("合肥");
        assertEquals("合肥总部|合肥一厂|合肥二厂", names(3));
        // Position 2 is the third name, 合肥二厂, so the result must carry organization O12.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        OrgEntity org = (OrgEntity) shadowOf(select).getResultIntent().getSerializableExtra("orgEntity");
        assertEquals("O12", org.getOrgid());
        assertEquals("合肥二厂", org.getOrgname());
        assertTrue(select.isFinishing());
    }

    @Test
    public void emptyNameAsksForOne() throws Exception {
        signInManager();
        open();
        search("");
        waitForToast("请输入组织名称");
    }

    @Test
    public void titleIsEditableOnlyWhileAsked() {
        signInManager();
        open();
        ToolBar bar = (ToolBar) select.findViewById(R.id.action_bar);
        assertTrue(bar.getTitle().isEnabled());
        // setTitleFocusable returns the bar itself, which lets the call chain straight on to
        // getTitle.
        assertFalse(bar.setTitleFocusable(false).getTitle().isEnabled());
    }

    @Test
    public void searchStaysUnderTheUsersOrganizationAndSaysWhenNothingMatches() throws Exception {
        signIn("driver", "driver123");
        open();
        search("合肥");
        assertEquals("合肥一厂", names(1));
        search("杭州");
        // Nothing under the driver's organization matches 杭州, so the screen shows a message in
        // place of the list and hides the list view.
        waitFor(() -> text(select, R.id.img_message).equals("未查到数据"));
        assertEquals(View.GONE, rows.getVisibility());
    }
}
