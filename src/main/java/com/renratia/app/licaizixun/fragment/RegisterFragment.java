/*
 * Reuses the login page's view building with a register layout and controller, and adds a
 * repeat-password field that is looked up after the parent has inflated the view.
 */
package com.renratia.app.licaizixun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.controller.RegisterController;
import com.renratia.app.licaizixun.customview.ShakeEditText;

/**
 * Register page: the login page's fields plus the repeated password; RegisterController handles
 * clicks.
 */
public class RegisterFragment extends LoginFragment {

    public ShakeEditText mLogin_rePassWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent inflates fragment_register through the overridden getLayoutId and attaches a
        // RegisterController through createController, so this layout needs the parent's view ids
        // as well.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mLogin_rePassWord = (ShakeEditText) view.findViewById(R.id.login_rePassWord);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected View.OnClickListener createController() {
        return new RegisterController(this);
    }

    public String getRePassword() {
        return mLogin_rePassWord.getText().toString();
    }
}
