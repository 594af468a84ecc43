/*
 * Maps PowerGreenDaoDataBean objects to rows of the POWER_GREEN_DAO_DATA_BEAN SQLite table and
 * back, through hooks that greenDAO's AbstractDao calls. createTable and dropTable manage the
 * schema, the two bindValues overloads fill insert and update statements from an entity, and
 * readKey and both readEntity methods rebuild entities from cursor rows. Every column is addressed
 * by position: the ordinal in Properties, the 1-based bind index (ordinal plus one) and the cursor
 * offset plus ordinal must all match the column order in createTable. Adding or reordering a field
 * therefore means changing all of these places together.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POWER_GREEN_DAO_DATA_BEAN".
 */
public class PowerGreenDaoDataBeanDao extends AbstractDao<PowerGreenDaoDataBean, Long> {

    /**
     * The DDL strings below spell the table name out literally instead of using this constant, so
     * renaming the table means editing them too.
     */
    public static final String TABLENAME = "POWER_GREEN_DAO_DATA_BEAN";

    /**
     * Properties of entity PowerGreenDaoDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, whether it is the primary
         * key, and its column name; the ordinal is the column position that the bind and read
         * methods use. Id is the only property marked as the primary key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceMac = new Property(1, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceFirmwareVersionName = new Property(2, String.class, "deviceFirmwareVersionName", false, "DEVICE_FIRMWARE_VERSION_NAME");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(4, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property FirmwareMcuVersion = new Property(5, String.class, "firmwareMcuVersion", false, "FIRMWARE_MCU_VERSION");
        public final static Property FirmwareBleVersion = new Property(6, String.class, "firmwareBleVersion", false, "FIRMWARE_BLE_VERSION");
        public final static Property ImgOpenUrl = new Property(7, String.class, "imgOpenUrl", false, "IMG_OPEN_URL");
        public final static Property ImgCloseUrl = new Property(8, String.class, "imgCloseUrl", false, "IMG_CLOSE_URL");
        public final static Property ImgNormalBgUrl = new Property(9, String.class, "imgNormalBgUrl", false, "IMG_NORMAL_BG_URL");
        public final static Property ImgLogoUrl = new Property(10, String.class, "imgLogoUrl", false, "IMG_LOGO_URL");
        public final static Property Battery = new Property(11, String.class, "battery", false, "BATTERY");
        public final static Property Temperature = new Property(12, String.class, "temperature", false, "TEMPERATURE");
        /**
         * Properties typed int or boolean become INTEGER NOT NULL columns, while String and Long
         * properties stay nullable.
         */
        public final static Property ChargingStatus = new Property(13, int.class, "chargingStatus", false, "CHARGING_STATUS");
        public final static Property Day = new Property(14, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(15, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(16, int.class, "minute", false, "MINUTE");
        public final static Property ScreenBrightness = new Property(17, int.class, "screenBrightness", false, "SCREEN_BRIGHTNESS");
        public final static Property DeviceOnline = new Property(18, int.class, "deviceOnline", false, "DEVICE_ONLINE");
        public final static Property DeviceOnlineNotCount = new Property(19, int.class, "deviceOnlineNotCount", false, "DEVICE_ONLINE_NOT_COUNT");
        public final static Property LampBrightness = new Property(20, int.class, "lampBrightness", false, "LAMP_BRIGHTNESS");
        /**
         * Boolean properties are stored as 1 or 0 in an INTEGER column and read back as true for
         * any nonzero value.
         */
        public final static Property LampSwitch = new Property(21, boolean.class, "lampSwitch", false, "LAMP_SWITCH");
        public final static Property PortDataJson = new Property(22, String.class, "portDataJson", false, "PORT_DATA_JSON");
        public final static Property SceneName = new Property(23, String.class, "sceneName", false, "SCENE_NAME");
        public final static Property SceneId = new Property(24, String.class, "sceneId", false, "SCENE_ID");
        public final static Property IsAddLock = new Property(25, boolean.class, "isAddLock", false, "IS_ADD_LOCK");
    }


    /**
     * Both constructors pass the config, and in the second case the session, to AbstractDao, which
     * prepares the statements that these overrides fill in.
     */
    public PowerGreenDaoDataBeanDao(DaoConfig config) {
        super(config);
    }

    public PowerGreenDaoDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index, so ifNotExists true gives both CREATE TABLE IF
        // NOT EXISTS and CREATE UNIQUE INDEX IF NOT EXISTS, and the call still succeeds on a
        // database that already has both.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with no bound id gets a new
        // rowid from SQLite that is never reused from deleted rows. The unique index created next
        // stops two rows from sharing a non-null DEVICE_MAC, though SQLite lets several rows hold
        // NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"POWER_GREEN_DAO_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT," + // 1: deviceMac
                "\"DEVICE_FIRMWARE_VERSION_NAME\" TEXT," + // 2: deviceFirmwareVersionName
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DEVICE_TYPE\" TEXT," + // 4: deviceType
                "\"FIRMWARE_MCU_VERSION\" TEXT," + // 5: firmwareMcuVersion
                "\"FIRMWARE_BLE_VERSION\" TEXT," + // 6: firmwareBleVersion
                "\"IMG_OPEN_URL\" TEXT," + // 7: imgOpenUrl
                "\"IMG_CLOSE_URL\" TEXT," + // 8: imgCloseUrl
                "\"IMG_NORMAL_BG_URL\" TEXT," + // 9: imgNormalBgUrl
                "\"IMG_LOGO_URL\" TEXT," + // 10: imgLogoUrl
                "\"BATTERY\" TEXT," + // 11: battery
                "\"TEMPERATURE\" TEXT," + // 12: temperature
                "\"CHARGING_STATUS\" INTEGER NOT NULL ," + // 13: chargingStatus
                "\"DAY\" INTEGER NOT NULL ," + // 14: day
                "\"HOUR\" INTEGER NOT NULL ," + // 15: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 16: minute
                "\"SCREEN_BRIGHTNESS\" INTEGER NOT NULL ," + // 17: screenBrightness
                "\"DEVICE_ONLINE\" INTEGER NOT NULL ," + // 18: deviceOnline
                "\"DEVICE_ONLINE_NOT_COUNT\" INTEGER NOT NULL ," + // 19: deviceOnlineNotCount
                "\"LAMP_BRIGHTNESS\" INTEGER NOT NULL ," + // 20: lampBrightness
                "\"LAMP_SWITCH\" INTEGER NOT NULL ," + // 21: lampSwitch
                "\"PORT_DATA_JSON\" TEXT," + // 22: portDataJson
                "\"SCENE_NAME\" TEXT," + // 23: sceneName
                "\"SCENE_ID\" TEXT," + // 24: sceneId
                "\"IS_ADD_LOCK\" INTEGER NOT NULL );"); // 25: isAddLock
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_POWER_GREEN_DAO_DATA_BEAN_DEVICE_MAC ON \"POWER_GREEN_DAO_DATA_BEAN\"" +
                " (\"DEVICE_MAC\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the call does nothing in that case. Under SQLite rules, dropping the table also removes
        // its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POWER_GREEN_DAO_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement in the column order of createTable; the SQLiteStatement
     * overload below must match it position for position.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PowerGreenDaoDataBean entity) {
        // Bindings are cleared first because statements are reused, so a nullable field skipped
        // below stores NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and SQLite assigns the key; a non-null
        // id is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Every nullable String field follows this pattern: it is bound at position ordinal plus
        // one when present, and otherwise left cleared so the column stores NULL. For example,
        // deviceMac, at ordinal 1, goes to position 2.
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }

        String deviceFirmwareVersionName = entity.getDeviceFirmwareVersionName();
        if (deviceFirmwareVersionName != null) {
            stmt.bindString(3, deviceFirmwareVersionName);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        String firmwareMcuVersion = entity.getFirmwareMcuVersion();
        if (firmwareMcuVersion != null) {
            stmt.bindString(6, firmwareMcuVersion);
        }

        String firmwareBleVersion = entity.getFirmwareBleVersion();
        if (firmwareBleVersion != null) {
            stmt.bindString(7, firmwareBleVersion);
        }

        String imgOpenUrl = entity.getImgOpenUrl();
        if (imgOpenUrl != null) {
            stmt.bindString(8, imgOpenUrl);
        }

        String imgCloseUrl = entity.getImgCloseUrl();
        if (imgCloseUrl != null) {
            stmt.bindString(9, imgCloseUrl);
        }

        String imgNormalBgUrl = entity.getImgNormalBgUrl();
        if (imgNormalBgUrl != null) {
            stmt.bindString(10, imgNormalBgUrl);
        }

        String imgLogoUrl = entity.getImgLogoUrl();
        if (imgLogoUrl != null) {
            stmt.bindString(11, imgLogoUrl);
        }

        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(12, battery);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(13, temperature);
        }
        // The int fields come from primitives, so they are always bound, widened to long;
        // chargingStatus, at ordinal 13, lands at position 14.
        stmt.bindLong(14, entity.getChargingStatus());
        stmt.bindLong(15, entity.getDay());
        stmt.bindLong(16, entity.getHour());
        stmt.bindLong(17, entity.getMinute());
        stmt.bindLong(18, entity.getScreenBrightness());
        stmt.bindLong(19, entity.getDeviceOnline());
        stmt.bindLong(20, entity.getDeviceOnlineNotCount());
        stmt.bindLong(21, entity.getLampBrightness());
        // lampSwitch is encoded as 1L for true and 0L for false to fit its INTEGER NOT NULL
        // column.
        stmt.bindLong(22, entity.getLampSwitch() ? 1L : 0L);

        String portDataJson = entity.getPortDataJson();
        if (portDataJson != null) {
            stmt.bindString(23, portDataJson);
        }

        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(24, sceneName);
        }

        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(25, sceneId);
        }
        // isAddLock is the last column, at ordinal 25, so it binds at position 26, the highest
        // index the statement uses.
        stmt.bindLong(26, entity.getIsAddLock() ? 1L : 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; any change to positions or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PowerGreenDaoDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }

        String deviceFirmwareVersionName = entity.getDeviceFirmwareVersionName();
        if (deviceFirmwareVersionName != null) {
            stmt.bindString(3, deviceFirmwareVersionName);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        String firmwareMcuVersion = entity.getFirmwareMcuVersion();
        if (firmwareMcuVersion != null) {
            stmt.bindString(6, firmwareMcuVersion);
        }

        String firmwareBleVersion = entity.getFirmwareBleVersion();
        if (firmwareBleVersion != null) {
            stmt.bindString(7, firmwareBleVersion);
        }

        String imgOpenUrl = entity.getImgOpenUrl();
        if (imgOpenUrl != null) {
            stmt.bindString(8, imgOpenUrl);
        }

        String imgCloseUrl = entity.getImgCloseUrl();
        if (imgCloseUrl != null) {
            stmt.bindString(9, imgCloseUrl);
        }

        String imgNormalBgUrl = entity.getImgNormalBgUrl();
        if (imgNormalBgUrl != null) {
            stmt.bindString(10, imgNormalBgUrl);
        }

        String imgLogoUrl = entity.getImgLogoUrl();
        if (imgLogoUrl != null) {
            stmt.bindString(11, imgLogoUrl);
        }

        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(12, battery);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(13, temperature);
        }
        stmt.bindLong(14, entity.getChargingStatus());
        stmt.bindLong(15, entity.getDay());
        stmt.bindLong(16, entity.getHour());
        stmt.bindLong(17, entity.getMinute());
        stmt.bindLong(18, entity.getScreenBrightness());
        stmt.bindLong(19, entity.getDeviceOnline());
        stmt.bindLong(20, entity.getDeviceOnlineNotCount());
        stmt.bindLong(21, entity.getLampBrightness());
        stmt.bindLong(22, entity.getLampSwitch() ? 1L : 0L);

        String portDataJson = entity.getPortDataJson();
        if (portDataJson != null) {
            stmt.bindString(23, portDataJson);
        }

        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(24, sceneName);
        }

        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(25, sceneId);
        }
        stmt.bindLong(26, entity.getIsAddLock() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset itself; isNull is checked first so that a NULL _id
        // comes back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PowerGreenDaoDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 26 columns to its constructor in ordinal order, each
        // read relative to offset, the cursor index of _id. Nullable columns are checked with
        // isNull so NULL becomes null; the NOT NULL integer and boolean columns are read directly,
        // since createTable forbids NULL in them.
        PowerGreenDaoDataBean entity = new PowerGreenDaoDataBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceMac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceFirmwareVersionName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firmwareMcuVersion
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firmwareBleVersion
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgOpenUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgCloseUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imgNormalBgUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgLogoUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // battery
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // temperature
                cursor.getInt(offset + 13), // chargingStatus
                cursor.getInt(offset + 14), // day
                cursor.getInt(offset + 15), // hour
                cursor.getInt(offset + 16), // minute
                cursor.getInt(offset + 17), // screenBrightness
                cursor.getInt(offset + 18), // deviceOnline
                cursor.getInt(offset + 19), // deviceOnlineNotCount
                cursor.getInt(offset + 20), // lampBrightness
                cursor.getShort(offset + 21) != 0, // lampSwitch
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // portDataJson
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sceneName
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sceneId
                cursor.getShort(offset + 25) != 0 // isAddLock
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PowerGreenDaoDataBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null rules as the constructor-based readEntity above, so the two methods must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceFirmwareVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirmwareMcuVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirmwareBleVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgOpenUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgCloseUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImgNormalBgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImgLogoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBattery(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTemperature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChargingStatus(cursor.getInt(offset + 13));
        entity.setDay(cursor.getInt(offset + 14));
        entity.setHour(cursor.getInt(offset + 15));
        entity.setMinute(cursor.getInt(offset + 16));
        entity.setScreenBrightness(cursor.getInt(offset + 17));
        entity.setDeviceOnline(cursor.getInt(offset + 18));
        entity.setDeviceOnlineNotCount(cursor.getInt(offset + 19));
        entity.setLampBrightness(cursor.getInt(offset + 20));
        // A stored 1 comes back as true and a stored 0 as false through the nonzero test.
        entity.setLampSwitch(cursor.getShort(offset + 21) != 0);
        entity.setPortDataJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSceneName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSceneId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsAddLock(cursor.getShort(offset + 25) != 0);
    }

    /**
     * Called after an insert with the rowid that SQLite produced; for an entity inserted with a
     * null id and given rowid 7, the entity's id becomes 7 and 7 is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PowerGreenDaoDataBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(PowerGreenDaoDataBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so entity must not be null; an entity without an
     * id counts as not yet stored.
     */
    @Override
    public boolean hasKey(PowerGreenDaoDataBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that rows of this entity may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
