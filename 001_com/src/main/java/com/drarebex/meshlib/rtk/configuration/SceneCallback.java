package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshScene;

/**
 * Reports scene recall, store and delete, each with its scene number.
 */
public interface SceneCallback {

    /**
     * @param num current recalled sceneNumber
     */
    void onSceneRecall(byte num, MeshScene scene);

    /**
     * @param num current stored sceneNumber
     */
    void onSceneStore(byte num, MeshScene scene);

    void onSceneDelete(byte num, MeshScene scene);

}
