package com.valvorix.video.pretender.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;

public class DownloadDialog extends ProgressDialog {
    private static final String PREPARING = "Preparing ! ";
    private int max;
    @BindView(R.id.pg_download)
    ProgressBar pg_download;
    @BindView(R.id.tv_ready)
    TextView tv_ready;
    @BindView(R.id.pg_progress)
    ProgressBar pg_progress;

    public DownloadDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.download_dialog,null);
        ButterKnife.bind(this, view);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ((int) WatchMeApplication.getContext().getResources().getDimension(R.dimen.dialog_download_width));
        params.height = ((int) WatchMeApplication.getContext().getResources().getDimension(R.dimen.dialog_download_width));
        getWindow().setAttributes(params);
    }

    @Override
    public void setMax(int max) {
        pg_download.setMax(max);
        this.max = max;
    }

    @Override
    public void setProgress(int value) {
        pg_download.setProgress(value);
        tv_ready.setText(value + "/" + max);

        if (tv_ready.getVisibility() != View.VISIBLE) {
            tv_ready.setVisibility(View.VISIBLE);
        }

        if (pg_progress.getVisibility() != View.GONE) {
            pg_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        pg_download.setProgress(0);
        tv_ready.setVisibility(View.GONE);
        pg_progress.setVisibility(View.VISIBLE);
    }
}
