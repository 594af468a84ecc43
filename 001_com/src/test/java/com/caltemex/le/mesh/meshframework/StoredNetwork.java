package com.caltemex.le.mesh.meshframework;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test support (not a test): what the local mesh store holds once read back from its file. */
public final class StoredNetwork {
    private StoredNetwork() {
    }

    /**
     * The stored name of a node, or null when the network no longer holds it. Read from the file
     * alone: the app's own copy of the network in memory stays the one it works on.
     */
    public static String nodeName(String network, int id) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), network + "/network.json");
        try {
            JSONArray nodes = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONArray("nodes");
            for (int i = 0; i < nodes.length(); i++) {
                if (MeshUtils.hexToInt(nodes.getJSONObject(i).getString("unicastAddress")) == id) {
                    return nodes.getJSONObject(i).getString("name");
                }
            }
            return null;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
