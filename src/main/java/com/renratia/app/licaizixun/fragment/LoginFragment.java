/*
 * Inflates the login page, keeps its two input fields in public fields so that other classes can
 * read or fill them, and gives three clickable views one shared controller. getLayoutId and
 * createController are hooks: a subclass supplies its own layout and controller, and this
 * onCreateView still looks up the same view ids in it.
 */
package com.renratia.app.licaizixun.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.controller.LoginController;
import com.renratia.app.licaizixun.customview.ShakeEditText;
import com.renratia.app.licaizixun.listener.OnBaseUIListener;

/**
 * Login page: user name and password fields; LoginController handles every click.
 */
public class LoginFragment extends Fragment {

    public ShakeEditText mLogin_userName;
    public ShakeEditText mLogin_passWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A subclass layout must also contain login_userName, login_passWord, btn_login, new_user
        // and login_register. Otherwise findViewById returns null and setOnClickListener throws.
        View view = inflater.inflate(getLayoutId(), container, false);
        mLogin_userName = (ShakeEditText) view.findViewById(R.id.login_userName);
        mLogin_passWord = (ShakeEditText) view.findViewById(R.id.login_passWord);
        // One controller instance is shared by all three clickable views.
        View.OnClickListener controller = createController();
        view.findViewById(R.id.btn_login).setOnClickListener(controller);
        view.findViewById(R.id.new_user).setOnClickListener(controller);
        view.findViewById(R.id.login_register).setOnClickListener(controller);
        return view;
    }

    /** The page's layout; RegisterFragment uses its own. */
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    protected View.OnClickListener createController() {
        return new LoginController(this);
    }

    public Activity getTheActivity() {
        return getActivity();
    }

    /**
     * The host activity, or null when it is not an OnBaseUIListener.
     */
    public OnBaseUIListener getListener() {
        Activity activity = getActivity();
        return activity instanceof OnBaseUIListener ? (OnBaseUIListener) activity : null;
    }

    /**
     * Valid only after onCreateView has run, since mLogin_userName is null before that.
     */
    public String getUserId() {
        return mLogin_userName.getText().toString();
    }

    public String getPassword() {
        return mLogin_passWord.getText().toString();
    }
}
