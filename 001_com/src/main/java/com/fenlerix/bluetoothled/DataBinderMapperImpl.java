/*
 * Resolves data binding objects for this app's layouts, in both directions. getDataBinder turns an
 * R.layout resource id into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP, reads the root
 * view's tag, and passes both to one of three switch methods chosen by blocks of 50 ids. The
 * chosen case checks the tag string and constructs that layout's BindingImpl. getLayoutId goes the
 * other way, from a tag string to the R.layout id, through a HashMap in a holder class that is
 * filled on first use, and convertBrIdToString names binding-variable ids through a second holder.
 * All tables are static and filled once in static initializers; after that the methods only read
 * them.
 */
package com.fenlerix.bluetoothled;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.databinding.ActivityAboutZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityBulkUpgradeZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityChangeZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityChooseCountryBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityClassifyZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDeviceTool4RemoteControlBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDevicesToolZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityEditTelepromterBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityEmailChangeZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityFeedbackZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityFirmwareZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityHelpCenterZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityHelpDetailZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityLanguageZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityLeaveMessageBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityLightZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityLoginBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMainBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMessageDetailBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityNoticeListBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPersetStyleBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPersonalZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPreinstallZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPrivacyZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivitySceneGroupForRemoteControlBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityScenesAddZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityScriptsListBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityShortcutPanel4RemoteControlBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityShortcutPanelBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityShowTelepromterBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivitySplash2BindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivitySplashBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivitySynchZBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityTeleprompterListBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityThemeZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentCctZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentColorContinZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentColorFlashZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentColorHsiZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentColorSliceZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentColorTemperZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentFxZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentHistoryBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentHsiZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentIntZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentInteractionBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentInteractionServiceBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentLightEffectPickupBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMainBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMessageBoardBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMineBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentProfessionalZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentRecordingBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentRgbZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentScenesBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesDetailZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesZBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterConfigerBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterSpeedConfigerBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterSwitchBindingImpl;
import com.fenlerix.bluetoothled.databinding.InclueLayoutBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopBarBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopBarInteractionBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopBarTeleBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopSearch4PresetStyleBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityAddPowerDeviceBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityAddScenesMicrophoneBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityBindPhoneBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramBindBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramCanvasBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramControlBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramInformationBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramListBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramPresetsBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramPropsBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramSelectBaseBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramStatisticsBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityFindPowerDeviceBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityHmsScanCaptureActivityBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMessageDetailChildShowBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneMoo2BindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneMoo2CameraBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneSingleUpgradeBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPersetStyleNewBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPowerBatchUpgradeBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPowerDetailsBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPowerSingleUpgradeBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityPresetStyleAddEditBindingImpl;
import com.fenlerix.bluetoothled.databinding.ActivityShowPdfBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentBulkLightUpgradeableBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentBulkLightUpgradingBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlCctBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorCardBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorCardChildBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorPickerBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlFxBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlHsiBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlIntBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlRecordingBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlRgbwBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMainDeviceBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMainLightBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMainMicrophoneBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentMainPowerBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZCopyBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZNewBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPowerBatchUpgradeableBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPowerBatchUpgradingBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPowerDetailsChild1BindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentPowerDetailsChild2BindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentScenesGroupChildLightBindingImpl;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterBindingImpl;
import com.fenlerix.bluetoothled.databinding.LayoutTopBarBatchFirmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields. Every lookup table is static, so all instances of this mapper read the
 * same data, and each call builds its result from those shared tables alone.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run without gaps from 1 to 116 (1 to 68 and 69 to 116 each in alphabetical order of
   * layout name), and 0 is left
   * free to mean "not found" in the lookup. Adding a layout needs four matching changes: a new
   * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method for its block of
   * 50, and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTZ = 1;

  /**
   * The values matter only inside this class and are never compared with R.layout ids. Each must
   * still be unique within 1 to 116, because it selects both a switch method and a case in it. Two
   * constants with the same value whose labels sat in one switch would not compile, as duplicate
   * case labels.
   */
  private static final int LAYOUT_ACTIVITYBULKUPGRADEZ = 2;

  private static final int LAYOUT_ACTIVITYCHANGEZ = 3;

  private static final int LAYOUT_ACTIVITYCHOOSECOUNTRY = 4;

  private static final int LAYOUT_ACTIVITYCLASSIFYZ = 5;

  private static final int LAYOUT_ACTIVITYDEVICETOOL4REMOTECONTROL = 6;

  private static final int LAYOUT_ACTIVITYDEVICESTOOLZ = 7;

  private static final int LAYOUT_ACTIVITYEDITTELEPROMTER = 8;

  private static final int LAYOUT_ACTIVITYEMAILCHANGEZ = 9;

  private static final int LAYOUT_ACTIVITYFEEDBACKZ = 10;

  private static final int LAYOUT_ACTIVITYFIRMWAREZ = 11;

  private static final int LAYOUT_ACTIVITYHELPCENTERZ = 12;

  private static final int LAYOUT_ACTIVITYHELPDETAILZ = 13;

  private static final int LAYOUT_ACTIVITYLANGUAGEZ = 14;

  private static final int LAYOUT_ACTIVITYLEAVEMESSAGE = 15;

  private static final int LAYOUT_ACTIVITYLIGHTZ = 16;

  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYMAIN = 18;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 19;

  private static final int LAYOUT_ACTIVITYNOTICELIST = 20;

  private static final int LAYOUT_ACTIVITYPERSETSTYLE = 21;

  private static final int LAYOUT_ACTIVITYPERSONALZ = 22;

  private static final int LAYOUT_ACTIVITYPREINSTALLZ = 23;

  private static final int LAYOUT_ACTIVITYPRIVACYZ = 24;

  private static final int LAYOUT_ACTIVITYSCENEGROUPFORREMOTECONTROL = 25;

  private static final int LAYOUT_ACTIVITYSCENESADDZ = 26;

  private static final int LAYOUT_ACTIVITYSCENESDETAILZ = 27;

  private static final int LAYOUT_ACTIVITYSCRIPTSLIST = 28;

  private static final int LAYOUT_ACTIVITYSHORTCUTPANEL = 29;

  private static final int LAYOUT_ACTIVITYSHORTCUTPANEL4REMOTECONTROL = 30;

  private static final int LAYOUT_ACTIVITYSHOWTELEPROMTER = 31;

  private static final int LAYOUT_ACTIVITYSPLASH = 32;

  private static final int LAYOUT_ACTIVITYSPLASH2 = 33;

  private static final int LAYOUT_ACTIVITYSYNCHZ = 34;

  private static final int LAYOUT_ACTIVITYTELEPROMPTERLIST = 35;

  private static final int LAYOUT_ACTIVITYTHEMEZ = 36;

  private static final int LAYOUT_FRAGMENTCCTZ = 37;

  private static final int LAYOUT_FRAGMENTCOLORCONTINZ = 38;

  private static final int LAYOUT_FRAGMENTCOLORFLASHZ = 39;

  private static final int LAYOUT_FRAGMENTCOLORHSIZ = 40;

  private static final int LAYOUT_FRAGMENTCOLORSLICEZ = 41;

  private static final int LAYOUT_FRAGMENTCOLORTEMPERZ = 42;

  private static final int LAYOUT_FRAGMENTFXZ = 43;

  private static final int LAYOUT_FRAGMENTHISTORY = 44;

  private static final int LAYOUT_FRAGMENTHSIZ = 45;

  private static final int LAYOUT_FRAGMENTINTZ = 46;

  private static final int LAYOUT_FRAGMENTINTERACTION = 47;

  private static final int LAYOUT_FRAGMENTINTERACTIONSERVICE = 48;

  private static final int LAYOUT_FRAGMENTLIGHTEFFECTPICKUP = 49;

  /**
   * Value 50 is the top of the first block, so its case must stay in internalGetViewDataBinding0.
   * Renumbered to 51, getDataBinder would route it to internalGetViewDataBinding1, which has no
   * case for it, and the caller would get null instead of a binding.
   */
  private static final int LAYOUT_FRAGMENTMAIN = 50;

  /**
   * 51 opens the second block, served by internalGetViewDataBinding1, although this constant
   * belongs to the first alphabetical run of ids.
   */
  private static final int LAYOUT_FRAGMENTMESSAGEBOARD = 51;

  private static final int LAYOUT_FRAGMENTMINE = 52;

  private static final int LAYOUT_FRAGMENTPICKCOLORZ = 53;

  private static final int LAYOUT_FRAGMENTPROFESSIONALZ = 54;

  private static final int LAYOUT_FRAGMENTRECORDING = 55;

  private static final int LAYOUT_FRAGMENTRGBZ = 56;

  private static final int LAYOUT_FRAGMENTSCENES = 57;

  private static final int LAYOUT_FRAGMENTSWATCHESDETAILZ = 58;

  private static final int LAYOUT_FRAGMENTSWATCHESZ = 59;

  private static final int LAYOUT_FRAGMENTTELEPROMPTERCONFIGER = 60;

  private static final int LAYOUT_FRAGMENTTELEPROMPTERSPEEDCONFIGER = 61;

  private static final int LAYOUT_FRAGMENTTELEPROMPTERSWITCH = 62;

  private static final int LAYOUT_INCLUELAYOUT = 63;

  private static final int LAYOUT_LAYOUTTOPBAR = 64;

  private static final int LAYOUT_LAYOUTTOPBARINTERACTION = 65;

  private static final int LAYOUT_LAYOUTTOPBARRIGHTICON = 66;

  private static final int LAYOUT_LAYOUTTOPBARTELE = 67;

  /**
   * 68 ends the first alphabetical run. Block membership depends only on the number, so this id
   * and the next run's 69 are both handled by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTTOPSEARCH4PRESETSTYLE = 68;

  /**
   * Ids from 69 on are the layouts added after the first 68; they run alphabetically among
   * themselves.
   */
  private static final int LAYOUT_ACTIVITYADDPOWERDEVICE = 69;

  private static final int LAYOUT_ACTIVITYADDSCENESMICROPHONE = 70;

  private static final int LAYOUT_ACTIVITYBINDPHONE = 71;

  private static final int LAYOUT_ACTIVITYDIAGRAMBIND = 72;

  private static final int LAYOUT_ACTIVITYDIAGRAMCANVAS = 73;

  private static final int LAYOUT_ACTIVITYDIAGRAMCONTROL = 74;

  private static final int LAYOUT_ACTIVITYDIAGRAMINFORMATION = 75;

  private static final int LAYOUT_ACTIVITYDIAGRAMLIST = 76;

  private static final int LAYOUT_ACTIVITYDIAGRAMPRESETS = 77;

  private static final int LAYOUT_ACTIVITYDIAGRAMPROPS = 78;

  private static final int LAYOUT_ACTIVITYDIAGRAMSELECTBASE = 79;

  private static final int LAYOUT_ACTIVITYDIAGRAMSTATISTICS = 80;

  private static final int LAYOUT_ACTIVITYFINDPOWERDEVICE = 81;

  private static final int LAYOUT_ACTIVITYHMSSCANCAPTUREACTIVITY = 82;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAILCHILDSHOW = 83;

  private static final int LAYOUT_ACTIVITYMICROPHONEMOO2 = 84;

  private static final int LAYOUT_ACTIVITYMICROPHONEMOO2CAMERA = 85;

  private static final int LAYOUT_ACTIVITYMICROPHONESINGLEUPGRADE = 86;

  private static final int LAYOUT_ACTIVITYPERSETSTYLENEW = 87;

  private static final int LAYOUT_ACTIVITYPOWERBATCHUPGRADE = 88;

  private static final int LAYOUT_ACTIVITYPOWERDETAILS = 89;

  private static final int LAYOUT_ACTIVITYPOWERSINGLEUPGRADE = 90;

  private static final int LAYOUT_ACTIVITYPRESETSTYLEADDEDIT = 91;

  private static final int LAYOUT_ACTIVITYSHOWPDF = 92;

  private static final int LAYOUT_FRAGMENTBULKLIGHTUPGRADEABLE = 93;

  private static final int LAYOUT_FRAGMENTBULKLIGHTUPGRADING = 94;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLCCT = 95;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARD = 96;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARDCHILD = 97;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORPICKER = 98;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLFX = 99;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLHSI = 100;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLINT = 101;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLRECORDING = 102;

  private static final int LAYOUT_FRAGMENTDIAGRAMCONTROLRGBW = 103;

  private static final int LAYOUT_FRAGMENTMAINDEVICE = 104;

  private static final int LAYOUT_FRAGMENTMAINLIGHT = 105;

  private static final int LAYOUT_FRAGMENTMAINMICROPHONE = 106;

  private static final int LAYOUT_FRAGMENTMAINPOWER = 107;

  private static final int LAYOUT_FRAGMENTPICKCOLORZCOPY = 108;

  private static final int LAYOUT_FRAGMENTPICKCOLORZNEW = 109;

  private static final int LAYOUT_FRAGMENTPOWERBATCHUPGRADEABLE = 110;

  private static final int LAYOUT_FRAGMENTPOWERBATCHUPGRADING = 111;

  private static final int LAYOUT_FRAGMENTPOWERDETAILSCHILD1 = 112;

  private static final int LAYOUT_FRAGMENTPOWERDETAILSCHILD2 = 113;

  private static final int LAYOUT_FRAGMENTSCENESGROUPCHILDLIGHT = 114;

  private static final int LAYOUT_FRAGMENTTELEPROMPTER = 115;

  /**
   * 116 is the highest id and matches the capacity of both lookup tables. A 117th layout would
   * still fall in the third block, since (117 - 1) / 50 is 2. A 151st would give 3, which
   * getDataBinder has no case for, so it would return null.
   */
  private static final int LAYOUT_LAYOUTTOPBARBATCHFIRM = 116;

  /**
   * Sized to the 116 entries added in the static block below. Keys are R.layout resource ids and
   * values are the dense internal ids 1 to 116. Each R.layout id may appear only once, because a
   * second put with the same key would overwrite the first.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(116);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts affects neither lookups nor results. What matters is that each key is paired with the
    // constant for the same layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_z, LAYOUT_ACTIVITYABOUTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bulk_upgrade_z, LAYOUT_ACTIVITYBULKUPGRADEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_z, LAYOUT_ACTIVITYCHANGEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_country, LAYOUT_ACTIVITYCHOOSECOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_classify_z, LAYOUT_ACTIVITYCLASSIFYZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_tool_4_remote_control, LAYOUT_ACTIVITYDEVICETOOL4REMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devices_tool_z, LAYOUT_ACTIVITYDEVICESTOOLZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_telepromter, LAYOUT_ACTIVITYEDITTELEPROMTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_change_z, LAYOUT_ACTIVITYEMAILCHANGEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_z, LAYOUT_ACTIVITYFEEDBACKZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_z, LAYOUT_ACTIVITYFIRMWAREZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_center_z, LAYOUT_ACTIVITYHELPCENTERZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_detail_z, LAYOUT_ACTIVITYHELPDETAILZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_z, LAYOUT_ACTIVITYLANGUAGEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leave_message, LAYOUT_ACTIVITYLEAVEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_z, LAYOUT_ACTIVITYLIGHTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_list, LAYOUT_ACTIVITYNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_perset_style, LAYOUT_ACTIVITYPERSETSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_z, LAYOUT_ACTIVITYPERSONALZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preinstall_z, LAYOUT_ACTIVITYPREINSTALLZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_z, LAYOUT_ACTIVITYPRIVACYZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_group_for_remote_control, LAYOUT_ACTIVITYSCENEGROUPFORREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scenes_add_z, LAYOUT_ACTIVITYSCENESADDZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scenes_detail_z, LAYOUT_ACTIVITYSCENESDETAILZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scripts_list, LAYOUT_ACTIVITYSCRIPTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shortcut_panel, LAYOUT_ACTIVITYSHORTCUTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shortcut_panel_4_remote_control, LAYOUT_ACTIVITYSHORTCUTPANEL4REMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_telepromter, LAYOUT_ACTIVITYSHOWTELEPROMTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash2, LAYOUT_ACTIVITYSPLASH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_synch_z, LAYOUT_ACTIVITYSYNCHZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_list, LAYOUT_ACTIVITYTELEPROMPTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_z, LAYOUT_ACTIVITYTHEMEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cct_z, LAYOUT_FRAGMENTCCTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_contin_z, LAYOUT_FRAGMENTCOLORCONTINZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_flash_z, LAYOUT_FRAGMENTCOLORFLASHZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_hsi_z, LAYOUT_FRAGMENTCOLORHSIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_slice_z, LAYOUT_FRAGMENTCOLORSLICEZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_temper_z, LAYOUT_FRAGMENTCOLORTEMPERZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fx_z, LAYOUT_FRAGMENTFXZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hsi_z, LAYOUT_FRAGMENTHSIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_int_z, LAYOUT_FRAGMENTINTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interaction, LAYOUT_FRAGMENTINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interaction_service, LAYOUT_FRAGMENTINTERACTIONSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_effect_pickup, LAYOUT_FRAGMENTLIGHTEFFECTPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_board, LAYOUT_FRAGMENTMESSAGEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pick_color_z, LAYOUT_FRAGMENTPICKCOLORZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_professional_z, LAYOUT_FRAGMENTPROFESSIONALZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording, LAYOUT_FRAGMENTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rgb_z, LAYOUT_FRAGMENTRGBZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scenes, LAYOUT_FRAGMENTSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swatches_detail_z, LAYOUT_FRAGMENTSWATCHESDETAILZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swatches_z, LAYOUT_FRAGMENTSWATCHESZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teleprompter_configer, LAYOUT_FRAGMENTTELEPROMPTERCONFIGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teleprompter_speed_configer, LAYOUT_FRAGMENTTELEPROMPTERSPEEDCONFIGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teleprompter_switch, LAYOUT_FRAGMENTTELEPROMPTERSWITCH);
    // Key and constant must name the same layout. If this line paired R.layout.inclue_layout with
    // another constant, a view inflated from inclue_layout would reach that other case, fail its
    // tag check against its own tag layout/inclue_layout_0, and throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inclue_layout, LAYOUT_INCLUELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_bar, LAYOUT_LAYOUTTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_bar_interaction, LAYOUT_LAYOUTTOPBARINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_bar_right_icon, LAYOUT_LAYOUTTOPBARRIGHTICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_bar_tele, LAYOUT_LAYOUTTOPBARTELE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_search_4_preset_style, LAYOUT_LAYOUTTOPSEARCH4PRESETSTYLE);
    // The puts for ids 69 to 116 follow. Their place after the first run has no effect on the
    // sorted storage, only on how easily the list can be read against the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_power_device, LAYOUT_ACTIVITYADDPOWERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_scenes_microphone, LAYOUT_ACTIVITYADDSCENESMICROPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_bind, LAYOUT_ACTIVITYDIAGRAMBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_canvas, LAYOUT_ACTIVITYDIAGRAMCANVAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_control, LAYOUT_ACTIVITYDIAGRAMCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_information, LAYOUT_ACTIVITYDIAGRAMINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_list, LAYOUT_ACTIVITYDIAGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_presets, LAYOUT_ACTIVITYDIAGRAMPRESETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_props, LAYOUT_ACTIVITYDIAGRAMPROPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_select_base, LAYOUT_ACTIVITYDIAGRAMSELECTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diagram_statistics, LAYOUT_ACTIVITYDIAGRAMSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_power_device, LAYOUT_ACTIVITYFINDPOWERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hms_scan_capture_activity, LAYOUT_ACTIVITYHMSSCANCAPTUREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail_child_show, LAYOUT_ACTIVITYMESSAGEDETAILCHILDSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_microphone_moo2, LAYOUT_ACTIVITYMICROPHONEMOO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_microphone_moo2_camera, LAYOUT_ACTIVITYMICROPHONEMOO2CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_microphone_single_upgrade, LAYOUT_ACTIVITYMICROPHONESINGLEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_perset_style_new, LAYOUT_ACTIVITYPERSETSTYLENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_batch_upgrade, LAYOUT_ACTIVITYPOWERBATCHUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_details, LAYOUT_ACTIVITYPOWERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_single_upgrade, LAYOUT_ACTIVITYPOWERSINGLEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preset_style_add_edit, LAYOUT_ACTIVITYPRESETSTYLEADDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_pdf, LAYOUT_ACTIVITYSHOWPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulk_light_upgradeable, LAYOUT_FRAGMENTBULKLIGHTUPGRADEABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulk_light_upgrading, LAYOUT_FRAGMENTBULKLIGHTUPGRADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_cct, LAYOUT_FRAGMENTDIAGRAMCONTROLCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_color_card, LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_color_card_child, LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARDCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_color_picker, LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_fx, LAYOUT_FRAGMENTDIAGRAMCONTROLFX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_hsi, LAYOUT_FRAGMENTDIAGRAMCONTROLHSI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_int, LAYOUT_FRAGMENTDIAGRAMCONTROLINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_recording, LAYOUT_FRAGMENTDIAGRAMCONTROLRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagram_control_rgbw, LAYOUT_FRAGMENTDIAGRAMCONTROLRGBW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_device, LAYOUT_FRAGMENTMAINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_light, LAYOUT_FRAGMENTMAINLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_microphone, LAYOUT_FRAGMENTMAINMICROPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_power, LAYOUT_FRAGMENTMAINPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pick_color_z_copy, LAYOUT_FRAGMENTPICKCOLORZCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pick_color_z_new, LAYOUT_FRAGMENTPICKCOLORZNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power_batch_upgradeable, LAYOUT_FRAGMENTPOWERBATCHUPGRADEABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power_batch_upgrading, LAYOUT_FRAGMENTPOWERBATCHUPGRADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power_details_child1, LAYOUT_FRAGMENTPOWERDETAILSCHILD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power_details_child2, LAYOUT_FRAGMENTPOWERDETAILSCHILD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scenes_group_child_light, LAYOUT_FRAGMENTSCENESGROUPCHILDLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teleprompter, LAYOUT_FRAGMENTTELEPROMPTER);
    // After this block, every layout listed here has an internal id. A resource id not put here
    // leaves getDataBinder with 0 and ends in a null result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_bar_batch_firm, LAYOUT_LAYOUTTOPBARBATCHFIRM);
  }

  /**
   * Builds the binding for internal ids 1 to 50. The case for the id compares its expected tag
   * literal with the view's tag. On a match it returns a new BindingImpl of that layout, built
   * from component and view; on a mismatch it throws IllegalArgumentException naming the layout
   * and quoting the tag it got. An id with no case here returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case ends in either a return or a throw, so control never falls through into the next
    // case.
    switch(internalId) {
      case LAYOUT_ACTIVITYABOUTZ: {
        // The literal is the receiver of equals, so a tag that is not a String, or is another
        // layout's tag, compares false and reaches the throw rather than causing a
        // ClassCastException. The tag is not null here, because getDataBinder throws first for a
        // missing tag.
        if ("layout/activity_about_z_0".equals(tag)) {
          // A new binding object is built on every call. Nothing here keeps or reuses bindings for
          // a view, so two calls for one view give two objects.
          return new ActivityAboutZBindingImpl(component, view);
        }
        // Worked case: getDataBinder is given R.layout.activity_about_z for a view tagged
        // layout/activity_main_0. The lookup gives 1, the block is 0 and this case runs. equals
        // fails, and the message reads: The tag for activity_about_z is invalid. Received:
        // layout/activity_main_0.
        throw new IllegalArgumentException("The tag for activity_about_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBULKUPGRADEZ: {
        // Each expected tag is "layout/", then the layout name, then "_0". The same string is this
        // layout's key in InnerLayoutIdLookup, so changing it in one place and not the other makes
        // getLayoutId and this check disagree.
        if ("layout/activity_bulk_upgrade_z_0".equals(tag)) {
          return new ActivityBulkUpgradeZBindingImpl(component, view);
        }
        // IllegalArgumentException is unchecked, so none of these methods declares it. It passes
        // straight out of getDataBinder to whoever asked for the binding.
        throw new IllegalArgumentException("The tag for activity_bulk_upgrade_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHANGEZ: {
        if ("layout/activity_change_z_0".equals(tag)) {
          return new ActivityChangeZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHOOSECOUNTRY: {
        if ("layout/activity_choose_country_0".equals(tag)) {
          return new ActivityChooseCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_country is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCLASSIFYZ: {
        if ("layout/activity_classify_z_0".equals(tag)) {
          return new ActivityClassifyZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_classify_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEVICETOOL4REMOTECONTROL: {
        // The tag spells the digit with underscores around it, as the resource name does, while
        // the constant drops them. The string has to follow the resource name, not the constant.
        if ("layout/activity_device_tool_4_remote_control_0".equals(tag)) {
          return new ActivityDeviceTool4RemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_tool_4_remote_control is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEVICESTOOLZ: {
        if ("layout/activity_devices_tool_z_0".equals(tag)) {
          return new ActivityDevicesToolZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_devices_tool_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITTELEPROMTER: {
        if ("layout/activity_edit_telepromter_0".equals(tag)) {
          return new ActivityEditTelepromterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_telepromter is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEMAILCHANGEZ: {
        if ("layout/activity_email_change_z_0".equals(tag)) {
          return new ActivityEmailChangeZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_change_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACKZ: {
        if ("layout/activity_feedback_z_0".equals(tag)) {
          return new ActivityFeedbackZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFIRMWAREZ: {
        if ("layout/activity_firmware_z_0".equals(tag)) {
          return new ActivityFirmwareZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_firmware_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHELPCENTERZ: {
        if ("layout/activity_help_center_z_0".equals(tag)) {
          return new ActivityHelpCenterZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHELPDETAILZ: {
        if ("layout/activity_help_detail_z_0".equals(tag)) {
          return new ActivityHelpDetailZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_detail_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLANGUAGEZ: {
        if ("layout/activity_language_z_0".equals(tag)) {
          return new ActivityLanguageZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEAVEMESSAGE: {
        if ("layout/activity_leave_message_0".equals(tag)) {
          return new ActivityLeaveMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_leave_message is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIGHTZ: {
        if ("layout/activity_light_z_0".equals(tag)) {
          return new ActivityLightZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_light_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_main (18) and fragment_main (50) share a word but are distinct layouts, each with
      // its own id, tag and binding class. Both have their cases in this first method.
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // activity_message_detail is id 19 here, while activity_message_detail_child_show is 83 in
      // internalGetViewDataBinding1. equals is exact, so neither tag passes the other's case.
      case LAYOUT_ACTIVITYMESSAGEDETAIL: {
        if ("layout/activity_message_detail_0".equals(tag)) {
          return new ActivityMessageDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNOTICELIST: {
        if ("layout/activity_notice_list_0".equals(tag)) {
          return new ActivityNoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_list is invalid. Received: " + tag);
      }
      // activity_perset_style (21) has its case here. activity_perset_style_new (87) and
      // activity_preset_style_add_edit (91) are separate layouts handled in
      // internalGetViewDataBinding1, each with its own tag.
      case LAYOUT_ACTIVITYPERSETSTYLE: {
        if ("layout/activity_perset_style_0".equals(tag)) {
          return new ActivityPersetStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_perset_style is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPERSONALZ: {
        if ("layout/activity_personal_z_0".equals(tag)) {
          return new ActivityPersonalZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPREINSTALLZ: {
        if ("layout/activity_preinstall_z_0".equals(tag)) {
          return new ActivityPreinstallZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preinstall_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPRIVACYZ: {
        if ("layout/activity_privacy_z_0".equals(tag)) {
          return new ActivityPrivacyZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSCENEGROUPFORREMOTECONTROL: {
        if ("layout/activity_scene_group_for_remote_control_0".equals(tag)) {
          return new ActivitySceneGroupForRemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_group_for_remote_control is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSCENESADDZ: {
        if ("layout/activity_scenes_add_z_0".equals(tag)) {
          return new ActivityScenesAddZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scenes_add_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSCENESDETAILZ: {
        if ("layout/activity_scenes_detail_z_0".equals(tag)) {
          return new ActivityScenesDetailZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scenes_detail_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSCRIPTSLIST: {
        if ("layout/activity_scripts_list_0".equals(tag)) {
          return new ActivityScriptsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scripts_list is invalid. Received: " + tag);
      }
      // layout/activity_shortcut_panel_0 and layout/activity_shortcut_panel_4_remote_control_0
      // share a prefix, but equals compares whole strings. A view tagged for one therefore fails
      // the other's case and throws, rather than receiving the wrong binding.
      case LAYOUT_ACTIVITYSHORTCUTPANEL: {
        if ("layout/activity_shortcut_panel_0".equals(tag)) {
          return new ActivityShortcutPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shortcut_panel is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHORTCUTPANEL4REMOTECONTROL: {
        if ("layout/activity_shortcut_panel_4_remote_control_0".equals(tag)) {
          return new ActivityShortcutPanel4RemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shortcut_panel_4_remote_control is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOWTELEPROMTER: {
        if ("layout/activity_show_telepromter_0".equals(tag)) {
          return new ActivityShowTelepromterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_telepromter is invalid. Received: " + tag);
      }
      // Ids 32 and 33 are neighbours because activity_splash sorts before activity_splash2. Their
      // tags differ only by the 2 before _0.
      case LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSPLASH2: {
        if ("layout/activity_splash2_0".equals(tag)) {
          return new ActivitySplash2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSYNCHZ: {
        if ("layout/activity_synch_z_0".equals(tag)) {
          return new ActivitySynchZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_synch_z is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTELEPROMPTERLIST: {
        if ("layout/activity_teleprompter_list_0".equals(tag)) {
          return new ActivityTeleprompterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTHEMEZ: {
        if ("layout/activity_theme_z_0".equals(tag)) {
          return new ActivityThemeZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theme_z is invalid. Received: " + tag);
      }
      // Fragment layouts start at 37, right after the last activity layout of the first run. Only
      // the alphabetical numbering groups them; the code treats every id alike.
      case LAYOUT_FRAGMENTCCTZ: {
        if ("layout/fragment_cct_z_0".equals(tag)) {
          return new FragmentCctZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cct_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLORCONTINZ: {
        if ("layout/fragment_color_contin_z_0".equals(tag)) {
          return new FragmentColorContinZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_contin_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLORFLASHZ: {
        if ("layout/fragment_color_flash_z_0".equals(tag)) {
          return new FragmentColorFlashZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_flash_z is invalid. Received: " + tag);
      }
      // fragment_color_hsi_z (40) and fragment_hsi_z (45) are separate layouts. Their tag strings
      // keep them apart even though the constant names differ only by COLOR.
      case LAYOUT_FRAGMENTCOLORHSIZ: {
        if ("layout/fragment_color_hsi_z_0".equals(tag)) {
          return new FragmentColorHsiZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_hsi_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLORSLICEZ: {
        if ("layout/fragment_color_slice_z_0".equals(tag)) {
          return new FragmentColorSliceZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_slice_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLORTEMPERZ: {
        if ("layout/fragment_color_temper_z_0".equals(tag)) {
          return new FragmentColorTemperZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_temper_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFXZ: {
        if ("layout/fragment_fx_z_0".equals(tag)) {
          return new FragmentFxZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fx_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHISTORY: {
        if ("layout/fragment_history_0".equals(tag)) {
          return new FragmentHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHSIZ: {
        if ("layout/fragment_hsi_z_0".equals(tag)) {
          return new FragmentHsiZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hsi_z is invalid. Received: " + tag);
      }
      // The internal id alone chooses the case, and the tag only confirms it. A view tagged
      // layout/fragment_interaction_0 but passed with R.layout.fragment_int_z comes to this case
      // and throws, even though fragment_interaction is the very next id.
      case LAYOUT_FRAGMENTINTZ: {
        if ("layout/fragment_int_z_0".equals(tag)) {
          return new FragmentIntZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_int_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINTERACTION: {
        if ("layout/fragment_interaction_0".equals(tag)) {
          return new FragmentInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interaction is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINTERACTIONSERVICE: {
        if ("layout/fragment_interaction_service_0".equals(tag)) {
          return new FragmentInteractionServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interaction_service is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIGHTEFFECTPICKUP: {
        if ("layout/fragment_light_effect_pickup_0".equals(tag)) {
          return new FragmentLightEffectPickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_light_effect_pickup is invalid. Received: " + tag);
      }
      // Id 50 is the last this method serves. fragment_main_device, fragment_main_light,
      // fragment_main_microphone and fragment_main_power (104 to 107) are served by
      // internalGetViewDataBinding2, so related names can land in different methods. Find a case
      // by its constant's value, not by its name.
      case LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above, so getDataBinder never reaches this line. Only a
    // direct call with an id outside that range does.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100. It follows the same tag rule as
   * internalGetViewDataBinding0 and returns null for any id it has no case for.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case LAYOUT_FRAGMENTMESSAGEBOARD: {
        if ("layout/fragment_message_board_0".equals(tag)) {
          return new FragmentMessageBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_board is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      // fragment_pick_color_z is 53 here. fragment_pick_color_z_copy (108) and
      // fragment_pick_color_z_new (109) are handled in internalGetViewDataBinding2, each with a
      // different binding class.
      case LAYOUT_FRAGMENTPICKCOLORZ: {
        if ("layout/fragment_pick_color_z_0".equals(tag)) {
          return new FragmentPickColorZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pick_color_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPROFESSIONALZ: {
        if ("layout/fragment_professional_z_0".equals(tag)) {
          return new FragmentProfessionalZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_professional_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRECORDING: {
        if ("layout/fragment_recording_0".equals(tag)) {
          return new FragmentRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recording is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRGBZ: {
        if ("layout/fragment_rgb_z_0".equals(tag)) {
          return new FragmentRgbZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rgb_z is invalid. Received: " + tag);
      }
      // fragment_scenes (57) and fragment_scenes_group_child_light (114) are separate entries.
      // Only the full tag string decides whether the check passes.
      case LAYOUT_FRAGMENTSCENES: {
        if ("layout/fragment_scenes_0".equals(tag)) {
          return new FragmentScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scenes is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSWATCHESDETAILZ: {
        if ("layout/fragment_swatches_detail_z_0".equals(tag)) {
          return new FragmentSwatchesDetailZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_swatches_detail_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSWATCHESZ: {
        if ("layout/fragment_swatches_z_0".equals(tag)) {
          return new FragmentSwatchesZBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_swatches_z is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTELEPROMPTERCONFIGER: {
        if ("layout/fragment_teleprompter_configer_0".equals(tag)) {
          return new FragmentTeleprompterConfigerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teleprompter_configer is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTELEPROMPTERSPEEDCONFIGER: {
        if ("layout/fragment_teleprompter_speed_configer_0".equals(tag)) {
          return new FragmentTeleprompterSpeedConfigerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teleprompter_speed_configer is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTELEPROMPTERSWITCH: {
        if ("layout/fragment_teleprompter_switch_0".equals(tag)) {
          return new FragmentTeleprompterSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teleprompter_switch is invalid. Received: " + tag);
      }
      // The tag and class use inclue_layout exactly as the resource name spells it. The tag
      // literal must match that name character for character.
      case LAYOUT_INCLUELAYOUT: {
        if ("layout/inclue_layout_0".equals(tag)) {
          return new InclueLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inclue_layout is invalid. Received: " + tag);
      }
      // layout_top_bar (64) has four relatives: interaction (65), right_icon (66) and tele (67) in
      // this method, and batch_firm (116) in internalGetViewDataBinding2. Each has its own tag and
      // class, and a view tagged for one of them throws in the others' cases.
      case LAYOUT_LAYOUTTOPBAR: {
        if ("layout/layout_top_bar_0".equals(tag)) {
          return new LayoutTopBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_bar is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTTOPBARINTERACTION: {
        if ("layout/layout_top_bar_interaction_0".equals(tag)) {
          return new LayoutTopBarInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_bar_interaction is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTTOPBARRIGHTICON: {
        if ("layout/layout_top_bar_right_icon_0".equals(tag)) {
          return new LayoutTopBarRightIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_bar_right_icon is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTTOPBARTELE: {
        if ("layout/layout_top_bar_tele_0".equals(tag)) {
          return new LayoutTopBarTeleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_bar_tele is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTTOPSEARCH4PRESETSTYLE: {
        if ("layout/layout_top_search_4_preset_style_0".equals(tag)) {
          return new LayoutTopSearch4PresetStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_search_4_preset_style is invalid. Received: " + tag);
      }
      // From here the cases follow ids 69 onward. A case label only has to sit in the method its
      // block selects; its position inside the switch does not affect which case runs.
      case LAYOUT_ACTIVITYADDPOWERDEVICE: {
        if ("layout/activity_add_power_device_0".equals(tag)) {
          return new ActivityAddPowerDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_power_device is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDSCENESMICROPHONE: {
        if ("layout/activity_add_scenes_microphone_0".equals(tag)) {
          return new ActivityAddScenesMicrophoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_scenes_microphone is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBINDPHONE: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new ActivityBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMBIND: {
        if ("layout/activity_diagram_bind_0".equals(tag)) {
          return new ActivityDiagramBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_bind is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMCANVAS: {
        if ("layout/activity_diagram_canvas_0".equals(tag)) {
          return new ActivityDiagramCanvasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_canvas is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMCONTROL: {
        if ("layout/activity_diagram_control_0".equals(tag)) {
          return new ActivityDiagramControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_control is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMINFORMATION: {
        if ("layout/activity_diagram_information_0".equals(tag)) {
          return new ActivityDiagramInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_information is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMLIST: {
        if ("layout/activity_diagram_list_0".equals(tag)) {
          return new ActivityDiagramListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMPRESETS: {
        if ("layout/activity_diagram_presets_0".equals(tag)) {
          return new ActivityDiagramPresetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_presets is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMPROPS: {
        if ("layout/activity_diagram_props_0".equals(tag)) {
          return new ActivityDiagramPropsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_props is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMSELECTBASE: {
        if ("layout/activity_diagram_select_base_0".equals(tag)) {
          return new ActivityDiagramSelectBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_select_base is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDIAGRAMSTATISTICS: {
        if ("layout/activity_diagram_statistics_0".equals(tag)) {
          return new ActivityDiagramStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diagram_statistics is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFINDPOWERDEVICE: {
        if ("layout/activity_find_power_device_0".equals(tag)) {
          return new ActivityFindPowerDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_power_device is invalid. Received: " + tag);
      }
      // The tag carries the full resource name, including its trailing activity. Dropping either
      // activity part from the literal would make every view of this layout throw here.
      case LAYOUT_ACTIVITYHMSSCANCAPTUREACTIVITY: {
        if ("layout/activity_hms_scan_capture_activity_0".equals(tag)) {
          return new ActivityHmsScanCaptureActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hms_scan_capture_activity is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMESSAGEDETAILCHILDSHOW: {
        if ("layout/activity_message_detail_child_show_0".equals(tag)) {
          return new ActivityMessageDetailChildShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_detail_child_show is invalid. Received: " + tag);
      }
      // activity_microphone_moo2 (84) and activity_microphone_moo2_camera (85) are adjacent ids.
      // The exact equals keeps a camera layout's tag from passing this check.
      case LAYOUT_ACTIVITYMICROPHONEMOO2: {
        if ("layout/activity_microphone_moo2_0".equals(tag)) {
          return new ActivityMicrophoneMoo2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_microphone_moo2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMICROPHONEMOO2CAMERA: {
        if ("layout/activity_microphone_moo2_camera_0".equals(tag)) {
          return new ActivityMicrophoneMoo2CameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_microphone_moo2_camera is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMICROPHONESINGLEUPGRADE: {
        if ("layout/activity_microphone_single_upgrade_0".equals(tag)) {
          return new ActivityMicrophoneSingleUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_microphone_single_upgrade is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPERSETSTYLENEW: {
        if ("layout/activity_perset_style_new_0".equals(tag)) {
          return new ActivityPersetStyleNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_perset_style_new is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPOWERBATCHUPGRADE: {
        if ("layout/activity_power_batch_upgrade_0".equals(tag)) {
          return new ActivityPowerBatchUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_batch_upgrade is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPOWERDETAILS: {
        if ("layout/activity_power_details_0".equals(tag)) {
          return new ActivityPowerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPOWERSINGLEUPGRADE: {
        if ("layout/activity_power_single_upgrade_0".equals(tag)) {
          return new ActivityPowerSingleUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_single_upgrade is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPRESETSTYLEADDEDIT: {
        if ("layout/activity_preset_style_add_edit_0".equals(tag)) {
          return new ActivityPresetStyleAddEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preset_style_add_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOWPDF: {
        if ("layout/activity_show_pdf_0".equals(tag)) {
          return new ActivityShowPdfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_pdf is invalid. Received: " + tag);
      }
      // fragment_bulk_light_upgradeable (93) and fragment_bulk_light_upgrading (94) differ only
      // after "upgrad". The power batch pair (110 and 111) follows the same pattern in
      // internalGetViewDataBinding2.
      case LAYOUT_FRAGMENTBULKLIGHTUPGRADEABLE: {
        if ("layout/fragment_bulk_light_upgradeable_0".equals(tag)) {
          return new FragmentBulkLightUpgradeableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_light_upgradeable is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTBULKLIGHTUPGRADING: {
        if ("layout/fragment_bulk_light_upgrading_0".equals(tag)) {
          return new FragmentBulkLightUpgradingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_light_upgrading is invalid. Received: " + tag);
      }
      // The diagram control fragments run from 95 to 103. 95 to 100 have cases in this method and
      // 101 to 103 in internalGetViewDataBinding2. If the ids are renumbered to keep alphabetical
      // order, any id that crosses 100 must have its case moved to the other method.
      case LAYOUT_FRAGMENTDIAGRAMCONTROLCCT: {
        if ("layout/fragment_diagram_control_cct_0".equals(tag)) {
          return new FragmentDiagramControlCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_cct is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARD: {
        if ("layout/fragment_diagram_control_color_card_0".equals(tag)) {
          return new FragmentDiagramControlColorCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_color_card is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORCARDCHILD: {
        if ("layout/fragment_diagram_control_color_card_child_0".equals(tag)) {
          return new FragmentDiagramControlColorCardChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_color_card_child is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLCOLORPICKER: {
        if ("layout/fragment_diagram_control_color_picker_0".equals(tag)) {
          return new FragmentDiagramControlColorPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_color_picker is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLFX: {
        if ("layout/fragment_diagram_control_fx_0".equals(tag)) {
          return new FragmentDiagramControlFxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_fx is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLHSI: {
        if ("layout/fragment_diagram_control_hsi_0".equals(tag)) {
          return new FragmentDiagramControlHsiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_hsi is invalid. Received: " + tag);
      }
    }
    // Reached only for ids without a case here. Given getDataBinder's routing, no id from 51 to
    // 100 gets here, since each has a case above.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 116, with the same tag rule as the other blocks.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // This method has sixteen cases, for ids 101 to 116. getDataBinder's routing would also send
    // it 117 to 150 if such ids existed, and it would return null for them.
    switch(internalId) {
      case LAYOUT_FRAGMENTDIAGRAMCONTROLINT: {
        if ("layout/fragment_diagram_control_int_0".equals(tag)) {
          return new FragmentDiagramControlIntBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_int is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLRECORDING: {
        if ("layout/fragment_diagram_control_recording_0".equals(tag)) {
          return new FragmentDiagramControlRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_recording is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIAGRAMCONTROLRGBW: {
        if ("layout/fragment_diagram_control_rgbw_0".equals(tag)) {
          return new FragmentDiagramControlRgbwBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagram_control_rgbw is invalid. Received: " + tag);
      }
      // fragment_main_device through fragment_main_power are ids 104 to 107. Their common prefix
      // with fragment_main does not matter, since the tags are compared whole.
      case LAYOUT_FRAGMENTMAINDEVICE: {
        if ("layout/fragment_main_device_0".equals(tag)) {
          return new FragmentMainDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_device is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAINLIGHT: {
        if ("layout/fragment_main_light_0".equals(tag)) {
          return new FragmentMainLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_light is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAINMICROPHONE: {
        if ("layout/fragment_main_microphone_0".equals(tag)) {
          return new FragmentMainMicrophoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_microphone is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAINPOWER: {
        if ("layout/fragment_main_power_0".equals(tag)) {
          return new FragmentMainPowerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_power is invalid. Received: " + tag);
      }
      // fragment_pick_color_z_copy and fragment_pick_color_z_new each build their own binding
      // class. The tag must end in _copy_0 or _new_0 respectively.
      case LAYOUT_FRAGMENTPICKCOLORZCOPY: {
        if ("layout/fragment_pick_color_z_copy_0".equals(tag)) {
          return new FragmentPickColorZCopyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pick_color_z_copy is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPICKCOLORZNEW: {
        if ("layout/fragment_pick_color_z_new_0".equals(tag)) {
          return new FragmentPickColorZNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pick_color_z_new is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPOWERBATCHUPGRADEABLE: {
        if ("layout/fragment_power_batch_upgradeable_0".equals(tag)) {
          return new FragmentPowerBatchUpgradeableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_power_batch_upgradeable is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPOWERBATCHUPGRADING: {
        if ("layout/fragment_power_batch_upgrading_0".equals(tag)) {
          return new FragmentPowerBatchUpgradingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_power_batch_upgrading is invalid. Received: " + tag);
      }
      // The two power details child layouts differ only in the digit before _0. A view from child2
      // passed with child1's resource id throws here.
      case LAYOUT_FRAGMENTPOWERDETAILSCHILD1: {
        if ("layout/fragment_power_details_child1_0".equals(tag)) {
          return new FragmentPowerDetailsChild1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_power_details_child1 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPOWERDETAILSCHILD2: {
        if ("layout/fragment_power_details_child2_0".equals(tag)) {
          return new FragmentPowerDetailsChild2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_power_details_child2 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSCENESGROUPCHILDLIGHT: {
        if ("layout/fragment_scenes_group_child_light_0".equals(tag)) {
          return new FragmentScenesGroupChildLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scenes_group_child_light is invalid. Received: " + tag);
      }
      // fragment_teleprompter (115) is separate from the teleprompter configer, speed configer and
      // switch fragments, which are ids 60 to 62 in internalGetViewDataBinding1.
      case LAYOUT_FRAGMENTTELEPROMPTER: {
        if ("layout/fragment_teleprompter_0".equals(tag)) {
          return new FragmentTeleprompterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teleprompter is invalid. Received: " + tag);
      }
      // The last case. Because the ids have no gaps, the largest internal id, 116, also equals the
      // number of layouts.
      case LAYOUT_LAYOUTTOPBARBATCHFIRM: {
        if ("layout/layout_top_bar_batch_firm_0".equals(tag)) {
          return new LayoutTopBarBatchFirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_bar_batch_firm is invalid. Received: " + tag);
      }
    }
    // As in the other two methods, reaching this line means the id had no case. Coming from
    // getDataBinder, that needs an id between 117 and 150.
    return null;
  }

  /**
   * Given a view inflated from a layout and that layout's resource id, returns the layout's
   * binding. An id not in INTERNAL_LAYOUT_ID_LOOKUP returns null without reading the tag. A known
   * id with an untagged view throws RuntimeException. Otherwise the block switch below passes
   * control to the method that checks the tag and builds the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put. That is how any resource id
    // outside the 116 becomes the not-found case.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // The tag is read once here and passed down, so the switch methods compare the same object
      // that the null check below saw.
      Object tag = view.getTag();
      // Checked before routing, so a missing tag gives this RuntimeException for every known
      // layout. The per-case IllegalArgumentException therefore only ever sees a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Picks which of the switch methods holds the case for this id, in blocks of 50. Ids 1
      // to 50 give 0 (for example, (50 - 1) / 50 = 0), ids 51 to 100 give 1 ((51 - 1) / 50 = 1
      // and (100 - 1) / 50 = 1), and ids 101 to 116 give 2. The case for an id must sit in the
      // method its block selects.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          // Worked case: R.layout.fragment_message_board looks up to 51 and (51 - 1) / 50 gives 1.
          // internalGetViewDataBinding1 then builds FragmentMessageBoardBindingImpl once the tag
          // layout/fragment_message_board_0 matches.
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        case 2: {
          // Worked case: R.layout.layout_top_bar_batch_firm looks up to 116 and (116 - 1) / 50
          // gives 2, so internalGetViewDataBinding2 builds LayoutTopBarBatchFirmBindingImpl.
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
      }
    }
    // Reached for a layout id absent from the lookup. It would also be reached for a block number
    // above 2, which needs an internal id above 150.
    return null;
  }

  /**
   * Variant for a layout given as several root views. A null or empty array gives null, and an
   * unknown id gives null. A known id reads only the first view's tag and throws if it is missing.
   * The switch after that has no cases, so a known id with a tagged first view also ends at return
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs first so that views[0] below is read only when the array has at least one
    // element.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(internalId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: maps a tag of the form layout/<name>_0 to its R.layout id, with 0
   * for a null or unknown tag. Example: layout/fragment_main_0 yields R.layout.fragment_main,
   * which getDataBinder turns into internal id 50.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here before touching InnerLayoutIdLookup means a null tag neither builds that
    // holder's map nor reaches a lookup.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first loads InnerLayoutIdLookup, so the 116-entry map is built
    // only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes a found Integer. Without the null test, a missing key would throw
    // NullPointerException when the result is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. 0 gives "_all", 1 gives "el" and
   * 2 gives "vm". Any other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys initializes that holder class on the first call, so its three
    // entries are built once and then only read.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new single-element list on each call. It holds a new instance of the mapper from
   * androidx.databinding.library.baseAdapters. Changing the returned list does not affect later
   * calls, which build their own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built when sKeys is first read, not when the outer class
   * loads. Its keys 0 to 2 are dense, so the SparseArray capacity of 3 holds all of them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Key 0 is the only entry whose name starts with an underscore. Ids 1 and 2 follow, with the
      // names shown.
      sKeys.put(0, "_all");
      sKeys.put(1, "el");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag-to-resource map. Each put pairs a tag literal that a switch case tests with
   * the R.layout field of the same name, and those fields are the keys of
   * INTERNAL_LAYOUT_ID_LOOKUP. So getLayoutId followed by getDataBinder lands on the case whose
   * tag was given.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity 116 matches the 116 entries below. HashMap rounds it up to a table of 256, whose
     * resize threshold at the default 0.75 load factor is 192. So filling the map never triggers a
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(116);

    static {
      // Key and value name the same layout. A put whose key had a typo would leave the layout
      // reachable through getDataBinder, but getLayoutId would return 0 for its real tag.
      sKeys.put("layout/activity_about_z_0", R.layout.activity_about_z);
      sKeys.put("layout/activity_bulk_upgrade_z_0", R.layout.activity_bulk_upgrade_z);
      sKeys.put("layout/activity_change_z_0", R.layout.activity_change_z);
      sKeys.put("layout/activity_choose_country_0", R.layout.activity_choose_country);
      sKeys.put("layout/activity_classify_z_0", R.layout.activity_classify_z);
      sKeys.put("layout/activity_device_tool_4_remote_control_0", R.layout.activity_device_tool_4_remote_control);
      sKeys.put("layout/activity_devices_tool_z_0", R.layout.activity_devices_tool_z);
      sKeys.put("layout/activity_edit_telepromter_0", R.layout.activity_edit_telepromter);
      sKeys.put("layout/activity_email_change_z_0", R.layout.activity_email_change_z);
      sKeys.put("layout/activity_feedback_z_0", R.layout.activity_feedback_z);
      sKeys.put("layout/activity_firmware_z_0", R.layout.activity_firmware_z);
      sKeys.put("layout/activity_help_center_z_0", R.layout.activity_help_center_z);
      sKeys.put("layout/activity_help_detail_z_0", R.layout.activity_help_detail_z);
      sKeys.put("layout/activity_language_z_0", R.layout.activity_language_z);
      sKeys.put("layout/activity_leave_message_0", R.layout.activity_leave_message);
      sKeys.put("layout/activity_light_z_0", R.layout.activity_light_z);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_notice_list_0", R.layout.activity_notice_list);
      sKeys.put("layout/activity_perset_style_0", R.layout.activity_perset_style);
      sKeys.put("layout/activity_personal_z_0", R.layout.activity_personal_z);
      sKeys.put("layout/activity_preinstall_z_0", R.layout.activity_preinstall_z);
      sKeys.put("layout/activity_privacy_z_0", R.layout.activity_privacy_z);
      sKeys.put("layout/activity_scene_group_for_remote_control_0", R.layout.activity_scene_group_for_remote_control);
      sKeys.put("layout/activity_scenes_add_z_0", R.layout.activity_scenes_add_z);
      sKeys.put("layout/activity_scenes_detail_z_0", R.layout.activity_scenes_detail_z);
      sKeys.put("layout/activity_scripts_list_0", R.layout.activity_scripts_list);
      sKeys.put("layout/activity_shortcut_panel_0", R.layout.activity_shortcut_panel);
      sKeys.put("layout/activity_shortcut_panel_4_remote_control_0", R.layout.activity_shortcut_panel_4_remote_control);
      sKeys.put("layout/activity_show_telepromter_0", R.layout.activity_show_telepromter);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_splash2_0", R.layout.activity_splash2);
      sKeys.put("layout/activity_synch_z_0", R.layout.activity_synch_z);
      sKeys.put("layout/activity_teleprompter_list_0", R.layout.activity_teleprompter_list);
      sKeys.put("layout/activity_theme_z_0", R.layout.activity_theme_z);
      sKeys.put("layout/fragment_cct_z_0", R.layout.fragment_cct_z);
      sKeys.put("layout/fragment_color_contin_z_0", R.layout.fragment_color_contin_z);
      sKeys.put("layout/fragment_color_flash_z_0", R.layout.fragment_color_flash_z);
      sKeys.put("layout/fragment_color_hsi_z_0", R.layout.fragment_color_hsi_z);
      sKeys.put("layout/fragment_color_slice_z_0", R.layout.fragment_color_slice_z);
      sKeys.put("layout/fragment_color_temper_z_0", R.layout.fragment_color_temper_z);
      sKeys.put("layout/fragment_fx_z_0", R.layout.fragment_fx_z);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_hsi_z_0", R.layout.fragment_hsi_z);
      sKeys.put("layout/fragment_int_z_0", R.layout.fragment_int_z);
      sKeys.put("layout/fragment_interaction_0", R.layout.fragment_interaction);
      sKeys.put("layout/fragment_interaction_service_0", R.layout.fragment_interaction_service);
      sKeys.put("layout/fragment_light_effect_pickup_0", R.layout.fragment_light_effect_pickup);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_message_board_0", R.layout.fragment_message_board);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_pick_color_z_0", R.layout.fragment_pick_color_z);
      sKeys.put("layout/fragment_professional_z_0", R.layout.fragment_professional_z);
      sKeys.put("layout/fragment_recording_0", R.layout.fragment_recording);
      sKeys.put("layout/fragment_rgb_z_0", R.layout.fragment_rgb_z);
      sKeys.put("layout/fragment_scenes_0", R.layout.fragment_scenes);
      sKeys.put("layout/fragment_swatches_detail_z_0", R.layout.fragment_swatches_detail_z);
      sKeys.put("layout/fragment_swatches_z_0", R.layout.fragment_swatches_z);
      sKeys.put("layout/fragment_teleprompter_configer_0", R.layout.fragment_teleprompter_configer);
      sKeys.put("layout/fragment_teleprompter_speed_configer_0", R.layout.fragment_teleprompter_speed_configer);
      sKeys.put("layout/fragment_teleprompter_switch_0", R.layout.fragment_teleprompter_switch);
      sKeys.put("layout/inclue_layout_0", R.layout.inclue_layout);
      sKeys.put("layout/layout_top_bar_0", R.layout.layout_top_bar);
      sKeys.put("layout/layout_top_bar_interaction_0", R.layout.layout_top_bar_interaction);
      sKeys.put("layout/layout_top_bar_right_icon_0", R.layout.layout_top_bar_right_icon);
      sKeys.put("layout/layout_top_bar_tele_0", R.layout.layout_top_bar_tele);
      sKeys.put("layout/layout_top_search_4_preset_style_0", R.layout.layout_top_search_4_preset_style);
      // These entries follow the second alphabetical run of internal ids, but a HashMap keeps no
      // order. Only the pairing of each key with its value matters.
      sKeys.put("layout/activity_add_power_device_0", R.layout.activity_add_power_device);
      sKeys.put("layout/activity_add_scenes_microphone_0", R.layout.activity_add_scenes_microphone);
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_diagram_bind_0", R.layout.activity_diagram_bind);
      sKeys.put("layout/activity_diagram_canvas_0", R.layout.activity_diagram_canvas);
      sKeys.put("layout/activity_diagram_control_0", R.layout.activity_diagram_control);
      sKeys.put("layout/activity_diagram_information_0", R.layout.activity_diagram_information);
      sKeys.put("layout/activity_diagram_list_0", R.layout.activity_diagram_list);
      sKeys.put("layout/activity_diagram_presets_0", R.layout.activity_diagram_presets);
      sKeys.put("layout/activity_diagram_props_0", R.layout.activity_diagram_props);
      sKeys.put("layout/activity_diagram_select_base_0", R.layout.activity_diagram_select_base);
      sKeys.put("layout/activity_diagram_statistics_0", R.layout.activity_diagram_statistics);
      sKeys.put("layout/activity_find_power_device_0", R.layout.activity_find_power_device);
      sKeys.put("layout/activity_hms_scan_capture_activity_0", R.layout.activity_hms_scan_capture_activity);
      sKeys.put("layout/activity_message_detail_child_show_0", R.layout.activity_message_detail_child_show);
      sKeys.put("layout/activity_microphone_moo2_0", R.layout.activity_microphone_moo2);
      sKeys.put("layout/activity_microphone_moo2_camera_0", R.layout.activity_microphone_moo2_camera);
      sKeys.put("layout/activity_microphone_single_upgrade_0", R.layout.activity_microphone_single_upgrade);
      sKeys.put("layout/activity_perset_style_new_0", R.layout.activity_perset_style_new);
      sKeys.put("layout/activity_power_batch_upgrade_0", R.layout.activity_power_batch_upgrade);
      sKeys.put("layout/activity_power_details_0", R.layout.activity_power_details);
      sKeys.put("layout/activity_power_single_upgrade_0", R.layout.activity_power_single_upgrade);
      sKeys.put("layout/activity_preset_style_add_edit_0", R.layout.activity_preset_style_add_edit);
      sKeys.put("layout/activity_show_pdf_0", R.layout.activity_show_pdf);
      sKeys.put("layout/fragment_bulk_light_upgradeable_0", R.layout.fragment_bulk_light_upgradeable);
      sKeys.put("layout/fragment_bulk_light_upgrading_0", R.layout.fragment_bulk_light_upgrading);
      sKeys.put("layout/fragment_diagram_control_cct_0", R.layout.fragment_diagram_control_cct);
      sKeys.put("layout/fragment_diagram_control_color_card_0", R.layout.fragment_diagram_control_color_card);
      sKeys.put("layout/fragment_diagram_control_color_card_child_0", R.layout.fragment_diagram_control_color_card_child);
      sKeys.put("layout/fragment_diagram_control_color_picker_0", R.layout.fragment_diagram_control_color_picker);
      sKeys.put("layout/fragment_diagram_control_fx_0", R.layout.fragment_diagram_control_fx);
      sKeys.put("layout/fragment_diagram_control_hsi_0", R.layout.fragment_diagram_control_hsi);
      sKeys.put("layout/fragment_diagram_control_int_0", R.layout.fragment_diagram_control_int);
      sKeys.put("layout/fragment_diagram_control_recording_0", R.layout.fragment_diagram_control_recording);
      sKeys.put("layout/fragment_diagram_control_rgbw_0", R.layout.fragment_diagram_control_rgbw);
      sKeys.put("layout/fragment_main_device_0", R.layout.fragment_main_device);
      sKeys.put("layout/fragment_main_light_0", R.layout.fragment_main_light);
      sKeys.put("layout/fragment_main_microphone_0", R.layout.fragment_main_microphone);
      sKeys.put("layout/fragment_main_power_0", R.layout.fragment_main_power);
      sKeys.put("layout/fragment_pick_color_z_copy_0", R.layout.fragment_pick_color_z_copy);
      sKeys.put("layout/fragment_pick_color_z_new_0", R.layout.fragment_pick_color_z_new);
      sKeys.put("layout/fragment_power_batch_upgradeable_0", R.layout.fragment_power_batch_upgradeable);
      sKeys.put("layout/fragment_power_batch_upgrading_0", R.layout.fragment_power_batch_upgrading);
      sKeys.put("layout/fragment_power_details_child1_0", R.layout.fragment_power_details_child1);
      sKeys.put("layout/fragment_power_details_child2_0", R.layout.fragment_power_details_child2);
      sKeys.put("layout/fragment_scenes_group_child_light_0", R.layout.fragment_scenes_group_child_light);
      sKeys.put("layout/fragment_teleprompter_0", R.layout.fragment_teleprompter);
      // The last entry: getLayoutId("layout/layout_top_bar_batch_firm_0") returns
      // R.layout.layout_top_bar_batch_firm, which getDataBinder maps to internal id 116.
      sKeys.put("layout/layout_top_bar_batch_firm_0", R.layout.layout_top_bar_batch_firm);
    }
  }
}
