/*
 * Callbacks a tool fragment uses to reach its hosting control page: lookup of the current or typed
 * tool fragment, colour and brightness previews, and recording menu events.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import androidx.fragment.app.Fragment;

public interface DiagramControlFragmentHost {
  Fragment getCurrentToolFragment();

  Fragment getToolFragmentByType(int viewType);

  /** 工具页颜色预览回调 */
  void onToolColorPreview(int red, int green, int blue);

  /** 工具页亮度预览回调 */
  void onToolIntPreview(int intPercent);

  /** 隐藏录制保存按钮 */
  void onHideRecordingSaveButton();

  /** 录制底部菜单展开/收起时回调 */
  void onRecordingBottomMenuChanged(boolean opened);
}
