/*
 * Static helpers that start, extend and close Compose vector paths with fixed command sequences,
 * plus a shared factory instance that hands creation to the messaging registrar. startRelativePath
 * and startLinePath each create a new builder at a moveTo point. appendLinePath adds segments to
 * an open builder, and closeLinePath finishes it with close(). Callers therefore chain a start,
 * any appends, then a close.
 */
package app.graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import app.components.DependencyContainer;
import app.components.InstanceFactory;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class PathIcons implements InstanceFactory {
    /**
     * Shared stateless instance; the class declares no instance fields.
     */
    public static final PathIcons INSTANCE = new PathIcons();

    @Override
    public Object create(DependencyContainer request) {
        // Passes the container straight through and returns whatever the registrar call yields.
        return FirebaseMessagingRegistrar.a(request);
    }

    /**
     * Example: arguments 1, 2, 3, 4, 5 move to (1, 2), go right by 3 to x 4, go down by 4 to y 6,
     * then go horizontally to absolute x 5.
     */
    public static PathBuilder startRelativePath(float startOffsetX1, float startOffsetY1, float startOffsetX2, float startOffsetY2, float startOffsetX3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startOffsetX1, startOffsetY1);
        builder.horizontalLineToRelative(startOffsetX2);
        builder.verticalLineToRelative(startOffsetY2);
        builder.horizontalLineTo(startOffsetX3);
        return builder;
    }

    /**
     * The first line goes to an absolute point, and the rest are absolute vertical and horizontal
     * lines before the subpath closes.
     */
    public static void closeLinePath(PathBuilder pathBuilder, float startOffsetX1, float startOffsetY1, float offsetX1, float offsetY1) {
        pathBuilder.lineTo(startOffsetX1, startOffsetY1);
        pathBuilder.verticalLineTo(offsetX1);
        pathBuilder.horizontalLineTo(offsetY1);
        pathBuilder.close();
    }

    public static PathBuilder startLinePath(float startOffsetX1, float startOffsetY1, float startOffsetX2, float startOffsetY2, float startOffsetX3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startOffsetX1, startOffsetY1);
        builder.lineToRelative(startOffsetX2, startOffsetY2);
        builder.horizontalLineTo(startOffsetX3);
        return builder;
    }

    /**
     * Starts with a relative vertical step, then uses absolute coordinates.
     */
    public static void appendLinePath(PathBuilder pathBuilder, float startOffsetX1, float startOffsetY1, float offsetX1, float offsetY1) {
        pathBuilder.verticalLineToRelative(startOffsetX1);
        pathBuilder.lineTo(startOffsetY1, offsetX1);
        pathBuilder.horizontalLineTo(offsetY1);
    }
}
