package common;

/** Told by RenderView each time it has drawn. */
public interface DrawCallback {
    void onDrawComplete();
}
