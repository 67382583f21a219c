/*
 * Builds immutable MapsWorkspaceModel values and converts them to and from JSON objects through
 * Gson. The constructor only forwards all ten properties to the superclass. GsonTypeAdapter keeps
 * one delegate adapter per property, fetched once from the Gson it was built with, so nested types
 * such as Workspace and the arc list are encoded by whatever adapters that Gson holds. write emits
 * the properties in a fixed order, while read accepts them in any order and rebuilds the value
 * through the constructor.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.galnolix.jaltero.ui.common.widget.ArcView;

import java.io.IOException;
import java.util.List;

/**
 * The final value class of MapsWorkspaceModel with its Gson adapter: each property under its JSON name,
 * unknown names skipped, JSON nulls read as null, or as the default for primitive properties.
 */
final class AutoValue_MapsWorkspaceModel extends $AutoValue_MapsWorkspaceModel {

  AutoValue_MapsWorkspaceModel(
      Workspace workspace,
      int currentIndex,
      int periodIndex,
      String text,
      String userName,
      boolean hasLinkedIn,
      int circleStrokeColor,
      int circleFillColor,
      int circleStrokeSize,
      List<ArcView.Arc> arcs) {
    super(
        workspace,
        currentIndex,
        periodIndex,
        text,
        userName,
        hasLinkedIn,
        circleStrokeColor,
        circleFillColor,
        circleStrokeSize,
        arcs);
  }

  /**
   * Holds no state beyond its delegate adapters, so one instance can be reused for any number of
   * reads and writes.
   */
  static final class GsonTypeAdapter extends TypeAdapter<MapsWorkspaceModel> {
    private final TypeAdapter<Workspace> workspaceAdapter;
    private final TypeAdapter<Integer> currentIndexAdapter;
    private final TypeAdapter<Integer> periodIndexAdapter;
    private final TypeAdapter<String> textAdapter;
    private final TypeAdapter<String> userNameAdapter;
    private final TypeAdapter<Boolean> hasLinkedInAdapter;
    private final TypeAdapter<Integer> circleStrokeColorAdapter;
    private final TypeAdapter<Integer> circleFillColorAdapter;
    private final TypeAdapter<Integer> circleStrokeSizeAdapter;
    private final TypeAdapter<List<ArcView.Arc>> arcsAdapter;

    /**
     * The TypeToken subclasses carry full generic types, so arcsAdapter is resolved for List of
     * ArcView.Arc rather than a raw List. The int and boolean properties use the boxed Integer and
     * Boolean adapters.
     */
    GsonTypeAdapter(Gson gson) {
      this.workspaceAdapter = gson.getAdapter(new TypeToken<Workspace>() {});
      this.currentIndexAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.periodIndexAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.textAdapter = gson.getAdapter(new TypeToken<String>() {});
      this.userNameAdapter = gson.getAdapter(new TypeToken<String>() {});
      this.hasLinkedInAdapter = gson.getAdapter(new TypeToken<Boolean>() {});
      this.circleStrokeColorAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.circleFillColorAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.circleStrokeSizeAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.arcsAdapter = gson.getAdapter(new TypeToken<List<ArcView.Arc>>() {});
    }

    /**
     * A null model becomes a JSON null. Otherwise the ten names are emitted in this fixed order,
     * and the int and boolean properties are boxed on the way to their delegates.
     */
    @Override
    public void write(JsonWriter out, MapsWorkspaceModel value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("workspace");
      workspaceAdapter.write(out, value.workspace());
      out.name("currentIndex");
      currentIndexAdapter.write(out, value.currentIndex());
      out.name("periodIndex");
      periodIndexAdapter.write(out, value.periodIndex());
      out.name("text");
      textAdapter.write(out, value.text());
      out.name("userName");
      userNameAdapter.write(out, value.userName());
      out.name("hasLinkedIn");
      hasLinkedInAdapter.write(out, value.hasLinkedIn());
      out.name("circleStrokeColor");
      circleStrokeColorAdapter.write(out, value.circleStrokeColor());
      out.name("circleFillColor");
      circleFillColorAdapter.write(out, value.circleFillColor());
      out.name("circleStrokeSize");
      circleStrokeSizeAdapter.write(out, value.circleStrokeSize());
      out.name("arcs");
      arcsAdapter.write(out, value.arcs());
      out.endObject();
    }

    /**
     * A JSON null yields a null model. Any other token must begin an object, since beginObject
     * throws otherwise.
     */
    @Override
    public MapsWorkspaceModel read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // Reference properties start as null and primitive ones as 0 or false, so a name missing
      // from the JSON keeps its starting value. For example, {"currentIndex":3} gives currentIndex
      // 3, periodIndex 0, hasLinkedIn false and text null.
      Workspace workspace = null;
      Integer currentIndex = 0;
      Integer periodIndex = 0;
      String text = null;
      String userName = null;
      Boolean hasLinkedIn = false;
      Integer circleStrokeColor = 0;
      Integer circleFillColor = 0;
      Integer circleStrokeSize = 0;
      List<ArcView.Arc> arcs = null;
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        // An explicit JSON null is consumed and ignored, which leaves the starting value in place.
        // This keeps a null from ever reaching an int or boolean constructor parameter.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // When a name appears twice, the later value overwrites the earlier one.
        switch (name) {
          case "workspace":
            workspace = workspaceAdapter.read(in);
            break;
          case "currentIndex":
            currentIndex = currentIndexAdapter.read(in);
            break;
          case "periodIndex":
            periodIndex = periodIndexAdapter.read(in);
            break;
          case "text":
            text = textAdapter.read(in);
            break;
          case "userName":
            userName = userNameAdapter.read(in);
            break;
          case "hasLinkedIn":
            hasLinkedIn = hasLinkedInAdapter.read(in);
            break;
          case "circleStrokeColor":
            circleStrokeColor = circleStrokeColorAdapter.read(in);
            break;
          case "circleFillColor":
            circleFillColor = circleFillColorAdapter.read(in);
            break;
          case "circleStrokeSize":
            circleStrokeSize = circleStrokeSizeAdapter.read(in);
            break;
          case "arcs":
            arcs = arcsAdapter.read(in);
            break;
          // Unrecognised names have their whole value skipped, nested objects and arrays included,
          // so extra fields do not break parsing.
          default:
            in.skipValue();
        }
      }
      // Consumes the closing brace, so the caller's reader is left positioned just after this
      // object.
      in.endObject();
      // The boxed locals are unboxed here for the int and boolean parameters. They are never null
      // at this point, because only non-null tokens are handed to their adapters.
      return new AutoValue_MapsWorkspaceModel(
          workspace,
          currentIndex,
          periodIndex,
          text,
          userName,
          hasLinkedIn,
          circleStrokeColor,
          circleFillColor,
          circleStrokeSize,
          arcs);
    }
  }
}
