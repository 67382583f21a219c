/*
 * Carries what the map draws for one item, and Gson serializes it through FeatureAdapter as a
 * GeoJSON point Feature. The fields are package-private with no setters, so only code in this
 * package fills them; the icon and 3D model ids come from the property data. The adapter only
 * writes. It places the feature at the anchor, or else at the geometry's position, and copies the
 * marker properties; reading skips the value and yields null.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * What the map provider draws for one location, cluster or feature: an id, an anchor, a
 * geometry, its images and the properties the renderer reads. Gson writes it as a GeoJSON
 * point Feature at the anchor (the map provider turns route markers into features that way).
 */
@JsonAdapter(MPViewModel.FeatureAdapter.class)
public class MPViewModel {

    String mId;
    String mSource;
    Bitmap mImage;
    MPPoint mAnchor;
    MPGeometry geometry;
    MPViewPropertyData propertyData;
    Bitmap graphicImage;
    Bitmap model2DImage;
    String model3DUrl;
    boolean selected;

    public String getId() {
        return mId;
    }

    public String getSource() {
        return mSource;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public MPPoint getAnchor() {
        return mAnchor;
    }

    public MPGeometry getGeometry() {
        return geometry;
    }

    public MPViewPropertyData getPropertyData() {
        return propertyData;
    }

    /**
     * The icon id is stored in the property data, so this is null when there is none. getModel3DId
     * works the same way.
     */
    public String getIconId() {
        return propertyData != null ? propertyData.iconId : null;
    }

    public Bitmap getGraphicImage() {
        return graphicImage;
    }

    public Bitmap getModel2DImage() {
        return model2DImage;
    }

    public String getModel3DId() {
        return propertyData != null ? propertyData.model3DId : null;
    }

    public String getModel3DUrl() {
        return model3DUrl;
    }

    /**
     * Returns the same value as getModel3DUrl.
     */
    public String getModel3DUri() {
        return model3DUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Writes {"type":"Feature","id":..,"geometry":{"type":"Point",..},"properties":{..}} with the
     * marker properties (icon, placement, label). Reading view models back is not supported.
     */
    static final class FeatureAdapter extends TypeAdapter<MPViewModel> {
        @Override
        public void write(JsonWriter out, MPViewModel vm) throws IOException {
            if (vm == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("type").value("Feature");
            if (vm.mId != null) {
                out.name("id").value(vm.mId);
            }
            MPPoint anchor = vm.mAnchor;
            // Without an anchor, the geometry's own position places the feature. With neither,
            // geometry is written as null, so the output still has the Feature shape.
            if (anchor == null && vm.geometry != null) {
                anchor = vm.geometry.getPosition();
            }
            if (anchor != null) {
                out.name("geometry").beginObject();
                out.name("type").value("Point");
                // GeoJSON puts longitude before latitude, so lat 55.6, lng 12.5 is written as
                // [12.5, 55.6].
                out.name("coordinates").beginArray().value(anchor.getLng()).value(anchor.getLat()).endArray();
                out.endObject();
            } else {
                out.name("geometry").nullValue();
            }
            out.name("properties").beginObject();
            MPViewPropertyData p = vm.propertyData;
            if (p != null) {
                // Null strings are left out rather than written as null. Opacity and sort key are
                // primitives, so they are written whenever property data exists; opacity defaults
                // to 1.
                if (p.iconId != null) out.name("iconId").value(p.iconId);
                if (p.iconPlacement != null) out.name("iconPlacement").value(p.iconPlacement);
                if (p.label != null) out.name("formattedLabel").value(p.label);
                // The label type is written as its typeValue, not its enum name.
                if (p.labelType != null) out.name("labelType").value(p.labelType.typeValue);
                out.name("iconOpacity").value(p.iconOpacity);
                out.name("sortKey").value(p.sortKey);
            }
            // isSelected is written even without property data, so the properties object always
            // has at least one entry.
            out.name("isSelected").value(vm.selected);
            out.endObject();
            out.endObject();
        }

        @Override
        public MPViewModel read(JsonReader in) throws IOException {
            // The value is skipped so the reader stays in step with the JSON stream.
            in.skipValue();
            return null;
        }
    }
}
