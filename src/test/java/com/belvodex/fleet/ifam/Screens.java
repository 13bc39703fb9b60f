package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static com.belvodex.fleet.ifam.FleetTestSupport.waitFor;

/**
 * Reading the list screens: texts, the total bar and when a paged list has settled.
 */
final class Screens {
    private Screens() {
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text the list's total bar shows. */
    static String snack(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.main_sn)).getChildAt(0)).getText().toString();
    }

    /**
     * Whether the paged list holds that many items, its footer included, is laid out, and asks
     * for no further page: its footer is off screen or says there is no more.
     */
    static boolean settled(RecyclerView rows, int items) {
        return rows.getAdapter().getItemCount() == items && !rows.isLayoutRequested()
                && !rows.hasPendingAdapterUpdates() && (rows.findViewHolderForAdapterPosition(items - 1) == null
                || rows.getAdapter().getItemViewType(items - 1) == R.layout.list_item_no_more);
    }

    /** Submits the search drawer and waits for the total bar's text and the settled list. */
    static void submit(Activity list, String snack, int items) throws Exception {
        list.findViewById(R.id.leftsearch).findViewById(R.id.bt_submit).performClick();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        waitFor(() -> snack(list).equals(snack) && settled(rows, items));
    }
}
