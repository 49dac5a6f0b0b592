/*
 * Builds a drop-down popup whose content is a plain ListView showing only the menu titles. The
 * constructor turns the items into an ArrayAdapter. A tap closes the popup, then offers the item
 * to the callback; the share sheet opens only when the callback returns false and the title is the
 * share title. setShareObj must be called before that tap for anything to be sent, and show places
 * the popup beside its anchor.
 */
package com.ralnevio.mindashenghuoquan.view.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.mindashenghuoquan.callback.MenuItemClickCallBack;
import com.ralnevio.mindashenghuoquan.data.Menu.OMenuItem;
import com.ralnevio.mindashenghuoquan.data.Menu.ShareObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A menu dropped under a view: the given items (only "分享" when none are given). A tap goes to the
 * callback first; a share tap it leaves hands the share object to Android's share sheet.
 */
public class TopNavMenuWindow extends PopupWindow {
    private static final String SHARE = "分享";
    private final Activity mActivity;
    private ShareObj mShareObj;

    public TopNavMenuWindow(Activity activity, List<OMenuItem> items, final MenuItemClickCallBack callBack) {
        super(new ListView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        // Only a null list falls back to the share entry; an empty list gives an empty menu.
        final List<OMenuItem> menu = items != null ? items : Collections.singletonList(new OMenuItem(SHARE));
        List<String> titles = new ArrayList<>();
        for (OMenuItem item : menu) {
            titles.add(item.title);
        }
        ListView list = (ListView) getContentView();
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the callback runs, so a callback that opens another
                // screen or dialog does not find the menu still showing.
                dismiss();
                // A callback returning true consumes the tap, even on the share entry; callBack
                // must not be null or every tap throws.
                if (!callBack.onMenuItemClick(menu.get(position), position) && SHARE.equals(menu.get(position).title)) {
                    share();
                }
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void setShareObj(ShareObj shareObj) {
        mShareObj = shareObj;
    }

    public void show(View anchor) {
        // The x offset equal to the anchor's width moves the popup's left edge to the anchor's
        // right edge.
        showAsDropDown(anchor, anchor.getWidth(), 0);
    }

    private void share() {
        // With no share object set, tapping share does nothing and shows nothing.
        if (mShareObj == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mShareObj.getTitle()).putExtra(Intent.EXTRA_TEXT, mShareObj.getContent());
        mActivity.startActivity(Intent.createChooser(send, SHARE));
    }
}
