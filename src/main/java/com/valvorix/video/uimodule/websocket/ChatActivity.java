/*
 * Shows a chat list over a WebSocket held by WebSocketFactory, with incoming strings and locally
 * sent ones appended to one RecyclerView list in arrival order. onCreate sets up the list, then
 * installs the socket's message, close and send handlers; if no socket is held it stops after the
 * empty list. Incoming messages reach the list through mHandler on the main thread, and a socket
 * close clears the factory's socket and finishes the screen. onDestroy swaps in callbacks that no
 * longer touch this activity.
 */
package com.valvorix.video.uimodule.websocket;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.R;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {
    @BindView(R.id.list)
    RecyclerView mRecycleView;
    @BindView(R.id.commentInput)
    EditText mEditText;
    @BindView(R.id.send)
    Button mSend;
    /**
     * Taken from WebSocketFactory in onCreate; when it is null, no handlers are installed and the
     * send button is never wired.
     */
    private WebSocket mWebSocket;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        SimpleListAdapter adapter = new SimpleListAdapter();
        mRecycleView.setAdapter(adapter);

        // 获取已经建立的 websocket
        mWebSocket = WebSocketFactory.getWebSocket();
        // Without a socket the screen stays an empty list, and the send button gets no click
        // listener.
        if (mWebSocket == null) {
            return;
        }
        mWebSocket.setStringCallback(
                new WebSocket.StringCallback() {
                    // Null messages are dropped. Appending each string to the adapter list and the
                    // refresh are posted to mHandler, which was created on the main thread with
                    // the activity.
                    public void onStringAvailable(final String s) {
                        if (s != null) {
                            Log.e("WebSocket", "client receive" + s);
                            mHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SimpleListAdapter adapter =
                                                    (SimpleListAdapter) mRecycleView.getAdapter();
                                            adapter.mTexts.add(s);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });
        // When the connection ends, this drops the socket from WebSocketFactory and closes the
        // screen.
        mWebSocket.setClosedCallback(
                new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        LogUtils.LOGD("WebSocketService", "WebSocketFactory.setWebSocket(null)");
                        WebSocketFactory.setWebSocket(null);
                        finish();
                    }
                });

        mSend.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = mEditText.getText().toString();
                        if (text != null) {
                            // The sent text goes into the same list as received messages before it
                            // goes out on the socket, and the input is cleared in between.
                            SimpleListAdapter adapter = (SimpleListAdapter) mRecycleView.getAdapter();
                            adapter.mTexts.add(text);
                            adapter.notifyDataSetChanged();
                            mEditText.setText(null);
                            mWebSocket.send(text);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the string callback stops new messages from posting into this activity's list.
        // The replacement close callback still clears the factory's socket but no longer calls
        // finish() on this activity.
        if (mWebSocket != null) {
            mWebSocket.setStringCallback(null);
            mWebSocket.setClosedCallback(clearFactoryOnClose());
        }
        // Drops message runnables that were posted but have not yet run, since they refer to this
        // activity's RecyclerView.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built in a static method, so the anonymous callback holds no reference to the activity and
     * can outlive it on the socket.
     */
    private static CompletedCallback clearFactoryOnClose() {
        return new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                WebSocketFactory.setWebSocket(null);
            }
        };
    }

    /**
     * mTexts is changed only on the main thread, through mHandler posts and the send click. Each
     * change is followed by notifyDataSetChanged, so getItemCount stays in step with the list.
     */
    class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.TextHolder> {
        public ArrayList<String> mTexts = new ArrayList<>();

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_comment_toptext, parent, false);
            return new TextHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            // Each row shows one string, and position indexes mTexts directly; for example, the
            // third text received or sent is at position 2.
            holder.mText.setText(mTexts.get(position));
        }

        @Override
        public int getItemCount() {
            return mTexts.size();
        }

        class TextHolder extends RecyclerView.ViewHolder {

            public TextHolder(@NonNull View itemView) {
                super(itemView);
                mText = itemView.findViewById(R.id.comment);
            }

            public TextView mText;
        }
    }


}
