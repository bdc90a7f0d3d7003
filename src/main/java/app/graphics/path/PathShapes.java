/*
 * Static helpers that append fixed sequences of line commands to a caller's Compose path builder.
 * Only buildClosedPath closes the subpath and returns the node list; the others leave the path
 * open for more commands.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapes {

    /**
     * Returns the builder's full node list, including commands added before this call, not only
     * the four added here.
     */
    public static List buildClosedPath(PathBuilder pathBuilder, float startY, float offsetX, float endX, float endY) {
        pathBuilder.horizontalLineToRelative(startY);
        pathBuilder.verticalLineToRelative(offsetX);
        pathBuilder.lineTo(endX, endY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void buildVerticalPath(PathBuilder pathBuilder, float x1, float startY, float offsetY) {
        pathBuilder.verticalLineTo(x1);
        pathBuilder.horizontalLineTo(startY);
        pathBuilder.verticalLineTo(offsetY);
    }

    /**
     * The parameters are used by position: offsetX and endX form the lineTo point, and endY is the
     * final absolute x.
     */
    public static void buildHorizontalPath(
            PathBuilder pathBuilder,
            float startX,
            float offsetX,
            float endX,
            float endY
    ) {
        pathBuilder.horizontalLineTo(startX);
        pathBuilder.lineTo(offsetX, endX);
        pathBuilder.horizontalLineTo(endY);
    }

    /**
     * Mixes relative and absolute moves: the first two segments are offsets from the current
     * point, and the last ends at absolute y x4.
     */
    public static void buildRelativePath(
            PathBuilder pathBuilder,
            float x1,
            float x2,
            float x3,
            float x4
    ) {
        pathBuilder.horizontalLineToRelative(x1);
        pathBuilder.lineToRelative(x2, x3);
        pathBuilder.verticalLineTo(x4);
    }
}
