// Plain stand-in for the Hyphenate EaseUI chat screen: one TextView naming the chat it was opened for.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {

    /**
     * Shows "chat type <chatType> · <userId>" from the arguments Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView view = new TextView(getContext());
        view.setText("chat type " + args.getInt("chatType") + " · " + args.getString("userId"));
        return view;
    }
}
