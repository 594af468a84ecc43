// Stand-in for MagicIndicator's IPagerIndicator (...commonnavigator.abs): the mark under the tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** Where each title lies in the navigator, by index. */
    void onPositionDataProvide(List<Rect> titlePositions);
}
