/*
 * Two static helpers: one appends an API host and a path to a builder, and the other draws a
 * closed step outline on a Compose path.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.zhy.http.okhttp.api.BaseApi;

public final class ApiUrlBuilder {

    /**
     * Appends to the caller's builder, so any text already in it stays in front of the host.
     */
    public static String buildUrl(BaseApi api, StringBuilder toPath, String fromPath){
       toPath.append(api.getHostUrl());
       toPath.append(fromPath);
       return toPath.toString();
    }

    public static void buildStepPath(PathBuilder pathBuilder, float x1, float offsetX, float offsetY, float endY) {
        pathBuilder.horizontalLineToRelative(x1);
        pathBuilder.verticalLineTo(offsetX);
        pathBuilder.horizontalLineTo(offsetY);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
    }
}
