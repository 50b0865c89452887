/*
 * Shows a dialog where the user picks one reason from a resource list to report a video, then
 * shows a toast with the result. showAllowingStateLoss passes the video id in the arguments.
 * onAttach keeps the context, onCreate builds the presenter through a Dagger component with this
 * fragment as its view, and onCreateDialog inflates the layout, binds the views and fills the
 * list. Tapping a row stores a Report, the positive button hands it to the presenter, and the
 * presenter answers through reportDone.
 */
package com.valvorix.video.uimodule.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerReportViewComponent;
import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Report;
import com.valvorix.video.util.analytics.WMAnalytics;

public class ReportVideoFragment extends DialogFragment implements ReportVideoContract.View {
    public static final String TAG = "report_fragment";

    private static final String EXTRA_VIDEO_CODE = "video_id";

    /**
     * Stays null when the fragment has no arguments, and becomes an empty string when the
     * arguments lack the key.
     */
    private String mVideoId;

    private Context mContext;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.information)
    TextView mInformation;

    private ReportVideoContract.Presenter mPresenter;

    /**
     * Null until a row is tapped; while it is null, onPositiveClicked sends nothing.
     */
    private Report mReport;

    /**
     * Reason codes start at 1, so tapping the first row (position 0) gives code 1 and the third
     * row gives 3. Each tap replaces the previous Report, so only the last choice is sent, and the
     * third argument is always null here.
     */
    private final AdapterView.OnItemClickListener mOnItemClickedListener = (parent, view, position, id) -> mReport = new Report(mVideoId, position + 1, null);

    public static void showAllowingStateLoss(String videoId, FragmentManager fragmentManager) {
        DialogFragment reportFragment = new ReportVideoFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_VIDEO_CODE, videoId);
        reportFragment.setArguments(args);
        // committing with state loss avoids a crash when the activity has already saved its state
        fragmentManager.beginTransaction()
                .add(reportFragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the context saved in onAttach, which the fragment lifecycle runs before
        // onCreate. The module receives this fragment, which implements the contract's View, so
        // presenter callbacks come back to reportDone.
        mPresenter = DaggerReportViewComponent.builder()
                .applicationComponent(((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent())
                .reportPresenterModule(new ReportPresenterModule(this))
                .build()
                .getReportPresenter();

        Bundle args = getArguments();
        if (args != null) {
            mVideoId = args.getString(EXTRA_VIDEO_CODE, "");
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent because the AlertDialog provides the container
        // through setView.
        View root = inflater.inflate(R.layout.fragment_report_window, null);
        builder.setTitle(R.string.text_dialog_title_report)
                .setView(root)
                .setPositiveButton(R.string.text_dialog_report, (dialog, which) -> onPositiveClicked())
                .setNegativeButton(R.string.text_dialog_cancel, (dialog, which) -> dismiss()).setCancelable(false);

        AlertDialog dialog = builder.create();

        // Binding must happen before initContentView, which uses mListView and mInformation at
        // once.
        ButterKnife.bind(this, root);
        initContentView();

        return dialog;
    }

    private void onPositiveClicked() {
        // When no reason has been chosen, nothing is sent or tracked, but the dialog still closes
        // because AlertDialog buttons dismiss it.
        if (mReport != null && mPresenter != null) {
            // The cached user's token is read at click time. The analytics event records the
            // reason code, for example 2 after the second row was tapped.
            mPresenter.sendReport(mReport, UserRepository.getGlobalCachedUser(mContext).getUserToken());
            WMAnalytics.trackWithGA(
                    mContext,
                    mContext.getString(R.string.ga_category_report),
                    mContext.getString(R.string.ga_event_report),
                    mReport.getCode()
            );
        }
    }

    private void initContentView() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.copyright_report, android.R.layout.simple_list_item_single_choice);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(mOnItemClickedListener);

        String content = getString(R.string.message_report_information);
        SpannableString spannable = new SpannableString(content);
        String feedBackEmail = getResources().getString(R.string.text_report_email);
        // Finds where the email text sits inside the message so that all three spans cover the
        // same range. For example, an email of 18 characters starting at index 30 gives spans from
        // 30 to 48.
        int linkStart = content.indexOf(feedBackEmail);
        spannable.setSpan(new UnderlineSpan(), linkStart, linkStart + feedBackEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(CompatUtil.getColor(mContext, R.color.blue_light)), linkStart, linkStart + feedBackEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underlined text comes from text_report_email, while the mailto address comes from
        // feedback_email, which is a different string resource.
        spannable.setSpan(new URLSpan("mailto:" + getString(R.string.feedback_email)), linkStart, linkStart + feedBackEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInformation.setText(spannable);
        // LinkMovementMethod makes the URLSpan respond to taps; without it the email would only
        // look like a link.
        mInformation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void reportDone(boolean result) {
        // Called from the presenter's callback. It shows the toast with the context saved in
        // onAttach.
        NoticeUtil.toastShort(mContext, result ?
                R.string.message_success_report_copyright : R.string.message_failed_report_copyright);
    }

}
