/*
 * Password change screen. It checks that the old and new passwords are non-empty and that the new
 * one matches its confirmation, then calls the account service while a loading overlay is shown.
 * On success it shows a tip and pops itself off the activity stack; on failure it shows the
 * server's message. An intent extra "closeable" (default true) decides whether the back key and
 * the navigation bar's back button can leave the screen.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.uikit.BorderDrawable;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

public class ChangePasswordActivity extends BaseActivity {
	@BindView(R.id.navigationBar)
	protected NavigationBar navigationBar;
	@BindView(R.id.old_password)
	protected TitleTextField oldPasswordView;
	@BindView(R.id.new_password)
	protected TitleTextField newPasswordView;
	@BindView(R.id.verify_password)
	protected TitleTextField verifyPasswordView;
	@BindView(R.id.commit)
	protected Button commitButton;

	/**
	 * Stays true when there are no extras or the key is absent; initData sets it before initViews
	 * reads it.
	 */
	private boolean closeable = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		ButterKnife.bind(this);
		// initData must run before initViews, which reads closeable to decide whether to hide the
		// back button.
		initData();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When not closeable, returning true consumes the back key and the screen stays;
			// otherwise default handling runs.
			return !closeable || super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		closeable = extras.getBoolean("closeable", true);
	}

	private void initViews() {
		if (!closeable) {
			navigationBar.getBackButton().setVisibility(View.GONE);
		}
		initCommitButton();
	}

	private void initCommitButton() {
		BorderDrawable borderDrawable = new BorderDrawable(this);
		// dp2px turns 3 dp into pixels for the current screen density.
		borderDrawable.setRadius(ConvertUtils.dp2px(3));
		borderDrawable.setBackgroundColor(getResources().getColor(R.color.blue));
		commitButton.setBackground(borderDrawable);
	}

	@OnClick(R.id.commit)
	protected void commit() {
		// The keyboard is hidden first, even when validation then fails.
		KeyboardUtils.hideSoftInput(this);
		String oldPassword = oldPasswordView.getText();
		String newPassword = newPasswordView.getText();
		String verifyPassword = verifyPasswordView.getText();
		if (TextUtils.isEmpty(oldPassword)) {
			Tip.show("请输入原密码");
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			Tip.show("请输入新密码");
			return;
		}
		// A null or empty confirmation never equals a non-empty new password, so the mismatch tip
		// is shown.
		if (!newPassword.equals(verifyPassword)) {
			Tip.show("两次密码不一致");
			return;
		}

		Loading.show();
		// Passwords are sent as typed, while login hashes the password before sending it.
		DataServiceManager.getInstance().getAccountDataService().changePassword(oldPassword, newPassword, new APICallback() {
			@Override
			public void onAPIResponse(Object object, APIResponseModel responseModel, ErrorModel error) {
				// Hidden before either branch, so the overlay is cleared whatever the result.
				Loading.hide();
				if (error != null) {
					Tip.show(error.message);
				} else {
					Tip.show("操作成功");
					// Pops this screen whatever the value of closeable.
					ActivityStack.getInstance().pop();
				}
			}
		});
	}
}
