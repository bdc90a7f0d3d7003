/*
 * Registers the single activity route of the "camera" group: loadInto puts CameraActivity into the
 * supplied map under its path key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity;

import java.util.Map;

public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals while the path stored in the RouteMeta is lowercase.
    atlas.put("/camera/CameraActivity", RouteMeta.build(RouteType.ACTIVITY, CameraActivity.class, "/camera/cameraactivity", "camera", null, -1, -2147483648));
  }
}
