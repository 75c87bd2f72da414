package b.d;

import app.table.PortLocationModel;
import app.table.PortModelParameter;

/**
 * Port parameter of a node-scaled port location model: the port's place as ratios of the node's
 * width and height.
 */
public class j0 implements PortModelParameter {

    public final kG locationModel;
    public final double ratioX;
    public final double ratioY;

    public j0(kG locationModel, double ratioX, double ratioY) {
        this.locationModel = locationModel;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public PortLocationModel getLocationModel() {
        return locationModel;
    }
}
