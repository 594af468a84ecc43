package com.fenlerix.bluetoothled.base.api;

import android.util.SparseArray;

/**
 * The newer screens' service (base.api.ApiService, a superset of api.ApiService) on the one
 * client that com.fenlerix.bluetoothled.api.Api builds per host type.
 */
public class Api {

    private static final SparseArray<ApiService> SERVICES = new SparseArray<>(3);

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = SERVICES.get(hostType);
        if (service == null) {
            // builds (once) the client, headers and cache of this host type
            com.fenlerix.bluetoothled.api.Api.getDefault(hostType);
            service = com.fenlerix.bluetoothled.api.Api.sRetrofitManager.get(hostType).retrofit.create(ApiService.class);
            SERVICES.put(hostType, service);
        }
        return service;
    }
}
