/*
 * Wires presenters into the app's activity screens and exposes the current Activity through a
 * component built per activity. A caller gets a Builder from builder(), supplies both an
 * ActivityModule and an AppComponent, and calls build(). The constructor then runs initialize,
 * which sets up the only state the component keeps: a caching provider for the Activity. Each
 * public inject overload forwards to a private injectX helper, which passes the activity and one
 * presenter to BaseMvpActivity_MembersInjector.injectMPresenter. Apart from
 * FindingDetailsActivity, whose presenter comes from a factory method, every presenter is built
 * with new on each injection call and is not held by the component.
 */
package com.valnelin.labor.dragger.component;

import android.app.Activity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.dragger.module.ActivityModule;
import com.valnelin.labor.dragger.module.ActivityModule_ProvideActivityFactory;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainPresenter;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsPresenter_Factory;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerPresenter;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobPresenter;
import com.valnelin.labor.ui.activity.homeActivity.bindingPhone.BindingPhoneActivity;
import com.valnelin.labor.ui.activity.homeActivity.camera.CameraActivity;
import com.valnelin.labor.ui.activity.homeActivity.camera.CameraPresenter;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivity;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationPresenter;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendancePresenter;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceTenActivity;
import com.valnelin.labor.ui.activity.homeActivity.phoneBook.PhoneBookActivity;
import com.valnelin.labor.ui.activity.homeActivity.phoneBook.PhoneBookPresenter;
import com.valnelin.labor.ui.activity.homeActivity.projectList.ProjectListActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectList.ProjectListPresenter;
import com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics.ProjectWageStatisticsActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics.ProjectWageStatisticsPresenter;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityPresenter;
import com.valnelin.labor.ui.activity.homeActivity.workersData.FriendInfoActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.FriendInfoPresenter;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataPresenter;
import com.valnelin.labor.ui.activity.login.LoginActivity;
import com.valnelin.labor.ui.activity.login.LoginPresenter;
import com.valnelin.labor.ui.activity.messageActivity.addWorkers.AddWorkersActivity;
import com.valnelin.labor.ui.activity.messageActivity.addWorkers.AddWorkersPresenter;
import com.valnelin.labor.ui.activity.messageActivity.addressBook.AddressBookActivity;
import com.valnelin.labor.ui.activity.messageActivity.addressBook.AddressBookPresenter;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultActivity;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultPresenter;
import com.valnelin.labor.ui.activity.messageActivity.createGroupChat.CreateGroupChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.createGroupChat.CreateGroupChatPresenter;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlPresenter;
import com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber.EditMobilePhoneNumberActivity;
import com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber.EditMobilePhoneNumberPresenter;
import com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob.JbxxSelectJobActivity;
import com.valnelin.labor.ui.activity.mineActivity.SettingActivity;
import com.valnelin.labor.ui.activity.mineActivity.SettingPresenter;
import com.valnelin.labor.ui.activity.mineActivity.basicInformation.BasicInformationActivity;
import com.valnelin.labor.ui.activity.mineActivity.basicInformation.BasicInformationPresenter;
import com.valnelin.labor.ui.activity.mineActivity.feedBack.FeedBackActivity;
import com.valnelin.labor.ui.activity.mineActivity.feedBack.FeedBackPresenter;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetActivity;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetPresenter;
import com.valnelin.labor.ui.activity.mineActivity.postCollection.PostCollectionActivity;
import com.valnelin.labor.ui.activity.mineActivity.postCollection.PostCollectionPresenter;
import com.valnelin.labor.ui.activity.mineActivity.projectExperience.ProjectExperienceActivity;
import com.valnelin.labor.ui.activity.mineActivity.projectExperience.ProjectExperiencePresenter;
import com.valnelin.labor.ui.activity.mineActivity.qrCodeCard.QrCodeCardActivity;
import com.valnelin.labor.ui.activity.mineActivity.qrCodeCard.QrCodeCardPresenter;
import com.valnelin.labor.ui.activity.mineActivity.selfIntroduction.SelfIntroductionActivity;
import com.valnelin.labor.ui.activity.mineActivity.selfIntroduction.SelfIntroductionPresenter;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsActivity;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.CommentActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.CompileAddressActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ConfirmOrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.EvaluateActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.LogisticsDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ProductDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ShippingAddressActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.CommentPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.CompileAddressPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ConfirmOrderPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.EvaluatePresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.LogisticsPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderDetailsPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ProductDetailsPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ShippingAddressPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Set once in initialize and never reassigned. It is wrapped so that repeated getActivity
     * calls reach the module's provide method only on the first call.
     */
    private Provider<Activity> provideActivityProvider;

    /**
     * Private, so the only way in is Builder.build, which has already rejected a missing module or
     * app component before this runs.
     */
    private DaggerActivityComponent(ActivityModule activityModuleParam, AppComponent appComponentParam) {

        // initialize must run here, before the component is returned. getActivity reads
        // provideActivityProvider and would throw NullPointerException if it were still unset.
        initialize(activityModuleParam, appComponentParam);
    }

    /**
     * Each call returns a fresh, empty Builder; nothing carries over from earlier builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck.provider wraps the module factory so the first get() calls into ActivityModule
     * and stores the result. Later calls, including calls from other threads, return that stored
     * Activity. Without the wrapper, every getActivity call would go back to the module.
     */
    private void initialize(final ActivityModule activityModuleParam, final AppComponent appComponentParam) {
        this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
    }

    /**
     * Reads through the caching provider, so every caller sees the same Activity object that the
     * module supplied first.
     */
    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    /**
     * Java picks an overload by the static type of its argument. A LoginActivity held as Activity
     * or as a base class will not select this method, so callers must hold the concrete activity
     * type when they inject.
     */
    @Override
    public void inject(LoginActivity activity) {
        // The helper returns the same instance it was given. The value is discarded here because
        // the caller already holds the activity reference.
        injectLoginActivity(activity);
    }

    @Override
    public void inject(ProjectListActivity activity) {
        injectProjectListActivity(activity);
    }

    @Override
    public void inject(PhoneBookActivity activity) {
        injectPhoneBookActivity(activity);
    }

    @Override
    public void inject(ProjectWageStatisticsActivity activity) {
        injectProjectWageStatisticsActivity(activity);
    }

    @Override
    public void inject(FindingDetailsActivity activity) {
        injectFindingDetailsActivity(activity);
    }

    @Override
    public void inject(HistorySheetActivity activity) {
        injectHistorySheetActivity(activity);
    }

    @Override
    public void inject(PostCollectionActivity activity) {
        injectPostCollectionActivity(activity);
    }

    @Override
    public void inject(FeedBackActivity activity) {
        injectFeedBackActivity(activity);
    }

    @Override
    public void inject(QrCodeCardActivity activity) {
        injectQrCodeCardActivity(activity);
    }

    @Override
    public void inject(WorkersDataActivity activity) {
        injectWorkersDataActivity(activity);
    }

    @Override
    public void inject(BasicInformationActivity activity) {
        injectBasicInformationActivity(activity);
    }

    @Override
    public void inject(SelfIntroductionActivity activity) {
        injectSelfIntroductionActivity(activity);
    }

    @Override
    public void inject(VocationalSkillsActivity activity) {
        injectVocationalSkillsActivity(activity);
    }

    @Override
    public void inject(ProjectExperienceActivity activity) {
        injectProjectExperienceActivity(activity);
    }

    @Override
    public void inject(CommonQrResultActivity activity) {
        injectCommonQrResultActivity(activity);
    }

    @Override
    public void inject(AddWorkersActivity activity) {
        injectAddWorkersActivity(activity);
    }

    @Override
    public void inject(MobileAttendanceActivity activity) {
        injectMobileAttendanceActivity(activity);
    }

    @Override
    public void inject(CreateGroupChatActivity activity) {
        injectCreateGroupChatActivity(activity);
    }

    @Override
    public void inject(AddressBookActivity activity) {
        injectAddressBookActivity(activity);
    }

    @Override
    public void inject(BindingPhoneActivity activity) {
        injectBindingPhoneActivity(activity);
    }

    @Override
    public void inject(CameraActivity activity) {
        injectCameraActivity(activity);
    }

    @Override
    public void inject(SelectJobActivity activity) {
        injectSelectJobActivity(activity);
    }

    @Override
    public void inject(EditMobilePhoneNumberActivity activity) {
        injectEditMobilePhoneNumberActivity(activity);
    }

    @Override
    public void inject(ReadTheIdentityActivity activity) {
        injectReadTheIdentityActivity(activity);
    }

    @Override
    public void inject(ConfirmationInformationActivity activity) {
        injectConfirmationInformationActivity(activity);
    }

    @Override
    public void inject(CityPickerActivity activity) {
        injectCityPickerActivity(activity);
    }

    @Override
    public void inject(PhoneBookTxlActivity activity) {
        injectPhoneBookTxlActivity(activity);
    }

    @Override
    public void inject(JbxxSelectJobActivity activity) {
        injectJbxxSelectJobActivity(activity);
    }

    @Override
    public void inject(FriendInfoActivity activity) {
        injectFriendInfoActivity(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
        injectSettingActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    @Override
    public void inject(MobileAttendanceTenActivity activity) {
        injectMobileAttendanceTenActivity(activity);
    }

    @Override
    public void inject(ProductDetailsActivity activity) {
        injectProductDetailsActivity(activity);
    }

    @Override
    public void inject(CommentActivity activity) {
        injectCommentActivity(activity);
    }

    @Override
    public void inject(ConfirmOrderActivity activity) {
        injectConfirmOrderActivity(activity);
    }

    @Override
    public void inject(ShippingAddressActivity activity) {
        injectShippingAddressActivity(activity);
    }

    @Override
    public void inject(CompileAddressActivity activity) {
        injectCompileAddressActivity(activity);
    }

    @Override
    public void inject(EvaluateActivity activity) {
        injectEvaluateActivity(activity);
    }

    @Override
    public void inject(LogisticsDetailsActivity activity) {
        injectLogisticsDetailsActivity(activity);
    }

    @Override
    public void inject(OrderActivity activity) {
        injectOrderActivity(activity);
    }

    /**
     * OrderDetailsActivity is the last overload. The helper list below mirrors this overload list
     * one for one, so edit the two together.
     */
    @Override
    public void inject(OrderDetailsActivity activity) {
        injectOrderDetailsActivity(activity);
    }

    /**
     * A new LoginPresenter is made on each call. A recreated LoginActivity therefore gets its own
     * presenter object rather than sharing one with an earlier instance or with
     * BindingPhoneActivity.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        // The presenter goes to BaseMvpActivity_MembersInjector rather than being assigned here.
        // Every helper uses this same entry point, so the rule for storing presenters lives in one
        // place.
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new LoginPresenter());
        return instance;
    }

    private ProjectListActivity injectProjectListActivity(ProjectListActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ProjectListPresenter());
        return instance;
    }

    private PhoneBookActivity injectPhoneBookActivity(PhoneBookActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new PhoneBookPresenter());
        return instance;
    }

    private ProjectWageStatisticsActivity injectProjectWageStatisticsActivity(ProjectWageStatisticsActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ProjectWageStatisticsPresenter());
        return instance;
    }

    private FindingDetailsActivity injectFindingDetailsActivity(FindingDetailsActivity instance) {
        // This helper alone gets its presenter from
        // FindingDetailsPresenter_Factory.newFindingDetailsPresenter instead of a constructor
        // call. Whether each call yields a new object is decided inside that factory.
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, FindingDetailsPresenter_Factory.newFindingDetailsPresenter());
        return instance;
    }

    private HistorySheetActivity injectHistorySheetActivity(HistorySheetActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new HistorySheetPresenter());
        return instance;
    }

    private PostCollectionActivity injectPostCollectionActivity(PostCollectionActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new PostCollectionPresenter());
        return instance;
    }

    private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new FeedBackPresenter());
        return instance;
    }

    private QrCodeCardActivity injectQrCodeCardActivity(QrCodeCardActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new QrCodeCardPresenter());
        return instance;
    }

    /**
     * Every injectX helper has this shape: build or fetch one presenter, pass it with the activity
     * to injectMPresenter, then return the activity. No helper touches provideActivityProvider, so
     * injecting a screen never forces the module to produce the Activity.
     */
    private WorkersDataActivity injectWorkersDataActivity(WorkersDataActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new WorkersDataPresenter());
        return instance;
    }

    private BasicInformationActivity injectBasicInformationActivity(BasicInformationActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new BasicInformationPresenter());
        return instance;
    }

    private SelfIntroductionActivity injectSelfIntroductionActivity(SelfIntroductionActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new SelfIntroductionPresenter());
        return instance;
    }

    private VocationalSkillsActivity injectVocationalSkillsActivity(VocationalSkillsActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new VocationalSkillsPresenter());
        return instance;
    }

    private ProjectExperienceActivity injectProjectExperienceActivity(ProjectExperienceActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ProjectExperiencePresenter());
        return instance;
    }

    private CommonQrResultActivity injectCommonQrResultActivity(CommonQrResultActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CommonQrResultPresenter());
        return instance;
    }

    private AddWorkersActivity injectAddWorkersActivity(AddWorkersActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new AddWorkersPresenter());
        return instance;
    }

    /**
     * MobileAttendancePresenter is also given to MobileAttendanceTenActivity further down. Both
     * screens depend on the same presenter class, and each injection makes its own instance.
     */
    private MobileAttendanceActivity injectMobileAttendanceActivity(MobileAttendanceActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new MobileAttendancePresenter());
        return instance;
    }

    private CreateGroupChatActivity injectCreateGroupChatActivity(CreateGroupChatActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CreateGroupChatPresenter());
        return instance;
    }

    private AddressBookActivity injectAddressBookActivity(AddressBookActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new AddressBookPresenter());
        return instance;
    }

    /**
     * BindingPhoneActivity receives a LoginPresenter, the same type LoginActivity gets. Any change
     * to LoginPresenter's constructor or behaviour therefore reaches both screens.
     */
    private BindingPhoneActivity injectBindingPhoneActivity(BindingPhoneActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new LoginPresenter());
        return instance;
    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CameraPresenter());
        return instance;
    }

    /**
     * SelectJobPresenter serves both SelectJobActivity and JbxxSelectJobActivity below, and each
     * injection makes a separate instance.
     */
    private SelectJobActivity injectSelectJobActivity(SelectJobActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new SelectJobPresenter());
        return instance;
    }

    private EditMobilePhoneNumberActivity injectEditMobilePhoneNumberActivity(EditMobilePhoneNumberActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new EditMobilePhoneNumberPresenter());
        return instance;
    }

    private ReadTheIdentityActivity injectReadTheIdentityActivity(ReadTheIdentityActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ReadTheIdentityPresenter());
        return instance;
    }

    private ConfirmationInformationActivity injectConfirmationInformationActivity(ConfirmationInformationActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ConfirmationInformationPresenter());
        return instance;
    }

    private CityPickerActivity injectCityPickerActivity(CityPickerActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CityPickerPresenter());
        return instance;
    }

    private PhoneBookTxlActivity injectPhoneBookTxlActivity(PhoneBookTxlActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new PhoneBookTxlPresenter());
        return instance;
    }

    /**
     * Shares SelectJobPresenter with SelectJobActivity, so JbxxSelectJobActivity must work with
     * that presenter type.
     */
    private JbxxSelectJobActivity injectJbxxSelectJobActivity(JbxxSelectJobActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new SelectJobPresenter());
        return instance;
    }

    private FriendInfoActivity injectFriendInfoActivity(FriendInfoActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new FriendInfoPresenter());
        return instance;
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new SettingPresenter());
        return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new MainPresenter());
        return instance;
    }

    /**
     * Reuses MobileAttendancePresenter, the type MobileAttendanceActivity also receives.
     */
    private MobileAttendanceTenActivity injectMobileAttendanceTenActivity(MobileAttendanceTenActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new MobileAttendancePresenter());
        return instance;
    }

    /**
     * The screens from here down each get a distinct presenter type from the peripheralActivity
     * presenter package. None of these helpers shares a presenter type with another.
     */
    private ProductDetailsActivity injectProductDetailsActivity(ProductDetailsActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ProductDetailsPresenter());
        return instance;
    }

    private CommentActivity injectCommentActivity(CommentActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CommentPresenter());
        return instance;
    }

    private ConfirmOrderActivity injectConfirmOrderActivity(ConfirmOrderActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ConfirmOrderPresenter());
        return instance;
    }

    private ShippingAddressActivity injectShippingAddressActivity(ShippingAddressActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new ShippingAddressPresenter());
        return instance;
    }

    private CompileAddressActivity injectCompileAddressActivity(CompileAddressActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new CompileAddressPresenter());
        return instance;
    }

    private EvaluateActivity injectEvaluateActivity(EvaluateActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new EvaluatePresenter());
        return instance;
    }

    /**
     * LogisticsDetailsActivity is paired with LogisticsPresenter, whose name lacks the Details
     * suffix. To find a screen's presenter, look at its helper rather than matching names.
     */
    private LogisticsDetailsActivity injectLogisticsDetailsActivity(LogisticsDetailsActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new LogisticsPresenter());
        return instance;
    }

    private OrderActivity injectOrderActivity(OrderActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new OrderPresenter());
        return instance;
    }

    private OrderDetailsActivity injectOrderDetailsActivity(OrderDetailsActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, new OrderDetailsPresenter());
        return instance;
    }

    /**
     * Collects the two inputs build() needs. The setters may be called in any order and repeated;
     * the last non-null value is the one used.
     */
    public static final class Builder {
        /**
         * Stays null until activityModule(...) is called, and build() checks for that.
         */
        private ActivityModule activityModule;

        /**
         * Required like activityModule; build() refuses to proceed without it.
         */
        private AppComponent appComponent;

        private Builder() {
        }


        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws NullPointerException right here, so a null module fails at the
            // setter instead of later inside build().
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }


        public Builder appComponent(AppComponent appComponent) {
            // Same early null rejection as activityModule.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both inputs are required. The component is created only after both checks pass, so a
         * half-configured component is never returned.
         */
        public ActivityComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming ActivityModule when its
            // setter was never called.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // Each build() call returns a new component with its own cached Activity provider.
            // Separate builds do not share the Activity they hand out.
            return new DaggerActivityComponent(activityModule, appComponent);
        }
    }
}
