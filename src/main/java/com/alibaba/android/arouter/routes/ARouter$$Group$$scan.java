/*
 * Fills the router's map for the "scan" group with three activity routes. The root table returns
 * this class under the same name, so all three entries are loaded together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnemex.documentscan.ui.activity.scan.DocumentResultActivity;
import com.pelnemex.documentscan.ui.activity.scan.IdScannerActivity;
import com.pelnemex.documentscan.ui.activity.scan.OcrChoiceLanguageActivity;

import java.util.Map;

public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the class name differ here, so navigation must use this exact key string. A
    // later put with the same key would replace the entry.
    atlas.put("/scan/ChoiceLanguageActivity", RouteMeta.build(RouteType.ACTIVITY, OcrChoiceLanguageActivity.class, "/scan/choicelanguageactivity", "scan", null, -1, -2147483648));
    atlas.put("/scan/IdScannerActivity", RouteMeta.build(RouteType.ACTIVITY, IdScannerActivity.class, "/scan/idscanneractivity", "scan", null, -1, -2147483648));
    atlas.put("/scan/ScannerResultActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentResultActivity.class, "/scan/scannerresultactivity", "scan", null, -1, -2147483648));
  }
}
