/*
 * Builds every titled screen in two layers: setContentView inflates the shared title bar layout,
 * then puts the screen's own layout inside its content slot. It also wires the back arrow, the
 * right text and the LoadDataView's retry. Subclasses then move the overlay between loading,
 * success, failure and no-data through the load methods, and answer a retry in
 * LoadingFarlureClickCallBack.
 */
package com.ralnevio.mindashenghuoquan.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;

/**
 * Puts the screen's layout under a shared title bar, with a LoadDataView laid over the content.
 * The load methods taking a page leave the screen as it is for a page above 0.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mRightTv;
    /**
     * Found in setContentView, as are the two text views, so the load methods and the setters work
     * only after it has run.
     */
    private LoadDataView mLoadDataView;
    private OnTitleBarRightClickListener mOnRightClickListener;

    public interface OnTitleBarRightClickListener {
        void onRightClick(View v);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shell goes in first, and the screen layout is then added as a child of
        // title_bar_content, so this activity can find the ids of both.
        super.setContentView(R.layout.activity_title_bar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.title_bar_content), true);
        mTitleTv = (TextView) findViewById(R.id.title_bar_title);
        mRightTv = (TextView) findViewById(R.id.title_bar_right);
        mLoadDataView = (LoadDataView) findViewById(R.id.title_bar_load_view);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onRightClick(v);
                }
            }
        });
        // A retry first puts the overlay back to loading and only then asks the subclass to send
        // again, so a slow reply still shows the wait.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onRetry() {
                loading();
                LoadingFarlureClickCallBack();
            }
        });
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setRightTxt(String text) {
        mRightTv.setText(text);
        // The right text stays out of sight until a text is set here.
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setmOnRightClickListener(OnTitleBarRightClickListener listener) {
        mOnRightClickListener = listener;
    }

    /** Called by the failure view's retry. */
    public abstract void LoadingFarlureClickCallBack();

    public void loading() {
        mLoadDataView.showLoading();
    }

    public void loadSuccess() {
        mLoadDataView.showSuccess();
    }

    public void loadFailure() {
        mLoadDataView.showFailure();
    }

    /**
     * A page above 0 is a further page, so its failure leaves the rows already shown; for example,
     * page 2 failing keeps page 1 on screen.
     */
    public void loadFailure(int page) {
        if (page <= 0) {
            loadFailure();
        }
    }

    public void loadNoData() {
        mLoadDataView.showNoData();
    }

    public void loadNoData(String msg) {
        mLoadDataView.showNoData(msg);
    }

    public void loadNoData(int page) {
        if (page <= 0) {
            loadNoData();
        }
    }

    /**
     * Shows the no-data view for page 0 or below, and does nothing for later pages.
     */
    public void loadNoDataOrFailure(int page) {
        loadNoData(page);
    }
}
