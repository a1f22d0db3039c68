/*
 * Translates between three keys the data-binding layer uses: a layout resource id, a layout tag
 * string, and an integer index into a name table. getLayoutId turns a tag of the form
 * "layout/<name>_0" into the matching R.layout id. getDataBinder switches on that id and hands the
 * view to the static factory of the matching binding class. convertBrIdToString resolves an index
 * against the InnerBrLookup table. The class keeps no instance state, so the methods need no call
 * order; an unknown tag yields 0 and an unknown layout id yields null.
 */
package android.databinding;

import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.databinding.ActivityAlipayInterimBinding;
import com.yc.liaolive.databinding.ActivityLocationVideoPreviewBinding;
import com.yc.liaolive.databinding.ActivityMainBinding;
import com.yc.liaolive.databinding.ActivityMediaImageListBinding;
import com.yc.liaolive.databinding.ActivityMediaImageListSingerBinding;
import com.yc.liaolive.databinding.ActivityMediaVideoListBinding;
import com.yc.liaolive.databinding.ActivityModifyUserInfoBinding;
import com.yc.liaolive.databinding.ActivityMyDiamondBinding;
import com.yc.liaolive.databinding.ActivityOtherRegisterBinding;
import com.yc.liaolive.databinding.ActivityPersonCenterBinding;
import com.yc.liaolive.databinding.PhoneRegisterBinding;
import com.yc.liaolive.databinding.CameraBinding;
import com.yc.liaolive.databinding.PreviewImageListBinding;
import com.yc.liaolive.databinding.PreviewLocationImageListBinding;
import com.yc.liaolive.databinding.PreviewPrivateVideoBinding;
import com.yc.liaolive.databinding.PrivateMediaBinding;
import com.yc.liaolive.databinding.SearchBinding;
import com.yc.liaolive.databinding.SettingBinding;
import com.yc.liaolive.databinding.ActivitySplashBinding;
import com.yc.liaolive.databinding.ActivityTableListBinding;
import com.yc.liaolive.databinding.ActivityTestBinding;
import com.yc.liaolive.databinding.ActivityTotalWaterDetailsBinding;
import com.yc.liaolive.databinding.ActivityUserDataComplementBinding;
import com.yc.liaolive.databinding.ActivityUsreAuthenticationBinding;
import com.yc.liaolive.databinding.ActivityVerticalImagePreviewBinding;
import com.yc.liaolive.databinding.ActivityVerticalRoomPullBinding;
import com.yc.liaolive.databinding.ActivityVerticalVideoPlayerBinding;
import com.yc.liaolive.databinding.ActivityAttachFirendBinding;
import com.yc.liaolive.databinding.ActivityVideoCallBinding;
import com.yc.liaolive.databinding.ActivityVipBinding;
import com.yc.liaolive.databinding.ActivityVipRightBinding;
import com.yc.liaolive.databinding.ActivityVoicePlayerBinding;
import com.yc.liaolive.databinding.ActivityVoicePusherBinding;
import com.yc.liaolive.databinding.BasePagerBinding;
import com.yc.liaolive.databinding.DialogBindPhoneBinding;
import com.yc.liaolive.databinding.DialogCallContinueLayoutBinding;
import com.yc.liaolive.databinding.DialogCallFinlishBinding;
import com.yc.liaolive.databinding.DialogCommendMenuBinding;
import com.yc.liaolive.databinding.DialogDownloadTranscodingBinding;
import com.yc.liaolive.databinding.DialogEditSexBinding;
import com.yc.liaolive.databinding.DialogFirstChargeBinding;
import com.yc.liaolive.databinding.DialogGiftItemBinding;
import com.yc.liaolive.databinding.DialogIdentityDateSelectBinding;
import com.yc.liaolive.databinding.DialogInputKeyboardLayoutBinding;
import com.yc.liaolive.databinding.DialogInputTipsBinding;
import com.yc.liaolive.databinding.DialogLiveCallinBinding;
import com.yc.liaolive.databinding.DialogLiveDetailsBinding;
import com.yc.liaolive.databinding.DialogLiveGiftBinding;
import com.yc.liaolive.databinding.DialogLoadProgressLayoutBinding;
import com.yc.liaolive.databinding.DialogLoginAwardBinding;
import com.yc.liaolive.databinding.NoticeDialogBinding;
import com.yc.liaolive.databinding.PickerDataDialogBinding;
import com.yc.liaolive.databinding.ProgressDialogBinding;
import com.yc.liaolive.databinding.QuireAnchorDialogBinding;
import com.yc.liaolive.databinding.ActivityBaseBinding;
import com.yc.liaolive.databinding.QuireDialogBinding;
import com.yc.liaolive.databinding.QuirePaywayDialogBinding;
import com.yc.liaolive.databinding.QuireServerDialogBinding;
import com.yc.liaolive.databinding.QuireVideoDialogBinding;
import com.yc.liaolive.databinding.DialogRedAniBinding;
import com.yc.liaolive.databinding.DialogRemoveBlacklistBinding;
import com.yc.liaolive.databinding.DialogReportBinding;
import com.yc.liaolive.databinding.DialogServiceBinding;
import com.yc.liaolive.databinding.DialogShareBinding;
import com.yc.liaolive.databinding.DialogTaskCenterBinding;
import com.yc.liaolive.databinding.DialogTodayWaterLayoutBinding;
import com.yc.liaolive.databinding.DialogTranscodingBinding;
import com.yc.liaolive.databinding.DialogUploadTranscodingBinding;
import com.yc.liaolive.databinding.FragmentAttestUserBinding;
import com.yc.liaolive.databinding.CallOutFragmentBinding;
import com.yc.liaolive.databinding.CameraPictureFragmentBinding;
import com.yc.liaolive.databinding.ChatMessageFragmentBinding;
import com.yc.liaolive.databinding.DiamondDetailFragmentBinding;
import com.yc.liaolive.databinding.HistoryListFragmentBinding;
import com.yc.liaolive.databinding.ImportVideoSelectorFragmentBinding;
import com.yc.liaolive.databinding.IndexFragmentBinding;
import com.yc.liaolive.databinding.IndexFindFragmentBinding;
import com.yc.liaolive.databinding.IndexFollowFragmentBinding;
import com.yc.liaolive.databinding.IndexGroupVideoBinding;
import com.yc.liaolive.databinding.IndexListBinding;
import com.yc.liaolive.databinding.IndexMessageBinding;
import com.yc.liaolive.databinding.ActivityBindPhoneBinding;
import com.yc.liaolive.databinding.FragmentIndexMineBinding;
import com.yc.liaolive.databinding.IndexOneListBinding;
import com.yc.liaolive.databinding.IndexVideoListBinding;
import com.yc.liaolive.databinding.IntegralTopListBinding;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.databinding.FragmentLiveErrorBinding;
import com.yc.liaolive.databinding.FragmentLiveListBinding;
import com.yc.liaolive.databinding.FragmentLocationMusicBinding;
import com.yc.liaolive.databinding.FragmentLocationVideoListBinding;
import com.yc.liaolive.databinding.FragmentNewvipRechargeBinding;
import com.yc.liaolive.databinding.FragmentNoticeDetailsBinding;
import com.yc.liaolive.databinding.FragmentPhoneCheckedBinding;
import com.yc.liaolive.databinding.FragmentRechargeGoldBinding;
import com.yc.liaolive.databinding.FragmentRecyclerListBinding;
import com.yc.liaolive.databinding.FragmentRecyclerviewLayoutBinding;
import com.yc.liaolive.databinding.FragmentUserDetailsBinding;
import com.yc.liaolive.databinding.FragmentUserTagBinding;
import com.yc.liaolive.databinding.FragmentVideoFolderBinding;
import com.yc.liaolive.databinding.FragmentVideoLiveBinding;
import com.yc.liaolive.databinding.FragmentVipRechargeBinding;
import com.yc.liaolive.databinding.FragmentWaterDetailsBinding;
import com.yc.liaolive.databinding.IndexFollowFooterLayoutBinding;
import com.yc.liaolive.databinding.ListFootLoadingBinding;
import com.yc.liaolive.databinding.PagerBoardGroupBinding;
import com.yc.liaolive.databinding.PagerHorizontalImagePreviewBinding;
import com.yc.liaolive.databinding.PagerVerticalImagePlayerBinding;
import com.yc.liaolive.databinding.ActivityBlacklistBinding;
import com.yc.liaolive.databinding.PagerVerticalVideoPlayerBinding;
import com.yc.liaolive.databinding.PersonCenterMenuBinding;
import com.yc.liaolive.databinding.PwMakeCallTipsLayoutBinding;
import com.yc.liaolive.databinding.ReEmptyMarginLayoutBinding;
import com.yc.liaolive.databinding.RecylerViewEmptyLayoutBinding;
import com.yc.liaolive.databinding.LoadMoreLayoutBinding;
import com.yc.liaolive.databinding.ViewPagerRoomFragmentBinding;
import com.yc.liaolive.databinding.VideoPlayerBinding;
import com.yc.liaolive.databinding.RechageAwardHeadLayoutBinding;
import com.yc.liaolive.databinding.TopTableHeadLayoutBinding;
import com.yc.liaolive.databinding.BuildManager1Binding;
import com.yc.liaolive.databinding.BuildManagerBinding;
import com.yc.liaolive.databinding.CallRechargeBinding;
import com.yc.liaolive.databinding.ActivityCallWakeBinding;
import com.yc.liaolive.databinding.ActivityCallWakeRechargeBinding;
import com.yc.liaolive.databinding.ActivityChatBinding;
import com.yc.liaolive.databinding.ActivityClipImageBinding;
import com.yc.liaolive.databinding.ActivityContentFragmentBinding;
import com.yc.liaolive.databinding.ActivityCropImageBinding;
import com.yc.liaolive.databinding.ActivityEditUserinfoBinding;
import com.yc.liaolive.databinding.ActivityFeedOpinionBinding;
import com.yc.liaolive.databinding.ActivityGetIntegralBinding;
import com.yc.liaolive.databinding.ActivityGiftTopBinding;
import com.yc.liaolive.databinding.ActivityHelpDetailBinding;
import com.yc.liaolive.databinding.ActivityImageSingerPreviewBinding;
import com.yc.liaolive.databinding.ActivityLiveBaseBinding;
import com.yc.liaolive.databinding.ActivityLiveCallBinding;
import com.yc.liaolive.databinding.ActivityLivePlayerBinding;
import com.yc.liaolive.databinding.ActivityLivePusherBinding;
import com.yc.liaolive.databinding.ActivityLiveVideoPlayerBinding;
import com.yc.liaolive.databinding.ActivityLiveVideoPusherBinding;
import com.yc.liaolive.databinding.FragmentCallInBinding;
import com.yc.liaolive.databinding.ActivityLocationVideoEditBinding;
import com.yc.liaolive.databinding.LocationVideoFrameBinding;

/**
 * Package-private, so only classes in android.databinding can construct or call it, and it ties
 * this package to the com.yc.liaolive R and binding classes it imports. A new layout needs a case
 * in getDataBinder and, for tag lookup, a string case in getLayoutId. If one is missing, that
 * lookup path returns 0 or null for the layout.
 */
class DataBinderMapper {
    /**
     * A static final int set from a literal is a compile-time constant, so Java copies 16 into
     * every class that reads it. A change here only reaches those readers after they are
     * recompiled too.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Nothing to set up: there are no fields, so every instance behaves the same and one instance
     * can serve any number of lookups.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves the binding for a view already inflated from layoutId. Java accepts the R.layout
     * constants as case labels only if they are compile-time constants, and rejects duplicate
     * values, so each id reaches at most one case. The chosen factory gets the view and the
     * component unchanged and its result is returned as is, so each factory's return type must be
     * assignable to ViewDataBinding. Example: layoutId equal to R.layout.activity_main calls
     * ActivityMainBinding.bindView(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case order only affects readability, because the case that runs depends solely on the
        // value of layoutId, so a new case can go anywhere. Each case must end in return; without
        // it, control would fall through into the next factory call.
        switch(layoutId) {
            // The factory name differs between classes: some expose bind, some bindView, and some
            // a name built from the class, such as bindBuildManager. When adding or editing a
            // case, call whatever static method the target binding class declares; the layout name
            // does not predict it.
            case R.layout.activity_alipay_interim:
                return ActivityAlipayInterimBinding.bindView(view, bindingComponent);
            // Here the binding class name follows the layout name as spelled
            // (activity_attach_firend to ActivityAttachFirendBinding). That pattern does not hold
            // across the whole switch, so look up a case by its layout constant rather than by an
            // expected class name.
            case R.layout.activity_attach_firend:
                return ActivityAttachFirendBinding.bind(view, bindingComponent);
            case R.layout.activity_base:
                return ActivityBaseBinding.bind(view, bindingComponent);
            // activity_bind_phone is bound through bindActivityBindPhone, while dialog_bind_phone
            // further down uses plain bind on DialogBindPhoneBinding. They are separate ids with
            // separate classes, so the two cases cannot be merged or swapped.
            case R.layout.activity_bind_phone:
                return ActivityBindPhoneBinding.bindActivityBindPhone(view, bindingComponent);
            case R.layout.activity_blacklist:
                return ActivityBlacklistBinding.bindView(view, bindingComponent);
            // Both build manager layouts map to classes without the Activity prefix, each with its
            // own class-named factory. The ids are distinct constants, so a view from the "1"
            // layout never reaches this case.
            case R.layout.activity_build_manager:
                return BuildManagerBinding.bindBuildManager(view, bindingComponent);
            case R.layout.activity_build_manager1:
                return BuildManager1Binding.bindBuildManager1(view, bindingComponent);
            // activity_call_recharge resolves to CallRechargeBinding, without the Activity prefix,
            // while activity_call_wake_recharge two cases below keeps the prefix. Matching is by
            // numeric id only, never by shared words in the names.
            case R.layout.activity_call_recharge:
                return CallRechargeBinding.bindCallRecharge(view, bindingComponent);
            case R.layout.activity_call_wake:
                return ActivityCallWakeBinding.bind(view, bindingComponent);
            case R.layout.activity_call_wake_recharge:
                return ActivityCallWakeRechargeBinding.bind(view, bindingComponent);
            case R.layout.activity_chat:
                return ActivityChatBinding.bind(view, bindingComponent);
            case R.layout.activity_clip_image:
                return ActivityClipImageBinding.bind(view, bindingComponent);
            case R.layout.activity_content_fragment:
                return ActivityContentFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_crop_image:
                return ActivityCropImageBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_userinfo:
                return ActivityEditUserinfoBinding.bind(view, bindingComponent);
            case R.layout.activity_feed_opinion:
                return ActivityFeedOpinionBinding.bind(view, bindingComponent);
            case R.layout.activity_get_integral:
                return ActivityGetIntegralBinding.bind(view, bindingComponent);
            case R.layout.activity_gift_top:
                return ActivityGiftTopBinding.bind(view, bindingComponent);
            case R.layout.activity_help_detail:
                return ActivityHelpDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_image_singer_preview:
                return ActivityImageSingerPreviewBinding.bind(view, bindingComponent);
            case R.layout.activity_live_base:
                return ActivityLiveBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_live_call:
                return ActivityLiveCallBinding.bind(view, bindingComponent);
            case R.layout.activity_live_player:
                return ActivityLivePlayerBinding.bind(view, bindingComponent);
            case R.layout.activity_live_pusher:
                return ActivityLivePusherBinding.bind(view, bindingComponent);
            case R.layout.activity_live_video_player:
                return ActivityLiveVideoPlayerBinding.bind(view, bindingComponent);
            case R.layout.activity_live_video_pusher:
                return ActivityLiveVideoPusherBinding.bind(view, bindingComponent);
            case R.layout.activity_location_video_edit:
                return ActivityLocationVideoEditBinding.bind(view, bindingComponent);
            // Of the three location video layouts, only activity_location_video_frame drops the
            // Activity prefix in its class. activity_location_video_priview uses bindView, while
            // activity_location_video_edit and this one use bind.
            case R.layout.activity_location_video_frame:
                return LocationVideoFrameBinding.bind(view, bindingComponent);
            case R.layout.activity_location_video_priview:
                return ActivityLocationVideoPreviewBinding.bindView(view, bindingComponent);
            // This case ends the tag path for "layout/activity_main_0": getLayoutId returns
            // R.layout.activity_main for that tag, and passing the id here returns whatever
            // ActivityMainBinding.bindView produces.
            case R.layout.activity_main:
                return ActivityMainBinding.bindView(view, bindingComponent);
            // activity_media_image_list uses bindView, while activity_media_image_list_singer and
            // activity_media_video_list use bind. Check the target class before copying a
            // neighbouring case.
            case R.layout.activity_media_image_list:
                return ActivityMediaImageListBinding.bindView(view, bindingComponent);
            case R.layout.activity_media_image_list_singer:
                return ActivityMediaImageListSingerBinding.bind(view, bindingComponent);
            case R.layout.activity_media_video_list:
                return ActivityMediaVideoListBinding.bind(view, bindingComponent);
            case R.layout.activity_modify_user_info:
                return ActivityModifyUserInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_my_diamond:
                return ActivityMyDiamondBinding.bind(view, bindingComponent);
            case R.layout.activity_other_register:
                return ActivityOtherRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_person_center:
                return ActivityPersonCenterBinding.bind(view, bindingComponent);
            // From activity_phone_register through activity_setting, each layout maps to a class
            // named without the Activity prefix, such as PhoneRegisterBinding or SearchBinding,
            // and each is built by bindView.
            case R.layout.activity_phone_register:
                return PhoneRegisterBinding.bindView(view, bindingComponent);
            // The class CameraBinding shares no word with the layout name activity_pictrue_photo.
            // Its only link to the layout is this case label.
            case R.layout.activity_pictrue_photo:
                return CameraBinding.bindView(view, bindingComponent);
            case R.layout.activity_preview_image_list:
                return PreviewImageListBinding.bindView(view, bindingComponent);
            case R.layout.activity_preview_location_image_list:
                return PreviewLocationImageListBinding.bindView(view, bindingComponent);
            case R.layout.activity_preview_private_video:
                return PreviewPrivateVideoBinding.bindView(view, bindingComponent);
            case R.layout.activity_private_media:
                return PrivateMediaBinding.bindView(view, bindingComponent);
            case R.layout.activity_search:
                return SearchBinding.bindView(view, bindingComponent);
            case R.layout.activity_setting:
                return SettingBinding.bindView(view, bindingComponent);
            // From activity_splash through activity_voice_pusher the classes keep the Activity
            // prefix again and each case uses bind.
            case R.layout.activity_splash:
                return ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_table_list:
                return ActivityTableListBinding.bind(view, bindingComponent);
            case R.layout.activity_test:
                return ActivityTestBinding.bind(view, bindingComponent);
            case R.layout.activity_total_water_details:
                return ActivityTotalWaterDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_user_data_complement:
                return ActivityUserDataComplementBinding.bind(view, bindingComponent);
            case R.layout.activity_usre_authentication:
                return ActivityUsreAuthenticationBinding.bind(view, bindingComponent);
            case R.layout.activity_vertical_image_preview:
                return ActivityVerticalImagePreviewBinding.bind(view, bindingComponent);
            case R.layout.activity_vertical_room_pull:
                return ActivityVerticalRoomPullBinding.bind(view, bindingComponent);
            case R.layout.activity_vertical_video_player:
                return ActivityVerticalVideoPlayerBinding.bind(view, bindingComponent);
            case R.layout.activity_video_call:
                return ActivityVideoCallBinding.bind(view, bindingComponent);
            case R.layout.activity_vip:
                return ActivityVipBinding.bind(view, bindingComponent);
            case R.layout.activity_vip_right:
                return ActivityVipRightBinding.bind(view, bindingComponent);
            case R.layout.activity_voice_player:
                return ActivityVoicePlayerBinding.bind(view, bindingComponent);
            case R.layout.activity_voice_pusher:
                return ActivityVoicePusherBinding.bind(view, bindingComponent);
            // base_pager uses bind, and the dialog cases after it show the factory name does not
            // follow the layout prefix. dialog_bind_phone through dialog_gift_item use bind, while
            // dialog_identity_date_select through dialog_login_award use bindView.
            case R.layout.base_pager:
                return BasePagerBinding.bind(view, bindingComponent);
            case R.layout.dialog_bind_phone:
                return DialogBindPhoneBinding.bind(view, bindingComponent);
            case R.layout.dialog_call_continue_layout:
                return DialogCallContinueLayoutBinding.bind(view, bindingComponent);
            case R.layout.dialog_call_finlish:
                return DialogCallFinlishBinding.bind(view, bindingComponent);
            case R.layout.dialog_commend_menu:
                return DialogCommendMenuBinding.bind(view, bindingComponent);
            case R.layout.dialog_download_transcoding:
                return DialogDownloadTranscodingBinding.bind(view, bindingComponent);
            case R.layout.dialog_edit_sex:
                return DialogEditSexBinding.bind(view, bindingComponent);
            case R.layout.dialog_first_charge:
                return DialogFirstChargeBinding.bind(view, bindingComponent);
            case R.layout.dialog_gift_item:
                return DialogGiftItemBinding.bind(view, bindingComponent);
            case R.layout.dialog_identity_date_select:
                return DialogIdentityDateSelectBinding.bindView(view, bindingComponent);
            case R.layout.dialog_input_keyboard_layout:
                return DialogInputKeyboardLayoutBinding.bindView(view, bindingComponent);
            case R.layout.dialog_input_tips:
                return DialogInputTipsBinding.bindView(view, bindingComponent);
            case R.layout.dialog_live_callin:
                return DialogLiveCallinBinding.bindView(view, bindingComponent);
            case R.layout.dialog_live_details:
                return DialogLiveDetailsBinding.bindView(view, bindingComponent);
            case R.layout.dialog_live_gift:
                return DialogLiveGiftBinding.bindView(view, bindingComponent);
            case R.layout.dialog_load_progress_layout:
                return DialogLoadProgressLayoutBinding.bindView(view, bindingComponent);
            case R.layout.dialog_login_award:
                return DialogLoginAwardBinding.bindView(view, bindingComponent);
            // From dialog_notice_layout to dialog_quire_video_layout the classes carry Dialog as a
            // suffix, as in NoticeDialogBinding and PickerDataDialogBinding, and each case uses
            // bind.
            case R.layout.dialog_notice_layout:
                return NoticeDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_picker_data:
                return PickerDataDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_progress_layout:
                return ProgressDialogBinding.bind(view, bindingComponent);
            // Each of the five quire layouts has its own id and class. A view from the anchor,
            // payway, server or video layout never reaches QuireDialogBinding, and the reverse
            // also holds.
            case R.layout.dialog_quire_anchor_layout:
                return QuireAnchorDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_quire_layout:
                return QuireDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_quire_payway_layout:
                return QuirePaywayDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_quire_server_layout:
                return QuireServerDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_quire_video_layout:
                return QuireVideoDialogBinding.bind(view, bindingComponent);
            // From dialog_red_ani through fragment_attest_user the factory is bindView and the
            // class keeps the Dialog or Fragment prefix.
            case R.layout.dialog_red_ani:
                return DialogRedAniBinding.bindView(view, bindingComponent);
            case R.layout.dialog_remove_blacklist:
                return DialogRemoveBlacklistBinding.bindView(view, bindingComponent);
            case R.layout.dialog_report:
                return DialogReportBinding.bindView(view, bindingComponent);
            case R.layout.dialog_service:
                return DialogServiceBinding.bindView(view, bindingComponent);
            case R.layout.dialog_share:
                return DialogShareBinding.bindView(view, bindingComponent);
            case R.layout.dialog_task_center:
                return DialogTaskCenterBinding.bindView(view, bindingComponent);
            case R.layout.dialog_today_water_layout:
                return DialogTodayWaterLayoutBinding.bindView(view, bindingComponent);
            // dialog_transcoding, dialog_download_transcoding and dialog_upload_transcoding are
            // three ids with three classes. The download variant uses bind, while this one and the
            // upload variant use bindView.
            case R.layout.dialog_transcoding:
                return DialogTranscodingBinding.bindView(view, bindingComponent);
            case R.layout.dialog_upload_transcoding:
                return DialogUploadTranscodingBinding.bindView(view, bindingComponent);
            case R.layout.fragment_attest_user:
                return FragmentAttestUserBinding.bindView(view, bindingComponent);
            // fragment_call_in keeps the Fragment prefix. From fragment_call_out to
            // fragment_index_follow the classes move Fragment to the end, as in
            // CallOutFragmentBinding and IndexFindFragmentBinding, and each uses bind.
            case R.layout.fragment_call_in:
                return FragmentCallInBinding.bind(view, bindingComponent);
            case R.layout.fragment_call_out:
                return CallOutFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_camera_picture:
                return CameraPictureFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_chat_message:
                return ChatMessageFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_diamond_detail:
                return DiamondDetailFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_history_list:
                return HistoryListFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_import_video_selector:
                return ImportVideoSelectorFragmentBinding.bind(view, bindingComponent);
            // fragment_index has its own id, separate from every other fragment_index_* layout.
            // IndexFragmentBinding is chosen only when layoutId equals exactly this constant.
            case R.layout.fragment_index:
                return IndexFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_index_find:
                return IndexFindFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_index_follow:
                return IndexFollowFragmentBinding.bind(view, bindingComponent);
            // From fragment_index_group_video to fragment_recharge_gold, each factory is named
            // after its class, for example bindIndexGroupVideo. Among the fragment_index_* layouts
            // in this run, only fragment_index_mine keeps the Fragment prefix in its class name.
            case R.layout.fragment_index_group_video:
                return IndexGroupVideoBinding.bindIndexGroupVideo(view, bindingComponent);
            case R.layout.fragment_index_list:
                return IndexListBinding.bindIndexList(view, bindingComponent);
            case R.layout.fragment_index_message:
                return IndexMessageBinding.bindIndexMessage(view, bindingComponent);
            case R.layout.fragment_index_mine:
                return FragmentIndexMineBinding.bindFragmentIndexMine(view, bindingComponent);
            case R.layout.fragment_index_one_list:
                return IndexOneListBinding.bindIndexOneList(view, bindingComponent);
            case R.layout.fragment_index_video_list:
                return IndexVideoListBinding.bindIndexVideoList(view, bindingComponent);
            // fragment_integral_top_list_recyler maps to IntegralTopListBinding, whose name drops
            // the layout's trailing word. getLayoutId returns this id for the tag
            // "layout/fragment_integral_top_list_recyler_0".
            case R.layout.fragment_integral_top_list_recyler:
                return IntegralTopListBinding.bindIntegralTopList(view, bindingComponent);
            case R.layout.fragment_list_layout:
                return FragmentListLayoutBinding.bindFragmentListLayout(view, bindingComponent);
            case R.layout.fragment_live_error:
                return FragmentLiveErrorBinding.bindFragmentLiveError(view, bindingComponent);
            case R.layout.fragment_live_list:
                return FragmentLiveListBinding.bindFragmentLiveList(view, bindingComponent);
            case R.layout.fragment_location_music:
                return FragmentLocationMusicBinding.bindFragmentLocationMusic(view, bindingComponent);
            case R.layout.fragment_location_video_list:
                return FragmentLocationVideoListBinding.bindFragmentLocationVideoList(view, bindingComponent);
            case R.layout.fragment_newvip_recharge:
                return FragmentNewvipRechargeBinding.bindFragmentNewvipRecharge(view, bindingComponent);
            case R.layout.fragment_notice_details:
                return FragmentNoticeDetailsBinding.bindFragmentNoticeDetails(view, bindingComponent);
            case R.layout.fragment_phone_checked:
                return FragmentPhoneCheckedBinding.bindFragmentPhoneChecked(view, bindingComponent);
            case R.layout.fragment_recharge_gold:
                return FragmentRechargeGoldBinding.bindFragmentRechargeGold(view, bindingComponent);
            // From fragment_recycler_list to index_follow_footer_layout plain bind is used again.
            // fragment_recycler_list and fragment_recyclerview_layout share a stem but are
            // distinct ids with separate classes.
            case R.layout.fragment_recycler_list:
                return FragmentRecyclerListBinding.bind(view, bindingComponent);
            case R.layout.fragment_recyclerview_layout:
                return FragmentRecyclerviewLayoutBinding.bind(view, bindingComponent);
            case R.layout.fragment_user_details:
                return FragmentUserDetailsBinding.bind(view, bindingComponent);
            // fragment_user_tag and fragment_user_details are separate ids, each with its own
            // class and its own case.
            case R.layout.fragment_user_tag:
                return FragmentUserTagBinding.bind(view, bindingComponent);
            case R.layout.fragment_video_folder:
                return FragmentVideoFolderBinding.bind(view, bindingComponent);
            case R.layout.fragment_video_live:
                return FragmentVideoLiveBinding.bind(view, bindingComponent);
            case R.layout.fragment_vip_recharge:
                return FragmentVipRechargeBinding.bind(view, bindingComponent);
            case R.layout.fragment_water_details:
                return FragmentWaterDetailsBinding.bind(view, bindingComponent);
            case R.layout.index_follow_footer_layout:
                return IndexFollowFooterLayoutBinding.bind(view, bindingComponent);
            // From list_foot_loading to recyler_view_empty_layout each case uses bindView.
            case R.layout.list_foot_loading:
                return ListFootLoadingBinding.bindView(view, bindingComponent);
            case R.layout.pager_board_group:
                return PagerBoardGroupBinding.bindView(view, bindingComponent);
            // The layout name and class name differ here. The switch only sees the id, but the
            // matching tag in getLayoutId follows the layout name:
            // "layout/pager_horizonta_image_preview_0".
            case R.layout.pager_horizonta_image_preview:
                return PagerHorizontalImagePreviewBinding.bindView(view, bindingComponent);
            case R.layout.pager_vertical_image_player:
                return PagerVerticalImagePlayerBinding.bindView(view, bindingComponent);
            case R.layout.pager_vertical_video_player:
                return PagerVerticalVideoPlayerBinding.bindView(view, bindingComponent);
            case R.layout.person_center_menu:
                return PersonCenterMenuBinding.bindView(view, bindingComponent);
            case R.layout.pw_make_call_tips_layout:
                return PwMakeCallTipsLayoutBinding.bindView(view, bindingComponent);
            case R.layout.re_empty_margin_layout:
                return ReEmptyMarginLayoutBinding.bindView(view, bindingComponent);
            case R.layout.recyler_view_empty_layout:
                return RecylerViewEmptyLayoutBinding.bindView(view, bindingComponent);
            // recyler_view_load_more_layout maps to LoadMoreLayoutBinding through
            // bindLoadMoreLayout. The three view_* layouts after it also use class-named
            // factories.
            case R.layout.recyler_view_load_more_layout:
                return LoadMoreLayoutBinding.bindLoadMoreLayout(view, bindingComponent);
            case R.layout.view_pager_room_fragment:
                return ViewPagerRoomFragmentBinding.bindViewPagerRoomFragment(view, bindingComponent);
            case R.layout.view_rechage_award_head_layout:
                return RechageAwardHeadLayoutBinding.bindRechageAwardHeadLayout(view, bindingComponent);
            case R.layout.view_top_table_head_layout:
                return TopTableHeadLayoutBinding.bindTopTableHeadLayout(view, bindingComponent);
            // video_player_activity puts the Activity word last, and its class VideoPlayerBinding
            // drops it. This last case returns to plain bind.
            case R.layout.video_player_activity:
                return VideoPlayerBinding.bind(view, bindingComponent);
        }
        // Reached for any layoutId that no case matches, including 0, which getLayoutId returns
        // for an unknown tag. Feeding an unrecognised tag through both methods therefore ends in
        // null from this class, not an exception.
        return null;
    }

    /**
     * Overload for views passed as an array. It ignores every argument and returns null, so
     * callers of this overload receive null whatever they pass.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Converts a view tag into a layout id. A Java string switch compares with String.equals after
     * a hash check, so matching is exact and case-sensitive. "layout/activity_main_0" returns
     * R.layout.activity_main, while "layout/activity_main_1", "layout/activity_main" and
     * "Layout/activity_main_0" all fall through to 0.
     */
    int getLayoutId(String tag) {
        // This test must come before the switch: switching on a null String throws
        // NullPointerException in Java, so without it a null tag would crash instead of returning
        // 0.
        if (tag == null) {
            // Android resource ids are never 0, so this result cannot be mistaken for a real
            // layout id, and callers can compare the result with 0.
            return 0;
        }
        // Case order does not matter, since the string switch picks the case by value. Every label
        // ends in "_0", so a tag with any other suffix is not recognised.
        switch(tag) {
            // Each label is "layout/", then a layout resource name, then "_0", and returns the
            // R.layout constant of that same name. That id is what getDataBinder switches on; for
            // this tag the chain ends in ActivityLocationVideoPreviewBinding.bindView.
            case "layout/activity_location_video_priview_0":
                return R.layout.activity_location_video_priview;
            case "layout/activity_voice_player_0":
                return R.layout.activity_voice_player;
            case "layout/dialog_remove_blacklist_0":
                return R.layout.dialog_remove_blacklist;
            case "layout/fragment_index_message_0":
                return R.layout.fragment_index_message;
            case "layout/fragment_index_one_list_0":
                return R.layout.fragment_index_one_list;
            case "layout/activity_feed_opinion_0":
                return R.layout.activity_feed_opinion;
            case "layout/activity_vip_right_0":
                return R.layout.activity_vip_right;
            case "layout/dialog_service_0":
                return R.layout.dialog_service;
            case "layout/fragment_location_video_list_0":
                return R.layout.fragment_location_video_list;
            case "layout/fragment_vip_recharge_0":
                return R.layout.fragment_vip_recharge;
            case "layout/fragment_list_layout_0":
                return R.layout.fragment_list_layout;
            case "layout/fragment_phone_checked_0":
                return R.layout.fragment_phone_checked;
            case "layout/activity_preview_location_image_list_0":
                return R.layout.activity_preview_location_image_list;
            case "layout/fragment_import_video_selector_0":
                return R.layout.fragment_import_video_selector;
            case "layout/dialog_download_transcoding_0":
                return R.layout.dialog_download_transcoding;
            case "layout/activity_alipay_interim_0":
                return R.layout.activity_alipay_interim;
            case "layout/recyler_view_load_more_layout_0":
                return R.layout.recyler_view_load_more_layout;
            case "layout/fragment_live_error_0":
                return R.layout.fragment_live_error;
            case "layout/activity_vip_0":
                return R.layout.activity_vip;
            case "layout/view_top_table_head_layout_0":
                return R.layout.view_top_table_head_layout;
            case "layout/activity_phone_register_0":
                return R.layout.activity_phone_register;
            case "layout/activity_live_base_0":
                return R.layout.activity_live_base;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_live_call_0":
                return R.layout.activity_live_call;
            case "layout/activity_get_integral_0":
                return R.layout.activity_get_integral;
            // Matching uses the whole string, so "layout/activity_build_manager1_0" never matches
            // the activity_build_manager case further down, and the reverse also holds.
            // getDataBinder then picks BuildManager1Binding or BuildManagerBinding.
            case "layout/activity_build_manager1_0":
                return R.layout.activity_build_manager1;
            case "layout/activity_clip_image_0":
                return R.layout.activity_clip_image;
            case "layout/dialog_identity_date_select_0":
                return R.layout.dialog_identity_date_select;
            case "layout/dialog_live_callin_0":
                return R.layout.dialog_live_callin;
            case "layout/recyler_view_empty_layout_0":
                return R.layout.recyler_view_empty_layout;
            case "layout/activity_vertical_image_preview_0":
                return R.layout.activity_vertical_image_preview;
            case "layout/fragment_call_in_0":
                return R.layout.fragment_call_in;
            case "layout/fragment_call_out_0":
                return R.layout.fragment_call_out;
            case "layout/fragment_user_tag_0":
                return R.layout.fragment_user_tag;
            case "layout/activity_call_recharge_0":
                return R.layout.activity_call_recharge;
            case "layout/dialog_gift_item_0":
                return R.layout.dialog_gift_item;
            case "layout/activity_video_call_0":
                return R.layout.activity_video_call;
            case "layout/dialog_task_center_0":
                return R.layout.dialog_task_center;
            case "layout/activity_attach_firend_0":
                return R.layout.activity_attach_firend;
            case "layout/dialog_progress_layout_0":
                return R.layout.dialog_progress_layout;
            case "layout/activity_other_register_0":
                return R.layout.activity_other_register;
            case "layout/dialog_live_gift_0":
                return R.layout.dialog_live_gift;
            case "layout/fragment_live_list_0":
                return R.layout.fragment_live_list;
            case "layout/activity_vertical_video_player_0":
                return R.layout.activity_vertical_video_player;
            case "layout/activity_usre_authentication_0":
                return R.layout.activity_usre_authentication;
            case "layout/fragment_index_video_list_0":
                return R.layout.fragment_index_video_list;
            case "layout/dialog_input_keyboard_layout_0":
                return R.layout.dialog_input_keyboard_layout;
            case "layout/activity_location_video_frame_0":
                return R.layout.activity_location_video_frame;
            case "layout/fragment_newvip_recharge_0":
                return R.layout.fragment_newvip_recharge;
            case "layout/activity_modify_user_info_0":
                return R.layout.activity_modify_user_info;
            case "layout/fragment_index_follow_0":
                return R.layout.fragment_index_follow;
            case "layout/activity_location_video_edit_0":
                return R.layout.activity_location_video_edit;
            case "layout/dialog_notice_layout_0":
                return R.layout.dialog_notice_layout;
            case "layout/activity_crop_image_0":
                return R.layout.activity_crop_image;
            case "layout/dialog_red_ani_0":
                return R.layout.dialog_red_ani;
            // "layout/fragment_video_live_0" and "layout/activity_live_video_player_0" share words
            // but are unrelated labels. Nothing here splits or normalises the tag, so word order
            // inside it must match exactly.
            case "layout/fragment_video_live_0":
                return R.layout.fragment_video_live;
            case "layout/pager_vertical_image_player_0":
                return R.layout.pager_vertical_image_player;
            case "layout/dialog_quire_server_layout_0":
                return R.layout.dialog_quire_server_layout;
            case "layout/activity_image_singer_preview_0":
                return R.layout.activity_image_singer_preview;
            case "layout/fragment_recharge_gold_0":
                return R.layout.fragment_recharge_gold;
            case "layout/pager_board_group_0":
                return R.layout.pager_board_group;
            case "layout/dialog_quire_anchor_layout_0":
                return R.layout.dialog_quire_anchor_layout;
            case "layout/activity_call_wake_0":
                return R.layout.activity_call_wake;
            case "layout/view_rechage_award_head_layout_0":
                return R.layout.view_rechage_award_head_layout;
            case "layout/pw_make_call_tips_layout_0":
                return R.layout.pw_make_call_tips_layout;
            case "layout/fragment_camera_picture_0":
                return R.layout.fragment_camera_picture;
            case "layout/activity_gift_top_0":
                return R.layout.activity_gift_top;
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_help_detail_0":
                return R.layout.activity_help_detail;
            case "layout/dialog_first_charge_0":
                return R.layout.dialog_first_charge;
            case "layout/activity_chat_0":
                return R.layout.activity_chat;
            case "layout/activity_build_manager_0":
                return R.layout.activity_build_manager;
            case "layout/fragment_recycler_list_0":
                return R.layout.fragment_recycler_list;
            case "layout/fragment_index_find_0":
                return R.layout.fragment_index_find;
            case "layout/activity_media_image_list_singer_0":
                return R.layout.activity_media_image_list_singer;
            case "layout/dialog_upload_transcoding_0":
                return R.layout.dialog_upload_transcoding;
            case "layout/activity_person_center_0":
                return R.layout.activity_person_center;
            case "layout/fragment_video_folder_0":
                return R.layout.fragment_video_folder;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_call_wake_recharge_0":
                return R.layout.activity_call_wake_recharge;
            case "layout/fragment_index_list_0":
                return R.layout.fragment_index_list;
            case "layout/activity_user_data_complement_0":
                return R.layout.activity_user_data_complement;
            case "layout/dialog_login_award_0":
                return R.layout.dialog_login_award;
            case "layout/fragment_index_mine_0":
                return R.layout.fragment_index_mine;
            case "layout/dialog_report_0":
                return R.layout.dialog_report;
            // Worked example: "layout/fragment_integral_top_list_recyler_0" returns
            // R.layout.fragment_integral_top_list_recyler, and getDataBinder turns that id into a
            // call to IntegralTopListBinding.bindIntegralTopList.
            case "layout/fragment_integral_top_list_recyler_0":
                return R.layout.fragment_integral_top_list_recyler;
            case "layout/dialog_quire_video_layout_0":
                return R.layout.dialog_quire_video_layout;
            case "layout/dialog_quire_layout_0":
                return R.layout.dialog_quire_layout;
            case "layout/re_empty_margin_layout_0":
                return R.layout.re_empty_margin_layout;
            case "layout/activity_total_water_details_0":
                return R.layout.activity_total_water_details;
            case "layout/fragment_location_music_0":
                return R.layout.fragment_location_music;
            case "layout/fragment_index_0":
                return R.layout.fragment_index;
            case "layout/activity_test_0":
                return R.layout.activity_test;
            case "layout/view_pager_room_fragment_0":
                return R.layout.view_pager_room_fragment;
            case "layout/video_player_activity_0":
                return R.layout.video_player_activity;
            case "layout/pager_vertical_video_player_0":
                return R.layout.pager_vertical_video_player;
            case "layout/activity_bind_phone_0":
                return R.layout.activity_bind_phone;
            case "layout/activity_table_list_0":
                return R.layout.activity_table_list;
            case "layout/dialog_input_tips_0":
                return R.layout.dialog_input_tips;
            // The tag "layout/activity_pictrue_photo_0" leads through getDataBinder to
            // CameraBinding.bindView, so searching for the binding class by the tag's words will
            // not find it.
            case "layout/activity_pictrue_photo_0":
                return R.layout.activity_pictrue_photo;
            case "layout/dialog_picker_data_0":
                return R.layout.dialog_picker_data;
            case "layout/fragment_recyclerview_layout_0":
                return R.layout.fragment_recyclerview_layout;
            case "layout/activity_preview_private_video_0":
                return R.layout.activity_preview_private_video;
            case "layout/fragment_notice_details_0":
                return R.layout.fragment_notice_details;
            case "layout/dialog_today_water_layout_0":
                return R.layout.dialog_today_water_layout;
            case "layout/dialog_bind_phone_0":
                return R.layout.dialog_bind_phone;
            case "layout/dialog_transcoding_0":
                return R.layout.dialog_transcoding;
            case "layout/list_foot_loading_0":
                return R.layout.list_foot_loading;
            case "layout/activity_preview_image_list_0":
                return R.layout.activity_preview_image_list;
            case "layout/activity_media_video_list_0":
                return R.layout.activity_media_video_list;
            case "layout/fragment_water_details_0":
                return R.layout.fragment_water_details;
            case "layout/dialog_quire_payway_layout_0":
                return R.layout.dialog_quire_payway_layout;
            case "layout/dialog_edit_sex_0":
                return R.layout.dialog_edit_sex;
            case "layout/pager_horizonta_image_preview_0":
                return R.layout.pager_horizonta_image_preview;
            case "layout/activity_blacklist_0":
                return R.layout.activity_blacklist;
            case "layout/activity_private_media_0":
                return R.layout.activity_private_media;
            case "layout/fragment_user_details_0":
                return R.layout.fragment_user_details;
            case "layout/fragment_index_group_video_0":
                return R.layout.fragment_index_group_video;
            case "layout/fragment_attest_user_0":
                return R.layout.fragment_attest_user;
            case "layout/fragment_history_list_0":
                return R.layout.fragment_history_list;
            case "layout/index_follow_footer_layout_0":
                return R.layout.index_follow_footer_layout;
            case "layout/dialog_commend_menu_0":
                return R.layout.dialog_commend_menu;
            case "layout/base_pager_0":
                return R.layout.base_pager;
            case "layout/fragment_chat_message_0":
                return R.layout.fragment_chat_message;
            case "layout/fragment_diamond_detail_0":
                return R.layout.fragment_diamond_detail;
            case "layout/activity_live_pusher_0":
                return R.layout.activity_live_pusher;
            case "layout/activity_live_video_player_0":
                return R.layout.activity_live_video_player;
            case "layout/activity_live_video_pusher_0":
                return R.layout.activity_live_video_pusher;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/person_center_menu_0":
                return R.layout.person_center_menu;
            case "layout/activity_live_player_0":
                return R.layout.activity_live_player;
            case "layout/dialog_load_progress_layout_0":
                return R.layout.dialog_load_progress_layout;
            case "layout/activity_edit_userinfo_0":
                return R.layout.activity_edit_userinfo;
            case "layout/dialog_call_continue_layout_0":
                return R.layout.dialog_call_continue_layout;
            case "layout/activity_media_image_list_0":
                return R.layout.activity_media_image_list;
            case "layout/dialog_call_finlish_0":
                return R.layout.dialog_call_finlish;
            case "layout/activity_content_fragment_0":
                return R.layout.activity_content_fragment;
            case "layout/dialog_live_details_0":
                return R.layout.dialog_live_details;
            case "layout/activity_vertical_room_pull_0":
                return R.layout.activity_vertical_room_pull;
            case "layout/activity_my_diamond_0":
                return R.layout.activity_my_diamond;
            case "layout/activity_voice_pusher_0":
                return R.layout.activity_voice_pusher;
            // Java rejects duplicate string case labels at compile time, so each tag maps to
            // exactly one id. A tag added twice stops the build rather than shadowing the earlier
            // case.
            case "layout/dialog_share_0":
                return R.layout.dialog_share;
        }
        // Unknown non-null tags land here and get 0, the same value as a null tag, so the result
        // cannot tell the two apart.
        return 0;
    }

    /**
     * Resolves an index into the InnerBrLookup name table. The range test covers both ends:
     * negative ids, and ids equal to or above the array length, return null instead of throwing
     * ArrayIndexOutOfBoundsException. With the single entry present, 0 returns "_all", while 1 and
     * -1 return null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The array element itself is returned. Java strings are immutable, so callers cannot
        // change the table's text through it.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Keeping the table in a nested static class means the array is created only when the JVM
     * initialises InnerBrLookup. That happens on the first access to sKeys, which here is the
     * length check in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position in this array is the id convertBrIdToString accepts for it: entry 0
         * is "_all". A name appended at the end gets the next index, while inserting one in the
         * middle would shift the index of every later name.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
