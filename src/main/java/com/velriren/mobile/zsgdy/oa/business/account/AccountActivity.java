/*
 * Profile screen that lists the signed-in teacher's details as title/content rows in a
 * pull-to-refresh list, with a logout button in the footer. resetFormModels rebuilds the rows from
 * AccountManager's cached account, at start and after each successful refresh. A refresh fetches
 * teacher info, stores it in AccountManager, then rebuilds; an error goes to the list's error
 * view. Logout, after a confirmation dialog, clears AccountManager, pops to the root activity and
 * pushes the login screen.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.model.SimpleFormModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;
import com.velriren.mobile.zsgdy.oa.uikit.BorderDrawable;
import com.velriren.mobile.zsgdy.oa.uikit.DialogUtil;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;

public class AccountActivity extends BaseActivity implements IRefreshRecyclerViewCallback {
    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * ButterKnife.bind must follow setContentView, because it looks views up in the inflated
     * layout; navigationBar and listView are null until then.
     */
    private void init() {
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        navigationBar.setTitle("我");
        listView.setCallback(this);
        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        // Inflated with a null parent, so layout params declared on the footer's root are not
        // applied.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_button, null);
        Button logoutButton = footerView.findViewById(R.id.button);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogUtil.showDialog("提示", "确认注销账号？", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // DialogUtil reports the confirm button as 1
                        if (which == 1) {
                            AccountManager.getInstance().clear();
                            // Pops to root first, so only the root activity stays beneath the new
                            // login screen.
                            ActivityStack.getInstance().popToRoot();
                            ActivityStack.getInstance().push(LoginActivity.class);
                        }
                    }
                });
            }
        });
        BorderDrawable borderDrawable = new BorderDrawable(this);
        borderDrawable.setBackgroundColor(getResources().getColor(R.color.blue));
        borderDrawable.setRadius(5);
        logoutButton.setBackground(borderDrawable);
        logoutButton.setText("注销账号");
        listView.setFooterView(footerView);

        resetFormModels();
    }

    /**
     * Returns early, leaving the list unchanged, unless the cached account is a
     * TeacherAccountModel. Otherwise it replaces every row with seven fixed fields in display
     * order: name, staff number, gender, department, title, major, degree.
     */
    private void resetFormModels() {
        if (!(AccountManager.getInstance().getAccount() instanceof TeacherAccountModel)) {
            return;
        }
        TeacherAccountModel accountModel = (TeacherAccountModel) AccountManager.getInstance().getAccount();
        SimpleFormModel nameModel = createFormModel("姓名", accountModel.name);
        SimpleFormModel staffNumberModel = createFormModel("职工号", accountModel.staffNumber);
        SimpleFormModel genderModel = createFormModel("性别", accountModel.gender);
        SimpleFormModel departModel = createFormModel("部门", accountModel.depart);
        SimpleFormModel titleModel = createFormModel("技术职称", accountModel.title);
        SimpleFormModel majorModel = createFormModel("具体专业", accountModel.major);
        SimpleFormModel degreeModel = createFormModel("学位", accountModel.degree);

        ArrayList<SimpleFormModel> items = new ArrayList<>();
        items.add(nameModel);
        items.add(staffNumberModel);
        items.add(genderModel);
        items.add(departModel);
        items.add(titleModel);
        items.add(majorModel);
        items.add(degreeModel);

        listView.setAllData(items, false);
    }

    private SimpleFormModel createFormModel(String title, String content) {
        SimpleFormModel formModel = new SimpleFormModel();
        formModel.title = title;
        formModel.content = content;
        return formModel;
    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView recyclerView, Object item) {
        return R.layout.item_normal_text;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView recyclerView, BaseViewHolder holder, Object item) {
        // The cast relies on resetFormModels being the only code that fills the list, and it fills
        // it only with SimpleFormModel items.
        SimpleFormModel formModel = (SimpleFormModel) item;
        holder.setText(R.id.title, formModel.title);
        holder.setText(R.id.content, formModel.content);
    }

    /**
     * Left empty because this screen never creates sections.
     */
    @Override
    public void onBindSectionHeader(IRefreshRecyclerView recyclerView, BaseViewHolder holder, SectionModel section) {
    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView recyclerView, BaseViewHolder holder, SectionModel section) {
    }

    /**
     * Left empty, so tapping a row does nothing.
     */
    @Override
    public void onSelectData(IRefreshRecyclerView recyclerView, Object item) {
    }

    @Override
    public void onStartRefresh(final IRefreshRecyclerView recyclerView) {
        // Always requests Teacher info, which matches resetFormModels showing only teacher
        // accounts.
        DataServiceManager.getInstance().getAccountDataService().getAccountInfo(AccountModel.AccountType.Teacher, new APICallback() {
            @Override
            public void onAPIResponse(Object object, APIResponseModel responseModel, ErrorModel error) {
                if (error != null) {
                    // On error the cached account and the current rows stay as they were.
                    listView.showError(error);
                } else {
                    // Stored before the rebuild so resetFormModels reads the new data; the cast
                    // assumes the service returns an AccountModel on success.
                    AccountManager.getInstance().setAccount((AccountModel) object);
                    resetFormModels();
                }
            }
        });
    }

    /**
     * Empty because init turns load-more off.
     */
    @Override
    public void onStartLoadMore(IRefreshRecyclerView recyclerView) {
    }
}
