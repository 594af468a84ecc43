package com.caltemex.le.mesh.meshframework;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class include information of one Mesh Network
 * 
 */
@SuppressWarnings("unused")
public class MeshNetworkData 
{
    private MeshNetworkRecord network;
    
    /**
     * Only code in this package can create it; every getter reads the wrapped record on each call.
     */
    MeshNetworkData(MeshNetworkRecord mes_network)
    {
       this.network = mes_network;
    }
    
    /**
     * Returns a Mesh groups information List under this Mesh Network
     * 
     * @return List of Mesh Group Information
     * */
    public List<BLEMeshGroup> getAllGroups()
    {
        return network.getAllGroups();
    }
    
    /**
     * Returns a Mesh Nodes information List under this Mesh Network
     * 
     * @return List of Mesh Node Information
     * */
    public List<BLEMeshDevice> getAllNodes()
    {
        return network.getDevices(true);
    }
    
    /**
     * Gets a Mesh Nodes information List under this Mesh Group
     * @param groupId The Group ID
     * 
     * @return List of Mesh Node Information
     * */
    public List<BLEMeshDevice> getAllNodesInGroup(int groupId)
    {
        return network.getDevicesByAddress(groupId);
    }
    
    /**
     * Returns the Mesh Network name
     * 
     * @return a Mesh Network name
     * */
    public String getName() {
        return network.getNetworkName();
    }

    /**
     * Returns UUID of this Mesh Network
     * 
     * @return UUID string 
     * */
    public String getUuid() {
        return network.getNetworkUuid();
    }
    
    /**
     * Returns this Mesh Network as a JSON string
     * 
     * @return JSON string, or an empty string on failure
     * */
    public String toJsonString() 
    {
        // The result nests the sequence state under "extra_info" inside "network", indented two
        // spaces. A missing network JSON or a JSONException gives an empty string, not null.
        JSONObject json_network = network.toJson();
        if (json_network == null) {
            return "";
        }
        
        JSONObject seq_state = null;
        // With no sequence state, the "extra_info" key is left out.
        if (network.getSequenceState() != null) {
            seq_state = network.getSequenceState().toJson();
        }
            
        JSONObject json = new JSONObject();
        try {
            if (seq_state != null) {
                json_network.put("extra_info", seq_state);
            }
            json.put("network", json_network);
            return json.toString(2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }
}
