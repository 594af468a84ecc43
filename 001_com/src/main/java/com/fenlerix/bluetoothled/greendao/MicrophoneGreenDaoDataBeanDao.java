/*
 * Persists MicrophoneGreenDaoDataBean objects as rows of one SQLite table through greenDAO's
 * AbstractDao, which calls the overrides here to write, read and key entities. Writing goes
 * through the two bindValues methods, which copy each getter into a statement parameter. Reading
 * goes through readKey and the two readEntity methods, which copy cursor columns back into a new
 * or an existing object. All of them share one column order: the column with Properties ordinal n
 * is at position n in CREATE TABLE, binds at parameter n+1 and is read from cursor column
 * offset+n. createTable must run before the table is used.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MICROPHONE_GREEN_DAO_DATA_BEAN".
*/
public class MicrophoneGreenDaoDataBeanDao extends AbstractDao<MicrophoneGreenDaoDataBean, Long> {

    /**
     * The table name is repeated as a literal inside createTable and dropTable rather than built
     * from this constant, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "MICROPHONE_GREEN_DAO_DATA_BEAN";

    /**
     * Properties of entity MicrophoneGreenDaoDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes id the Long key of this DAO; its column is
         * named "_id", so SQL built from this Property refers to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This column carries the unique index created in createTable, so at most one row can hold
         * a given non-null deviceMac, while SQLite still allows several rows whose DEVICE_MAC is
         * NULL.
         */
        public final static Property DeviceMac = new Property(1, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property VendorId = new Property(2, String.class, "VendorId", false, "VENDOR_ID");
        public final static Property ProductId = new Property(3, String.class, "ProductId", false, "PRODUCT_ID");
        public final static Property DeviceId = new Property(4, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property ProductName = new Property(5, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property ProductModeType = new Property(6, String.class, "productModeType", false, "PRODUCT_MODE_TYPE");
        public final static Property DeviceName = new Property(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property SceneName = new Property(8, String.class, "sceneName", false, "SCENE_NAME");
        public final static Property SceneId = new Property(9, String.class, "sceneId", false, "SCENE_ID");
        /**
         * Boolean properties are stored as INTEGER NOT NULL columns holding 1 or 0; bindValues
         * always binds them, and readEntity turns any non-zero value back into true.
         */
        public final static Property DeviceOnline = new Property(10, boolean.class, "deviceOnline", false, "DEVICE_ONLINE");
        public final static Property RxFirmwareVersion = new Property(11, String.class, "rxFirmwareVersion", false, "RX_FIRMWARE_VERSION");
        public final static Property IsRxUpgrade = new Property(12, boolean.class, "isRxUpgrade", false, "IS_RX_UPGRADE");
        public final static Property Tx1FirmwareVersion = new Property(13, String.class, "tx1FirmwareVersion", false, "TX1_FIRMWARE_VERSION");
        public final static Property IsTx1Upgrade = new Property(14, boolean.class, "isTx1Upgrade", false, "IS_TX1_UPGRADE");
        public final static Property Tx2FirmwareVersion = new Property(15, String.class, "tx2FirmwareVersion", false, "TX2_FIRMWARE_VERSION");
        public final static Property IsTx2Upgrade = new Property(16, boolean.class, "isTx2Upgrade", false, "IS_TX2_UPGRADE");
        /**
         * Despite the is prefix this property is a String, stored as nullable TEXT like the other
         * text columns, not as a 0/1 flag.
         */
        public final static Property IsCurrentUpdateFirmwareType = new Property(17, String.class, "isCurrentUpdateFirmwareType", false, "IS_CURRENT_UPDATE_FIRMWARE_TYPE");
        public final static Property IsSelected = new Property(18, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property ImgNormalBgUrl = new Property(19, String.class, "imgNormalBgUrl", false, "IMG_NORMAL_BG_URL");
        public final static Property ImgOpenUrl = new Property(20, String.class, "imgOpenUrl", false, "IMG_OPEN_URL");
        public final static Property ImgCloseUrl = new Property(21, String.class, "imgCloseUrl", false, "IMG_CLOSE_URL");
        public final static Property ImgLogoUrl = new Property(22, String.class, "imgLogoUrl", false, "IMG_LOGO_URL");
        public final static Property LianJieType = new Property(23, String.class, "lianJieType", false, "LIAN_JIE_TYPE");
        public final static Property PeiDuiType = new Property(24, String.class, "peiDuiType", false, "PEI_DUI_TYPE");
        public final static Property JingYinTx1Type = new Property(25, String.class, "jingYinTx1Type", false, "JING_YIN_TX1_TYPE");
        public final static Property JingYinTx2Type = new Property(26, String.class, "jingYinTx2Type", false, "JING_YIN_TX2_TYPE");
        public final static Property JiangZaoTx1Type = new Property(27, String.class, "jiangZaoTx1Type", false, "JIANG_ZAO_TX1_TYPE");
        public final static Property JiangZaoTx2Type = new Property(28, String.class, "jiangZaoTx2Type", false, "JIANG_ZAO_TX2_TYPE");
        public final static Property JiangZaoLevel = new Property(29, String.class, "jiangZaoLevel", false, "JIANG_ZAO_LEVEL");
        public final static Property ZengYiLevel = new Property(30, String.class, "zengYiLevel", false, "ZENG_YI_LEVEL");
        public final static Property DianChiTx1ChargeType = new Property(31, String.class, "dianChiTx1ChargeType", false, "DIAN_CHI_TX1_CHARGE_TYPE");
        public final static Property DianChiTx1BatteryLevel = new Property(32, String.class, "dianChiTx1BatteryLevel", false, "DIAN_CHI_TX1_BATTERY_LEVEL");
        public final static Property DianChiTx2ChargeType = new Property(33, String.class, "dianChiTx2ChargeType", false, "DIAN_CHI_TX2_CHARGE_TYPE");
        public final static Property DianChiTx2BatteryLevel = new Property(34, String.class, "dianChiTx2BatteryLevel", false, "DIAN_CHI_TX2_BATTERY_LEVEL");
        public final static Property DianChiRxChargeType = new Property(35, String.class, "dianChiRxChargeType", false, "DIAN_CHI_RX_CHARGE_TYPE");
        public final static Property DianChiRxBatteryLevel = new Property(36, String.class, "dianChiRxBatteryLevel", false, "DIAN_CHI_RX_BATTERY_LEVEL");
        public final static Property XinHaoTx1Level = new Property(37, String.class, "xinHaoTx1Level", false, "XIN_HAO_TX1_LEVEL");
        public final static Property XinHaoTx2Level = new Property(38, String.class, "xinHaoTx2Level", false, "XIN_HAO_TX2_LEVEL");
        public final static Property WaiFangType = new Property(39, String.class, "waiFangType", false, "WAI_FANG_TYPE");
        public final static Property YinGuiType = new Property(40, String.class, "yinGuiType", false, "YIN_GUI_TYPE");
        public final static Property TongBuType = new Property(41, String.class, "tongBuType", false, "TONG_BU_TYPE");
        public final static Property FangBaoType = new Property(42, String.class, "fangBaoType", false, "FANG_BAO_TYPE");
        public final static Property EqStatusSwitchType = new Property(43, String.class, "eqStatusSwitchType", false, "EQ_STATUS_SWITCH_TYPE");
        public final static Property EqValueType = new Property(44, String.class, "eqValueType", false, "EQ_VALUE_TYPE");
        public final static Property KuaiMenValueType = new Property(45, String.class, "kuaiMenValueType", false, "KUAI_MEN_VALUE_TYPE");
        /**
         * Ordinal 46 is the last of 47 properties; a property added after it needs ordinal 47, a
         * column at the end of createTable, parameter 48 in both bindValues methods, and cursor
         * column offset + 47 in both readEntity methods and in the constructor call.
         */
        public final static Property ShengDianValueType = new Property(46, String.class, "shengDianValueType", false, "SHENG_DIAN_VALUE_TYPE");
    }


    /**
     * Passes only the configuration to the base class, so this DAO is built without a session.
     */
    public MicrophoneGreenDaoDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes straight to the base class; this class keeps no reference of its own to it.
     */
    public MicrophoneGreenDaoDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both statements below. With ifNotExists true, a second call leaves the
        // existing table and its index alone. With false, a second call fails at the first
        // statement because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the five boolean columns are NOT NULL; every TEXT column accepts NULL,
        // which is how a null getter result is stored. AUTOINCREMENT makes SQLite give a row
        // inserted without an id a key larger than any this table has used before.
        db.execSQL("CREATE TABLE " + constraint + "\"MICROPHONE_GREEN_DAO_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT," + // 1: deviceMac
                "\"VENDOR_ID\" TEXT," + // 2: VendorId
                "\"PRODUCT_ID\" TEXT," + // 3: ProductId
                "\"DEVICE_ID\" TEXT," + // 4: DeviceId
                "\"PRODUCT_NAME\" TEXT," + // 5: productName
                "\"PRODUCT_MODE_TYPE\" TEXT," + // 6: productModeType
                "\"DEVICE_NAME\" TEXT," + // 7: deviceName
                "\"SCENE_NAME\" TEXT," + // 8: sceneName
                "\"SCENE_ID\" TEXT," + // 9: sceneId
                "\"DEVICE_ONLINE\" INTEGER NOT NULL ," + // 10: deviceOnline
                "\"RX_FIRMWARE_VERSION\" TEXT," + // 11: rxFirmwareVersion
                "\"IS_RX_UPGRADE\" INTEGER NOT NULL ," + // 12: isRxUpgrade
                "\"TX1_FIRMWARE_VERSION\" TEXT," + // 13: tx1FirmwareVersion
                "\"IS_TX1_UPGRADE\" INTEGER NOT NULL ," + // 14: isTx1Upgrade
                "\"TX2_FIRMWARE_VERSION\" TEXT," + // 15: tx2FirmwareVersion
                "\"IS_TX2_UPGRADE\" INTEGER NOT NULL ," + // 16: isTx2Upgrade
                "\"IS_CURRENT_UPDATE_FIRMWARE_TYPE\" TEXT," + // 17: isCurrentUpdateFirmwareType
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 18: isSelected
                "\"IMG_NORMAL_BG_URL\" TEXT," + // 19: imgNormalBgUrl
                "\"IMG_OPEN_URL\" TEXT," + // 20: imgOpenUrl
                "\"IMG_CLOSE_URL\" TEXT," + // 21: imgCloseUrl
                "\"IMG_LOGO_URL\" TEXT," + // 22: imgLogoUrl
                "\"LIAN_JIE_TYPE\" TEXT," + // 23: lianJieType
                "\"PEI_DUI_TYPE\" TEXT," + // 24: peiDuiType
                "\"JING_YIN_TX1_TYPE\" TEXT," + // 25: jingYinTx1Type
                "\"JING_YIN_TX2_TYPE\" TEXT," + // 26: jingYinTx2Type
                "\"JIANG_ZAO_TX1_TYPE\" TEXT," + // 27: jiangZaoTx1Type
                "\"JIANG_ZAO_TX2_TYPE\" TEXT," + // 28: jiangZaoTx2Type
                "\"JIANG_ZAO_LEVEL\" TEXT," + // 29: jiangZaoLevel
                "\"ZENG_YI_LEVEL\" TEXT," + // 30: zengYiLevel
                "\"DIAN_CHI_TX1_CHARGE_TYPE\" TEXT," + // 31: dianChiTx1ChargeType
                "\"DIAN_CHI_TX1_BATTERY_LEVEL\" TEXT," + // 32: dianChiTx1BatteryLevel
                "\"DIAN_CHI_TX2_CHARGE_TYPE\" TEXT," + // 33: dianChiTx2ChargeType
                "\"DIAN_CHI_TX2_BATTERY_LEVEL\" TEXT," + // 34: dianChiTx2BatteryLevel
                "\"DIAN_CHI_RX_CHARGE_TYPE\" TEXT," + // 35: dianChiRxChargeType
                "\"DIAN_CHI_RX_BATTERY_LEVEL\" TEXT," + // 36: dianChiRxBatteryLevel
                "\"XIN_HAO_TX1_LEVEL\" TEXT," + // 37: xinHaoTx1Level
                "\"XIN_HAO_TX2_LEVEL\" TEXT," + // 38: xinHaoTx2Level
                "\"WAI_FANG_TYPE\" TEXT," + // 39: waiFangType
                "\"YIN_GUI_TYPE\" TEXT," + // 40: yinGuiType
                "\"TONG_BU_TYPE\" TEXT," + // 41: tongBuType
                "\"FANG_BAO_TYPE\" TEXT," + // 42: fangBaoType
                "\"EQ_STATUS_SWITCH_TYPE\" TEXT," + // 43: eqStatusSwitchType
                "\"EQ_VALUE_TYPE\" TEXT," + // 44: eqValueType
                "\"KUAI_MEN_VALUE_TYPE\" TEXT," + // 45: kuaiMenValueType
                "\"SHENG_DIAN_VALUE_TYPE\" TEXT);"); // 46: shengDianValueType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MICROPHONE_GREEN_DAO_DATA_BEAN_DEVICE_MAC" +
                " ON \"MICROPHONE_GREEN_DAO_DATA_BEAN\"" +
                " (\"DEVICE_MAC\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so the unique DEVICE_MAC index
        // needs no separate DROP INDEX. With ifExists false, the call fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MICROPHONE_GREEN_DAO_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 47 of a statement on greenDAO's Database wrapper, using each
     * property's ordinal plus one. The SQLiteStatement overload below does the same for the plain
     * Android statement, and the two must stay identical index for index.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MicrophoneGreenDaoDataBean entity) {
        // Bindings on a statement persist until cleared, so without this a field skipped below
        // because it is null would keep a value bound for an earlier entity; after clearing, every
        // skipped parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // key. For example, an entity with id null and deviceMac "AA" binds only parameter 2 of
        // these first two, and the new key is later written back by updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 feeds DEVICE_MAC, the column under the unique index, so binding a MAC that
        // another row already holds makes an INSERT without a conflict clause fail with a
        // constraint error.
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
 
        String VendorId = entity.getVendorId();
        if (VendorId != null) {
            stmt.bindString(3, VendorId);
        }
 
        String ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindString(4, ProductId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(5, DeviceId);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(6, productName);
        }
 
        String productModeType = entity.getProductModeType();
        if (productModeType != null) {
            stmt.bindString(7, productModeType);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(9, sceneName);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(10, sceneId);
        }
        // Booleans are bound unconditionally because their columns are NOT NULL; true becomes 1
        // and false becomes 0, so deviceOnline true puts 1 into parameter 11.
        stmt.bindLong(11, entity.getDeviceOnline() ? 1L: 0L);
 
        String rxFirmwareVersion = entity.getRxFirmwareVersion();
        if (rxFirmwareVersion != null) {
            stmt.bindString(12, rxFirmwareVersion);
        }
        // Parameters 13, 15 and 17 hold the three upgrade flags, each placed right after its
        // firmware version string, so these positions alternate between optional TEXT and a 0/1
        // value.
        stmt.bindLong(13, entity.getIsRxUpgrade() ? 1L: 0L);
 
        String tx1FirmwareVersion = entity.getTx1FirmwareVersion();
        if (tx1FirmwareVersion != null) {
            stmt.bindString(14, tx1FirmwareVersion);
        }
        stmt.bindLong(15, entity.getIsTx1Upgrade() ? 1L: 0L);
 
        String tx2FirmwareVersion = entity.getTx2FirmwareVersion();
        if (tx2FirmwareVersion != null) {
            stmt.bindString(16, tx2FirmwareVersion);
        }
        stmt.bindLong(17, entity.getIsTx2Upgrade() ? 1L: 0L);
 
        // Parameter 18 takes a string despite the is prefix, and a null value stays NULL like the
        // other strings, unlike the flag at parameter 19 that follows.
        String isCurrentUpdateFirmwareType = entity.getIsCurrentUpdateFirmwareType();
        if (isCurrentUpdateFirmwareType != null) {
            stmt.bindString(18, isCurrentUpdateFirmwareType);
        }
        // isSelected is the last flag and goes to parameter 19 as 1 or 0; from parameter 20 on,
        // every parameter is an optional string.
        stmt.bindLong(19, entity.getIsSelected() ? 1L: 0L);
 
        // Parameters 20 through 47 are all nullable strings, each at its Properties ordinal plus
        // one; for example, imgNormalBgUrl with ordinal 19 lands at parameter 20.
        String imgNormalBgUrl = entity.getImgNormalBgUrl();
        if (imgNormalBgUrl != null) {
            stmt.bindString(20, imgNormalBgUrl);
        }
 
        String imgOpenUrl = entity.getImgOpenUrl();
        if (imgOpenUrl != null) {
            stmt.bindString(21, imgOpenUrl);
        }
 
        String imgCloseUrl = entity.getImgCloseUrl();
        if (imgCloseUrl != null) {
            stmt.bindString(22, imgCloseUrl);
        }
 
        String imgLogoUrl = entity.getImgLogoUrl();
        if (imgLogoUrl != null) {
            stmt.bindString(23, imgLogoUrl);
        }
 
        String lianJieType = entity.getLianJieType();
        if (lianJieType != null) {
            stmt.bindString(24, lianJieType);
        }
 
        String peiDuiType = entity.getPeiDuiType();
        if (peiDuiType != null) {
            stmt.bindString(25, peiDuiType);
        }
 
        String jingYinTx1Type = entity.getJingYinTx1Type();
        if (jingYinTx1Type != null) {
            stmt.bindString(26, jingYinTx1Type);
        }
 
        String jingYinTx2Type = entity.getJingYinTx2Type();
        if (jingYinTx2Type != null) {
            stmt.bindString(27, jingYinTx2Type);
        }
 
        String jiangZaoTx1Type = entity.getJiangZaoTx1Type();
        if (jiangZaoTx1Type != null) {
            stmt.bindString(28, jiangZaoTx1Type);
        }
 
        String jiangZaoTx2Type = entity.getJiangZaoTx2Type();
        if (jiangZaoTx2Type != null) {
            stmt.bindString(29, jiangZaoTx2Type);
        }
 
        String jiangZaoLevel = entity.getJiangZaoLevel();
        if (jiangZaoLevel != null) {
            stmt.bindString(30, jiangZaoLevel);
        }
 
        String zengYiLevel = entity.getZengYiLevel();
        if (zengYiLevel != null) {
            stmt.bindString(31, zengYiLevel);
        }
 
        String dianChiTx1ChargeType = entity.getDianChiTx1ChargeType();
        if (dianChiTx1ChargeType != null) {
            stmt.bindString(32, dianChiTx1ChargeType);
        }
 
        String dianChiTx1BatteryLevel = entity.getDianChiTx1BatteryLevel();
        if (dianChiTx1BatteryLevel != null) {
            stmt.bindString(33, dianChiTx1BatteryLevel);
        }
 
        String dianChiTx2ChargeType = entity.getDianChiTx2ChargeType();
        if (dianChiTx2ChargeType != null) {
            stmt.bindString(34, dianChiTx2ChargeType);
        }
 
        String dianChiTx2BatteryLevel = entity.getDianChiTx2BatteryLevel();
        if (dianChiTx2BatteryLevel != null) {
            stmt.bindString(35, dianChiTx2BatteryLevel);
        }
 
        String dianChiRxChargeType = entity.getDianChiRxChargeType();
        if (dianChiRxChargeType != null) {
            stmt.bindString(36, dianChiRxChargeType);
        }
 
        String dianChiRxBatteryLevel = entity.getDianChiRxBatteryLevel();
        if (dianChiRxBatteryLevel != null) {
            stmt.bindString(37, dianChiRxBatteryLevel);
        }
 
        String xinHaoTx1Level = entity.getXinHaoTx1Level();
        if (xinHaoTx1Level != null) {
            stmt.bindString(38, xinHaoTx1Level);
        }
 
        String xinHaoTx2Level = entity.getXinHaoTx2Level();
        if (xinHaoTx2Level != null) {
            stmt.bindString(39, xinHaoTx2Level);
        }
 
        String waiFangType = entity.getWaiFangType();
        if (waiFangType != null) {
            stmt.bindString(40, waiFangType);
        }
 
        String yinGuiType = entity.getYinGuiType();
        if (yinGuiType != null) {
            stmt.bindString(41, yinGuiType);
        }
 
        String tongBuType = entity.getTongBuType();
        if (tongBuType != null) {
            stmt.bindString(42, tongBuType);
        }
 
        String fangBaoType = entity.getFangBaoType();
        if (fangBaoType != null) {
            stmt.bindString(43, fangBaoType);
        }
 
        String eqStatusSwitchType = entity.getEqStatusSwitchType();
        if (eqStatusSwitchType != null) {
            stmt.bindString(44, eqStatusSwitchType);
        }
 
        String eqValueType = entity.getEqValueType();
        if (eqValueType != null) {
            stmt.bindString(45, eqValueType);
        }
 
        String kuaiMenValueType = entity.getKuaiMenValueType();
        if (kuaiMenValueType != null) {
            stmt.bindString(46, kuaiMenValueType);
        }
 
        // shengDianValueType, ordinal 46, fills parameter 47, the highest index this method
        // touches, so the statement must declare at least 47 parameters in this column order.
        String shengDianValueType = entity.getShengDianValueType();
        if (shengDianValueType != null) {
            stmt.bindString(47, shengDianValueType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the plain Android statement. A change
     * to any index or null check has to be made in both methods, or rows written through the two
     * paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MicrophoneGreenDaoDataBean entity) {
        // Clearing is needed here for the same reason as in the other overload: a null field
        // skipped below must end up NULL, not keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        // id is again bound only when non-null, so an entity without an id gets a fresh
        // AUTOINCREMENT key on insert through this path too.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
 
        String VendorId = entity.getVendorId();
        if (VendorId != null) {
            stmt.bindString(3, VendorId);
        }
 
        String ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindString(4, ProductId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(5, DeviceId);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(6, productName);
        }
 
        String productModeType = entity.getProductModeType();
        if (productModeType != null) {
            stmt.bindString(7, productModeType);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(9, sceneName);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(10, sceneId);
        }
        // Flag parameters 11, 13, 15, 17 and 19 are always bound here as well, which keeps the NOT
        // NULL columns satisfied.
        stmt.bindLong(11, entity.getDeviceOnline() ? 1L: 0L);
 
        String rxFirmwareVersion = entity.getRxFirmwareVersion();
        if (rxFirmwareVersion != null) {
            stmt.bindString(12, rxFirmwareVersion);
        }
        stmt.bindLong(13, entity.getIsRxUpgrade() ? 1L: 0L);
 
        String tx1FirmwareVersion = entity.getTx1FirmwareVersion();
        if (tx1FirmwareVersion != null) {
            stmt.bindString(14, tx1FirmwareVersion);
        }
        stmt.bindLong(15, entity.getIsTx1Upgrade() ? 1L: 0L);
 
        String tx2FirmwareVersion = entity.getTx2FirmwareVersion();
        if (tx2FirmwareVersion != null) {
            stmt.bindString(16, tx2FirmwareVersion);
        }
        stmt.bindLong(17, entity.getIsTx2Upgrade() ? 1L: 0L);
 
        String isCurrentUpdateFirmwareType = entity.getIsCurrentUpdateFirmwareType();
        if (isCurrentUpdateFirmwareType != null) {
            stmt.bindString(18, isCurrentUpdateFirmwareType);
        }
        stmt.bindLong(19, entity.getIsSelected() ? 1L: 0L);
 
        String imgNormalBgUrl = entity.getImgNormalBgUrl();
        if (imgNormalBgUrl != null) {
            stmt.bindString(20, imgNormalBgUrl);
        }
 
        String imgOpenUrl = entity.getImgOpenUrl();
        if (imgOpenUrl != null) {
            stmt.bindString(21, imgOpenUrl);
        }
 
        String imgCloseUrl = entity.getImgCloseUrl();
        if (imgCloseUrl != null) {
            stmt.bindString(22, imgCloseUrl);
        }
 
        String imgLogoUrl = entity.getImgLogoUrl();
        if (imgLogoUrl != null) {
            stmt.bindString(23, imgLogoUrl);
        }
 
        String lianJieType = entity.getLianJieType();
        if (lianJieType != null) {
            stmt.bindString(24, lianJieType);
        }
 
        String peiDuiType = entity.getPeiDuiType();
        if (peiDuiType != null) {
            stmt.bindString(25, peiDuiType);
        }
 
        String jingYinTx1Type = entity.getJingYinTx1Type();
        if (jingYinTx1Type != null) {
            stmt.bindString(26, jingYinTx1Type);
        }
 
        String jingYinTx2Type = entity.getJingYinTx2Type();
        if (jingYinTx2Type != null) {
            stmt.bindString(27, jingYinTx2Type);
        }
 
        String jiangZaoTx1Type = entity.getJiangZaoTx1Type();
        if (jiangZaoTx1Type != null) {
            stmt.bindString(28, jiangZaoTx1Type);
        }
 
        String jiangZaoTx2Type = entity.getJiangZaoTx2Type();
        if (jiangZaoTx2Type != null) {
            stmt.bindString(29, jiangZaoTx2Type);
        }
 
        String jiangZaoLevel = entity.getJiangZaoLevel();
        if (jiangZaoLevel != null) {
            stmt.bindString(30, jiangZaoLevel);
        }
 
        String zengYiLevel = entity.getZengYiLevel();
        if (zengYiLevel != null) {
            stmt.bindString(31, zengYiLevel);
        }
 
        String dianChiTx1ChargeType = entity.getDianChiTx1ChargeType();
        if (dianChiTx1ChargeType != null) {
            stmt.bindString(32, dianChiTx1ChargeType);
        }
 
        String dianChiTx1BatteryLevel = entity.getDianChiTx1BatteryLevel();
        if (dianChiTx1BatteryLevel != null) {
            stmt.bindString(33, dianChiTx1BatteryLevel);
        }
 
        String dianChiTx2ChargeType = entity.getDianChiTx2ChargeType();
        if (dianChiTx2ChargeType != null) {
            stmt.bindString(34, dianChiTx2ChargeType);
        }
 
        String dianChiTx2BatteryLevel = entity.getDianChiTx2BatteryLevel();
        if (dianChiTx2BatteryLevel != null) {
            stmt.bindString(35, dianChiTx2BatteryLevel);
        }
 
        String dianChiRxChargeType = entity.getDianChiRxChargeType();
        if (dianChiRxChargeType != null) {
            stmt.bindString(36, dianChiRxChargeType);
        }
 
        String dianChiRxBatteryLevel = entity.getDianChiRxBatteryLevel();
        if (dianChiRxBatteryLevel != null) {
            stmt.bindString(37, dianChiRxBatteryLevel);
        }
 
        String xinHaoTx1Level = entity.getXinHaoTx1Level();
        if (xinHaoTx1Level != null) {
            stmt.bindString(38, xinHaoTx1Level);
        }
 
        String xinHaoTx2Level = entity.getXinHaoTx2Level();
        if (xinHaoTx2Level != null) {
            stmt.bindString(39, xinHaoTx2Level);
        }
 
        String waiFangType = entity.getWaiFangType();
        if (waiFangType != null) {
            stmt.bindString(40, waiFangType);
        }
 
        String yinGuiType = entity.getYinGuiType();
        if (yinGuiType != null) {
            stmt.bindString(41, yinGuiType);
        }
 
        String tongBuType = entity.getTongBuType();
        if (tongBuType != null) {
            stmt.bindString(42, tongBuType);
        }
 
        String fangBaoType = entity.getFangBaoType();
        if (fangBaoType != null) {
            stmt.bindString(43, fangBaoType);
        }
 
        String eqStatusSwitchType = entity.getEqStatusSwitchType();
        if (eqStatusSwitchType != null) {
            stmt.bindString(44, eqStatusSwitchType);
        }
 
        String eqValueType = entity.getEqValueType();
        if (eqValueType != null) {
            stmt.bindString(45, eqValueType);
        }
 
        String kuaiMenValueType = entity.getKuaiMenValueType();
        if (kuaiMenValueType != null) {
            stmt.bindString(46, kuaiMenValueType);
        }
 
        // As in the other overload, parameter 47 is the final binding.
        String shengDianValueType = entity.getShengDianValueType();
        if (shengDianValueType != null) {
            stmt.bindString(47, shengDianValueType);
        }
    }

    /**
     * Returns only the primary key from the row, at offset + 0. Checking isNull first makes a NULL
     * _id come back as null instead of being read as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row whose 47 columns start at offset, passing the values to the
     * all-fields constructor in column order. With a non-zero offset the entity's columns can sit
     * anywhere in a wider row; with offset 5, for example, deviceOnline comes from column 15.
     */
    @Override
    public MicrophoneGreenDaoDataBean readEntity(Cursor cursor, int offset) {
        // The argument order must match both the constructor's parameter order and the column
        // order; swapping two adjacent String arguments would still build and would load each
        // value into the other field. Nullable columns are checked with isNull so NULL arrives as
        // null. The NOT NULL flag columns at offset + 10, 12, 14, 16 and 18 are read with getShort
        // and compared with 0, so a stored 1 becomes true.
        MicrophoneGreenDaoDataBean entity = new MicrophoneGreenDaoDataBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VendorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ProductId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DeviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productModeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sceneName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sceneId
            cursor.getShort(offset + 10) != 0, // deviceOnline
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rxFirmwareVersion
            cursor.getShort(offset + 12) != 0, // isRxUpgrade
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tx1FirmwareVersion
            cursor.getShort(offset + 14) != 0, // isTx1Upgrade
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tx2FirmwareVersion
            cursor.getShort(offset + 16) != 0, // isTx2Upgrade
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // isCurrentUpdateFirmwareType
            cursor.getShort(offset + 18) != 0, // isSelected
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // imgNormalBgUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imgOpenUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // imgCloseUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // imgLogoUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lianJieType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // peiDuiType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // jingYinTx1Type
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // jingYinTx2Type
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // jiangZaoTx1Type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // jiangZaoTx2Type
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // jiangZaoLevel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // zengYiLevel
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // dianChiTx1ChargeType
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // dianChiTx1BatteryLevel
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // dianChiTx2ChargeType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // dianChiTx2BatteryLevel
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // dianChiRxChargeType
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // dianChiRxBatteryLevel
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // xinHaoTx1Level
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // xinHaoTx2Level
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // waiFangType
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // yinGuiType
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // tongBuType
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // fangBaoType
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // eqStatusSwitchType
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // eqValueType
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // kuaiMenValueType
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46) // shengDianValueType
        );
        // The returned object is freshly constructed on every call, unlike the overload below,
        // which writes into an object the caller supplies.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, id included, with the
     * same column order and null handling as the constructor form. A field whose column is NULL is
     * set to null, not left at its old value.
     */
    @Override
    public void readEntity(Cursor cursor, MicrophoneGreenDaoDataBean entity, int offset) {
        // id is set from offset + 0, so after this call the object carries the row's key even if
        // it held a different one before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVendorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductModeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSceneName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSceneId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Flags use getShort(...) != 0 with no isNull check, relying on the NOT NULL declaration
        // of these columns; for example, a stored 0 at offset + 10 sets deviceOnline to false.
        entity.setDeviceOnline(cursor.getShort(offset + 10) != 0);
        entity.setRxFirmwareVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsRxUpgrade(cursor.getShort(offset + 12) != 0);
        entity.setTx1FirmwareVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsTx1Upgrade(cursor.getShort(offset + 14) != 0);
        entity.setTx2FirmwareVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsTx2Upgrade(cursor.getShort(offset + 16) != 0);
        entity.setIsCurrentUpdateFirmwareType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsSelected(cursor.getShort(offset + 18) != 0);
        entity.setImgNormalBgUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImgOpenUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImgCloseUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImgLogoUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLianJieType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPeiDuiType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setJingYinTx1Type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setJingYinTx2Type(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setJiangZaoTx1Type(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setJiangZaoTx2Type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setJiangZaoLevel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setZengYiLevel(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDianChiTx1ChargeType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDianChiTx1BatteryLevel(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDianChiTx2ChargeType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDianChiTx2BatteryLevel(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDianChiRxChargeType(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDianChiRxBatteryLevel(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setXinHaoTx1Level(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setXinHaoTx2Level(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setWaiFangType(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setYinGuiType(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTongBuType(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setFangBaoType(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setEqStatusSwitchType(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setEqValueType(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setKuaiMenValueType(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // offset + 46 is the last column read, so the cursor must hold at least offset + 47
        // columns in the table's order.
        entity.setShengDianValueType(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
     }
    
    /**
     * After an insert, stores the new row id in the entity and returns it as the key. A caller who
     * inserted an entity with id null then sees the assigned id, for example 12, on that same
     * object.
     */
    @Override
    protected final Long updateKeyAfterInsert(MicrophoneGreenDaoDataBean entity, long rowId) {
        // The long rowId is boxed into the Long id field, which is what getKey and hasKey read
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key; the result is null both for a null entity and for an
     * entity that has no id yet.
     */
    @Override
    public Long getKey(MicrophoneGreenDaoDataBean entity) {
        // This check lets the method take a null argument, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote it
     * back. The entity must not be null, since getId is called on it without a check.
     */
    @Override
    public boolean hasKey(MicrophoneGreenDaoDataBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true declares that entities of this type can be changed in place through setters,
     * which both updateKeyAfterInsert and the refilling readEntity above do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
