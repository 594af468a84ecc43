/*
 * Routes work from the device-control screen to the tool panel fragment that is showing, keyed by
 * an integer view type: 0 goes to the RGBW panel, 1 to HSI, 2 to either the INT or the CCT panel,
 * 3 to FX, 4 to the color card, 5 to the color picker, 6 to recording and 8 to the INT panel.
 * Every dispatcher checks both the view type and the fragment's class, so a mismatched pair is
 * silently skipped rather than cast. Brightness passes through getCurrentBrightness,
 * resolveBrightnessFromPreset and applyBrightness, with -1 marking a missing reading. Mesh output
 * takes two routes: captureCurrentSnapshot copies the active panel into a
 * DiagramControlToolSyncSnapshot that pushSnapshotStateToDevices turns into mesh commands, while
 * pushCurrentStateToDevices and dispatchFlushMeshState let the panel send its own state. The only
 * shared static state read is DiagramControlDeviceContext.groupType.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqCct;
import com.drarebex.meshlib.rtk.lq.LqFx;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.drarebex.meshlib.rtk.lq.LqRgbw;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlCctFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlColorCardFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlColorPickerFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlFxFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlHsiFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlIntFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlRecordingFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlRgbwFragment;

import java.util.List;

/**
 * Holds no state of its own; every member is a static helper that receives the panel fragment and
 * view type from the caller.
 */
public final class DiagramControlToolBridge {

    /**
     * Private so the class is used only through its static methods.
     */
    private DiagramControlToolBridge() {
    }

    /**
     * Tells the host activity to refresh its tool sync cache from the panel. It does nothing for a
     * null fragment, for a detached fragment whose getActivity() is null (instanceof is false for
     * null), or for a host that is not DiagramControlActivity.
     */
    public static void notifyToolStateChanged(Fragment deviceToolsFragment) {
        if (deviceToolsFragment == null) return;
        if (deviceToolsFragment.getActivity() instanceof DiagramControlActivity) {
            ((DiagramControlActivity) deviceToolsFragment.getActivity()).updateDeviceToolSyncCacheFromPanel();
        }
    }

    /**
     * Forwards a live brightness change to the host activity, together with the panel and its view
     * type; the same null and host-type guards as notifyToolStateChanged apply.
     */
    public static void notifyToolBrightnessPreview(Fragment deviceToolsFragment, int currentViewType) {
        if (deviceToolsFragment == null) return;
        if (deviceToolsFragment.getActivity() instanceof DiagramControlActivity) {
            ((DiagramControlActivity) deviceToolsFragment.getActivity())
                    .onToolBrightnessPreview(deviceToolsFragment, currentViewType);
        }
    }

    /**
     * Reports whether the panel can supply a brightness. It must be added and have a view, and for
     * every type but 6 getCurrentBrightness must then give a non-negative reading.
     */
    public static boolean isToolPanelBrightnessReady(Fragment fragment, int currentViewType) {
        if (fragment == null || fragment.getView() == null || !fragment.isAdded()) return false;
        // The recording panel (type 6) has no brightness reader, so getCurrentBrightness would
        // return -1 for it; it counts as ready as soon as its view exists.
        if (currentViewType == 6) return true;
        return getCurrentBrightness(fragment, currentViewType) >= 0;
    }

    /**
     * Reads the panel's brightness through its getCurrentLum. It returns -1 for a null fragment,
     * for type 6 or any unlisted type, and for a fragment whose class does not match the type.
     */
    public static int getCurrentBrightness(Fragment fragment, int currentViewType) {
        if (fragment == null) return -1;
        switch (currentViewType) {
            case 0:
                return fragment instanceof DiagramControlRgbwFragment
                        ? ((DiagramControlRgbwFragment) fragment).getCurrentLum() : -1;
            case 1:
                return fragment instanceof DiagramControlHsiFragment
                        ? ((DiagramControlHsiFragment) fragment).getCurrentLum() : -1;
            // Type 2 can be hosted by either the INT or the CCT panel, and the INT check runs
            // first.
            case 2:
                if (fragment instanceof DiagramControlIntFragment) {
                    return ((DiagramControlIntFragment) fragment).getCurrentLum();
                }
                if (fragment instanceof DiagramControlCctFragment) {
                    return ((DiagramControlCctFragment) fragment).getCurrentLum();
                }
                return -1;
            case 3:
                return fragment instanceof DiagramControlFxFragment
                        ? ((DiagramControlFxFragment) fragment).getCurrentLum() : -1;
            case 4:
                return fragment instanceof DiagramControlColorCardFragment
                        ? ((DiagramControlColorCardFragment) fragment).getCurrentLum() : -1;
            case 5:
                return fragment instanceof DiagramControlColorPickerFragment
                        ? ((DiagramControlColorPickerFragment) fragment).getCurrentLum() : -1;
            case 8:
                return fragment instanceof DiagramControlIntFragment
                        ? ((DiagramControlIntFragment) fragment).getCurrentLum() : -1;
            default:
                return -1;
        }
    }

    /**
     * Derives the brightness a stored preset would show, without asking a panel, from the preset
     * item that matches the view type. It returns -1 when that item is null or when the type has
     * no brightness branch here (4, 5, 6 and any other value).
     */
    public static int resolveBrightnessFromPreset(int viewType, ItemRGBW rgbw, ItemHSI hsi,
                                                  ItemCCT cct, ItemFX fx, ItemINT itemInt) {
        switch (viewType) {
            case 0:
                // RGBW presets hold brightness in the W channel on a 0..255 scale, so the value is
                // converted to a percentage before it is returned.
                return rgbw != null ? mapRgbwWToProgress(rgbw.getNumW()) : -1;
            case 1:
                return hsi != null ? hsi.getINT() : -1;
            case 2:
                // Integer.MIN_VALUE in a CCT item's INT marks it as unset. In that case the INT
                // item is used instead, and -1 is returned if that item is null too.
                if (cct != null && cct.getINT() != Integer.MIN_VALUE) {
                    return cct.getINT();
                }
                if (itemInt != null) {
                    return itemInt.getINT();
                }
                return -1;
            case 3:
                return fx != null ? fx.getINT() : -1;
            case 8:
                return itemInt != null ? itemInt.getINT() : -1;
            default:
                return -1;
        }
    }

    /**
     * Maps a 0..255 channel value to 0..100 by rounding w*100/255: 128 gives 50.2, which rounds to
     * 50; 64 gives 25.1, which rounds to 25; 255 gives 100.
     */
    private static int mapRgbwWToProgress(int numW) {
        // Clamps first so the percentage stays in range: 300 becomes 255 (100%) and -5 becomes 0.
        int w = Math.max(0, Math.min(255, numW));
        return Math.round(w * 100f / 255f);
    }

    /**
     * Pushes an externally supplied brightness into the active panel's applyExternalLum.
     * Mismatched type and class pairs, type 6 and unknown types do nothing.
     */
    public static void applyBrightness(Fragment fragment, int currentViewType, int brightness, boolean deviceDrivenVisual) {
        if (fragment == null) return;
        // Clamps to 0..100 before any panel sees the value, so 150 arrives as 100 and -3 arrives
        // as 0.
        int pct = Math.max(0, Math.min(100, brightness));
        switch (currentViewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            // As in getCurrentBrightness, an INT panel is checked before a CCT panel for type 2.
            case 2:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                } else if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            case 4:
                if (fragment instanceof DiagramControlColorCardFragment) {
                    ((DiagramControlColorCardFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            case 5:
                if (fragment instanceof DiagramControlColorPickerFragment) {
                    ((DiagramControlColorPickerFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).applyExternalLum(pct, deviceDrivenVisual);
                }
                break;
        }
    }

    /**
     * Resets the active panel through setDefault. For type 2 only a CCT panel is handled, so an
     * INT panel under type 2 is left as is, while type 8 resets the INT panel. Unknown types do
     * nothing.
     */
    public static void dispatchSetDefault(Fragment fragment, int viewType) {
        if (fragment == null) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).setDefault();
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).setDefault();
                }
                break;
            case 2:
                if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).setDefault();
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).setDefault();
                }
                break;
            case 4:
                if (fragment instanceof DiagramControlColorCardFragment) {
                    ((DiagramControlColorCardFragment) fragment).setDefault();
                }
                break;
            case 5:
                if (fragment instanceof DiagramControlColorPickerFragment) {
                    ((DiagramControlColorPickerFragment) fragment).setDefault();
                }
                break;
            case 6:
                if (fragment instanceof DiagramControlRecordingFragment) {
                    ((DiagramControlRecordingFragment) fragment).setDefault();
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).setDefault();
                }
                break;
        }
    }

    /**
     * Calls setName on the panel that matches the view type. It covers the same types as
     * dispatchSetDefault, including recording (6), and type 2 again reaches only the CCT panel.
     */
    public static void dispatchSavePreset(Fragment fragment, int viewType) {
        if (fragment == null) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).setName();
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).setName();
                }
                break;
            case 2:
                if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).setName();
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).setName();
                }
                break;
            case 4:
                if (fragment instanceof DiagramControlColorCardFragment) {
                    ((DiagramControlColorCardFragment) fragment).setName();
                }
                break;
            case 5:
                if (fragment instanceof DiagramControlColorPickerFragment) {
                    ((DiagramControlColorPickerFragment) fragment).setName();
                }
                break;
            case 6:
                if (fragment instanceof DiagramControlRecordingFragment) {
                    ((DiagramControlRecordingFragment) fragment).setName();
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).setName();
                }
                break;
        }
    }

    /**
     * Overload that always broadcasts to the mesh after applying the preset.
     */
    public static void dispatchPresetValue(Fragment fragment, int viewType, ItemRGBW rgbw, ItemHSI hsi,
                                           ItemCCT cct, ItemFX fx, ItemINT itemInt) {
        dispatchPresetValue(fragment, viewType, rgbw, hsi, cct, fx, itemInt, true);
    }

    /**
     * Applies a preset item to the panel. Only the item that matches the view type is used, and it
     * must be non-null, otherwise nothing happens. The second setPresetValue argument is always
     * true here. Types 4, 5 and 6 have no branch here; dispatchPresetValueFromPreinstall reaches
     * them from JSON.
     */
    public static void dispatchPresetValue(Fragment fragment, int viewType, ItemRGBW rgbw, ItemHSI hsi,
                                           ItemCCT cct, ItemFX fx, ItemINT itemInt, boolean broadcastMesh) {
        if (fragment == null) return;
        // Branches are tried in order, so for type 2 an INT panel with a non-null itemInt is
        // handled before the CCT branch is checked.
        if (viewType == 0 && rgbw != null && fragment instanceof DiagramControlRgbwFragment) {
            ((DiagramControlRgbwFragment) fragment).setPresetValue(rgbw, true, broadcastMesh);
        } else if (viewType == 1 && hsi != null && fragment instanceof DiagramControlHsiFragment) {
            ((DiagramControlHsiFragment) fragment).setPresetValue(hsi, true, broadcastMesh);
        } else if (viewType == 2 && itemInt != null && fragment instanceof DiagramControlIntFragment) {
            ((DiagramControlIntFragment) fragment).setPresetValue(itemInt, true, broadcastMesh);
        } else if (viewType == 2 && cct != null && fragment instanceof DiagramControlCctFragment) {
            // The CCT panel's setPresetValue takes no broadcast flag, so the broadcast is done by
            // calling flushMeshState afterwards. This direct call does not pass through the
            // groupType check in dispatchFlushMeshState.
            DiagramControlCctFragment cctFragment = (DiagramControlCctFragment) fragment;
            cctFragment.setPresetValue(cct, true);
            if (broadcastMesh) {
                cctFragment.flushMeshState();
            }
        } else if (viewType == 3 && fx != null && fragment instanceof DiagramControlFxFragment) {
            ((DiagramControlFxFragment) fragment).setPresetValue(fx, true, broadcastMesh);
        } else if (viewType == 8 && itemInt != null && fragment instanceof DiagramControlIntFragment) {
            ((DiagramControlIntFragment) fragment).setPresetValue(itemInt, true, broadcastMesh);
        }
    }

    /**
     * Makes the panel reload its saved state after the controlled device changes. Types 0, 1, 2, 3
     * and 8 reload through reloadForDeviceSwitch, and type 2 accepts either the INT or the CCT
     * panel.
     */
    public static void dispatchReloadFromStorage(Fragment fragment, int viewType) {
        if (fragment == null) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).reloadForDeviceSwitch();
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).reloadForDeviceSwitch();
                }
                break;
            case 2:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).reloadForDeviceSwitch();
                } else if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).reloadForDeviceSwitch();
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).reloadForDeviceSwitch();
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).reloadForDeviceSwitch();
                }
                break;
            // Panels without a reload step (color card, color picker and recording) are reset to
            // defaults instead. Unknown types also reach dispatchSetDefault, where they do
            // nothing.
            default:
                dispatchSetDefault(fragment, viewType);
                break;
        }
    }

    /**
     * Asks the panel to send its current state over the mesh through flushMeshState, for types 0,
     * 1, 2, 3 and 8.
     */
    public static void dispatchFlushMeshState(Fragment fragment, int viewType) {
        // When the device context's groupType is 99, no flush is sent at all, whatever the view
        // type.
        if (fragment == null || DiagramControlDeviceContext.groupType == 99) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).flushMeshState();
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).flushMeshState();
                }
                break;
            case 2:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).flushMeshState();
                } else if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).flushMeshState();
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).flushMeshState();
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).flushMeshState();
                }
                break;
        }
    }

    /**
     * Applies a preset stored as JSON. Gson parses the string into the item class for the view
     * type, and the result goes to the panel. Parsing happens only inside a matching branch, so a
     * mismatched fragment never triggers it. Malformed JSON makes Gson throw JsonSyntaxException
     * to the caller.
     */
    public static void dispatchPresetValueFromPreinstall(Fragment fragment, int viewType, String jsonData) {
        if (fragment == null || jsonData == null) return;
        // A fresh Gson is built on each call, so calls share no parser between them.
        Gson gson = new Gson();
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemRGBW.class), true);
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemHSI.class), true);
                }
                break;
            // Type 2 here targets only the CCT panel and parses an ItemCCT; an INT panel under
            // type 2 is not handled.
            case 2:
                if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemCCT.class), true);
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemFX.class), true);
                }
                break;
            // Color card and color picker presets are both stored as HSI items, and their
            // setPresetValue takes no extra flag.
            case 4:
                if (fragment instanceof DiagramControlColorCardFragment) {
                    ((DiagramControlColorCardFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemHSI.class));
                }
                break;
            case 5:
                if (fragment instanceof DiagramControlColorPickerFragment) {
                    ((DiagramControlColorPickerFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemHSI.class));
                }
                break;
            // Recording presets are parsed as ItemEFF.
            case 6:
                if (fragment instanceof DiagramControlRecordingFragment) {
                    ((DiagramControlRecordingFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemEFF.class));
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).setPresetValue(gson.fromJson(jsonData, ItemINT.class), true);
                }
                break;
        }
    }

    /**
     * Asks the panel to write its current state to local storage. Only types 0, 1, 2, 3 and 8
     * persist; 4, 5 and 6 do nothing here.
     */
    public static void persistCurrentStateToLocalSp(Fragment fragment, int viewType) {
        if (fragment == null) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).persistCurrentStateToLocalSp();
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).persistCurrentStateToLocalSp();
                }
                break;
            // Type 2 checks the CCT panel before the INT panel, which is the reverse of the order
            // in applyBrightness and dispatchFlushMeshState.
            case 2:
                if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).persistCurrentStateToLocalSp();
                } else if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).persistCurrentStateToLocalSp();
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).persistCurrentStateToLocalSp();
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).persistCurrentStateToLocalSp();
                }
                break;
        }
    }

    /**
     * Copies the active tab's panel state into a new snapshot. It returns null when there is no
     * adapter or no tool data. Otherwise the snapshot always carries the tab index and view type,
     * and at most one item field is filled.
     */
    public static DiagramControlToolSyncSnapshot captureCurrentSnapshot(DiagramControlDevicesToolAdapter adapter,
                                                                          List<ToolBean> localToolData,
                                                                          int currentTabIndex) {
        if (adapter == null || localToolData == null || localToolData.isEmpty()) return null;
        int tabIndex = currentTabIndex;
        // An out-of-range tab falls back to the first tab: with three tools, index 5 and index -1
        // both become 0.
        if (tabIndex < 0 || tabIndex >= localToolData.size()) tabIndex = 0;

        DiagramControlToolSyncSnapshot snapshot = new DiagramControlToolSyncSnapshot();
        snapshot.activeTabIndex = tabIndex;
        // The view type comes from the tool list, not from the fragment, so the branches below
        // still need their instanceof checks.
        snapshot.activeViewType = localToolData.get(tabIndex).getType();

        // If the adapter has no fragment for the tab, the snapshot is returned with only its index
        // and type set.
        Fragment activeFragment = adapter.getExitFragment(tabIndex);
        if (activeFragment == null) return snapshot;

        // Types 4, 5 and 6 leave every item field null. For type 2, a CCT panel fills cct and an
        // INT panel fills itemInt.
        int viewType = snapshot.activeViewType;
        if (viewType == 0 && activeFragment instanceof DiagramControlRgbwFragment) {
            snapshot.rgbw = ((DiagramControlRgbwFragment) activeFragment).buildCurrentItemRgbw();
        } else if (viewType == 1 && activeFragment instanceof DiagramControlHsiFragment) {
            snapshot.hsi = ((DiagramControlHsiFragment) activeFragment).buildCurrentItemHsi();
        } else if (viewType == 2 && activeFragment instanceof DiagramControlCctFragment) {
            snapshot.cct = ((DiagramControlCctFragment) activeFragment).buildCurrentItemCct();
        } else if (viewType == 2 && activeFragment instanceof DiagramControlIntFragment) {
            snapshot.itemInt = ((DiagramControlIntFragment) activeFragment).buildCurrentItemInt();
        } else if (viewType == 3 && activeFragment instanceof DiagramControlFxFragment) {
            snapshot.fx = ((DiagramControlFxFragment) activeFragment).buildCurrentItemFx();
        } else if (viewType == 8 && activeFragment instanceof DiagramControlIntFragment) {
            snapshot.itemInt = ((DiagramControlIntFragment) activeFragment).buildCurrentItemInt();
        }
        return snapshot;
    }

    /**
     * Sends a snapshot to the given mesh addresses through DiagramControlMeshHelper and returns
     * true only when a command was sent. It returns false for a null snapshot or manager, a null
     * or empty address list, a type without a branch, or a null item field for the type. The
     * viewType argument chooses which field is read, and it is not compared with
     * snapshot.activeViewType.
     */
    public static boolean pushSnapshotStateToDevices(DiagramControlToolSyncSnapshot snapshot, int viewType,
                                                      FuMeshManager mm, List<Integer> deviceAddrs) {
        if (snapshot == null || mm == null || deviceAddrs == null || deviceAddrs.isEmpty()) return false;
        switch (viewType) {
            case 0:
                if (snapshot.rgbw != null) {
                    ItemRGBW rgbw = snapshot.rgbw;
                    // RGBW channels are passed on as stored, with no scaling.
                    DiagramControlMeshHelper.ctrlRgbwToDevices(mm, deviceAddrs,
                            LqRgbw.valueOf(rgbw.getNumR(), rgbw.getNumG(), rgbw.getNumB(), rgbw.getNumW()));
                    return true;
                }
                break;
            case 1:
                if (snapshot.hsi != null) {
                    ItemHSI hsi = snapshot.hsi;
                    DiagramControlMeshHelper.ctrlHsiToDevices(mm, deviceAddrs,
                            LqHsi.valueOf(hsi.getHUE(), hsi.getSAT(), hsi.getINT()));
                    return true;
                }
                break;
            case 2:
                if (snapshot.cct != null) {
                    ItemCCT cct = snapshot.cct;
                    // The casts keep only the low 16 bits of CCT and the low 8 bits of INT, so an
                    // INT above 127 turns into a negative byte.
                    DiagramControlMeshHelper.ctrlCctToDevices(mm, deviceAddrs,
                            LqCct.valueOf((short) cct.getCCT(), (byte) cct.getINT(), cct.getGM()));
                    return true;
                }
                // A type-2 snapshot taken from an INT panel is sent as a CCT command with CCT and
                // GM both zero, carrying only the intensity; type 8 does the same below.
                if (snapshot.itemInt != null) {
                    DiagramControlMeshHelper.ctrlCctToDevices(mm, deviceAddrs,
                            LqCct.valueOf((short) 0, (byte) snapshot.itemInt.getINT(), (byte) 0));
                    return true;
                }
                break;
            case 3:
                if (snapshot.fx != null) {
                    ItemFX fx = snapshot.fx;
                    // The FX command takes the item's state, frequency, intensity and CCT, plus a
                    // fixed fifth argument of 5.
                    DiagramControlMeshHelper.ctrlFxToDevices(mm, deviceAddrs,
                            LqFx.valueOf(fx.getStatue(), fx.getFreq(), fx.getINT(), fx.getCCT(), 5));
                    return true;
                }
                break;
            case 8:
                if (snapshot.itemInt != null) {
                    DiagramControlMeshHelper.ctrlCctToDevices(mm, deviceAddrs,
                            LqCct.valueOf((short) 0, (byte) snapshot.itemInt.getINT(), (byte) 0));
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Lets the panel send its own state to the given addresses, for types 0 to 5 and 8; recording
     * (6) and unknown types send nothing. Unlike pushSnapshotStateToDevices it returns nothing, so
     * callers cannot tell whether a command went out.
     */
    public static void pushCurrentStateToDevices(Fragment fragment, int viewType, FuMeshManager mm,
                                                 List<Integer> deviceAddrs) {
        if (fragment == null || mm == null || deviceAddrs == null || deviceAddrs.isEmpty()) return;
        switch (viewType) {
            case 0:
                if (fragment instanceof DiagramControlRgbwFragment) {
                    ((DiagramControlRgbwFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 1:
                if (fragment instanceof DiagramControlHsiFragment) {
                    ((DiagramControlHsiFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 2:
                if (fragment instanceof DiagramControlCctFragment) {
                    ((DiagramControlCctFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                } else if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 3:
                if (fragment instanceof DiagramControlFxFragment) {
                    ((DiagramControlFxFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 4:
                if (fragment instanceof DiagramControlColorCardFragment) {
                    ((DiagramControlColorCardFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 5:
                if (fragment instanceof DiagramControlColorPickerFragment) {
                    ((DiagramControlColorPickerFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
            case 8:
                if (fragment instanceof DiagramControlIntFragment) {
                    ((DiagramControlIntFragment) fragment).pushCurrentStateToDevices(mm, deviceAddrs);
                }
                break;
        }
    }
}
