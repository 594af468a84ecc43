/*
 * Declares the receiver for mesh events: discovery of unprovisioned devices, raw proxy and
 * provisioning GATT packets, provisioning link and capability reports, configuration replies such
 * as app key, model app, publication, subscription, heartbeat and reset status, and status reports
 * from generic and lighting models. An implementation gets each event as one method call with the
 * fields already unpacked. Most addresses and indexes arrive as signed Java shorts or bytes.
 */
package com.caltemex.le.mesh.meshcore;

import java.util.UUID;

/**
  * Callbacks from the native mesh core
 */
public interface IMeshNativeCallback {




    /**
     * unicastAddr is a signed short, so an address of 0x8000 or above reads as negative. Mask it
     * with 0xFFFF to get the real value: (short) 0xC000 is -16384, and -16384 & 0xFFFF gives
     * 49152.
     */
    public void onDeviceFound(UUID deviceUUID, short unicastAddr,
                              int deviceOOBInfo);

    /**
     * Each packet callback hands over the raw packet bytes with an int type tag. The proxy and
     * provisioning bearers have separate entry points.
     */
    public void onProxyGattPktReceivedCallback(byte[] pkt, int type);
    public void onProvGattPktReceivedCallback(byte[] pkt, int type);

    public void onLinkStatus(int linkStatus, short provisioningGattConnID,
                             byte bearerTypeEvent, byte disconnectReason);

    public void onProvisionDeviceCapabilities(int deviceUUIDHash,
                                              byte numOfElements, short provPublicKeyType,
                                              byte prvAuthenticationType, byte prvStaticDataSize,
                                              byte prvStaticDataSizeHash, short prvstaticDataType,
                                              byte provInputSize, short provInputType);
    /**
     * Carries a deviceKey byte array along with the link status, the proxy connection id and the
     * provisioning status.
     */
    public void onProvisionEnd(int provLinkStatus, short proxyGattConnId,
                               byte provStatus, byte[] deviceKey);


    public void defaultTtlStatus(short sourceAddress, byte status);
    public void onDeviceCompositionDataStatus(short sourceAddress, byte companyID, byte[] deviceRawdata, short parameters);

    public void onAppKeyStatus(short status, byte appIndex, short netKeyIndex, short appKeyIndex);
    public void onModelAppStatus(short status, byte opcode, short modelId, int elemID, short appKeyIndex);
    public void onModelPublicationStatus(int unicastAddress, int status, int elementAddress, int publishAddress, int appKeyIndex, int credentialFlag, byte ttl, int period, int retransmit);
    public void onModelSubscriptionStatus(short sourceAddress, byte companyIdentifier, short elementAddress, int modelIdentifier, short subscriptionAddress);
    /**
     * Unlike onModelSubscriptionStatus, which reports one subscriptionAddress, this reports the
     * whole list as an int array.
     */
    public void onModelSubscriptionList(short destinationAddress, byte companyIdentifier, short elementAddress, int modelIdentifier, int[] subscriptionAddresses);
    public void defaultStatus(short status, short target, byte ttl, short net_key_index, short flag, short relay_status);
    public void onNodeReset(short status);
    /**
     * Most status reports from here on share a leading valid or valid_mask field, then the target
     * address and a status byte. Their present and target values are bytes or shorts depending on
     * the model.
     */
    public void onoffStatus(short valid, short target_address, byte status, byte present_on_off, byte target_on_off, int remaining_time);
    public void levelStatus(short valid, short target_address, byte status, byte present_level, byte target_level, int remaining_time);
    public void hslStatus(short valid, short target_address, byte status, short present_light, short present_hue, short present_saturation, int remaining_time);
    public void saturationStatus(short valid, short target_address, byte status, short present_saturation, short target_saturation, int remaining_time);
    public void hueStatus(short valid, short target_address, byte status, short present_hue, short target_hue,  int remaining_time);
    public void sceneStatus(short valid_mask, short target_address, byte status, short current_scene, short target_scene, short remaining_time, int extra_data_length);
    public void sceneRegisterStatus(short valid_mask, short target_address, byte status, short status_length, short scene_count, short[] scenes_bitmask, short scene_list_length);
    public void timeStatus(short valid_mask, short target_address, byte status, long timestamp, short tai_seconds_one, short subsecond, short uncertainty, short update_flag, short tai_seconds_two);
    public void schedulerStatus(short valid_mask, short target_address, byte status, short schedules);
    public void schedulerActionStatus(short valid_mask, short target_address, byte status, byte[] am_action, short am_others);
    public void heartbeatPubStatus(short dst, byte status, short dstAddress, int hbPubCountLogRaw, short countLog, byte ttl, byte hbPubIndexFeatuersRaw, byte relayingFeature, byte proxyFeature, byte friendFeature, short lpnFeature);
    public void rangeStatus(short valid_mask, short target_address, byte status, byte range_status, short present_range_min, short present_range_max, short target_range_min, short target_range_max);
    /**
     * Vendor replies arrive as an opaque message byte array, tagged with a company id, a
     * byte-sized model id and a destination.
     */
    public void vendorStatus(short sourceAddress, short companyId, byte modelId, byte[] message, short dst);

}
