package com.baidu.location.indoor;

import com.baidu.location.util.DataPaths;

import java.io.File;

/**
 * Stand-in for the Baidu location SDK's indoor data manager. The map server can't be reached, so
 * a building is ready when its map file is already on the device
 * (<base>/indoorinfo/<building>/<building>.txt); then IndoorPositioner is told so.
 */
public final class IndoorDataManager {

    private static final IndoorDataManager INSTANCE = new IndoorDataManager();

    private String building;

    private IndoorDataManager() {
    }

    public static IndoorDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadBuilding(String buildingName) {
        building = buildingName;
        File file = new File(DataPaths.getBaseDirectory() + File.separator + "indoorinfo"
                + File.separator + buildingName + File.separator + buildingName + ".txt");
        if (file.isFile()) {
            IndoorPositioner.getInstance().markBuildingReady();
        }
    }

    public synchronized void reset() {
        building = null;
    }
}
