/*
 * Binds scene records into list rows showing each scene's name, group count, device count and
 * species count. A share code is also shown when the scene appears in a locally stored
 * shared-scene list. On every bind that list is read from preferences as JSON, parsed with Gson
 * and matched against the record's id. Clicks on the row's right-hand icon go to
 * OnClickItemBrowse, and the row background depends on whether the default skin is active.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LocalBluetoothSharedSceneBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import skin.support.utils.SkinPreference;

public class ScenesAdapter extends BaseAdapter<RecordsBean> {
    private Context context;
    /**
     * Shared-scene list from the last bind that found a non-empty stored string; it is not cleared
     * when the stored string is empty, so that earlier list is reused for matching.
     */
    private ArrayList<LocalBluetoothSharedSceneBean> bluetoothSharedScenes;

    public ScenesAdapter(Context context, int layoutId, Object mData) {
        super(context, layoutId, mData);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, RecordsBean itemData, int position) {
        holder.setText(R.id.tv_item_name, itemData.getSceneName());
        String groupNum = itemData.getSceneGroupCount() + "";
        String deviceNum = itemData.getSceneDevCount() + "";
        String spices = itemData.getSpecies() + "";
        holder.setText(R.id.tv_item_num, groupNum);
        holder.setText(R.id.tv_item_device, deviceNum);
        holder.setText(R.id.tv_item_class, spices);
        String bluetoothSharedSceneList = EasySP.init(context).getString("bluSharedSceneList", null);
        if (!TextUtils.isEmpty(bluetoothSharedSceneList)) {
            // 首先解析整个json得到list<bean>
            Type type = new TypeToken<ArrayList<LocalBluetoothSharedSceneBean>>() {
            }.getType();
            this.bluetoothSharedScenes = new Gson().fromJson(bluetoothSharedSceneList, type);
        }
        // Every path sets the share-code view to visible or invisible, so a recycled row never
        // keeps another scene's code. Inside the loop, each non-matching entry hides the view
        // until a matching id shows it and ends the search.
        if (bluetoothSharedScenes != null && bluetoothSharedScenes.size() > 0) {
            // 取出bean中的id
            for (LocalBluetoothSharedSceneBean bluetoothSharedScene : bluetoothSharedScenes) {
                Log.e("AAA", "bind scene id : " + bluetoothSharedScene.sceneId + " ---> " + itemData.getId());
                if (bluetoothSharedScene.sceneId.equals(itemData.getId())) {
                    holder.getView(R.id.tv_shareCode).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_shareCode, bluetoothSharedScene.shareCode);
                    break;
                } else {
                    holder.getView(R.id.tv_shareCode).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.getView(R.id.tv_shareCode).setVisibility(View.INVISIBLE);
        }
        ImageView iv_item_right = holder.getView(R.id.iv_item_right);
        // The listener is set again on each bind so it reports this row's current position and
        // record; with no listener set, the click does nothing.
        iv_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, itemData);
                }
            }
        });
        // An empty skin name means the default skin, which uses the cj_bg image; any other skin
        // gets a transparent background.
        if (SkinPreference.getInstance().getSkinName().isEmpty()){
            holder.setBackground(R.id.scenesRl,R.mipmap.cj_bg);
        }else holder.setBackground(R.id.scenesRl, R.color.transparent);
    }

    OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, RecordsBean itemData);
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }
}
