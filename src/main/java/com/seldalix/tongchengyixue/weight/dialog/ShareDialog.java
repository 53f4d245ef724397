/*
 * A DialogFragment that shows the invite url and offers two ways on: copy it to the clipboard and
 * report the INVITE_REGISTER task, or open MailListActivity with the url in the "url" extra.
 * setUrl must run before the view is created, because onCreateView reads url, and the copy button
 * also needs manger and retrofit.
 */
package com.seldalix.tongchengyixue.weight.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.mine.MailListActivity;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.json.JSONObject;

/**
 * Offers the user's invite link: copy it (the share is counted with the server as the
 * INVITE_REGISTER task) or send it to contacts by SMS.
 */
public class ShareDialog extends DialogFragment {
    private String url;
    private TCYXManger manger;
    private RetrofitUtils retrofit;

    /**
     * Takes all three values at once and returns this, so it can be chained before show.
     */
    public ShareDialog setUrl(String url, TCYXManger manger, RetrofitUtils retrofit) {
        this.url = url;
        this.manger = manger;
        this.retrofit = retrofit;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ((TextView) view.findViewById(R.id.tv_url)).setText(url);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The link is copied as plain text under the label "url".
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            ToastUtils.showShort("链接已复制，快去分享给好友吧");
            // The report goes out after the copy and before dismiss; the copy and the dialog do
            // not depend on its answer.
            counted();
            dismiss();
        });
        view.findViewById(R.id.tv_contacts).setOnClickListener(v -> {
            // MailListActivity texts the link to the contacts the user picks.
            startActivity(new Intent(getContext(), MailListActivity.class).putExtra("url", url));
            dismiss();
        });
        return view;
    }

    /** Tells the server the link was shared. */
    private void counted() {
        // Both callbacks are empty, so success and failure alike go unseen; the user sees only the
        // copy toast.
        manger.doTasks("INVITE_REGISTER", retrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) {
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
            }
        });
    }
}
