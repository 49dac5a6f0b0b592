package com.ralnevio.mindashenghuoquan.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.mindashenghuoquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that sends one request and shows its reply as lines of text, with the loading view
 * for the wait, a failure (whose retry sends it again) or an empty reply.
 */
public abstract class BaseTextListActivity extends BaseTitleBarActivity {
    private ArrayAdapter<String> mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_text_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.text_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onLineClick(position);
            }
        });
        // loading() must come first: the default request() shows its lines at once, and a later
        // loading() would cover them.
        loading();
        request();
    }

    /** Sends the request whose reply the screen shows; a screen that needs none shows its lines at once. */
    protected void request() {
        show(lines(null));
    }

    /** The lines that the reply's data shows. */
    protected abstract List<String> lines(Object obj);

    /**
     * position indexes the lines last passed to show.
     */
    protected void onLineClick(int position) {
    }

    /** Shows the lines, or the no-data view for none. */
    protected void show(List<String> lines) {
        // Clearing before adding makes a retry or a second reply replace the lines instead of
        // appending to them.
        mAdapter.clear();
        mAdapter.addAll(lines);
        if (lines.isEmpty()) {
            loadNoData();
        } else {
            loadSuccess();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        request();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
        cancelProgressDialog();
        // "500" is the server's success code; "-1" means no reply and gets the failure view with
        // retry; any other code shows its msg in the no-data view.
        if ("500".equals(code)) {
            show(lines(obj));
        } else if ("-1".equals(code)) {
            loadFailure();
        } else {
            loadNoData(String.valueOf(obj));
        }
    }
}
