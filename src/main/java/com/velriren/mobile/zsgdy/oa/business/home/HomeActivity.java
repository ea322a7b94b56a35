/*
 * Builds the home screen for a signed-in teacher or student and routes taps on its tiles and rows
 * to other screens. The cached account's type decides everything: which header with an app grid
 * and banner is attached, whether the list can page, and what the list shows. Students see their
 * profile fields and a logout button; teachers see school notices paged from the info service. The
 * activity is the callback for both the main list and the header grids, so one set of layout, bind
 * and select methods serves every row. Refresh reloads the content and the banner ads, and a
 * password-expiry check runs once at start.
 */
package com.velriren.mobile.zsgdy.oa.business.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.account.AccountActivity;
import com.velriren.mobile.zsgdy.oa.business.account.ChangePasswordActivity;
import com.velriren.mobile.zsgdy.oa.business.account.LoginActivity;
import com.velriren.mobile.zsgdy.oa.business.info.CommonInfoActivity;
import com.velriren.mobile.zsgdy.oa.business.info.CommonInfoDetailActivity;
import com.velriren.mobile.zsgdy.oa.business.search.ScoreSearchActivity;
import com.velriren.mobile.zsgdy.oa.business.search.StudentChartActivity;
import com.velriren.mobile.zsgdy.oa.business.search.StudentCourseActivity;
import com.velriren.mobile.zsgdy.oa.business.search.StudentExamPlanActivity;
import com.velriren.mobile.zsgdy.oa.business.search.StudentReportActivity;
import com.velriren.mobile.zsgdy.oa.business.search.TeacherChartActivity;
import com.velriren.mobile.zsgdy.oa.business.search.TeacherPlanActivity;
import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.HomeAppModel;
import com.velriren.mobile.zsgdy.oa.model.InfoModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.model.SimpleFormModel;
import com.velriren.mobile.zsgdy.oa.model.StudentAccountModel;
import com.velriren.mobile.zsgdy.oa.uikit.BorderDrawable;
import com.velriren.mobile.zsgdy.oa.uikit.DialogUtil;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.DateUtil;
import com.velriren.mobile.zsgdy.oa.util.ThirdPartAppManager;
import com.velriren.mobile.zsgdy.oa.util.UpgradeManager;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list callback so the main list and whichever header grid is attached all report
 * binding and taps here.
 */
public class HomeActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;

    /**
     * Both headers are inflated in initAppHeader, but only the one matching the account type is
     * attached to the list; onAdLoaded looks up the banner inside the matching one.
     */
    private View teacherHeaderView;
    private View studentHeaderView;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackKeyTime;
    /**
     * Ad images from the last successful getAdList call; it stays null until one succeeds, and a
     * failed call leaves the previous list in place.
     */
    private List adList;

    /**
     * Tile ids: createTeacherAppList stores each name through toString, and onSelectData compares
     * the tapped tile's id against the same strings.
     */
    private enum TeacherApp {
        OA, Score, Chart, Plan, SchoolNotice, DepartNotice, NewestMessage, PartyDoc, Doc, PublicInfo, Password
    }

    /**
     * Student tile ids. Password has the same name as TeacherApp.Password, so a student's password
     * tile is matched by the teacher branch first; both branches open the same screen.
     */
    private enum StudentApp {
        Report, StudentChart, Exam, Course, Password
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Exit needs two back presses within two seconds. For example, a press at 10000 ms with the
     * stored time 0 differs by more than 2000, so it records 10000, shows the hint and returns
     * false without calling super. A second press at 11500 differs by 1500, so it falls through to
     * the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackKeyTime > 2000) {
                lastBackKeyTime = currentTime;
                Tip.show("再点一次退出掌上广东医");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the normal back handling, every activity on the app's stack is popped and the process
     * is ended with System.exit, so nothing stays behind this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityStack.getInstance().popAll();
        System.exit(0);
    }

    /**
     * Private Method
     */

    private void init() {
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        initNavigationBar();
        initHeaderView();
        initListView();
        fillContent();
        loadPasswordExpiredData();
    }

    /**
     * Only teachers get the account button on the right of the bar; a missing account or a student
     * gets just the title.
     */
    private void initNavigationBar() {
        navigationBar.setTitle("掌上广东医");

        AccountModel account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }

        if (account.type != AccountModel.AccountType.Teacher) {
            return;
        }

        navigationBar.setRightButtonImage(getResources().getDrawable(R.mipmap.ic_account));
        navigationBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().push(AccountActivity.class);
            }
        });
    }

    private void initHeaderView() {
        initAppHeader();
    }

    /**
     * Inflates both header layouts. Each banner's height is set to 0.4 of the screen width; on a
     * 1080-pixel-wide screen that is 432 pixels. The cast to LinearLayout.LayoutParams expects the
     * banner to sit in a LinearLayout in both layouts. Banners start hidden until onAdLoaded has
     * images for them.
     */
    private void initAppHeader() {
        teacherHeaderView = LayoutInflater.from(this).inflate(R.layout.header_home_teacher, null);
        studentHeaderView = LayoutInflater.from(this).inflate(R.layout.header_home_student, null);
        RefreshRecyclerView teacherApp = teacherHeaderView.findViewById(R.id.header);
        RefreshRecyclerView studentApp = studentHeaderView.findViewById(R.id.header);
        Banner teacherBanner = teacherHeaderView.findViewById(R.id.banner);
        Banner studentBanner = studentHeaderView.findViewById(R.id.banner);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) teacherBanner.getLayoutParams();
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth() * 0.4);
        teacherBanner.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) studentBanner.getLayoutParams();
        layoutParams2.height = (int) (ScreenUtils.getScreenWidth() * 0.4);
        studentBanner.setLayoutParams(layoutParams2);

        teacherBanner.setBannerStyle(1);
        teacherBanner.setIndicatorGravity(6);
        teacherBanner.setImageLoader(new PicassoImageLoader());
        teacherBanner.setVisibility(View.GONE);

        studentBanner.setBannerStyle(1);
        studentBanner.setIndicatorGravity(6);
        studentBanner.setImageLoader(new PicassoImageLoader());
        studentBanner.setVisibility(View.GONE);

        // The app grids are fixed tiles inside the header, so scrolling, pull-to-refresh and
        // load-more are switched off. Their taps and bindings still come back through this
        // activity.
        teacherApp.setCallback(this);
        teacherApp.setScrollable(false);
        teacherApp.setRefreshEnable(false);
        teacherApp.setLoadMoreEnable(false);

        studentApp.setCallback(this);
        studentApp.setScrollable(false);
        studentApp.setRefreshEnable(false);
        studentApp.setLoadMoreEnable(false);

        // With no account, or a type that is neither teacher nor student, no header is attached
        // and the grids stay empty.
        AccountModel account = AccountManager.getInstance().getAccount();

        if (account == null) {
            return;
        }

        if (account.type == AccountModel.AccountType.Teacher) {
            listView.setHeaderView(teacherHeaderView);
            teacherApp.setAllData(createTeacherAppList(), false);
        } else if (account.type == AccountModel.AccountType.Student) {
            listView.setHeaderView(studentHeaderView);
            studentApp.setAllData(createStudentAppList(), false);
        }
    }

    /**
     * Students can only pull to refresh, since their single section never grows. Teachers can also
     * load more notices. With no account the method returns before setting the callback, so the
     * list reports nothing back.
     */
    private void initListView() {
        AccountModel account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }

        if (account.type == AccountModel.AccountType.Student) {
            listView.setScrollToTopEnable(false);
            listView.setRefreshEnable(true);
            listView.setLoadMoreEnable(false);
        } else if (account.type == AccountModel.AccountType.Teacher) {
            listView.setScrollToTopEnable(false);
            listView.setRefreshEnable(true);
            listView.setLoadMoreEnable(true);
        }

        listView.setCallback(this);
    }

    /**
     * The order of adds is the order of tiles in the teacher grid. Each tile's id is its enum
     * name, which onSelectData uses to pick the screen to open.
     */
    private List<HomeAppModel> createTeacherAppList() {
        List<HomeAppModel> list = new ArrayList<HomeAppModel>();
        HomeAppModel oa = createAppModel("移动办公", R.mipmap.ic_oa, TeacherApp.OA.toString());
        HomeAppModel score = createAppModel("成绩查询", R.mipmap.ic_score, TeacherApp.Score.toString());
        HomeAppModel chart = createAppModel("教师课表", R.mipmap.ic_teacher_chart, TeacherApp.Chart.toString());
        HomeAppModel plan = createAppModel("授课安排", R.mipmap.ic_teacher_plan, TeacherApp.Plan.toString());
        HomeAppModel schoolNotice = createAppModel("学校通知", R.mipmap.ic_school_notice, TeacherApp.SchoolNotice.toString());
        HomeAppModel departNotice = createAppModel("部门通知", R.mipmap.ic_depart_notice, TeacherApp.DepartNotice.toString());
        HomeAppModel newestMessage = createAppModel("最新消息", R.mipmap.ic_newest_message, TeacherApp.NewestMessage.toString());
        HomeAppModel partyDoc = createAppModel("党发文件", R.mipmap.ic_party_doc, TeacherApp.PartyDoc.toString());
        HomeAppModel doc = createAppModel("政发文件", R.mipmap.ic_doc, TeacherApp.Doc.toString());
        HomeAppModel publicInfo = createAppModel("信息公开", R.mipmap.ic_public_info, TeacherApp.PublicInfo.toString());
        HomeAppModel password = createAppModel("修改密码", R.mipmap.ic_password, TeacherApp.Password.toString());
        list.add(oa);
        list.add(score);
        list.add(chart);
        list.add(plan);
        list.add(schoolNotice);
        list.add(departNotice);
        list.add(newestMessage);
        list.add(partyDoc);
        list.add(doc);
        list.add(publicInfo);
        list.add(password);
        return list;
    }

    /**
     * Same scheme for the five student tiles; their ids come from StudentApp names.
     */
    private List<HomeAppModel> createStudentAppList() {
        List<HomeAppModel> list = new ArrayList<HomeAppModel>();
        HomeAppModel report = createAppModel("成绩单", R.mipmap.ic_report, StudentApp.Report.toString());
        HomeAppModel chart = createAppModel("个人课表", R.mipmap.ic_student_chart, StudentApp.StudentChart.toString());
        HomeAppModel exam = createAppModel("考试安排", R.mipmap.ic_exam_plan, StudentApp.Exam.toString());
        HomeAppModel course = createAppModel("选课查询", R.mipmap.ic_course_search, StudentApp.Course.toString());
        HomeAppModel password = createAppModel("修改密码", R.mipmap.ic_password, StudentApp.Password.toString());
        list.add(report);
        list.add(chart);
        list.add(exam);
        list.add(course);
        list.add(password);
        return list;
    }

    /**
     * Fills a grid tile. The id must be one of the enum names for onSelectData to act on a tap.
     */
    private HomeAppModel createAppModel(String title, int imageId, String id) {
        HomeAppModel model = new HomeAppModel();
        model.title = title;
        model.id = id;
        model.imageResId = imageId;
        return model;
    }

    /**
     * Students are drawn at once from the cached account. Teachers start a list refresh, so their
     * notices arrive later through onStartRefresh and fillWithSchoolNotice.
     */
    private void fillContent() {
        AccountModel account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }

        if (account.type == AccountModel.AccountType.Student) {
            fillWithStudentAccount();
        } else if (account.type == AccountModel.AccountType.Teacher) {
            listView.startRefresh();
        }
    }

    /**
     * The instanceof check guards the cast, and it also returns when the account is null or not a
     * student account. It is called at start and again after each successful refresh. Each call
     * replaces all list data with one section of seven label and value rows, and attaches a
     * freshly inflated logout footer.
     */
    private void fillWithStudentAccount() {
        if (!(AccountManager.getInstance().getAccount() instanceof StudentAccountModel)) {
            return;
        }
        StudentAccountModel account = (StudentAccountModel) AccountManager.getInstance().getAccount();

        SimpleFormModel form1 = createFormModel("学号", account.studentNumber);
        SimpleFormModel form2 = createFormModel("姓名", account.name);
        SimpleFormModel form3 = createFormModel("学院", account.college);
        SimpleFormModel form4 = createFormModel("年级", account.grade);
        SimpleFormModel form5 = createFormModel("班级", account.className);
        SimpleFormModel form6 = createFormModel("专业", account.major);
        SimpleFormModel form7 = createFormModel("学籍状态", account.profileStatus);

        SectionModel section = new SectionModel();
        section.itemList = new ArrayList<>();
        section.itemList.add(form1);
        section.itemList.add(form2);
        section.itemList.add(form3);
        section.itemList.add(form4);
        section.itemList.add(form5);
        section.itemList.add(form6);
        section.itemList.add(form7);
        section.headerLayoutId = R.layout.header_normal;
        section.title = "学生信息";

        List list = new ArrayList();
        list.add(section);
        listView.setAllData(list, false);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_button, null);
        Button button = footerView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout goes through a confirmation dialog. Only which == 1 acts: it clears the
                // stored account, unwinds the activity stack to its root and opens the login
                // screen. Any other button leaves things unchanged.
                DialogUtil.showDialog("提示", "确认注销账号？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            AccountManager.getInstance().clear();
                            ActivityStack.getInstance().popToRoot();
                            ActivityStack.getInstance().push(LoginActivity.class);
                        }
                    }
                });
            }
        });
        button.setText("注销账号");
        // Gives the footer button a blue background with corner radius 5.
        BorderDrawable border = new BorderDrawable(this);
        border.setBackgroundColor(getResources().getColor(R.color.blue));
        border.setRadius(5);
        button.setBackground(border);

        listView.setFooterView(footerView);
    }

    /**
     * Wraps one page of notices in a single section titled for school notices. The second argument
     * to appendData or setAllData is true only when the page had rows. A null or empty page passes
     * false, for example after an empty load-more, and 20 rows pass true. With append false the
     * list is replaced; with append true the page is added after what is shown.
     */
    private void fillWithSchoolNotice(List<InfoModel> list, boolean append) {
        SectionModel section = new SectionModel();
        section.itemList = list;
        section.headerLayoutId = R.layout.header_normal;
        section.title = "学校通知";
        section.id = "section";

        List sections = new ArrayList<>();
        sections.add(section);

        if (append) {
            listView.appendData(sections, (list != null && list.size() > 0));
        } else {
            listView.setAllData(sections, (list != null && list.size() > 0));
        }
    }

    private SimpleFormModel createFormModel(String title, String content) {
        SimpleFormModel model = new SimpleFormModel();
        model.title = title;
        model.content = content;
        return model;
    }

    /**
     * Chooses the banner in the header that matches the account type; other types return without
     * touching either header. A null or empty ad list hides the banner. Otherwise it is shown,
     * given the images and started, so a refresh that brings no ads hides a banner that was
     * visible before.
     */
    private void onAdLoaded() {
        AccountModel account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }

        Banner banner = null;
        if (account.type == AccountModel.AccountType.Student) {
            banner = studentHeaderView.findViewById(R.id.banner);
        } else if (account.type == AccountModel.AccountType.Teacher) {
            banner = teacherHeaderView.findViewById(R.id.banner);
        }
        if (banner == null) {
            return;
        }

        if (adList == null || adList.size() < 1) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(adList);
            banner.start();
        }
    }

    /**
     * Errors are not read here. The alert shows only when the response has a data object
     * containing a "msg" member, and its string value goes to showChangePasswordAlert.
     */
    private void loadPasswordExpiredData() {
        DataServiceManager.getInstance().getCommonDataService().checkPasswordExpired(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel response, ErrorModel error) {
                if (response == null || response.data == null) {
                    return;
                }

                JsonElement msgElement = response.data.get("msg");
                if (msgElement == null) {
                    return;
                }

                showChangePasswordAlert(msgElement.getAsString());
            }
        });
    }

    /**
     * An empty or null message shows nothing. Otherwise the dialog's one action opens the password
     * screen with closeable set to false, unlike the grid tiles, which pass true.
     */
    private void showChangePasswordAlert(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        DialogUtil.showDialog("提醒", msg, null, "修改密码", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("closeable", false);
                ActivityStack.getInstance().push(ChangePasswordActivity.class, bundle);
            }
        });
    }

    /**
     * Interface IRefreshRecyclerViewCallback
     */

    @Override
    public void onStartRefresh(IRefreshRecyclerView view) {
        AccountModel account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }

        if (account.type == AccountModel.AccountType.Student) {
            DataServiceManager.getInstance().getAccountDataService().getAccountInfo(AccountModel.AccountType.Student, new APICallback() {
                @Override
                public void onAPIResponse(Object result, APIResponseModel response, ErrorModel error) {
                    if (error != null) {
                        listView.showError(error);
                    } else {
                        // This local shadows the outer account. It is the fresh result that
                        // replaces the stored one, and fillWithStudentAccount then reads it back
                        // from AccountManager.
                        AccountModel account = (AccountModel) result;
                        AccountManager.getInstance().setAccount(account);
                        fillWithStudentAccount();
                    }
                }
            });
        } else if (account.type == AccountModel.AccountType.Teacher) {
            DataServiceManager.getInstance().getInfoDataService().infoList(BusinessConfig.InfoType.SchoolNotice, 0, 20, null, new APICallback() {
                @Override
                public void onAPIResponse(Object result, APIResponseModel response, ErrorModel error) {
                    if (error != null) {
                        listView.showError(error);
                    } else {
                        List list = (List) result;
                        fillWithSchoolNotice(list, false);
                    }
                }
            });
        }

        // onAdLoaded is called even when this request fails, so the banner is redrawn from
        // whatever adList already holds.
        DataServiceManager.getInstance().getCommonDataService().getAdList(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel response, ErrorModel error) {
                if (error == null) {
                    adList = (List) result;
                }
                onAdLoaded();
            }
        });
    }

    /**
     * Load-more is enabled only for teachers. The offset is the list's current item count: after a
     * first page of 20 rows the next request starts at 20, and the result is appended through
     * fillWithSchoolNotice.
     */
    @Override
    public void onStartLoadMore(IRefreshRecyclerView view) {
        DataServiceManager.getInstance().getInfoDataService().infoList(BusinessConfig.InfoType.SchoolNotice, view.getItemCount(), 20, null, new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel response, ErrorModel error) {
                if (error != null) {
                    listView.showError(error);
                } else {
                    List list = (List) result;
                    fillWithSchoolNotice(list, true);
                }
            }
        });
    }

    /**
     * Picks a row layout by model type. Grid tiles and profile rows have their own layouts, and
     * any other model, in practice the notices, gets the info layout.
     */
    @Override
    public int layoutIdForData(IRefreshRecyclerView view, Object model) {
        if (model instanceof HomeAppModel) {
            return R.layout.item_home_app;
        } else if (model instanceof SimpleFormModel) {
            return R.layout.item_normal_text;
        } else {
            return R.layout.item_info;
        }
    }

    /**
     * Binds each model type to the views of its layout. A notice row shows its title, then the
     * department and a formatted time separated by a space. A new notice's title is set to 18 with
     * fake bold, and any other to 15 without bold. Both cases set size and weight because rows are
     * reused.
     */
    @Override
    public void onBindViewHolder(IRefreshRecyclerView view, BaseViewHolder holder, Object model) {
        if (model instanceof HomeAppModel) {
            HomeAppModel obj = (HomeAppModel) model;
            holder.setImageResource(R.id.image, obj.imageResId);
            holder.setText(R.id.text, obj.title);
        } else if (model instanceof SimpleFormModel) {
            SimpleFormModel obj = (SimpleFormModel) model;
            holder.setText(R.id.title, obj.title);
            holder.setText(R.id.content, obj.content);
        } else if (model instanceof InfoModel) {
            InfoModel obj = (InfoModel) model;
            holder.setText(R.id.title, obj.title);
            holder.setText(R.id.detail1, obj.depart + " " + DateUtil.listFormatString(obj.time));

            TextView titleView = holder.getView(R.id.title);
            if (!obj.isNew) {
                titleView.setTextSize(15);
                titleView.getPaint().setFakeBoldText(false);
            } else {
                titleView.setTextSize(18);
                titleView.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Every section header shows its title on the same background color; sections have no footer
     * content.
     */
    @Override
    public void onBindSectionHeader(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel obj) {
        holder.setText(R.id.title, obj.title);
        holder.setBackgroundColor(R.id.title, getResources().getColor(R.color.bbg));
    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel obj) {

    }

    /**
     * Routes taps. Tiles are matched by comparing their id with the enum names, teacher names
     * first, then student names. Notice rows open the detail screen with the school-notice type
     * and the row's id. Taps on profile rows do nothing.
     */
    @Override
    public void onSelectData(IRefreshRecyclerView view, Object model) {
        if (model instanceof HomeAppModel) {
            HomeAppModel obj = (HomeAppModel) model;

            // The office tile launches the external office app when it is installed. If it is not,
            // a dialog explains this, and which == 1 opens that app's download address.
            if (obj.id.equals(TeacherApp.OA.toString())) {
                if (ThirdPartAppManager.isAppInstalled(ThirdPartAppManager.AppType.OA)) {
                    ThirdPartAppManager.openApp(ThirdPartAppManager.AppType.OA);
                } else {
                    DialogUtil.showDialog("提示", ThirdPartAppManager.tipsForAppNotInstalled(ThirdPartAppManager.AppType.OA), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 1) UpgradeManager.openUrl(ThirdPartAppManager.downloadUrlForApp(ThirdPartAppManager.AppType.OA));
                        }
                    });
                }
            } else if (obj.id.equals(TeacherApp.Score.toString())) {
                ActivityStack.getInstance().push(ScoreSearchActivity.class);
            } else if (obj.id.equals(TeacherApp.Chart.toString())) {
                ActivityStack.getInstance().push(TeacherChartActivity.class);
            } else if (obj.id.equals(TeacherApp.Plan.toString())) {
                ActivityStack.getInstance().push(TeacherPlanActivity.class);
            } else if (obj.id.equals(TeacherApp.SchoolNotice.toString())) {
                // Each information tile opens the same list screen and passes its category as the
                // ordinal of BusinessConfig.InfoType. The Doc tile maps to OfficialDoc.
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.SchoolNotice.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.DepartNotice.toString())) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.DepartNotice.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.NewestMessage.toString())) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.NewestMessage.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.PartyDoc.toString())) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.PartyDoc.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.Doc.toString())) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.OfficialDoc.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.PublicInfo.toString())) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", BusinessConfig.InfoType.PublicInfo.ordinal());
                ActivityStack.getInstance().push(CommonInfoActivity.class, bundle);
            } else if (obj.id.equals(TeacherApp.Password.toString())) {
                // From a tile the password screen is opened with closeable true, whereas the
                // expiry alert opens it with closeable false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("closeable", true);
                ActivityStack.getInstance().push(ChangePasswordActivity.class, bundle);
            } else if (obj.id.equals(StudentApp.Report.toString())) {
                ActivityStack.getInstance().push(StudentReportActivity.class);
            } else if (obj.id.equals(StudentApp.StudentChart.toString())) {
                ActivityStack.getInstance().push(StudentChartActivity.class);
            } else if (obj.id.equals(StudentApp.Exam.toString())) {
                ActivityStack.getInstance().push(StudentExamPlanActivity.class);
            } else if (obj.id.equals(StudentApp.Course.toString())) {
                ActivityStack.getInstance().push(StudentCourseActivity.class);
            } else if (obj.id.equals(StudentApp.Password.toString())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("closeable", true);
                ActivityStack.getInstance().push(ChangePasswordActivity.class, bundle);
            }
        } else if (model instanceof InfoModel) {
            // Notice rows on this screen come only from the school-notice list, so the type passed
            // is fixed to SchoolNotice along with the row's id.
            InfoModel obj = (InfoModel) model;
            Bundle bundle = new Bundle();
            bundle.putInt("type", BusinessConfig.InfoType.SchoolNotice.ordinal());
            bundle.putString("id", obj.id);
            ActivityStack.getInstance().push(CommonInfoDetailActivity.class, bundle);
        }
    }
}
