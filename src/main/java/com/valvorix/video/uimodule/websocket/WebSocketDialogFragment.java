/*
 * Shows a centered dialog where a signed-in user discovers network services and picks one to
 * resolve, and it mirrors the connection state in its views. Building the dialog resumes any
 * paused socket and chooses a starting state from whether the socket is open. It then starts and
 * binds WebSocketService and listens for changes to the sign-in preference. Once bound, the
 * service's binder gets mOnConnListener, whose callbacks move to the UI thread to update
 * mCurrentStatus, append discovered services to the list and redraw through changeStatue.
 * onDestroy undoes the listener, the binding and the preference registration.
 */
package com.valvorix.video.uimodule.websocket;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.websocket.WebSocketService.WebSocketStatue;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.List;

import static com.valvorix.video.uimodule.websocket.WebSocketService.WebSocketStatue.STATUE_INIT;
import static com.valvorix.video.uimodule.websocket.WebSocketService.WebSocketStatue.STATUE_LOADING;
import static com.valvorix.video.uimodule.websocket.WebSocketService.WebSocketStatue.STATUE_SUCC;

public class WebSocketDialogFragment extends BaseDialogFragment {

    private static final String TAG = "WebSocketDialogFragment";

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.layout_container)
    ViewGroup mLayoutContainer;
    @BindView(R.id.btn_action)
    TextView mBtnAction;
    @BindView(R.id.progressbar)
    View mProgressbar;
    @BindView(R.id.layout_start)
    View mLayoutStart;
    @BindView(R.id.layout_ready)
    View mLayoutReady;
    @BindView(R.id.layout_succ)
    View mLayoutSucc;
    @BindView(R.id.layout_error)
    View mLayoutError;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_shadow_top)
    View mViewShadowTop;
    @BindView(R.id.view_shadow_bottom)
    View mViewShadowBottom;

    /**
     * Starts with no data. mOnConnListener appends each discovered service to it and clears the
     * backing list in place on onClearAllService.
     */
    private WebSocketServiceAdapter mAdapter;

    /**
     * Drives both changeStatue, which decides the views shown, and setBtnAction, which decides
     * what the action row does. It is written at creation and by each onConnStatueChanged callback
     * on the UI thread.
     */
    private WebSocketStatue mCurrentStatus = WebSocketStatue.STATUE_INIT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ValvoRixBaseDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with no parent, so the window is sized to WRAP_CONTENT below.
        // Binding must come before initRecyclerView and changeStatue, which read the bound views.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_websocket_dialog, null);
        ButterKnife.bind(this, mView);
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Set content location
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.WebsocketDialog_Anim_Style);
        initRecyclerView();
        // Resuming comes first so that an open but paused socket counts as connected. An open
        // socket starts the dialog in STATUE_SUCC and anything else starts it in STATUE_INIT.
        WebSocketFactory.resumeWebSocket();
        mCurrentStatus = WebSocketFactory.isWebSocketOpen() ? STATUE_SUCC : STATUE_INIT;
        changeStatue();
        // The two trailing spaces are the range that addImageSpan turns into a clickable icon.
        addImageSpan(mTvNotice, mContext.getString(R.string.text_websocket_info) + "  ");
        // Binding is asynchronous, so mBinder stays null until onServiceConnected runs.
        // startWebSocket, the close span and onDestroy check for null in the meantime.
        WebSocketService.startSocketService(mContext, mServiceConnection);
        PreferenceUtils.getSharedPreferences(mContext).
                registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        return dialog;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new WebSocketServiceAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // A tap stops discovery and then hands the chosen NsdServiceInfo to the binder to resolve.
        // This relies on mBinder having been set by onServiceConnected.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NsdServiceInfo info = mAdapter.getItem(position);
            mBinder.stopDiscover();
            mBinder.resolveService(info);
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // Each shadow shows only while content is hidden on its side: the top one hides
                // when the first item is visible and the bottom one when the last item is. On an
                // empty list lastPos is -1 and size - 1 is also -1, so the bottom shadow hides.
                mViewShadowTop.setVisibility(firstPos == 0 ? View.GONE : View.VISIBLE);
                mViewShadowBottom.setVisibility(lastPos == (mAdapter.getData().size()) - 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The arguments bundle is empty. The fragment is shown under TAG, and the returned instance
     * lets a caller reach methods such as startWebSocket.
     */
    public static WebSocketDialogFragment showDialog(final FragmentManager manager) {
        WebSocketDialogFragment dialogFragment = new WebSocketDialogFragment();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, TAG);
        return dialogFragment;
    }


    /**
     * Null until the service binds.
     */
    private WebSocketService.WebSocketBinder mBinder;

    /**
     * Each callback posts its work through runOnUiThread, so views and mAdapter are touched only
     * on the UI thread. mContext must be a BaseActivity for the cast to succeed.
     */
    WebSocketService.OnConnListener mOnConnListener = new DefaultOnConnListener() {
        @Override
        public void onConnStatueChanged(final WebSocketService.WebSocketStatue statue, final NsdServiceInfo info) {
            ((BaseActivity) mContext).runOnUiThread(() -> {
                mCurrentStatus = statue;
                // A null info changes only the status. A non-null one is appended as is, so a
                // service reported twice shows up twice.
                if (info != null) {
                    mAdapter.addData(info);
                }
                changeStatue();
            });
        }

        @Override
        public void onClearAllService() {
            ((BaseActivity) mContext).runOnUiThread(() -> {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            });
        }
    };

    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The listener is registered as soon as the binder arrives, and onDestroy unregisters
            // it.
            mBinder = ((WebSocketService.WebSocketBinder) iBinder);
            mBinder.registerOnConnListener(mOnConnListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Maps mCurrentStatus to a panel, an icon and a button label. An empty label also signals
     * loading: in STATUE_LOADING btnStr stays empty, so the button hides and the progress bar
     * shows instead. An imgRes of -1, used by STATUE_READY, hides the icon.
     */
    private void changeStatue() {
        View showView = mLayoutStart;
        int imgRes = R.drawable.ic_websocket_start;
        String btnStr = "";
        switch (mCurrentStatus) {
            case STATUE_INIT:
                showView = mLayoutStart;
                btnStr = mContext.getString(R.string.text_websocket_conn_start);
                imgRes = R.drawable.ic_websocket_start;
                break;
            case STATUE_LOADING:
                showView = mLayoutStart;
                imgRes = R.drawable.ic_websocket_start;
                break;
            case STATUE_SUCC:
                showView = mLayoutSucc;
                imgRes = R.drawable.ic_websocket_succ;
                btnStr = mContext.getString(R.string.text_websocket_conn_succ);
                break;
            case STATUE_ERROR:
                showView = mLayoutError;
                imgRes = R.drawable.ic_websocket_error;
                btnStr = mContext.getString(R.string.text_websocket_conn_restart);
                break;
            case STATUE_READY:
                showView = mLayoutReady;
                imgRes = -1;
                btnStr = mContext.getString(R.string.text_websocket_conn_restart);
                break;
        }

        if (imgRes == -1) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(imgRes);
        }

        mBtnAction.setText(btnStr);
        mBtnAction.setVisibility(TextUtils.isEmpty(btnStr) ? View.GONE : View.VISIBLE);
        mProgressbar.setVisibility(TextUtils.isEmpty(btnStr) ? View.VISIBLE : View.GONE);

        // Of the container's children, only showView is left visible. Each child's visibility is
        // set only when it differs from the target value.
        int childCount = mLayoutContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mLayoutContainer.getChildAt(i);
            if (child == showView) {
                if (child.getVisibility() != View.VISIBLE)
                    child.setVisibility(View.VISIBLE);
            } else {
                if (child.getVisibility() != View.GONE)
                    child.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Replaces the last two characters of text with an icon and makes that same range clickable.
     * The text must therefore be at least two characters long. For a 20-character text, both spans
     * cover indices 18 to 20.
     */
    private void addImageSpan(TextView view, String text) {
        final SpannableString builder = new SpannableString(text);
        SpannableString spannableString = StringUtils.setImageSpan(mContext,
                builder, text.length() - 2, text.length(),
                R.drawable.ic_websocket_sucdess);
        // Tapping the icon closes this dialog and opens the close confirmation. That
        // confirmation's callback stops discovery and resets the service state if the binder is
        // bound, then closes and clears the shared socket.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebSocketDialogFragment.this.dismiss();
                WebSocketCloseDialogFragment.showDialog(getFragmentManager(), () -> {
                    if (mBinder != null) {
                        mBinder.stopDiscover();
                        mBinder.setStatueInit();
                    }
                    WebSocketFactory.removeWebSocket();
                });
                // The transparent highlight removes the tint that LinkMovementMethod draws over a
                // tapped span.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(mContext.getColor(R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the icon free of the default link underline.
                ds.setUnderlineText(false);
            }
        }, text.length() - 2, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.ll_action, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action:
                setBtnAction();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * In STATUE_INIT, STATUE_ERROR and STATUE_READY the action row restarts discovery. In
     * STATUE_SUCC it closes the dialog, and in STATUE_LOADING it does nothing, since the button is
     * hidden then.
     */
    private void setBtnAction() {
        switch (mCurrentStatus) {
            case STATUE_INIT:
                startWebSocket();
                break;
            case STATUE_SUCC:
                dismiss();
                break;
            case STATUE_ERROR:
                startWebSocket();
                break;
            case STATUE_READY:
                startWebSocket();
                break;
        }
    }

    /**
     * Without a signed-in user this opens sign-in instead, and the preference listener calls back
     * here once the login flag turns true. If the user is signed in but the service is not yet
     * bound, the call does nothing.
     */
    public void startWebSocket() {
        if (UserRepository.isUserSignIn(mContext)) {
            if (mBinder != null) {
                mBinder.restartDiscover();
            }
        } else {
            SignInActivity.show(mContext);
        }
    }


    /**
     * Each row shows only the service name, in android.R.id.text1 of list_item_websocket.
     */
    private static class WebSocketServiceAdapter extends BaseQuickAdapter<NsdServiceInfo, BaseViewHolder> {
        private WebSocketServiceAdapter(@Nullable List<NsdServiceInfo> data) {
            super(R.layout.list_item_websocket, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NsdServiceInfo item) {
            helper.setText(android.R.id.text1, item.getServiceName());
        }
    }

    Handler mHandler = new android.os.Handler();
    private View mView;

    /**
     * Runs on every preference change, but starts discovery only when the changed key is the login
     * flag, that flag is now true, and the state is not already STATUE_SUCC.
     */
    SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = (sharedPreferences, key) -> {
        if (mContext.getString(R.string.pref_key_if_login).equals(key) &&
                PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_if_login))
                && mCurrentStatus != STATUE_SUCC) {
            startWebSocket();
        }
    };

    /**
     * Teardown reverses onCreateDialog. Discovery stops, and a STATUE_LOADING state is reset to
     * init while other states such as STATUE_SUCC are left in the service. The connection listener
     * is then removed, the service is stopped with the same connection, and the preference
     * listener is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinder != null) {
            mBinder.stopDiscover();
            if (mCurrentStatus == STATUE_LOADING) {
                mBinder.setStatueInit();
            }
            mBinder.unRegisterOnConnListener(mOnConnListener);
        }
        WebSocketService.stopSocketServide(mContext, mServiceConnection);
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }
}
