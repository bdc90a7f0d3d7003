/*
 * Maps each route group name to the class that holds that group's routes; each key must match the
 * group string used inside that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("camera", ARouter$$Group$$camera.class);
        routes.put("scan", ARouter$$Group$$scan.class);
  }
}
