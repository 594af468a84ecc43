/*
 * Stores two mode-parameter rows for device id "12" under two scenes in a greenDAO database and
 * reads one back by id and scene. It updates that row and reloads it from the database, then
 * checks that the other scene still holds only its own row and parameters.
 */
package com.fenlerix.bluetoothled.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The light modes' store: a device's mode parameters, kept per scene, come back whole. */
@RunWith(RobolectricTestRunner.class)
public class DeviceModeParamsBeanDaoTest {

    @Test
    public void paramsOfADeviceInAScenePersistAndStaySeparateFromOtherScenes() {
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db").getWritableDb();
        DeviceModeParamsBeanDao dao = new DaoMaster(db).newSession().getDeviceModeParamsBeanDao();

        // A null first argument lets the row key be assigned on insert; a.get_id() later reads
        // that key back.
        dao.insert(new DeviceModeParamsBean(null, "12", "sceneA", "RM120", "CCT", "RM120-1",
                "{\"cct\":5600,\"lum\":80}", "{\"int\":40}", null, null, null, null, "pos.png", "shot.png"));
        dao.insert(new DeviceModeParamsBean(null, "12", "sceneB", "RM120", "HSI", "RM120-1",
                null, null, null, null, "{\"h\":120}", null, null, null));

        // unique() expects at most one row for this id and scene, and greenDAO throws if more than
        // one matches.
        DeviceModeParamsBean a = dao.queryBuilder().where(DeviceModeParamsBeanDao.Properties.Id.eq("12"),
                DeviceModeParamsBeanDao.Properties.SceneId.eq("sceneA")).unique();
        assertNotNull(a);
        assertEquals("{\"cct\":5600,\"lum\":80}", a.getCctParams());
        assertEquals("{\"int\":40}", a.getIntParams());
        assertEquals("CCT", a.getModeNames());
        assertEquals("pos.png", a.getPositionImg());
        assertEquals("shot.png", a.getPhotographyImg());

        a.setCctParams("{\"cct\":3200,\"lum\":10}");
        dao.update(a);
        // detachAll empties the session's identity scope, so load reads from the database instead
        // of returning the same cached object, which would pass even if update wrote nothing.
        dao.detachAll();
        assertEquals("{\"cct\":3200,\"lum\":10}", dao.load(a.get_id()).getCctParams());

        List<DeviceModeParamsBean> sceneB = dao.queryBuilder()
                .where(DeviceModeParamsBeanDao.Properties.SceneId.eq("sceneB")).list();
        assertEquals(1, sceneB.size());
        assertEquals("{\"h\":120}", sceneB.get(0).getHsiParams());
    }
}
