/*
 * Dagger component for screens, scoped to @ActivityScope and built on AppComponent. ActivityModule
 * gives it the screen's Activity, exposed through getActivity(). Because of the scope, every
 * request within one component instance gets that same Activity. Each inject method fills the
 * @Inject fields of one concrete screen class, such as its presenter. Dagger injects members by
 * the declared parameter type, so a screen missing from this list gets nothing injected even
 * though it is an Activity. Only bindings that AppComponent exposes, here the application object,
 * reach this component from its parent.
 */
package com.valnelin.labor.dragger.component;

import android.app.Activity;

import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobActivity;
import com.valnelin.labor.ui.activity.homeActivity.bindingPhone.BindingPhoneActivity;
import com.valnelin.labor.ui.activity.homeActivity.camera.CameraActivity;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceTenActivity;
import com.valnelin.labor.ui.activity.homeActivity.phoneBook.PhoneBookActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectList.ProjectListActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics.ProjectWageStatisticsActivity;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.FriendInfoActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.login.LoginActivity;
import com.valnelin.labor.ui.activity.messageActivity.addWorkers.AddWorkersActivity;
import com.valnelin.labor.ui.activity.messageActivity.addressBook.AddressBookActivity;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultActivity;
import com.valnelin.labor.ui.activity.messageActivity.createGroupChat.CreateGroupChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber.EditMobilePhoneNumberActivity;
import com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob.JbxxSelectJobActivity;
import com.valnelin.labor.ui.activity.mineActivity.SettingActivity;
import com.valnelin.labor.ui.activity.mineActivity.basicInformation.BasicInformationActivity;
import com.valnelin.labor.ui.activity.mineActivity.feedBack.FeedBackActivity;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetActivity;
import com.valnelin.labor.ui.activity.mineActivity.postCollection.PostCollectionActivity;
import com.valnelin.labor.ui.activity.mineActivity.projectExperience.ProjectExperienceActivity;
import com.valnelin.labor.ui.activity.mineActivity.qrCodeCard.QrCodeCardActivity;
import com.valnelin.labor.ui.activity.mineActivity.selfIntroduction.SelfIntroductionActivity;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.CommentActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.CompileAddressActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ConfirmOrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.EvaluateActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.LogisticsDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ProductDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.ShippingAddressActivity;
import com.valnelin.labor.dragger.ActivityScope;
import com.valnelin.labor.dragger.module.ActivityModule;

import dagger.Component;

/**
 * Screen-level component: supplies the screen and installs a presenter into each listed screen.
 */
@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Returns the Activity supplied by ActivityModule, the same instance for the life of this
     * component.
     */
    Activity getActivity();

    /**
     * One method per screen class; adding a screen that needs injection means adding a line here.
     */
    void inject(LoginActivity activity);
    void inject(ProjectListActivity activity);
    void inject(PhoneBookActivity activity);
    void inject(ProjectWageStatisticsActivity activity);
    void inject(FindingDetailsActivity activity);
    void inject(HistorySheetActivity activity);
    void inject(PostCollectionActivity activity);
    void inject(FeedBackActivity activity);
    void inject(QrCodeCardActivity activity);
    void inject(WorkersDataActivity activity);
    void inject(BasicInformationActivity activity);
    void inject(SelfIntroductionActivity activity);
    void inject(VocationalSkillsActivity activity);
    void inject(ProjectExperienceActivity activity);
    void inject(CommonQrResultActivity activity);
    void inject(AddWorkersActivity activity);
    void inject(MobileAttendanceActivity activity);
    void inject(CreateGroupChatActivity activity);
    void inject(AddressBookActivity activity);
    void inject(BindingPhoneActivity activity);
    void inject(CameraActivity activity);
    /**
     * A parameter type must be the exact class whose fields are injected; a superclass parameter
     * would skip the subclass's fields.
     */
    void inject(SelectJobActivity activity);
    void inject(EditMobilePhoneNumberActivity activity);
    void inject(ReadTheIdentityActivity activity);
    void inject(ConfirmationInformationActivity activity);
    void inject(CityPickerActivity activity);
    void inject(PhoneBookTxlActivity activity);
    void inject(JbxxSelectJobActivity activity);
    void inject(FriendInfoActivity activity);
    void inject(SettingActivity activity);
    void inject(MainActivity activity);
    void inject(MobileAttendanceTenActivity activity);
    /**
     * From here on, the screens come from the peripheralActivity package.
     */
    void inject(ProductDetailsActivity activity);
    void inject(CommentActivity activity);
    void inject(ConfirmOrderActivity activity);
    void inject(ShippingAddressActivity activity);
    void inject(CompileAddressActivity activity);
    void inject(EvaluateActivity activity);
    void inject(LogisticsDetailsActivity activity);
    void inject(OrderActivity activity);
    /**
     * The list is not kept in package order; the imports above show each class's package.
     */
    void inject(OrderDetailsActivity activity);
}
