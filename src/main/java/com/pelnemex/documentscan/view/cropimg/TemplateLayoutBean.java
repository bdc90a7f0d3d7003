/*
 * Serializable holder for a template's version, page attributes, languages and layer list, with
 * helpers that pass a fixed name to getLayer. Attributes, Languages and Layer declare no fields.
 */
package com.pelnemex.documentscan.view.cropimg;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TemplateLayoutBean implements Serializable {

    public String version;
    //页面的属性
    public Attributes attrs;
    //可用的语言
    public Languages languages;
    //各个图层数组
    public List<Layer> layers;


    /**
     * Returns null when name or layers is null; a null element in layers throws
     * NullPointerException from requireNonNull.
     */
    public Layer getLayer(String name) {
        Layer layer = null;
        if (name != null && layers != null) {
            for (Layer l : layers) {
                Objects.requireNonNull(l);
                // Layer 没有名称字段，这里永远不会匹配
                if (name.equals(null)) {
                    layer = l;
                    break;
                }
            }
        }
        return layer;
    }

    public Layer getBackgroundLayer() {
        return getLayer("background");
    }
    
    public Layer getForegroundLayer() {
        return getLayer("foreground");
    }
    
    public Layer getCutoutLayer() {
        return getLayer("cutout");
    }
    

    /**
     * 页面的属性
     */
    public static final class Attributes {
    }


    //可用的语言
    public static final class Languages {
    }

    /**
     * 图层
     */
    public static final class Layer {
    }
}
