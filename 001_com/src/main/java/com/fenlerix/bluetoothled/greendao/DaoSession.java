/*
 * Holds one DAO per entity for a single session, each with its own copy of the shared DAO
 * configuration. For each entity, the constructor clones the config from the DaoMaster map and
 * sets its identity scope. It then builds the DAO on that config and registers the DAO under its
 * entity class, so the base session's generic calls find the right DAO by type. The getters return
 * the same DAO instance for the session's lifetime, and clear empties every entity cache without
 * touching the database.
 */
package com.fenlerix.bluetoothled.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.SwatchesBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones; the identity scope on each is what clear resets.
     */
    private final DaoConfig deviceModeParamsBeanDaoConfig;
    private final DaoConfig lightEffetBeanDaoConfig;
    private final DaoConfig microphoneGreenDaoDataBeanDaoConfig;
    private final DaoConfig powerGreenDaoDataBeanDaoConfig;
    private final DaoConfig recordsBeanDaoConfig;
    private final DaoConfig swatchesBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and shared by every caller of the matching
     * getter.
     */
    private final DeviceModeParamsBeanDao deviceModeParamsBeanDao;
    private final LightEffetBeanDao lightEffetBeanDao;
    private final MicrophoneGreenDaoDataBeanDao microphoneGreenDaoDataBeanDao;
    private final PowerGreenDaoDataBeanDao powerGreenDaoDataBeanDao;
    private final RecordsBeanDao recordsBeanDao;
    private final SwatchesBeanDao swatchesBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the DAO class was not registered in DaoMaster, get returns null and clone
        // then throws.
        deviceModeParamsBeanDaoConfig = daoConfigMap.get(DeviceModeParamsBeanDao.class).clone();
        deviceModeParamsBeanDaoConfig.initIdentityScope(type);

        lightEffetBeanDaoConfig = daoConfigMap.get(LightEffetBeanDao.class).clone();
        lightEffetBeanDaoConfig.initIdentityScope(type);

        microphoneGreenDaoDataBeanDaoConfig = daoConfigMap.get(MicrophoneGreenDaoDataBeanDao.class).clone();
        microphoneGreenDaoDataBeanDaoConfig.initIdentityScope(type);

        powerGreenDaoDataBeanDaoConfig = daoConfigMap.get(PowerGreenDaoDataBeanDao.class).clone();
        powerGreenDaoDataBeanDaoConfig.initIdentityScope(type);

        recordsBeanDaoConfig = daoConfigMap.get(RecordsBeanDao.class).clone();
        recordsBeanDaoConfig.initIdentityScope(type);

        swatchesBeanDaoConfig = daoConfigMap.get(SwatchesBeanDao.class).clone();
        swatchesBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config has its scope, and is given this session.
        deviceModeParamsBeanDao = new DeviceModeParamsBeanDao(deviceModeParamsBeanDaoConfig, this);
        lightEffetBeanDao = new LightEffetBeanDao(lightEffetBeanDaoConfig, this);
        microphoneGreenDaoDataBeanDao = new MicrophoneGreenDaoDataBeanDao(microphoneGreenDaoDataBeanDaoConfig, this);
        powerGreenDaoDataBeanDao = new PowerGreenDaoDataBeanDao(powerGreenDaoDataBeanDaoConfig, this);
        recordsBeanDao = new RecordsBeanDao(recordsBeanDaoConfig, this);
        swatchesBeanDao = new SwatchesBeanDao(swatchesBeanDaoConfig, this);

        // Registered by entity class, so calls that take an entity object or class are routed to
        // the DAO below.
        registerDao(DeviceModeParamsBean.class, deviceModeParamsBeanDao);
        registerDao(LightEffetBean.class, lightEffetBeanDao);
        registerDao(MicrophoneGreenDaoDataBean.class, microphoneGreenDaoDataBeanDao);
        registerDao(PowerGreenDaoDataBean.class, powerGreenDaoDataBeanDao);
        registerDao(RecordsBean.class, recordsBeanDao);
        registerDao(SwatchesBean.class, swatchesBeanDao);
    }
    
    /**
     * Only the in-memory caches are dropped; later loads build new objects from the database rows.
     */
    public void clear() {
        deviceModeParamsBeanDaoConfig.clearIdentityScope();
        lightEffetBeanDaoConfig.clearIdentityScope();
        microphoneGreenDaoDataBeanDaoConfig.clearIdentityScope();
        powerGreenDaoDataBeanDaoConfig.clearIdentityScope();
        recordsBeanDaoConfig.clearIdentityScope();
        swatchesBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; each getter below does the same for its own
     * entity.
     */
    public DeviceModeParamsBeanDao getDeviceModeParamsBeanDao() {
        return deviceModeParamsBeanDao;
    }

    public LightEffetBeanDao getLightEffetBeanDao() {
        return lightEffetBeanDao;
    }

    public MicrophoneGreenDaoDataBeanDao getMicrophoneGreenDaoDataBeanDao() {
        return microphoneGreenDaoDataBeanDao;
    }

    public PowerGreenDaoDataBeanDao getPowerGreenDaoDataBeanDao() {
        return powerGreenDaoDataBeanDao;
    }

    public RecordsBeanDao getRecordsBeanDao() {
        return recordsBeanDao;
    }

    public SwatchesBeanDao getSwatchesBeanDao() {
        return swatchesBeanDao;
    }

}
