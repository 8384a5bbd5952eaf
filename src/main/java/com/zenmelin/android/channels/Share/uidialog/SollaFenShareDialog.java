package com.zenmelin.android.channels.Share.uidialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;

/**
 * The share panel: a grid of the share channels (icon and label) at the bottom of the screen.
 * SollaFenManage fills and shows it with {@link #reShape}; a tap goes to the listener it passes,
 * and cancelling (back key, touch outside) goes to the cancel listener.
 * <p>
 * The views are built in code; the theme {@code SollaFen_pop_enter_exit_Theme} (panel animation)
 * and the background {@code ltsharebase_dialog_float_box} are looked up by name.
 */
public class SollaFenShareDialog extends Dialog {

    private static final String TAG = "ltshare";
    /**
     * For example, 6 entries give 4 columns in two rows, and 2 entries give 2 columns.
     */
    private static final int MAX_COLUMNS = 4;

    private final GridView mGridView;

    public SollaFenShareDialog(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        super(activity, LTRhelperUtil.getStyleResIDByName(activity, "SollaFen_pop_enter_exit_Theme"));
        // This must come before setContentView; Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside cancels the panel, which reaches the cancel listener just as the back
        // key does.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(cancelListener);

        mGridView = new GridView(activity);
        mGridView.setGravity(Gravity.CENTER);
        int padding = dp(activity, 12);
        mGridView.setPadding(padding, padding, padding, padding);
        mGridView.setVerticalSpacing(padding);
        mGridView.setBackgroundResource(LTRhelperUtil.getDrawableResIDByName(activity, "ltsharebase_dialog_float_box"));
        setContentView(mGridView);

        Window window = getWindow();
        // Set after setContentView: the panel sits at the bottom and spans the full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the panel with the given entries.
     *
     * @param listener gets the tapped entry's position in items
     */
    public void reShape(Activity activity, ArrayList<SollaFenShareItemNode> items, AdapterView.OnItemClickListener listener) {
        Logs.i(TAG, "SollaFenShareDialog reShape items = " + items.size());
        // With fewer than four entries there is one column per entry, so the entries share the
        // full width.
        mGridView.setNumColumns(Math.min(items.size(), MAX_COLUMNS));
        // A new adapter on each call replaces the earlier entries.
        mGridView.setAdapter(new ItemAdapter(activity, items));
        mGridView.setOnItemClickListener(listener);
        // The panel is shown only once; a reShape while it is showing updates the grid in place.
        if (!isShowing()) {
            show();
        }
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One cell per entry: the icon above its label.
     */
    private static class ItemAdapter extends BaseAdapter {
        private final Activity mActivity;
        private final ArrayList<SollaFenShareItemNode> mItems;

        ItemAdapter(Activity activity, ArrayList<SollaFenShareItemNode> items) {
            mActivity = activity;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so a new cell is built on every call.
            SollaFenShareItemNode item = mItems.get(position);

            LinearLayout cell = new LinearLayout(mActivity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView icon = new ImageView(mActivity);
            int size = dp(mActivity, 48);
            icon.setImageResource(item.getIconResId());
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));

            TextView label = new TextView(mActivity);
            label.setText(item.getNameResId());
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }
}
